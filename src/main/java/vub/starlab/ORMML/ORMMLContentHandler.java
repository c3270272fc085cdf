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

/**
 * Service class for SAX XML parsing
 *
 */
public class ORMMLContentHandler implements ContentHandler
{
    private ORMMLData data; //ORMMLData object to hold all the info read
    /**
     * Stack of the qNames of the open elements. The last entry is the current element and the one
     * before it is its parent; every context check below reads these two slots.
     */
    private Vector  elementsTree    = new Vector(); //vector of the tree of elements to determine paths of data
    private StringBuffer text = new StringBuffer(); //text of the element being read, collected up to its end tag
    private MLObject ot              =null; //current object being parsed
    private MLPredicate  predicate       = null; //current predicate being parsed
    private MLPredicate_Object   predicate_Object    = null; //current predicate_object being parsed
    private MLConstraint constraint; //current constraint being parsed
    private MLMandatory  mandatory;    //current mandatory constraint being parsed
    private  MLUniqueness uniqueness; //current uniqueness constraint being parsed
    private MLSubset subset; //current subset constraint being parsed
    private MLSubtype subtype;   //current subtype relationship being parsed, reset after it has been added
    private MLEquality equality;       //current equality constraint being parsed
    private MLExclusion exclusion; //current exclusion constraint being parsed
    private MLExclusive exclusive; //current exclusive constraint being parsed
    private MLTotal total; //current total constraint being parsed
    private MLRing ring; //current ring constraint being parsed
    private MLFrequency frequency; //current frequency constraint being parsed

    /**
     * Initialize an ORML content handler.
     */
    public ORMMLContentHandler()
    { this.data = new ORMMLData();
    }
     
    /**
     * Accessor to ORMMLData object.
     * @return ORMMLData
     */
    public ORMMLData getORMMLData()
    { 
    		// Returns the same ORMMLData the handler fills, so reading it before parsing ends
    		// gives partial results.
    		return this.data;
    }

