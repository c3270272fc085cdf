/*
 * Turns a parsed ORM model into natural-language text by pairing each of its term-role-terms,
 * lexical concepts and constraints with the matching sentence template from an NL template set,
 * then joining the resulting objects' text. Input can arrive three ways: as ORMML text through the
 * static getVerbalization, as parsed model data whose template file is found through the settings
 * file, or as model data plus an already parsed template set. Each path fills the same per-kind
 * vectors, merges them into combined groups and records the template's constraint-type order.
 * getVerbalization prints the groups in that recorded order, while getFixedStructuredVerbalization
 * uses one fixed order over the combined groups.
 */
package vub.starlab.verbalization;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JEditorPane;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

import vub.starlab.ORMML.ORMMLData;
import vub.starlab.ORMML.elements.MLObject;
import vub.starlab.ORMNL.ORMMLChild.ORMMLChildparser;
import vub.starlab.ORMNL.ORMMLChild.ORMMLConstraint;
import vub.starlab.ORMNL.ORMMLChild.ORMMLDataChild;
import vub.starlab.ORMNL.ORMNLParser.ORMNLData;
import vub.starlab.ORMNL.ORMNLParser.ORMNLparser;
import vub.starlab.ORMNL.ORMNLParser.elements.NLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLFactType;
import vub.starlab.dogmamodeler.settings.DMCore;
import vub.starlab.dogmamodeler.settings.DMSettingsContentHandler;
import vub.starlab.verbalization.elements.VBackwardMandatory;
import vub.starlab.verbalization.elements.VBackwardUniqueness;
import vub.starlab.verbalization.elements.VDisjunctiveMandatory;
import vub.starlab.verbalization.elements.VEquality;
import vub.starlab.verbalization.elements.VEqualityFactType;
import vub.starlab.verbalization.elements.VExclusion;
import vub.starlab.verbalization.elements.VExclusionFactType;
import vub.starlab.verbalization.elements.VExclusive;
import vub.starlab.verbalization.elements.VExternalUniqueness;
import vub.starlab.verbalization.elements.VFactType;
import vub.starlab.verbalization.elements.VLexical;
import vub.starlab.verbalization.elements.VMandatory;
import vub.starlab.verbalization.elements.VManyUniqueness;
import vub.starlab.verbalization.elements.VPartition;
import vub.starlab.verbalization.elements.VRing;
import vub.starlab.verbalization.elements.VSubset;
import vub.starlab.verbalization.elements.VSubsetFactType;
import vub.starlab.verbalization.elements.VSubtype;
import vub.starlab.verbalization.elements.VTermRoleTerm;
import vub.starlab.verbalization.elements.VTotal;
import vub.starlab.verbalization.elements.VUniqueness;
import vub.starlab.verbalization.elements.VValue;

/**
 * State only grows: the constructors and verbalize append to the vectors and no method here ever
 * clears them, so calling verbalize on an instance that is already filled adds a second copy of
 * every sentence.
 */
public class Verbalizer {

    /**
     * Combined mandatory group, filled only after the constraint loop, from the normal, backward
     * and disjunctive lists in that order, so it holds the same element objects as those three.
     * These three mandatory vectors are public fields as well as having getters, so outside code
     * can change them directly.
     */
    public Vector VMandatories = new Vector();
    public Vector VNormalMandatories = new Vector();
    public Vector VBackwardMandatories = new Vector();
    private Vector VDisjunctiveMandatories = new Vector();
    /**
     * Combined uniqueness group: normal, backward, many, then external, merged after the loop. The
     * equality, exclusion and subset groups follow the same pattern, a plain list followed by its
     * FactType variant.
     */
    private Vector VUniquenesses = new Vector();
    private Vector VNormalUniquenesses = new Vector();
    private Vector VBackwardUniquenesses = new Vector();
    private Vector VManyUniquenesses = new Vector();
    private Vector VExternalUniquenesses = new Vector();
    private Vector VEqualities = new Vector();
    private Vector VNormalEqualities = new Vector();
    private Vector VEqualityFactTypes = new Vector();
    private Vector VExclusions = new Vector();
    private Vector VNormalExclusions = new Vector();
    private Vector VExclusionFactTypes = new Vector();
    private Vector VSubsets = new Vector();
    private Vector VNormalSubsets = new Vector();
    private Vector VSubsetFactTypes = new Vector();
    private Vector VSubtypes = new Vector();
    private Vector VExclusives = new Vector();
    private Vector VTotals = new Vector();
    private Vector VPartitions = new Vector();
    /**
     * Ring constraints of all twelve kinds share this one vector; each keeps its own template,
     * chosen by its type name.
     */
    private Vector VRings = new Vector();
    private Vector VFactTypes = new Vector();
    /**
     * Constraint type names copied from the NL template, in the template's order; getVerbalization
     * walks this list to order its groups. A name listed twice makes that group print twice, and
     * ring names match no branch there and add nothing.
     */
    private Vector ConstraintTypes = new Vector();

