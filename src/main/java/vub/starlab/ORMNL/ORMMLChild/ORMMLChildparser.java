/*
 * Builds an ORMMLDataChild model from an ORM schema document as a SAX content handler.
 * startElement pushes each element name onto elementsTree, so the parent of the element being
 * opened sits one below the top. It also creates objects, predicates, subtypes and constraints,
 * and keeps the open ones in fields. characters() buffers text, and endElement hands that text to
 * elementText, which files it by element and parent name. endElement then pops the name and stores
 * finished predicates, predicate objects, subtypes and metadata. Child elements rely on the field
 * set by the element that encloses them, so they must arrive in document order.
 */
package vub.starlab.ORMNL.ORMMLChild;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;

import vub.starlab.ORMML.elements.MLConstraint;
import vub.starlab.ORMML.elements.MLEquality;
import vub.starlab.ORMML.elements.MLExclusion;
import vub.starlab.ORMML.elements.MLExclusive;
import vub.starlab.ORMML.elements.MLFrequency;
import vub.starlab.ORMML.elements.MLLanguage;
import vub.starlab.ORMML.elements.MLMandatory;
import vub.starlab.ORMML.elements.MLObject;
import vub.starlab.ORMML.elements.MLObject_Role;
import vub.starlab.ORMML.elements.MLPredicate;
import vub.starlab.ORMML.elements.MLPredicate_Object;
import vub.starlab.ORMML.elements.MLRing;
import vub.starlab.ORMML.elements.MLSubset;
import vub.starlab.ORMML.elements.MLSubtype;
import vub.starlab.ORMML.elements.MLTotal;
import vub.starlab.ORMML.elements.MLUniqueness;

/**
 * Each instance fills one data object; data and metadata keep growing if the same handler parses a
 * second document.
 */
public class ORMMLChildparser implements ContentHandler {

    /**
     * Starts with an empty ORMMLDataChild, which is read back through getORMMLData after parsing.
     */
    public ORMMLChildparser() {

        this.data = new ORMMLDataChild();

    }

    /**
     * Returns the very object this handler fills, so later parses through the same handler add to
     * it.
     */
    public ORMMLDataChild getORMMLData() {
        return data;
    }

    /**
     * Fills a model supplied by the caller instead, so several documents can be gathered into one
     * ORMMLDataChild.
     */
    public ORMMLChildparser(ORMMLDataChild mldata) {
        this.data = mldata;
    }