    /**
     * Initialize an ORML content handler.
     * @param data ORMMLData object that will receive the parsed data.
     */
    public ORMMLContentHandler(ORMMLData data)
    { this.data = data;
    }
    
   
    /**
     * This method is called upon encountering the start of an XML element using the SAX API
     * @param namespaceURI
     * @param localName
     * @param qName
     * @param atts
     */
    public void startElement( String namespaceURI, String localName,String qName, Attributes atts ) {
	
    text.setLength(0);
    // Pushed before the checks, so size()-1 is this element and size()-2 its parent. Every parent
    // lookup follows a qName test that short-circuits, so the root element never reads index -1.
    this.elementsTree.add(qName);
    
	// OntologyBase is stored even when the attribute is absent, which sets null.
	if (qName.equals("ORMSchema"))
		
	{
	//Grab the base URL of the conceptual schema
		this.data.getORMMeta().setOntologyBaseURL(atts.getValue("OntologyBase"));
	}
	
	// The context label is skipped when the attribute is missing or holds the literal text null or
	// false.
	if (qName.equals("ORMSchema") && atts.getValue("Context") != null && !"null".equals(atts.getValue("Context")) && !"false".equals(atts.getValue("Context")))
	{
	//Grab the context label (generic/method/task/agent...)
		this.data.getORMMeta().setContextLabel(atts.getValue("Context"));
	}
	
	// Attributes here and below are read by position, so their order in the file matters.
	// import_ORMGS takes its first attribute as the path.
	if (qName.equals("import_ORMGS") && "ORMMeta".equals(elementsTree.elementAt(this.elementsTree.size() - 2)))
	{
	//grab the ORMGS info from the ORML file and set the ORMGS filepath in the ORMMeta object
		this.data.getORMMeta().setORMGSPath(atts.getValue(0));

	}
	
	// an object type
	
	if (qName.equals("Object") && "ORMBody".equals(elementsTree.elementAt(this.elementsTree.size() - 2)))
	{
	    // Attributes are read by name, as the writer leaves empty ones out. The flag is true only
	    // when the kind equals LOT exactly. ot stays set for later Translation and Value elements.
	    this.ot = new MLObject(atts.getValue("Name"),atts.getValue("Description")!=null?atts.getValue("Description"):atts.getValue("Gloss"),
			 atts.getValue("Datatype")!=null?atts.getValue("Datatype"):"",atts.getValue("ULO")!=null?atts.getValue("ULO"):atts.getValue("TermUpperForm"), "LOT".equals(atts.getValue("xsi:type")));
	    if (atts.getValue("NameSpace")!=null) this.ot.setNameSpace(atts.getValue("NameSpace"));
	    this.data.addObject(this.ot);
	}
	// an object type language	
	else if (qName.equals("Translation") && "Object".equals(elementsTree.elementAt(this.elementsTree.size() - 2)))
	{
	    // Applies to the most recently started Object; a Translation before any Object would find
	    // ot null.
	    this.ot.addLanguage(new MLLanguage(atts.getValue(0),atts.getValue(1),
				      atts.getValue(2),atts.getValue(3)));
	}
	// an subtype
	else if (qName.equals("Subtype") && "ORMBody".equals(elementsTree.elementAt(this.elementsTree.size() - 2)))
	{
		// There are two forms. With both Child and Parent attributes, the subtype is added at
		// once. Otherwise an empty one is held in subtype, filled by nested Parent and Child
		// elements, and added in endElement.
		if(atts.getValue("Child") != null && atts.getValue("Parent") != null)
		{
		    MLSubtype st =
			new MLSubtype(atts.getValue("Child"),atts.getValue("Parent"));
		    this.data.addSubtype(st);
		}
		else 
		{
			this.subtype = new MLSubtype();
		}
	}	
	//In a MLSubtype this is the super object type reference
	else if (qName.equals("Parent") && "Subtype".equals(elementsTree.elementAt(this.elementsTree.size() - 2)))
	{
		// Only valid in the nested form, where subtype was just created; in the attribute form
		// subtype is null here.
		this.subtype.setParent(atts.getValue("Object"));
		this.subtype.setParentRole(atts.getValue("Role"));
	}
	//In a MLSubtype this is the object type reference
	else if(qName.equals("Child") && "Subtype".equals(elementsTree.elementAt(this.elementsTree.size() - 2)))
	{
		this.subtype.setChild(atts.getValue("Object"));
		this.subtype.setChildRole(atts.getValue("Role"));
	}
	// a fact type (without object)
	else if(qName.equals("Predicate") && "ORMBody".equals(elementsTree.elementAt(this.elementsTree.size() - 2)))
	{
	    // Held until its end tag, where it is added to data or attached to the enclosing
	    // Predicate_Object.
	    this.predicate = new MLPredicate();
	}
	// an object role in a predicate
	else if (qName.equals("Object_Role") && "Predicate".equals(elementsTree.elementAt(this.elementsTree.size() - 2)))
	{
	    // Object_Role attributes are taken by position 0, 1 and 2.
	    MLObject_Role or =   new MLObject_Role(atts.getValue(0),atts.getValue(1),atts.getValue(2));
	    this.predicate.addObject_Role(or);
	}
	//fact type with object
	// alternative top-level construction containing the object_role info
	else if (qName.equals("Predicate_Object") && "ORMBody".equals(elementsTree.elementAt(this.elementsTree.size() - 2)))
	{
	    this.predicate_Object = new MLPredicate_Object(atts.getValue(0));
	}
	// an predicate within an MLPredicate_Object
	else if(qName.equals("Predicate") && "Predicate_Object".equals(elementsTree.elementAt(this.elementsTree.size() - 2)))
	{
	    this.predicate = new MLPredicate();
	}
	// a constraint fact type  
	else if(qName.equals("Constraint") && "ORMBody".equals(elementsTree.elementAt(this.elementsTree.size() - 2)))
	{
		// The type comes from attribute 0. Each known type is registered in data at once, so the
		// text that follows fills an object already in data. An unknown type is never added, and
		// its children's text matches no branch below.
		this.constraint = new MLConstraint();
	    this.constraint.setType(atts.getValue(0));

	    if(this.constraint.getType().equals("Mandatory"))
		{
	        this.mandatory = new MLMandatory();
			this.constraint.setConstraint(this.mandatory);
    		this.data.addConstraint(this.constraint);
		}
		else if(this.constraint.getType().equals("Uniqueness"))
		{
	        this.uniqueness = new MLUniqueness();
			this.constraint.setConstraint(this.uniqueness);
    		this.data.addConstraint(this.constraint);
		}	
		else if(this.constraint.getType().equals("Subset"))
		{
			this.subset = new MLSubset();
			this.constraint.setConstraint(this.subset);
    		this.data.addConstraint(this.constraint);
		}
		else if(this.constraint.getType().equals("Equality"))
		{
		    this.equality = new MLEquality();
			this.constraint.setConstraint(this.equality);
    		this.data.addConstraint(this.constraint);
		}
		else if(this.constraint.getType().equals("Exclusion"))
		{
		    this.exclusion = new MLExclusion();
			this.constraint.setConstraint(this.exclusion);
    		this.data.addConstraint(this.constraint);
		}
		else if(this.constraint.getType().equals("Exclusive"))
		{
		    this.exclusive = new MLExclusive();
			this.constraint.setConstraint(this.exclusive);
    		this.data.addConstraint(this.constraint);
		}
		else if(this.constraint.getType().equals("Total"))
		{
		    this.total = new MLTotal();
			this.constraint.setConstraint(this.total);
    		this.data.addConstraint(this.constraint);
		}
		else if(this.constraint.getType().equalsIgnoreCase("Reflexive") 
				|| this.constraint.getType().equalsIgnoreCase("Irreflexive")
				|| this.constraint.getType().equalsIgnoreCase("Symmetric")
				|| this.constraint.getType().equalsIgnoreCase("Antisymmetric")
				|| this.constraint.getType().equalsIgnoreCase("Transitive")
				|| this.constraint.getType().equalsIgnoreCase("Intransitive")
				|| this.constraint.getType().equalsIgnoreCase("Asymmetric")
				|| this.constraint.getType().equalsIgnoreCase("Acyclic")
				|| this.constraint.getType().equalsIgnoreCase("Acyclic_intransitive")
				|| this.constraint.getType().equalsIgnoreCase("Asymmetric_intransitive")
				|| this.constraint.getType().equalsIgnoreCase("Intransitive_symmetric")
				|| this.constraint.getType().equalsIgnoreCase("Irreflexive_symmetric"))
		{
		    // Ring types match regardless of case, unlike the other types. The type name is kept
		    // on the MLRing so one class serves all of them.
		    this.ring = new MLRing();
			this.ring.setCurrentConstraint(this.constraint.getType());
			this.constraint.setConstraint(this.ring);
    		this.data.addConstraint(this.constraint);
		}
		else if(this.constraint.getType().equals("Frequency"))
		{
		    this.frequency = new MLFrequency();
			// Frequency bounds come by position: attribute 1 is the minimum and attribute 2 the
			// maximum.
			this.frequency.setMaximum(atts.getValue(2));
			this.frequency.setMinimum(atts.getValue(1));
			this.constraint.setConstraint(this.frequency);
			
		    this.data.addConstraint(this.constraint);
		}
		else if(this.constraint.getType().equals("Value"))
		{
		    // The values of the named object follow as Value elements.
		    this.ot = this.data.getObject(atts.getValue("Object"));
		}
	}	
    }