    /**
     * After a single fill, holds one VValue per lexical concept, in the same order as
     * LexicalConcepts.
     */
    private Vector Values_objects = new Vector();
    private Vector LexicalConcepts = new Vector();
    /**
     * Text of one VLexical built over all lexical concepts; it is replaced, not appended to, on
     * each fill.
     */
    private String Lexicals = "";
    /**
     * Scratch buffer that getVerbalization resets and rebuilds on every call, so it only ever
     * holds the last result.
     */
    private String Values = "";

    /**
     * Reads the settings file, looks up the template file for the model's language, parses it and
     * hands both data sets to verbalize. A SAXException or IOException is caught and printed,
     * which leaves the instance empty; getVerbalization then returns just a newline, because
     * Lexicals is still empty and vectorToString adds nothing for an empty vector.
     */
    public Verbalizer(ORMMLData oRMMLData) {
        // Two readers are used because each carries its own content handler, one for the settings
        // file and one for the template.
        XMLReader parser = new SAXParser();
        XMLReader parserDm = new SAXParser();

        try {
            // The Language meta element of the model chooses which template file is used.
            String language = oRMMLData.getORMMeta().getMetaElement("Language");

            DMCore core = new DMCore(new JEditorPane(), null, null);
            DMSettingsContentHandler Dmreporter = new DMSettingsContentHandler(core);
            parserDm.setContentHandler(Dmreporter);
            // The settings must be parsed before getTemplateFilePath is called, since that lookup
            // reads what this parse handed to the settings handler.
            parserDm.parse("file:dmsettings.xml");

            ORMNLparser NLreporter = new ORMNLparser();
            parser.setContentHandler(NLreporter);

            String filepath = Dmreporter.getTemplateFilePath(language);
            System.out.println("filepath is: " + filepath);
            // no template configured for this language: fall back to the English one
            if (filepath.equalsIgnoreCase(""))
            {
                parser.parse("file:nlsetting/verbalization_en.ormnl");
            } else {
                // File.toURI turns the configured path into an absolute file URI, which is the
                // form the SAX parser takes as a system ID, with spaces and other special
                // characters encoded.
                parser.parse(new File(filepath).toURI().toString());
            }


            // The template handler has collected the sentence templates during the parse, and only
            // now is the set complete enough to pass on.
            ORMNLData oRMNLData = NLreporter.getORMNLData();
            verbalize(oRMMLData, oRMNLData);


        } catch (SAXParseException e) {
        
            // Also reached when the settings file is malformed, not only the template; the line
            // and column refer to whichever file failed, and the instance stays empty.
            System.out.println("file:_.ormml is not well formed.");
           
            System.out.println(e.getMessage() + " at line "
                    + e.getLineNumber() + ", column "
                    + e.getColumnNumber());
        } catch (SAXException e) {
     
            System.out.println(e.getMessage());
        } catch (java.io.IOException e) {
           
            System.out.println("Could not report on file:c:\\__.ormml because of the IOException " + e.getMessage());
        }
    }