    private ORMMLDataChild data;
    /**
     * Stack of the qNames of open elements, root first; in startElement and elementText the top is
     * the current element and the entry below it is its parent.
     */
    private Vector elementsTree = new Vector();
    // text of the element being read, collected up to its end tag
    private StringBuffer text = new StringBuffer();
    /**
     * The last Object opened in ORMBody, or the object named by a Value constraint; Translation
     * and Value text are attached to it.
     */
    private MLObject ot = null;
    /**
     * The predicate being built; endElement stores it in data or in predicate_Object, depending on
     * its parent.
     */
    private MLPredicate predicate = null;
    private MLPredicate_Object predicate_Object = null;
    /**
     * The current Constraint; its type decides which of the typed fields below elementText fills.
     */
    private MLConstraint constraint;
    /**
     * These typed fields are set by startElement for the matching constraint kind and filled by
     * elementText from the text of child elements; each one holds the latest constraint of its
     * kind.
     */
    private MLMandatory mandatory;
    private MLUniqueness uniqueness;
    private MLSubset subset;
    private MLSubtype subtype;
    private MLEquality equality;
    private MLExclusion exclusion;
    private MLExclusive exclusive;
    private MLTotal total;
    private MLRing ring;
    private MLFrequency frequency;
    /**
     * Name/value rows from every Meta element, handed to the meta data when ORMMeta closes; the
     * vector is not cleared in between.
     */
    private Vector metadata = new Vector();

    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes atts)
    {

        // Text seen before this tag belongs to no leaf, so the buffer starts over here.
        text.setLength(0);
        // The name is pushed before the checks below, so elementAt(size - 2) is this element's
        // parent.
        elementsTree.add(qName);

        if (qName.equals("ORMSchema")) {
            // OntologyBase is passed even when it is absent, in which case getValue yields null.
            data.getORMMeta().setOntologyBaseURL(atts.getValue("OntologyBase"));
        }
        // Context is kept only when it is present and is not the literal string "null" or "false";
        // for example, Context="false" leaves the label unchanged.
        if (qName.equals("ORMSchema") && atts.getValue("Context") != null
                && !"null".equals(atts.getValue("Context"))
                && !"false".equals(atts.getValue("Context"))) {
            data.getORMMeta().setContextLabel(atts.getValue("Context"));
        }
        
        if (qName.equals("import_ORMGS")
                && "ORMMeta".equals(elementsTree.elementAt(elementsTree.size() - 2))) {
            // The path is taken from the first attribute by position, whatever that attribute is
            // called.
            data.getORMMeta().setORMGSPath(atts.getValue(0));
        }

        if (qName.equals("Object")
                && "ORMBody".equals(elementsTree.elementAt(elementsTree.size() - 2))) {

            // Attributes are read by name, as the writer leaves empty ones out. The flag is true
            // exactly when the kind equals "LOT".
            ot = new MLObject(atts.getValue("Name"), atts.getValue("Description") != null ? atts.getValue("Description") : atts.getValue("Gloss"),
                    atts.getValue("Datatype") != null ? atts.getValue("Datatype") : "", atts.getValue("ULO") != null ? atts.getValue("ULO") : atts.getValue("TermUpperForm"),
                    "LOT".equals(atts.getValue("xsi:type")));
            // NameSpace is set only when the attribute is present, leaving the object's own value
            // otherwise.
            if (atts.getValue("NameSpace") != null) ot.setNameSpace(atts.getValue("NameSpace"));

            data.addObject(ot);

        }
        else if (qName.equals("Translation") && "Object".equals(elementsTree.elementAt(elementsTree.size() - 2))) {
            // Four attributes are read by position and attached to the Object opened most
            // recently.
            ot.addLanguage(new MLLanguage(atts.getValue(0), atts.getValue(1),
                    atts.getValue(2), atts.getValue(3)));
        }

        else if (qName.equals("Subtype")
                && "ORMBody".equals(elementsTree.elementAt(elementsTree.size() - 2))) {

            // A Subtype that has both Child and Parent attributes is complete at once; otherwise
            // its Parent and Child elements fill the subtype field, which endElement adds.
            if (atts.getValue("Child") != null
                    && atts.getValue("Parent") != null) {
                MLSubtype st = new MLSubtype(atts.getValue("Child"), atts
                        .getValue("Parent"));
                data.addSubtype(st);
            } else {
                subtype = new MLSubtype();
            }

        }

        else if (qName.equals("Parent")
                && "Subtype".equals(elementsTree.elementAt(elementsTree.size() - 2))) {
            // Parent and Child elements each carry the object and its role as attributes.
            subtype.setParent(atts.getValue("Object"));
            subtype.setParentRole(atts.getValue("Role"));

        }
        
        else if (qName.equalsIgnoreCase("Meta")){

            Vector row = new Vector();
            row.add(atts.getValue(0));
            row.add(atts.getValue(1));
            metadata.add(row);
        }
        
        else if (qName.equals("Child")
                && "Subtype".equals(elementsTree.elementAt(elementsTree.size() - 2))) {
            subtype.setChild(atts.getValue("Object"));
            subtype.setChildRole(atts.getValue("Role"));

        }

        else if (qName.equals("Predicate")
                && "ORMBody".equals(elementsTree.elementAt(elementsTree.size() - 2))) {
            // A top-level predicate; the same field is reused for a predicate nested in
            // Predicate_Object, and the two are told apart at the end tag.
            predicate = new MLPredicate();
        }

        else if (qName.equals("Object_Role")
                && "Predicate".equals(elementsTree.elementAt(elementsTree.size() - 2))) {
            // Three positional attributes form each role of the open predicate.
            MLObject_Role or = new MLObject_Role(atts.getValue(0), atts
                    .getValue(1), atts.getValue(2));
            predicate.addObject_Role(or);
        }

        else if (qName.equals("Predicate_Object")
                && "ORMBody".equals(elementsTree.elementAt(elementsTree.size() - 2))) {
            // Only the first attribute is read; the nested Predicate is attached to this object at
            // its end tag.
            predicate_Object = new MLPredicate_Object(atts.getValue(0));
        }

        else if (qName.equals("Predicate")
                && "Predicate_Object".equals(elementsTree
                        .elementAt(elementsTree.size() - 2))) {
            predicate = new MLPredicate();
        }

        else if (qName.equals("Constraint")
                && "ORMBody".equals(elementsTree.elementAt(elementsTree.size() - 2))) {

            constraint = new MLConstraint();

            // The first attribute gives the kind. For example, Mandatory creates an MLMandatory
            // held in mandatory, and the constraint is added to data right away, before its roles
            // are read.
            constraint.setType(atts.getValue(0));

            if (constraint.getType().equals("Mandatory")) {
                mandatory = new MLMandatory();
                constraint.setConstraint(mandatory);
                data.addConstraint(constraint);
            } else if (constraint.getType().equals("Uniqueness")) {
                uniqueness = new MLUniqueness();
                constraint.setConstraint(uniqueness);
                data.addConstraint(constraint);
            } else if (constraint.getType().equals("Subset")) {
                subset = new MLSubset();
                constraint.setConstraint(subset);
                data.addConstraint(constraint);
            } else if (constraint.getType().equals("Equality")) {
                equality = new MLEquality();
                constraint.setConstraint(equality);
                data.addConstraint(constraint);
            } else if (constraint.getType().equals("Exclusion")) {
                exclusion = new MLExclusion();
                constraint.setConstraint(exclusion);
                data.addConstraint(constraint);
            } else if (constraint.getType().equals("Exclusive")) {
                exclusive = new MLExclusive();
                constraint.setConstraint(exclusive);
                data.addConstraint(constraint);
            } else if (constraint.getType().equals("Total")) {
                total = new MLTotal();
                constraint.setConstraint(total);
                data.addConstraint(constraint);
            } else if (constraint.getType().equals("Partition")) {
            }

            else if (constraint.getType().equalsIgnoreCase("reflexive")
                    || constraint.getType().equalsIgnoreCase("irreflexive")
                    || constraint.getType().equalsIgnoreCase("symmetric")
                    || constraint.getType().equalsIgnoreCase("antisymmetric")
                    || constraint.getType().equalsIgnoreCase("transitive")
                    || constraint.getType().equalsIgnoreCase("intransitive")
                    || constraint.getType().equalsIgnoreCase("asymmetric")
                    || constraint.getType().equalsIgnoreCase("acyclic")
                    || constraint.getType().equalsIgnoreCase("Acyclic_intransitive")
                    || constraint.getType().equalsIgnoreCase("Asymmetric_intransitive")
                    || constraint.getType().equalsIgnoreCase("Intransitive_symmetric")
                    || constraint.getType().equalsIgnoreCase("Irreflexive_symmetric")
                    )                 

            {
                ring = new MLRing();
                ring.setCurrentConstraint(constraint.getType());
                constraint.setConstraint(ring);
                data.addConstraint(constraint);
            }

            else if (constraint.getType().equals("Frequency")) {
                frequency = new MLFrequency();
                // The bounds come by position: attribute 2 is the maximum and attribute 1 the
                // minimum, after the type at 0.
                frequency.setMaximum(atts.getValue(2));
                frequency.setMinimum(atts.getValue(1));
                constraint.setConstraint(frequency);
                data.addConstraint(constraint);
            } else if (constraint.getType().equals("Value")) {
                // The values of the named object follow as Value elements.
                ot = data.getObject(atts.getValue("Object"));
            }
        }

    }

    /**
     * Text is routed before the pop, so inside elementText the top of elementsTree is still the
     * closing element; after the pop, the top is its parent.
     */
    public void endElement(String namespaceURI, String localName, String qName) {

        // An element with no text calls nothing, so its target is left untouched.
        if (text.length() > 0) elementText(text.toString().toCharArray(), 0, text.length());
        elementsTree.removeElementAt(elementsTree.size() - 1);

        if (qName.equals("Predicate")) {
            // After the pop the top is the parent: a Predicate inside Predicate_Object becomes
            // that object's predicate, and any other Predicate goes to data.
            if (elementsTree.get(elementsTree.size() - 1).equals(
                    "Predicate_Object"))
                predicate_Object.setPredicate(predicate);
            else
                data.addPredicate(predicate);
        }

        if (qName.equals("Predicate_Object")) {
            data.addPredicate_Object(predicate_Object);

        }

        // subtype is non-null only for the element form of Subtype, so a subtype given by
        // attributes, already added at its start tag, is not added again; resetting to null keeps
        // that true for the next one.
        if (subtype != null && qName.equals("Subtype")) {

            data.addSubtype(subtype);
            subtype = null;
        }
        
        if(qName.equalsIgnoreCase("ORMMeta")){
            // The whole collected vector is passed, holding the rows of every Meta read so far.
            data.getORMMeta().addMetaData(metadata);
        }

    }

    public void startDocument() {
    }

    public void endDocument() {
    }

    public void setDocumentLocator(Locator locator) {
    }

    public void startPrefixMapping(java.lang.String prefix, java.lang.String uri) {
    }

    public void endPrefixMapping(java.lang.String prefix) {
    }

    public void ignorableWhitespace(char[] ch, int start, int length) {
    }

    public void processingInstruction(java.lang.String target, java.lang.String data) {
    }

    public void skippedEntity(java.lang.String name) {
    }

    /**
     * SAX may split one run of text over several calls, so the pieces are appended and read as a
     * whole at the end tag.
     */
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    /**
     * Routes leaf text by the current element and its parent. The stored value is the whole text
     * of the element, collected by characters() up to its end tag.
     */
    private void elementText(char[] ch, int start, int length) {

        // Supertype and Subtype text inside a Constraint gives the parent and the children of a
        // Total or Exclusive constraint.
        if ("Supertype".equals(elementsTree.elementAt(elementsTree.size() - 1))
                && "Constraint".equals(elementsTree.elementAt(elementsTree
                        .size() - 2))) {
            if (constraint.getType().equals("Total"))
                total.setParent(String.copyValueOf(ch, start, length));
            if (constraint.getType().equals("Exclusive"))
                exclusive.setParent(String.copyValueOf(ch, start, length));
        }
        if ("Subtype".equals(elementsTree
                .elementAt(elementsTree.size() - 1))
                && "Constraint".equals(elementsTree.elementAt(elementsTree
                        .size() - 2))) {
            if (constraint.getType().equals("Total"))
                total.addChild(String.copyValueOf(ch, start, length));
            if (constraint.getType().equals("Exclusive"))
                exclusive.addChild(String.copyValueOf(ch, start, length));
        }

        // Object_Role text directly inside a Constraint is a role id for the kinds that take one
        // flat role list; the ring list here repeats the one in startElement and has to stay in
        // step with it.
        if ("Object_Role".equals(elementsTree.elementAt(elementsTree.size() - 1))
                && "Constraint".equals(elementsTree.elementAt(elementsTree
                        .size() - 2))) {
            if (constraint.getType().equals("Mandatory"))
                mandatory.addObjectRoleID(String.copyValueOf(ch, start, length));
            if (constraint.getType().equals("Uniqueness"))
                uniqueness.addObjectRoleID(String.copyValueOf(ch, start, length));
            if (constraint.getType().equals("Frequency"))
                frequency.addObjectRoleID(String.copyValueOf(ch, start, length));
            if (constraint.getType().equalsIgnoreCase("reflexive")
                    || constraint.getType().equalsIgnoreCase("irreflexive")
                    || constraint.getType().equalsIgnoreCase("symmetric")
                    || constraint.getType().equalsIgnoreCase("antisymmetric")
                    || constraint.getType().equalsIgnoreCase("transitive")
                    || constraint.getType().equalsIgnoreCase("intransitive")
                    || constraint.getType().equalsIgnoreCase("asymmetric")
                    || constraint.getType().equalsIgnoreCase("acyclic")
                    || constraint.getType().equalsIgnoreCase("Acyclic_intransitive")
                    || constraint.getType().equalsIgnoreCase("Asymmetric_intransitive")
                    || constraint.getType().equalsIgnoreCase("Intransitive_symmetric")
                    || constraint.getType().equalsIgnoreCase("Irreflexive_symmetric")
             
            )
                ring.addObjectRoleID(String.copyValueOf(ch, start, length));
        }

        // Object_Role text under Parent or Child goes to subset, the field set by the latest
        // Subset constraint.
        if ("Object_Role".equals(elementsTree.elementAt(elementsTree.size() - 1))
                && "Parent".equals(elementsTree.elementAt(elementsTree.size() - 2)))
            subset.addParentObjectRoleID(String.copyValueOf(ch, start, length));

        if ("Object_Role".equals(elementsTree.elementAt(elementsTree.size() -1))
                && "Child".equals(elementsTree.elementAt(elementsTree.size() - 2))) {
            subset.addChildObjectRoleID(String.copyValueOf(ch, start, length));
        }

        // First and Second hold the two role sequences of an Exclusion or Equality constraint.
        if ("Object_Role".equals(elementsTree.elementAt(elementsTree.size() -1))
                && "First".equals(elementsTree.elementAt(elementsTree.size() - 2))) {
            if (constraint.getType().equals("Exclusion"))
                exclusion.addFirstObjectRoleID(String.copyValueOf(ch, start, length));
            if (constraint.getType().equals("Equality"))
                equality.addFirstObjectRoleID(String.copyValueOf(ch, start, length));
        }

        if ("Object_Role".equals(elementsTree.elementAt(elementsTree.size() -1))
                && "Second".equals(elementsTree.elementAt(elementsTree.size() -2))) {
            if (constraint.getType().equals("Exclusion")) {
                exclusion.addSecondObjectRoleID(String.copyValueOf(ch, start, length));                
            }
            if (constraint.getType().equals("Equality"))
                equality.addSecondObjectRoleID(String.copyValueOf(ch, start, length));
        }

        // A Value of an Object is added to the most recently started Object, and a Value of a
        // Value constraint to its object.
        if ("Value".equals(elementsTree.elementAt(elementsTree.size() -1))
                && ("Object".equals(elementsTree.elementAt(elementsTree.size() -2)) || "Constraint".equals(elementsTree.elementAt(elementsTree.size() -2)))) {
            ot.addValue(String.copyValueOf(ch, start, length));    

        }
        
        // The language element of ORMMeta is stored as the meta element named Language.
        if ("dc:language".equals(elementsTree.elementAt(elementsTree.size() -1))
                && "ORMMeta".equals(elementsTree.elementAt(elementsTree.size() -2))) {
            data.getORMMeta().setMetaElement("Language", String.copyValueOf(ch, start, length));    
        }
        
    }
}