    /**
     * This method is called upon encountering the end of an XML element using the SAX API
     * @param namespaceURI
     * @param localName
     * @param qName
     */
     public void endElement( String namespaceURI, String localName,
               String qName ) {
	if (text.length() > 0) elementText(text.toString().toCharArray(), 0, text.length());
	// Pop first, so the top of the stack is now the parent of the closing element.
	this.elementsTree.removeElementAt(this.elementsTree.size()-1);
	if(qName.equals("Predicate")) {
	    // A Predicate inside a Predicate_Object belongs to it; any other Predicate goes straight
	    // into data.
	    if(elementsTree.get(elementsTree.size()-1).equals("Predicate_Object")) {
		this.predicate_Object.setPredicate(this.predicate);
	}
	else {
	    this.data.addPredicate(this.predicate); }}
	if(qName.equals("Predicate_Object")) {
	    this.data.addPredicate_Object(this.predicate_Object); }
	
	// subtype is set only by the nested form. Clearing it keeps a later attribute-form Subtype end
	// tag from adding it again.
	if(this.subtype != null && qName.equals("Subtype")) {
		this.data.addSubtype(this.subtype);
		this.subtype = null;
	}
	
    }

    /**
     * This method is called upon encounter of the XML body
     * @param ch
     * @param start
     * @param length
     */
     public void characters(char[] ch, int start, int length) {
         text.append(ch, start, length);
     }