    /**
     * Builds the same state as verbalize, from data the caller has already parsed, and reads no
     * settings or template file. Each step below matches a step in verbalize and follows the same
     * rules, so a change to one should be made to the other as well, or the two entry paths will
     * verbalize differently.
     */
    public Verbalizer(ORMMLData oRMMLData, ORMNLData oRMNLData) {
        ORMMLDataChild ORMMLDataChild = new ORMMLDataChild(oRMMLData);

        // One shared fact-type template is paired with every term-role-term, which gives one
        // VFactType for each.
        NLFactType ThisNLFactType = oRMNLData.getFtFactType();
        for (int i = 0; i < ORMMLDataChild.getVTermRoleTerms().size(); i++) {
            VFactType ThisVFactType = new VFactType((VTermRoleTerm) ORMMLDataChild.getVTermRoleTerms().get(i), ThisNLFactType);
            VFactTypes.add(ThisVFactType);
        }

        LexicalConcepts.addAll(ORMMLDataChild.getLexicalObjects());
        VLexical vLexical = new VLexical(LexicalConcepts, oRMNLData.getLexical());
        Lexicals = vLexical.toString();

        NLConstraint nl_Value = oRMNLData.getValue();
        for (int i = 0; i < LexicalConcepts.size(); i++) {
            VValue ThisVValue = new VValue((MLObject) LexicalConcepts.get(i), nl_Value);
            Values_objects.add(ThisVValue);
        }

        // The constraint loop, the rule that ring types are kept only when the template has them,
        // and the merging after the loop all work as described in verbalize.
        int sizeCons = ORMMLDataChild.getORMMLConstraint().size();
        Vector Constraints = new Vector(sizeCons);
        Constraints.addAll(0, ORMMLDataChild.getORMMLConstraint());
        ORMMLConstraint ORMMLCons = new ORMMLConstraint();

        for (int i = 0; i < sizeCons; i++) {
            ORMMLCons = (ORMMLConstraint) Constraints.get(i);

            String type = ORMMLCons.getType();


            if (type.equalsIgnoreCase("Mandatory")) {
                NLConstraint nL_Mandatory = oRMNLData.getMandatory();
                VMandatory ThisVMandatory = new VMandatory(ORMMLCons, nL_Mandatory);
                VNormalMandatories.add(ThisVMandatory);
            }

            if (type.equalsIgnoreCase("Backward Mandatory")) {
                NLConstraint nL_BackwardMandatory = oRMNLData.getBackwardMandatory();
                VBackwardMandatory ThisVBackwardMandatory = new VBackwardMandatory(ORMMLCons, nL_BackwardMandatory);
                VBackwardMandatories.add(ThisVBackwardMandatory);
            } else if (type.equalsIgnoreCase("Disjunctive Mandatory")) {
                NLConstraint nL_DisjunctiveMandatory = oRMNLData.getDisjunctiveMandatory();
                VDisjunctiveMandatory ThisVDisjunctiveMandatory = new VDisjunctiveMandatory(ORMMLCons, nL_DisjunctiveMandatory);
                VDisjunctiveMandatories.add(ThisVDisjunctiveMandatory);
            } else if (type.equalsIgnoreCase("Uniqueness")) {
                NLConstraint nL_Uniqueness = oRMNLData.getUniqueness();
                VUniqueness ThisVUniqueness = new VUniqueness(ORMMLCons, nL_Uniqueness);
                VNormalUniquenesses.add(ThisVUniqueness);
            } else if (type.equalsIgnoreCase("Backward Uniqueness")) {
                NLConstraint nL_BackwardUniqueness = oRMNLData.getBackwardUniqueness();
                VBackwardUniqueness ThisVBackwardUniqueness = new VBackwardUniqueness(ORMMLCons, nL_BackwardUniqueness);
                VBackwardUniquenesses.add(ThisVBackwardUniqueness);
            } else if (type.equalsIgnoreCase("Many Uniqueness")) {
                NLConstraint nL_ManyUniqueness = oRMNLData.getManyUniqueness();
                VManyUniqueness ThisVManyUniqueness = new VManyUniqueness(ORMMLCons, nL_ManyUniqueness);
                VManyUniquenesses.add(ThisVManyUniqueness);
            } else if (type.equalsIgnoreCase("External Uniqueness")) {
                NLConstraint nL_ExternalUniqueness = oRMNLData.getExternalUniqueness();
                VExternalUniqueness ThisVExternalUniqueness = new VExternalUniqueness(ORMMLCons, nL_ExternalUniqueness);
                VExternalUniquenesses.add(ThisVExternalUniqueness);
            } else if (type.equalsIgnoreCase("Subset")) {
                NLConstraint nL_Subset = oRMNLData.getSubset();
                VSubset ThisVSubset = new VSubset(ORMMLCons, nL_Subset);
                VNormalSubsets.add(ThisVSubset);
            } else if (type.equalsIgnoreCase("Subset FactType")) {
                NLConstraint nL_SubsetFactType = oRMNLData.getSubsetFactType();
                VSubsetFactType ThisVSubsetFactType = new VSubsetFactType(ORMMLCons, nL_SubsetFactType);
                VSubsetFactTypes.add(ThisVSubsetFactType);
            } else if (type.equalsIgnoreCase("Equality")) {
                NLConstraint nL_Equality = oRMNLData.getEquality();
                VEquality ThisVEquality = new VEquality(ORMMLCons, nL_Equality);
                VNormalEqualities.add(ThisVEquality);
            }

            if (type.equalsIgnoreCase("Equality FactType")) {
                NLConstraint nL_EqualityFactType = oRMNLData.getEqualityFactType();
                VEqualityFactType ThisVEqualityFactType = new VEqualityFactType(ORMMLCons, nL_EqualityFactType);
                VEqualityFactTypes.add(ThisVEqualityFactType);
            } else if (type.equalsIgnoreCase("Exclusion")) {
                NLConstraint nL_Exclusion = oRMNLData.getExclusion();
                VExclusion ThisVExclusion = new VExclusion(ORMMLCons, nL_Exclusion);
                VNormalExclusions.add(ThisVExclusion);
            } else if (type.equalsIgnoreCase("Exclusion FactType")) {
                NLConstraint nL_ExclusionFactType = oRMNLData.getExclusionFactType();
                VExclusionFactType ThisVExclusionFactType = new VExclusionFactType(ORMMLCons, nL_ExclusionFactType);
                VExclusionFactTypes.add(ThisVExclusionFactType);
            } else if (type.equalsIgnoreCase("Subtype")) {
                NLConstraint nL_Subtype = oRMNLData.getSubtype();
                VSubtype ThisVSubtype = new VSubtype(ORMMLCons, nL_Subtype);
                VSubtypes.add(ThisVSubtype);
            }


            if (type.equalsIgnoreCase("Exclusive")) {
                NLConstraint nL_Exclusive = oRMNLData.getExclusive();
                VExclusive ThisVExclusive = new VExclusive(ORMMLCons, nL_Exclusive);
                VExclusives.add(ThisVExclusive);
            } else if (type.equalsIgnoreCase("Total")) {
                NLConstraint nL_Total = oRMNLData.getTotal();
                VTotal ThisVTotal = new VTotal(ORMMLCons, nL_Total);
                VTotals.add(ThisVTotal);
            } else if (type.equalsIgnoreCase("Partition")) {
                NLConstraint nL_Partition = oRMNLData.getPartition();
                VPartition ThisVPartition = new VPartition(ORMMLCons, nL_Partition);
                VPartitions.add(ThisVPartition);
            } else if ((type.equalsIgnoreCase("irreflexive") ||
                    type.equalsIgnoreCase("reflexive") ||
                    type.equalsIgnoreCase("symmetric") ||
                    type.equalsIgnoreCase("asymmetric") ||
                    type.equalsIgnoreCase("antisymmetric") ||
                    type.equalsIgnoreCase("transitive") ||
                    type.equalsIgnoreCase("intransitive") ||
                    type.equalsIgnoreCase("acyclic") ||
                    type.equalsIgnoreCase("Acyclic_intransitive") ||
                    type.equalsIgnoreCase("Asymmetric_intransitive") ||
                    type.equalsIgnoreCase("Intransitive_symmetric") ||
                    type.equalsIgnoreCase("Irreflexive_symmetric")) && oRMNLData.containConstraint(type)) {
                NLConstraint Ring = oRMNLData.getConstraint(type);
                VRing vRing = new VRing(ORMMLCons, Ring);
                VRings.add(vRing);
            }
        }

        VUniquenesses.addAll(VNormalUniquenesses);
        VUniquenesses.addAll(VBackwardUniquenesses);
        VUniquenesses.addAll(VManyUniquenesses);
        VUniquenesses.addAll(VExternalUniquenesses);

        VMandatories.addAll(VNormalMandatories);
        VMandatories.addAll(VBackwardMandatories);
        VMandatories.addAll(VDisjunctiveMandatories);

        VSubsets.addAll(VNormalSubsets);
        VSubsets.addAll(VSubsetFactTypes);

        VExclusions.addAll(VNormalExclusions);
        VExclusions.addAll(VExclusionFactTypes);

        VEqualities.addAll(VNormalEqualities);
        VEqualities.addAll(VEqualityFactTypes);


        // Constraint order is taken from the template here as well, so getVerbalization behaves
        // the same on both entry paths.
        Vector order = new Vector();
        for (int i = 0; i < oRMNLData.getNLConstraint().size(); i++) {
            order.add(((NLConstraint) oRMNLData.getNLConstraint().elementAt(i)).getType());
        }
        ConstraintTypes.addAll(order);


    }

