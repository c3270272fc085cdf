/*
 * Builds an ORMMLData model from an ORM markup document by acting as a SAX ContentHandler.
 * startElement pushes each element name onto the elementsTree stack and creates model objects
 * based on the element name and its parent's name. characters buffers text, and endElement passes
 * that text to elementText, pops the stack, and then stores finished predicates, subtypes and
 * metadata. The current-object fields are set by startElement and then read by elementText and
 * endElement, so child elements must appear after the element that created their target. Metadata
 * rows are gathered across the document and handed to the ORMMeta when its end tag closes.
 */
package vub.starlab.ORMML;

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

public class ORMMLparser implements ContentHandler {

    /**
     * Model being filled; getORMMLData returns this same instance once parsing ends.
     */
    private ORMMLData data;
    //stack of the names of the currently open elements
    private Vector elementsTree = new Vector();
    // text of the element being read, collected up to its end tag
    private StringBuffer text = new StringBuffer();
    //objects
    private MLObject ot = null;
    //predicates
    private MLPredicate predicate = null;
    private MLPredicate_Object predicate_Object = null;
    //constraints
    private MLConstraint constraint;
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
    //metadata
    private Vector metadata= new Vector();

    /**
     * Starts with an empty model; the other constructor fills a model the caller supplies.
     */
    public ORMMLparser() {
        data = new ORMMLData();
    }

    public ORMMLData getORMMLData() {
        return data;
    }