     // Handles the whole text of an element, collected by characters() up to its end tag.
     private void elementText(char[] ch, int start, int length) {
	    // Grab the total/exclusive supertype info from the ORML file
		if ("Supertype".equals(elementsTree.elementAt(this.elementsTree.size() - 1))
		        && "Constraint".equals(elementsTree.elementAt(this.elementsTree.size() - 2)))
		{
			// Supertype text under a Constraint is the parent of a Total or Exclusive constraint;
			// other types ignore it.
			if(this.constraint.getType().equals("Total"))
			{
				this.total.setParent(String.copyValueOf(ch, start, length));
			}
			if(this.constraint.getType().equals("Exclusive"))
			{
				this.exclusive.setParent(String.copyValueOf(ch, start, length));
			}
		}
	// Each Subtype text under a Constraint adds one child, kept in file order.
	if ("Subtype".equals(elementsTree.elementAt(this.elementsTree.size() - 1))
	        && "Constraint".equals(elementsTree.elementAt(this.elementsTree.size() - 2)))
	{
		if(this.constraint.getType().equals("Total"))
		{
			this.total.addChild(String.copyValueOf(ch, start, length));
		}
		if(this.constraint.getType().equals("Exclusive"))
		{
			this.exclusive.addChild(String.copyValueOf(ch, start, length));
		}
	}
	// Role IDs directly under a Constraint go to the single-list constraint created for its type.
	// Subset, Equality and Exclusion use nested elements instead.
	if ("Object_Role".equals(elementsTree.elementAt(this.elementsTree.size() - 1))
	        && "Constraint".equals(elementsTree.elementAt(this.elementsTree.size() - 2)))
	{
		if(this.constraint.getType().equals("Mandatory"))
		{
			this.mandatory.addObjectRoleID(String.copyValueOf(ch, start, length));
		}
		if(this.constraint.getType().equals("Uniqueness"))
		{
			this.uniqueness.addObjectRoleID(String.copyValueOf(ch, start, length));
		}
		if(this.constraint.getType().equals("Frequency"))
		{
			this.frequency.addObjectRoleID(String.copyValueOf(ch, start, length));
		}
		if(this.constraint.getType().equalsIgnoreCase("Reflexive") 
				|| this.constraint.getType().equalsIgnoreCase("Irreflexive")
				|| this.constraint.getType().equalsIgnoreCase("Symmetric")
				|| this.constraint.getType().equalsIgnoreCase("Antisymmetric")
				|| this.constraint.getType().equalsIgnoreCase("Transitive")
				|| this.constraint.getType().equalsIgnoreCase("Intransitive")
				|| this.constraint.getType().equalsIgnoreCase("Asymmetric")
				|| this.constraint.getType().equalsIgnoreCase("Acyclic")
				|| this.constraint.getType().equalsIgnoreCase("Acyclic_intransitive")
				|| this.constraint.getType().equalsIgnoreCase("Asymmetric_intransitive")
				|| this.constraint.getType().equalsIgnoreCase("Intransitive_symmetric")
				|| this.constraint.getType().equalsIgnoreCase("Irreflexive_symmetric"))
		{
			this.ring.addObjectRoleID(String.copyValueOf(ch, start, length));
		}
	}
	
	
	// Object_Role text under Parent or Child always goes to the latest Subset constraint, whatever
	// the current constraint type.
	if ("Object_Role".equals(elementsTree.elementAt(this.elementsTree.size() - 1))
	        && "Parent".equals(elementsTree.elementAt(this.elementsTree.size() - 2)))
	{
		this.subset.addParentObjectRoleID(String.copyValueOf(ch, start, length));
	}
	if ("Object_Role".equals(elementsTree.elementAt(this.elementsTree.size() - 1))
	        && "Child".equals(elementsTree.elementAt(this.elementsTree.size() - 2)))
	{
		this.subset.addChildObjectRoleID(String.copyValueOf(ch, start, length));
	}
	// First and Second lists are filled only for Exclusion and Equality.
	if ("Object_Role".equals(elementsTree.elementAt(this.elementsTree.size() - 1))
	        && "First".equals(elementsTree.elementAt(this.elementsTree.size() - 2)))
	{
		if(this.constraint.getType().equals("Exclusion"))
		{
			this.exclusion.addFirstObjectRoleID(String.copyValueOf(ch, start, length));
		}
		if(this.constraint.getType().equals("Equality"))
		{
			this.equality.addFirstObjectRoleID(String.copyValueOf(ch, start, length));
		}
	}
	if ("Object_Role".equals(elementsTree.elementAt(this.elementsTree.size() - 1))
	        && "Second".equals(elementsTree.elementAt(this.elementsTree.size() - 2)))
	{
		if(this.constraint.getType().equals("Exclusion"))
		{
			this.exclusion.addSecondObjectRoleID(String.copyValueOf(ch, start, length));
		}
		if(this.constraint.getType().equals("Equality"))
		{
			this.equality.addSecondObjectRoleID(String.copyValueOf(ch, start, length));
		}
	}
	// Value text goes to the most recently started Object, or to the object of a Value constraint.
	if ("Value".equals(elementsTree.elementAt(this.elementsTree.size() - 1))
	        && ("Object".equals(elementsTree.elementAt(this.elementsTree.size() - 2)) || "Constraint".equals(elementsTree.elementAt(this.elementsTree.size() - 2))))
	{
		ot.addValue(String.copyValueOf(ch, start, length));
	}
    }

    
    /**
     * This method is called before XML parsing has started using the SAX API
     */
    public void startDocument() {}

    /**
     * This method is called upon encounter of the XML formatting characters
     * @param ch
     * @param start
     * @param length
     */
    public void ignorableWhitespace( char[] ch, int start, int length ) {}

    /**
     * This method is called upon encounter of a processing instruction
     * @param target
     * @param data
     */
    public void processingInstruction( java.lang.String target, java.lang.String data ) {}

    /**
     * This method is called upon encounter of a skipped entity
     * @param name
     */
    public void skippedEntity( java.lang.String name ) {}

    /**
     * This method is called upon encounter end of the namespace prefix
     * @param prefix
     */
    public void endPrefixMapping( String prefix ) {}

    /**
     * This method is called upon encounter of the namespace prefix
     * @param prefix
     * @param uri
     */
    public void startPrefixMapping( java.lang.String prefix, java.lang.String uri ) {}

    /**
     * This method is called after XML parsing in finished using the SAX API
     */
    public void endDocument() {}

    /**
     * This method is called by the XML parser providing a handle to access info about the XML document. This method is desiged to be used inside the class,
     * it is not intended for end users. Class users must use {@linkplain vub.starlab.ORMML.ORMMLData} to aggregate all needed info
     * @param locator
     */
    public void setDocumentLocator(Locator locator){}
}