    /**
     * Fills every vector from the parsed model and the template set, then builds the combined
     * groups and records the constraint order. It appends to whatever state is there, so running
     * it a second time on the same instance repeats every entry.
     */
    public void verbalize(ORMMLData oRMMLData, ORMNLData oRMNLData) {


        // Wraps the raw model so its term-role-terms, lexical objects and constraints can be read
        // as separate lists.
        ORMMLDataChild ORMMLDataChild = new ORMMLDataChild(oRMMLData);
        NLFactType ThisNLFactType = oRMNLData.getFtFactType();
        for (int i = 0; i < ORMMLDataChild.getVTermRoleTerms().size(); i++) {
            VFactType ThisVFactType = new VFactType((VTermRoleTerm) ORMMLDataChild.getVTermRoleTerms().get(i), ThisNLFactType);
            VFactTypes.add(ThisVFactType);
        }

        // New lexical concepts are added after any already held, and Lexicals is rebuilt over the
        // whole list, so it covers every concept gathered so far.
        LexicalConcepts.addAll(ORMMLDataChild.getLexicalObjects());
        VLexical vLexical = new VLexical(LexicalConcepts, oRMNLData.getLexical());
        Lexicals = vLexical.toString();

        // The single value template is shared by every lexical concept, which gives one VValue per
        // concept; the loop runs over the whole list, old entries included.
        NLConstraint nl_Value = oRMNLData.getValue();
        for (int i = 0; i < LexicalConcepts.size(); i++) {
            VValue ThisVValue = new VValue((MLObject) LexicalConcepts.get(i), nl_Value);
            Values_objects.add(ThisVValue);
        }


        // The constraints are copied into a local vector sized from the count read first, and that
        // count bounds the loop.
        int sizeCons = ORMMLDataChild.getORMMLConstraint().size();
        Vector Constraints = new Vector(sizeCons);
        Constraints.addAll(0, ORMMLDataChild.getORMMLConstraint());
        ORMMLConstraint ORMMLCons = new ORMMLConstraint();
        // Each type string is tested case-insensitively against four separate chains. No two names
        // in them are equal when case is ignored, so a constraint lands in at most one vector, and
        // an unknown type lands in none and is skipped with no output. For example, the type
        // "uniqueness" fails the Mandatory test, matches the Uniqueness branch of the second
        // chain, and matches nothing in the last two.
        for (int i = 0; i < sizeCons; i++) {
            ORMMLCons = (ORMMLConstraint) Constraints.get(i);
            String type = ORMMLCons.getType();

            // Mandatory sits in an if of its own, not at the head of the next chain; the result is
            // the same, because a type that matches it cannot match any later test.
            if (type.equalsIgnoreCase("Mandatory")) {
                NLConstraint nL_Mandatory = oRMNLData.getMandatory();
                VMandatory ThisVMandatory = new VMandatory(ORMMLCons, nL_Mandatory);
                VNormalMandatories.add(ThisVMandatory);
            }

            if (type.equalsIgnoreCase("Backward Mandatory")) {
                NLConstraint nL_BackwardMandatory = oRMNLData.getBackwardMandatory();
                VBackwardMandatory ThisVBackwardMandatory = new VBackwardMandatory(ORMMLCons, nL_BackwardMandatory);
                VBackwardMandatories.add(ThisVBackwardMandatory);
            } else if (type.equalsIgnoreCase("Disjunctive Mandatory")) {
                NLConstraint nL_DisjunctiveMandatory = oRMNLData.getDisjunctiveMandatory();
                VDisjunctiveMandatory ThisVDisjunctiveMandatory = new VDisjunctiveMandatory(ORMMLCons, nL_DisjunctiveMandatory);
                VDisjunctiveMandatories.add(ThisVDisjunctiveMandatory);
            } else if (type.equalsIgnoreCase("Uniqueness")) {
                NLConstraint nL_Uniqueness = oRMNLData.getUniqueness();
                VUniqueness ThisVUniqueness = new VUniqueness(ORMMLCons, nL_Uniqueness);
                VNormalUniquenesses.add(ThisVUniqueness);
            } else if (type.equalsIgnoreCase("Backward Uniqueness")) {
                NLConstraint nL_BackwardUniqueness = oRMNLData.getBackwardUniqueness();
                VBackwardUniqueness ThisVBackwardUniqueness = new VBackwardUniqueness(ORMMLCons, nL_BackwardUniqueness);
                VBackwardUniquenesses.add(ThisVBackwardUniqueness);
            } else if (type.equalsIgnoreCase("Many Uniqueness")) {
                NLConstraint nL_ManyUniqueness = oRMNLData.getManyUniqueness();
                VManyUniqueness ThisVManyUniqueness = new VManyUniqueness(ORMMLCons, nL_ManyUniqueness);
                VManyUniquenesses.add(ThisVManyUniqueness);
            } else if (type.equalsIgnoreCase("External Uniqueness")) {
                NLConstraint nL_ExternalUniqueness = oRMNLData.getExternalUniqueness();
                VExternalUniqueness ThisVExternalUniqueness = new VExternalUniqueness(ORMMLCons, nL_ExternalUniqueness);
                VExternalUniquenesses.add(ThisVExternalUniqueness);
            } else if (type.equalsIgnoreCase("Subset")) {
                NLConstraint nL_Subset = oRMNLData.getSubset();
                VSubset ThisVSubset = new VSubset(ORMMLCons, nL_Subset);
                VNormalSubsets.add(ThisVSubset);
            } else if (type.equalsIgnoreCase("Subset FactType")) {
                NLConstraint nL_SubsetFactType = oRMNLData.getSubsetFactType();
                VSubsetFactType ThisVSubsetFactType = new VSubsetFactType(ORMMLCons, nL_SubsetFactType);
                VSubsetFactTypes.add(ThisVSubsetFactType);
            } else if (type.equalsIgnoreCase("Equality")) {
                NLConstraint nL_Equality = oRMNLData.getEquality();
                VEquality ThisVEquality = new VEquality(ORMMLCons, nL_Equality);
                VNormalEqualities.add(ThisVEquality);
            }

            if (type.equalsIgnoreCase("Equality FactType")) {
                NLConstraint nL_EqualityFactType = oRMNLData.getEqualityFactType();
                VEqualityFactType ThisVEqualityFactType = new VEqualityFactType(ORMMLCons, nL_EqualityFactType);
                VEqualityFactTypes.add(ThisVEqualityFactType);
            } else if (type.equalsIgnoreCase("Exclusion")) {
                NLConstraint nL_Exclusion = oRMNLData.getExclusion();
                VExclusion ThisVExclusion = new VExclusion(ORMMLCons, nL_Exclusion);
                VNormalExclusions.add(ThisVExclusion);
            } else if (type.equalsIgnoreCase("Exclusion FactType")) {
                NLConstraint nL_ExclusionFactType = oRMNLData.getExclusionFactType();
                VExclusionFactType ThisVExclusionFactType = new VExclusionFactType(ORMMLCons, nL_ExclusionFactType);
                VExclusionFactTypes.add(ThisVExclusionFactType);
            } else if (type.equalsIgnoreCase("Subtype")) {
                NLConstraint nL_Subtype = oRMNLData.getSubtype();
                VSubtype ThisVSubtype = new VSubtype(ORMMLCons, nL_Subtype);
                VSubtypes.add(ThisVSubtype);
            }

            // Exclusive, Total and Partition use the template of the same name; the ring kinds are
            // tested last in this chain.
            if (type.equalsIgnoreCase("Exclusive")) {
                NLConstraint nL_Exclusive = oRMNLData.getExclusive();
                VExclusive ThisVExclusive = new VExclusive(ORMMLCons, nL_Exclusive);
                VExclusives.add(ThisVExclusive);
            } else if (type.equalsIgnoreCase("Total")) {
                NLConstraint nL_Total = oRMNLData.getTotal();
                VTotal ThisVTotal = new VTotal(ORMMLCons, nL_Total);
                VTotals.add(ThisVTotal);
            } else if (type.equalsIgnoreCase("Partition")) {
                NLConstraint nL_Partition = oRMNLData.getPartition();
                VPartition ThisVPartition = new VPartition(ORMMLCons, nL_Partition);
                VPartitions.add(ThisVPartition);
            } else if ((type.equalsIgnoreCase("irreflexive") ||
                    type.equalsIgnoreCase("reflexive") ||
                    type.equalsIgnoreCase("symmetric") ||
                    type.equalsIgnoreCase("asymmetric") ||
                    type.equalsIgnoreCase("antisymmetric") ||
                    type.equalsIgnoreCase("transitive") ||
                    type.equalsIgnoreCase("intransitive") ||
                    type.equalsIgnoreCase("acyclic") ||
                    type.equalsIgnoreCase("Acyclic_intransitive") ||
                    type.equalsIgnoreCase("Asymmetric_intransitive") ||
                    type.equalsIgnoreCase("Intransitive_symmetric") ||
                    type.equalsIgnoreCase("Irreflexive_symmetric")) && oRMNLData.containConstraint(type)) {
                // A ring type is kept only when the template set also holds a constraint of that
                // exact name; otherwise the constraint is dropped with no output. Because the
                // template is fetched by the constraint's own type string, each ring kind gets its
                // own sentence form.
                NLConstraint Ring = oRMNLData.getConstraint(type);

                VRing vRing = new VRing(ORMMLCons, Ring);
                VRings.add(vRing);
            }

        }

        // Combined groups are built only after the loop, in a fixed order, so within VUniquenesses
        // all normal uniquenesses come before all backward ones, then many, then external,
        // whatever order they had in the model. On a repeated call the part lists already hold the
        // earlier entries, and addAll copies those in a second time.
        VUniquenesses.addAll(VNormalUniquenesses);
        VUniquenesses.addAll(VBackwardUniquenesses);
        VUniquenesses.addAll(VManyUniquenesses);
        VUniquenesses.addAll(VExternalUniquenesses);

        VMandatories.addAll(VNormalMandatories);
        VMandatories.addAll(VBackwardMandatories);
        VMandatories.addAll(VDisjunctiveMandatories);

        VSubsets.addAll(VNormalSubsets);
        VSubsets.addAll(VSubsetFactTypes);

        VExclusions.addAll(VNormalExclusions);
        VExclusions.addAll(VExclusionFactTypes);

        VEqualities.addAll(VNormalEqualities);
        VEqualities.addAll(VEqualityFactTypes);

        // Only the type names are kept from the template's constraints; their order is what
        // getVerbalization follows later.
        Vector order = new Vector();
        for (int i = 0; i < oRMNLData.getNLConstraint().size(); i++) {
            order.add(((NLConstraint) oRMNLData.getNLConstraint().elementAt(i)).getType());
        }
        ConstraintTypes.addAll(order);


    }