    public ORMMLparser(ORMMLData data) {
        this.data = data;
    }

    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes atts) {


        // Text is cleared only at start tags, so at an end tag the buffer holds everything read
        // since the most recent start tag.
        text.setLength(0);
        // The name is pushed before any check, so elementAt(size-2) is the parent of the element
        // being opened and elementAt(size-1) is the element itself.
        elementsTree.add(qName);

        if (qName.equals("ORMSchema")) {
            data.getORMMeta().setOntologyBaseURL(atts.getValue("OntologyBase"));
        }
        // Context is taken only when present and not the literal "null" or "false"; for example
        // Context="false" leaves the label unset.
        if (qName.equals("ORMSchema") && atts.getValue("Context") !=null && !"null".equals(atts.getValue("Context")) && !"false".equals(atts.getValue("Context"))){
            data.getORMMeta().setContextLabel(atts.getValue("Context"));
        }

        // Only an import_ORMGS directly inside ORMMeta counts, and its path is read from the first
        // attribute by position.
        if (qName.equals("import_ORMGS") && "ORMMeta".equals(elementsTree.elementAt(elementsTree.size()-2))) {
            data.getORMMeta().setORMGSPath(atts.getValue(0));
        }

        if (qName.equals("Object") && "ORMBody"
                                      .equals(elementsTree.elementAt(elementsTree.size()-2))) {

            // Attributes are read by name, as the writer leaves empty ones out. "LOT" as the kind
            // sets the last flag.
            ot = new MLObject(atts.getValue("Name"),atts.getValue("Description")!=null?atts.getValue("Description"):atts.getValue("Gloss"),
                    atts.getValue("Datatype")!=null?atts.getValue("Datatype"):"",atts.getValue("ULO")!=null?atts.getValue("ULO"):atts.getValue("TermUpperForm"),"LOT".equals(atts.getValue("xsi:type")));
            // Object elements count only directly under ORMBody; Description falls back to Gloss,
            // ULO falls back to TermUpperForm, and a missing Datatype becomes an empty string.
            if (atts.getValue("NameSpace")!=null) ot.setNameSpace(atts.getValue("NameSpace"));
            // The new object stays in ot, so Translation and Value children that follow attach to
            // it.
            data.addObject(ot);


        } else if (qName.equals("Translation") && "Object".equals(elementsTree.elementAt(elementsTree.size()-2))) {

            // The four language fields are read by position, so a Translation element whose
            // attributes come in another order fills the wrong fields.
            ot.addLanguage(new MLLanguage(atts.getValue(0),atts.getValue(1),atts.getValue(2),atts.getValue(3)));

        } else if (qName.equals("Subtype") && "ORMBody".equals(elementsTree.elementAt(elementsTree.size()-2))) {

            // A Subtype with both Child and Parent attributes is complete and is stored at once.
            // Otherwise an empty one waits in the subtype field for nested Parent and Child
            // elements and is stored at the end tag.
            if (atts.getValue("Child")!=null && atts.getValue("Parent")!=null){
                MLSubtype st = new MLSubtype(atts.getValue("Child"),atts.getValue("Parent"));
                data.addSubtype(st);
            }else{
                subtype = new MLSubtype();
            }
        }

    else if (qName.equalsIgnoreCase("Meta"))
        {
            // A Meta element at any depth, matched ignoring case, gives a row of its first two
            // attribute values; the rows reach the model when ORMMeta closes.
            Vector row = new Vector();
            row.add(atts.getValue(0));row.add(atts.getValue(1));
            metadata.add(row);
        } else if (qName.equals("Parent") && "Subtype".equals(elementsTree.elementAt(elementsTree.size()-2))) {
            // Parent and Child read Object and Role only directly under a Subtype; Parent and
            // Child inside a constraint are handled by elementText instead.
            subtype.setParent(atts.getValue("Object"));
            subtype.setParentRole(atts.getValue("Role"));

        } else if (qName.equals("Child") && "Subtype".equals(elementsTree.elementAt(elementsTree.size()-2))) {
            subtype.setChild(atts.getValue("Object"));
            subtype.setChildRole(atts.getValue("Role"));

        } else if (qName.equals("Predicate") && "ORMBody".equals(elementsTree.elementAt(elementsTree.size()-2))){
            // A top-level predicate starts empty, gains one MLObject_Role per Object_Role child,
            // and is added to the model at its end tag.
            predicate = new MLPredicate();
        }
        else if (qName.equals("Object_Role") && "Predicate".equals(elementsTree.elementAt(elementsTree.size() - 2))) {
            // Object, role and third field are taken by position from the first three attributes.
            MLObject_Role or = new MLObject_Role(atts.getValue(0),atts.getValue(1),atts.getValue(2));
            predicate.addObject_Role(or);
        }

        else if (qName.equals("Predicate_Object") && "ORMBody".equals(elementsTree.elementAt(elementsTree.size()-2))){
            // The first attribute is the only value passed to the constructor. The nested
            // Predicate is linked to this object at its end tag rather than added to the model.
            predicate_Object = new MLPredicate_Object(atts.getValue(0));


        }
        else if (qName.equals("Predicate") && "Predicate_Object".equals(elementsTree.elementAt(elementsTree.size()-2))){
            // Replaces the predicate field, so the Object_Role children that follow belong to this
            // nested predicate.
            predicate = new MLPredicate();



        }

        else if (qName.equals("Constraint") && "ORMBody".equals(elementsTree.elementAt(elementsTree.size()-2))){

            // The type comes from the first attribute. Each known type gets a matching detail
            // object held in its own field, and the constraint is added to the model now while
            // elementText fills the detail through that field as child text arrives.
            constraint = new MLConstraint();
            constraint.setType(atts.getValue(0));
            if (constraint.getType().equals("Mandatory")){
                mandatory = new MLMandatory();
                constraint.setConstraint(mandatory);
                data.addConstraint(constraint);
            }
            else if (constraint.getType().equals("Uniqueness")){
                uniqueness = new MLUniqueness();
                constraint.setConstraint(uniqueness);
                data.addConstraint(constraint);
            }
            else if (constraint.getType().equals("Subset")){
                subset = new MLSubset();
                constraint.setConstraint(subset);
                data.addConstraint(constraint);
            }
            else if (constraint.getType().equals("Equality")){
                equality = new MLEquality();
                constraint.setConstraint(equality);
                data.addConstraint(constraint);
            }
            else if (constraint.getType().equals("Exclusion")){
                exclusion= new MLExclusion();
                constraint.setConstraint(exclusion);
                data.addConstraint(constraint);
            }
            else if (constraint.getType().equals("Exclusive")){
                exclusive= new MLExclusive();
                constraint.setConstraint(exclusive);
                data.addConstraint(constraint);
            }
            else if (constraint.getType().equals("Total")){
                total= new MLTotal();
                constraint.setConstraint(total);
                data.addConstraint(constraint);
            }
            else if (constraint.getType().equalsIgnoreCase("Reflexive") || constraint.getType().equalsIgnoreCase("Irreflexive")||constraint.getType().equalsIgnoreCase("Symmetric")
                ||constraint.getType().equalsIgnoreCase("Antisymmetric")||constraint.getType().equalsIgnoreCase("Transitive")||constraint.getType().equalsIgnoreCase("Intransitive")
                    || constraint.getType().equalsIgnoreCase("Asymmetric")
                            || constraint.getType().equalsIgnoreCase("Acyclic")
                            || constraint.getType().equalsIgnoreCase("Acyclic_intransitive")
                            || constraint.getType().equalsIgnoreCase("Asymmetric_intransitive")
                            || constraint.getType().equalsIgnoreCase("Intransitive_symmetric")
                            || constraint.getType().equalsIgnoreCase("Irreflexive_symmetric")
            ){
                // Twelve ring types are matched ignoring case, and the exact name is kept on the
                // ring object; for example "acyclic" is stored as given.
                ring = new MLRing();
                ring.setCurrentConstraint(constraint.getType());
                constraint.setConstraint(ring);
                data.addConstraint(constraint);
            }
            else if (constraint.getType().equals("Frequency")){
                frequency= new MLFrequency();
                // The first attribute is the type, so the minimum comes from the second attribute
                // and the maximum from the third.
                frequency.setMaximum(atts.getValue(2));
                frequency.setMinimum(atts.getValue(1));
                constraint.setConstraint(frequency);
                data.addConstraint(constraint);
            }
            else if (constraint.getType().equals("Value")){
                // The values of the named object follow as Value elements.
                ot = data.getObject(atts.getValue("Object"));
            }

        }
    }

    public void endElement(String namespaceURI, String localName,
                           String qName) {

        // Text is handed over before the pop so that elementText sees the closing element on top
        // of the stack and its parent just below it.
        if (text.length() > 0) elementText(text.toString().toCharArray(), 0, text.length());
        elementsTree.removeElementAt(elementsTree.size()-1);

        if (qName.equals("Predicate")){
            // After the pop the top of the stack is the parent: a Predicate inside
            // Predicate_Object is linked to it, and any other Predicate goes into the model.
            if (elementsTree.get(elementsTree.size()-1).equals("Predicate_Object")) {
                predicate_Object.setPredicate(predicate);
            } else {
                data.addPredicate(predicate);
            }
        }

        if (qName.equals("Predicate_Object")){
            data.addPredicate_Object(predicate_Object);
        }

        // subtype is non-null only for the nested-element form. It is reset so that a later
        // Subtype end tag does not store the same subtype twice.
        if ((subtype!=null) && (qName.equals("Subtype"))){
            data.addSubtype(subtype);
            subtype=null;
        }

        // All rows from Meta elements and dc: children gathered so far are passed over in one
        // call.
        if (qName.equalsIgnoreCase("ORMMeta")){
            data.getORMMeta().addMetaData(metadata);
        }

    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // SAX may split one text node into several calls, and appending joins the pieces into one
        // string for elementText.
        text.append(ch, start, length);
    }

    /**
     * The whole text of an element, collected by characters() up to its end tag, becomes one
     * entry. Every branch checks the innermost open element and its parent.
     */
    private void elementText(char[] ch, int start, int length) {

        // For a Total or Exclusive constraint, the Supertype text is its parent; other constraint
        // types ignore it.
        if (("Supertype".equals(elementsTree.elementAt(elementsTree.size()-1))) && ("Constraint".equals(elementsTree.elementAt(elementsTree.size()-2))) ) {
            if (constraint.getType().equals("Total")){
                total.setParent(String.copyValueOf(ch, start, length));
            }
            if (constraint.getType().equals("Exclusive")){
                exclusive.setParent(String.copyValueOf(ch, start, length));
            }

        }

        // Each Subtype text inside a Total or Exclusive constraint adds one child name, so three
        // Subtype elements give three children.
        if (("Subtype".equals(elementsTree.elementAt(elementsTree.size()-1))) && ("Constraint".equals(elementsTree.elementAt(elementsTree.size()-2))) ) {

            if (constraint.getType().equals("Total")){
                total.addChild(String.copyValueOf(ch, start, length));
            }

            if (constraint.getType().equals("Exclusive")){
                exclusive.addChild(String.copyValueOf(ch, start, length));
            }

        }

        // An Object_Role directly inside a Constraint adds one role ID to the mandatory,
        // uniqueness, frequency or ring detail, depending on the constraint type.
        if (("Object_Role".equals(elementsTree.elementAt(elementsTree.size()-1))) && ("Constraint".equals(elementsTree.elementAt(elementsTree.size()-2))) ) {
            if (constraint.getType().equals("Mandatory")){

                mandatory.addObjectRoleID(String.copyValueOf(ch, start, length));
            }

            if (constraint.getType().equals("Uniqueness")){

                uniqueness.addObjectRoleID(String.copyValueOf(ch, start, length));
            }

            if (constraint.getType().equals("Frequency")){

                frequency.addObjectRoleID(String.copyValueOf(ch, start, length));
            }

            if (constraint.getType().equalsIgnoreCase("Reflexive") || constraint.getType().equalsIgnoreCase("Irreflexive")||constraint.getType().equalsIgnoreCase("Symmetric")
                    ||constraint.getType().equalsIgnoreCase("Antisymmetric")||constraint.getType().equalsIgnoreCase("Transitive")||constraint.getType().equalsIgnoreCase("Intransitive")
                    || constraint.getType().equalsIgnoreCase("Asymmetric")
                    || constraint.getType().equalsIgnoreCase("Acyclic")
                    || constraint.getType().equalsIgnoreCase("Acyclic_intransitive")
                    || constraint.getType().equalsIgnoreCase("Asymmetric_intransitive")
                    || constraint.getType().equalsIgnoreCase("Intransitive_symmetric")
                    || constraint.getType().equalsIgnoreCase("Irreflexive_symmetric")

                    ){
                ring.addObjectRoleID(String.copyValueOf(ch, start, length));
            }




        }

        if (("Object_Role".equals(elementsTree.elementAt(elementsTree.size()-1))) && ("Parent".equals(elementsTree.elementAt(elementsTree.size()-2))) ) {


            // An Object_Role under Parent is written to the subset field, which holds the detail
            // of the most recently opened Subset constraint.
            subset.addParentObjectRoleID(String.copyValueOf(ch, start, length));
        }

        if (("Object_Role".equals(elementsTree.elementAt(elementsTree.size()-1))) && ("Child".equals(elementsTree.elementAt(elementsTree.size()-2))) ) {




            // Child role IDs go to the same subset field, so parent and child lists build up in
            // document order.
            subset.addChildObjectRoleID(String.copyValueOf(ch, start, length));
        }

        if (("Object_Role".equals(elementsTree.elementAt(elementsTree.size()-1))) && ("First".equals(elementsTree.elementAt(elementsTree.size()-2))) ) {

            // First and Second lists are shared by Exclusion and Equality, and the current
            // constraint type decides which detail receives the ID.
            if (constraint.getType().equals("Exclusion")){

                exclusion.addFirstObjectRoleID(String.copyValueOf(ch, start, length));
            }

            if (constraint.getType().equals("Equality")){

                equality.addFirstObjectRoleID(String.copyValueOf(ch, start, length));
            }
        }

        if (("Object_Role".equals(elementsTree.elementAt(elementsTree.size()-1))) && ("Second".equals(elementsTree.elementAt(elementsTree.size()-2))) ) {

            if (constraint.getType().equals("Exclusion")){

                exclusion.addSecondObjectRoleID(String.copyValueOf(ch, start, length));
            }


            if (constraint.getType().equals("Equality")){
                equality.addSecondObjectRoleID(String.copyValueOf(ch, start, length));
            }

        }





        // Value text adds one value to the Object most recently opened, or to the object of a
        // Value constraint.
        if (("Value".equals(elementsTree.elementAt(elementsTree.size()-1))) && ("Object".equals(elementsTree.elementAt(elementsTree.size()-2)) || "Constraint".equals(elementsTree.elementAt(elementsTree.size()-2))) ) {

            // This branch also matches Value under a Constraint, because the Value constraint
            // branch of startElement pointed ot at the named object.
            ot.addValue(String.copyValueOf(ch, start, length));

        }


        //Meta

        if (("dc:title".equals(elementsTree.elementAt(elementsTree.size()-1)))&& ("ORMMeta".equals(elementsTree.elementAt(elementsTree.size()-2)))){
            // Each Dublin Core child of ORMMeta becomes a two-item row: a fixed "DC." key with a
            // capitalized element name, then the element text. For example, dc:title text "Sales"
            // gives the row DC.Title, Sales.
            Vector row = new Vector();
            row.add("DC.Title");
            row.add(String.copyValueOf(ch, start, length));
            metadata.add(row);
        }
        if (("dc:creator".equals(elementsTree.elementAt(elementsTree.size()-1))) && ("ORMMeta".equals(elementsTree.elementAt(elementsTree.size()-2)))){
            Vector row = new Vector();
            row.add("DC.Creator");
            row.add(String.copyValueOf(ch, start, length));
            metadata.add(row);

        }
        if (("dc:subject".equals(elementsTree.elementAt(elementsTree.size()-1))) && ("ORMMeta".equals(elementsTree.elementAt(elementsTree.size()-2)))){
            Vector row = new Vector();
            row.add("DC.Subject");
            row.add(String.copyValueOf(ch, start, length));
            metadata.add(row);


        }
        if (("dc:description".equals(elementsTree.elementAt(elementsTree.size()-1))) && ("ORMMeta".equals(elementsTree.elementAt(elementsTree.size()-2)))){
            Vector row = new Vector();
            row.add("DC.Description");
            row.add(String.copyValueOf(ch, start, length));
            metadata.add(row);


        }
        if (("dc:publisher".equals(elementsTree.elementAt(elementsTree.size()-1))) && ("ORMMeta".equals(elementsTree.elementAt(elementsTree.size()-2)))){
            Vector row = new Vector();
            row.add("DC.Publisher");
            row.add(String.copyValueOf(ch, start, length));
            metadata.add(row);


        }
        if (("dc:contributor".equals(elementsTree.elementAt(elementsTree.size()-1))) && ("ORMMeta".equals(elementsTree.elementAt(elementsTree.size()-2)))){
            Vector row = new Vector();
            row.add("DC.Contributor");
            row.add(String.copyValueOf(ch, start, length));

            metadata.add(row);

        }
        if (("dc:date".equals(elementsTree.elementAt(elementsTree.size()-1))) && ("ORMMeta".equals(elementsTree.elementAt(elementsTree.size() - 2)))){
            Vector row = new Vector();
            row.add("DC.Date");
            row.add(String.copyValueOf(ch, start, length));
            metadata.add(row);

        }
        if (("dc:type".equals(elementsTree.elementAt(elementsTree.size()-1))) && ("ORMMeta".equals(elementsTree.elementAt(elementsTree.size()-2)))){
            Vector row = new Vector();
            row.add("DC.Type");
            row.add(String.copyValueOf(ch, start, length));

            metadata.add(row);
        }
        if (("dc:format".equals(elementsTree.elementAt(elementsTree.size()-1))) && ("ORMMeta".equals(elementsTree.elementAt(elementsTree.size()-2)))){
            Vector row = new Vector();
            row.add("DC.Format");
            row.add(String.copyValueOf(ch, start, length));

            metadata.add(row);

        }
        if (("dc:identifier".equals(elementsTree.elementAt(elementsTree.size()-1))) && ("ORMMeta".equals(elementsTree.elementAt(elementsTree.size()-2)))){
            Vector row = new Vector();
            row.add("DC.Identifier");
            row.add(String.copyValueOf(ch, start, length));

            metadata.add(row);

        }
        if (("dc:source".equals(elementsTree.elementAt(elementsTree.size()-1))) && ("ORMMeta".equals(elementsTree.elementAt(elementsTree.size()-2)))){
            Vector row = new Vector();
            row.add("DC.Source");
            row.add(String.copyValueOf(ch, start, length));

            metadata.add(row);

        }
        if (("dc:language".equals(elementsTree.elementAt(elementsTree.size()-1))) && ("ORMMeta".equals(elementsTree.elementAt(elementsTree.size()-2)))){
            Vector row = new Vector();
            row.add("DC.Language");
            row.add(String.copyValueOf(ch, start, length));

            metadata.add(row);

        }
        if (("dc:relation".equals(elementsTree.elementAt(elementsTree.size()-1))) && ("ORMMeta".equals(elementsTree.elementAt(elementsTree.size()-2)))){
            Vector row = new Vector();
            row.add("DC.Relation");
            row.add(String.copyValueOf(ch, start, length));

            metadata.add(row);

        }
        if (("dc:coverage".equals(elementsTree.elementAt(elementsTree.size()-1))) && ("ORMMeta".equals(elementsTree.elementAt(elementsTree.size()-2)))){
            Vector row = new Vector();
            row.add("DC.Coverage");
            row.add(String.copyValueOf(ch, start, length));

            metadata.add(row);
        }
        // dc:rights is the last mapped element; any other dc: name under ORMMeta matches no branch
        // and adds no row.
        if (("dc:rights".equals(elementsTree.elementAt(elementsTree.size()-1))) && ("ORMMeta".equals(elementsTree.elementAt(elementsTree.size()-2)))){
            Vector row = new Vector();
            row.add("DC.Rights");
            row.add(String.copyValueOf(ch, start, length));

            metadata.add(row);
        }


    }

    /**
     * The remaining callbacks do nothing, so prefix mappings, whitespace reported as ignorable,
     * processing instructions, skipped entities and the locator have no effect on the model.
     */
    public void endPrefixMapping(String prefix) {
    }

    public void ignorableWhitespace(char[] ch, int start,
                                    int length) {
    }

    public void processingInstruction(String target,
                                      String data) {
    }

    public void setDocumentLocator(Locator locator) {
    }

    public void skippedEntity(String name) {
    }

    public void startPrefixMapping(String prefix,
                                   String uri) {
    }


    /**
     * Nothing is reset at the start or end of a document, so metadata rows and current-element
     * fields carry over if the same instance handles another document.
     */
    public void endDocument() {

    }

    public void startDocument() {

    }

}