    /**
     * Returns the live vector, not a copy, and so does each getter below that returns a Vector;
     * changes a caller makes show up in later verbalizations.
     */
    public Vector getVMandatories() {
        return VMandatories;
    }

    public Vector getVNormalMandatories() {
        return VNormalMandatories;
    }

    public Vector getVBackwardMandatories() {
        return VBackwardMandatories;
    }

    public Vector getVDisjunctiveMandatories() {
        return VDisjunctiveMandatories;
    }

    public Vector getVUniquenesses() {
        return VUniquenesses;
    }

    public Vector getVNormalUniquenesses() {
        return VNormalUniquenesses;
    }

    public Vector getVBackwardUniquenesses() {
        return VBackwardUniquenesses;
    }

    public Vector getVManyUniquenesses() {
        return VManyUniquenesses;
    }

    public Vector getVExternalUniquenesses() {
        return VExternalUniquenesses;
    }

    public Vector getVSubsets() {
        return VSubsets;
    }

    public Vector getVNormalSubsets() {
        return VNormalSubsets;
    }

    public Vector getVSubsetFactTypes() {
        return VSubsetFactTypes;
    }

    public Vector getVEqualities() {
        return VEqualities;
    }

    public Vector getVNormalEqualities() {
        return VNormalEqualities;
    }

    public Vector getVEqualityFactTypes() {
        return VEqualityFactTypes;
    }

    public Vector getVExclusions() {
        return VExclusions;
    }

    public Vector getVNormalExclusions() {
        return VNormalExclusions;
    }

    public Vector getVExclusionFactTypes() {
        return VExclusionFactTypes;
    }

    public Vector getVExclusives() {
        return VExclusives;
    }

    public Vector getVTotals() {
        return VTotals;
    }

    public Vector getVRings() {
        return VRings;
    }

    public Vector getLexicalConcepts() {
        return LexicalConcepts;
    }

    public Vector getVFactTypes() {
        return VFactTypes;
    }


    public Vector getVSubtypes() {
        return VSubtypes;
    }

    /**
     * Rebuilds the full text on each call. Lexical text, values, fact types and rings always come
     * first, then the constraint groups in the order recorded from the template. For example, with
     * ConstraintTypes holding Uniqueness then Mandatory, uniqueness sentences print before
     * mandatory ones. Only the part lists are used here, never the combined groups.
     */
    public String getVerbalization() {

        // The lexical text is always followed by a newline, even when it is empty.
        Values = Lexicals + "\n";
        Values += vectorToString(Values_objects);
        Values += vectorToString(VFactTypes);
        // Rings are placed here whatever the template order is, since the loop below has no branch
        // for ring names.
        Values += vectorToString(VRings);

        // constraint groups are emitted in the order the NL template lists them
        for (int i = 0; i < ConstraintTypes.size(); i++) {
            // A listed type with no branch here, or an empty group, adds nothing. A type the
            // template does not list is never printed, even if the model has such constraints;
            // getFixedStructuredVerbalization would still print it.
            String type = (String) ConstraintTypes.get(i);
            if (type.equalsIgnoreCase("Mandatory")) {
                Values += vectorToString(VNormalMandatories);
            } else if (type.equalsIgnoreCase("Backward Mandatory")) {
                Values += vectorToString(VBackwardMandatories);
            } else if (type.equalsIgnoreCase("Disjunctive Mandatory")) {
                Values += vectorToString(VDisjunctiveMandatories);
            } else if (type.equalsIgnoreCase("Uniqueness")) {
                Values += vectorToString(VNormalUniquenesses);
            } else if (type.equalsIgnoreCase("Backward Uniqueness")) {
                Values += vectorToString(VBackwardUniquenesses);
            } else if (type.equalsIgnoreCase("Many Uniqueness")) {
                Values += vectorToString(VManyUniquenesses);
            } else if (type.equalsIgnoreCase("External Uniqueness")) {
                Values += vectorToString(VExternalUniquenesses);
            } else if (type.equalsIgnoreCase("Equality")) {
                Values += vectorToString(VNormalEqualities);
            } else if (type.equalsIgnoreCase("Equality FactType")) {
                Values += vectorToString(VEqualityFactTypes);
            } else if (type.equalsIgnoreCase("Exclusion")) {
                Values += vectorToString(VNormalExclusions);
            } else if (type.equalsIgnoreCase("Exclusion FactType")) {
                Values += vectorToString(VExclusionFactTypes);
            } else if (type.equalsIgnoreCase("Subset")) {
                Values += vectorToString(VNormalSubsets);
            } else if (type.equalsIgnoreCase("Subset FactType")) {
                Values += vectorToString(VSubsetFactTypes);
            } else if (type.equalsIgnoreCase("Subtype")) {
                Values += vectorToString(VSubtypes);
            } else if (type.equalsIgnoreCase("Exclusive")) {
                Values += vectorToString(VExclusives);
            } else if (type.equalsIgnoreCase("Total")) {
                Values += vectorToString(VTotals);
            } else if (type.equalsIgnoreCase("Partition")) {
                Values += vectorToString(VPartitions);
            }

        }


        return Values;

    }

    /**
     * Parses ORMML text into model data and then runs the file-reading constructor, so the
     * settings file and a template file are read again on every call. Errors in the ORMML text are
     * thrown to the caller, but errors in the settings or template files are only printed, and the
     * result is then just a newline.
     */
    public static String getVerbalization(String ormml) throws IOException, SAXException {
        XMLReader parser = new SAXParser();
        // External general and parameter entities and external DTD loading are switched off, so
        // parsing the given text does not fetch outside files or URLs for it.
        parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        ORMMLChildparser MLreporter = new ORMMLChildparser();
        parser.setContentHandler(MLreporter);

        // The model is read from the string in memory, not from disk.
        StringReader reader = new StringReader(ormml);
        parser.parse(new InputSource(reader));

        Verbalizer verbalizer = new Verbalizer(MLreporter.getORMMLData());
        return verbalizer.getVerbalization();
    }

    /**
     * Each call rebuilds the whole template-ordered text and overwrites Values.
     */
    public String toString() {
        return getVerbalization();
    }

    /**
     * Prints a separator line, then the template-ordered text.
     */
    public void printData() {
        System.out.println("         ******************************************************************************           \n");
        System.out.println(getVerbalization());
    }

    /**
     * Prints a separator line, then the fixed-order text.
     */
    public void printFixedStructuredVerbalization() {
        System.out.println("         ******************************************************************************           \n");
        System.out.println(getFixedStructuredVerbalization());
    }

    /**
     * Joins each element's toString with no separator and adds one newline to end the group. An
     * empty vector gives an empty string, so a missing group leaves no blank line. For example,
     * two sentences "A." and "B." give "A.B." followed by one newline.
     */
    public String vectorToString(Vector vector) {
        String tmp = "";
        if (!vector.isEmpty()) {
            for (int i = 0; i < vector.size(); i++) {
                tmp += vector.elementAt(i).toString();
            }
            tmp += "\n";
        }
        return tmp;
    }

    /**
     * Live list of template type names, the same one getVerbalization uses to order its output.
     */
    public Vector getConstraintTypes() {
        return ConstraintTypes;
    }

    /**
     * Only the value sentences, one per lexical concept, ending in a newline when there are any.
     */
    public String getConceptsVerbalization() {
        return vectorToString(Values_objects);
    }

    public Hashtable getConceptValues() {
        return null;
    }

    /**
     * Opens the same way as getVerbalization, but the constraint groups always follow one fixed
     * order and use the combined lists, so ConstraintTypes is ignored. All three mandatory kinds,
     * for instance, print together as one group with a single trailing newline, where
     * getVerbalization gives each kind its own newline.
     */
    public String getFixedStructuredVerbalization() {
        String tmp = "";
        tmp += Lexicals + "\n";
        tmp += vectorToString(Values_objects);
        tmp += vectorToString(VFactTypes);
        tmp += vectorToString(VRings);
        // Partitions print last as a group of their own, since none of the combined groups include
        // them.
        tmp +=
                vectorToString(VMandatories)
                        + vectorToString(VUniquenesses)
                        + vectorToString(VSubsets)
                        + vectorToString(VExclusions)
                        + vectorToString(VEqualities)
                        + vectorToString(VSubtypes)
                        + vectorToString(VExclusives)
                        + vectorToString(VTotals)
                        + vectorToString(VPartitions);
        return tmp;
    }

}
