/*
 * Builds an ORMGSData model from an XML document by acting as a SAX content handler. startElement
 * creates model elements from their attributes, characters gathers text, and endElement passes
 * that text to elementText and closes constraints. The elementsTree stack of open tag names lets
 * each branch test an element's parent (size()-2) or grandparent (size()-3), so the same tag, such
 * as Object_Role, is routed by where it sits. Multi-part constraints are kept in fields from their
 * start tag while nested roles are added, and are handed to data at their end tag. Role IDs
 * without a colon are prefixed with the commitment title.
 */
package vub.starlab.ORMGS;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;

import vub.starlab.ORMGS.elements.GSEquality;
import vub.starlab.ORMGS.elements.GSExMandatory;
import vub.starlab.ORMGS.elements.GSExUniqueness;
import vub.starlab.ORMGS.elements.GSExclusion;
import vub.starlab.ORMGS.elements.GSExclusive;
import vub.starlab.ORMGS.elements.GSFrequency;
import vub.starlab.ORMGS.elements.GSORConnector;
import vub.starlab.ORMGS.elements.GSObject;
import vub.starlab.ORMGS.elements.GSObjectClone;
import vub.starlab.ORMGS.elements.GSPredicate;
import vub.starlab.ORMGS.elements.GSSubset;
import vub.starlab.ORMGS.elements.GSSubtype;
import vub.starlab.ORMGS.elements.GSText;
import vub.starlab.ORMGS.elements.GSTotal;

// xml  parser
public class ORMGSparser implements ContentHandler{
	
	/**
	 * Model that receives every parsed element; it is created fresh when the parser is built from
	 * a title, and supplied by the caller otherwise.
	 */
	private ORMGSData data;
	/**
	 * Stack of the qNames of open elements, innermost last; pushed in startElement and popped in
	 * endElement, so its top is always the current element.
	 */
	private Vector elementsTree = new Vector();
	// text of the element being read, collected up to its end tag
	private StringBuffer text = new StringBuffer();
	
	// different constraint elements have to be stored singularly
	private GSExMandatory mandatory;
	private GSExUniqueness uniqueness;
	private GSExclusion exclusion;
	private GSSubset subset;
	private GSEquality equality;
	/**
	 * exclusive and total are also read by elementText to fill in Supertype and Subtype text, so
	 * their start tag must set them before that text arrives.
	 */
	private GSExclusive exclusive;
	private GSTotal total;
	
	/**
	 * Prefix for role IDs that lack a colon; it stays empty when the data-taking constructor is
	 * used, so "r3" then becomes ":r3".
	 */
	private String commitmentTitle="";
	
	/**
	 * Starts from an empty ORMGSData and qualifies bare role IDs with the given title, e.g. title
	 * "Person" turns "r3" into "Person:r3".
	 */
	public ORMGSparser(String commitmentTitle) {
		this.commitmentTitle=commitmentTitle;
		data = new ORMGSData();
	}
	
	/**
	 * Adds parsed elements to an existing model; the commitment title keeps its empty default.
	 */
	public ORMGSparser(ORMGSData data) {
		this.data = data;
	}
	
	public ORMGSData getORMGSData() {
		return data;
	}
	
	/**
	 * Each call clears the text buffer and pushes qName before any branch runs, so size()-1 is
	 * this element, size()-2 its parent and size()-3 its grandparent. Only the first matching
	 * branch runs; a tag that matches none is only tracked on the stack.
	 */
	public void startElement(String namespaceURI,String localName,String qName,Attributes atts) {

		text.setLength(0);
		elementsTree.add(qName);

		// Top-level elements are recognised only as direct children of ORMBody, and most read
		// attributes by position, so the attribute order in the XML must match the constructor's
		// parameter order.
		if (qName.equals("Object") && "ORMBody".equals( elementsTree.elementAt(elementsTree.size() - 2) )) {
			data.addObject(	new GSObject( 	atts.getValue(0), 
											atts.getValue(1),
											atts.getValue(2), 
											atts.getValue(3), 
											atts.getValue(4), 
											atts.getValue(5))
											);
		}
		else if (qName.equals("ObjectClone") && "ORMBody".equals( elementsTree.elementAt(elementsTree.size() - 2) )) {
			// The first two attributes are swapped: index 1 goes in as the ID and index 0 as the
			// reference name, matching the RefObjectName-then-ID order that GSObjectClone.getTag
			// writes.
			data.addObjectClone( new GSObjectClone( atts.getValue(1), 
													atts.getValue(0), 
													atts.getValue(2), 
													atts.getValue(3), 
													atts.getValue(4), 
													atts.getValue(5), 
													atts.getValue(6))
													);
		}
		else if (qName.equals("Predicate") && "ORMBody".equals( elementsTree.elementAt(elementsTree.size() - 2) )) {
			String froleID = atts.getValue(0);
			// Qualifies a bare role ID: with title "T", "a1" becomes "T:a1", while "X:a1" is kept
			// as it is.
			if (froleID.indexOf(":") == -1) froleID=commitmentTitle+":"+froleID;
			String sroleID = atts.getValue(1);
			if (sroleID.indexOf(":") == -1) sroleID=commitmentTitle+":"+sroleID;
			data.addPredicate( new GSPredicate( froleID,
												sroleID,
												atts.getValue(2),
												atts.getValue(3),
												atts.getValue(4),
												atts.getValue(5),
												atts.getValue(6))
												);
		}
		else if (qName.equals("ORConnector") && "ORMBody".equals( elementsTree.elementAt(elementsTree.size() - 2) )) {
			// Attribute 1 is the role ID, 2 the port type, 0 the object name and 3 the clone ID,
			// which is the order GSORConnector.getTag writes them in.
			String roleID = atts.getValue(1);
			if (roleID.indexOf(":") == -1) roleID=commitmentTitle+":"+roleID;
			data.addORConnector( new GSORConnector( roleID,
													atts.getValue(2),
												    atts.getValue(0),
												    atts.getValue(3)
													));
		}
		else if (qName.equals("Subtype") && "ORMBody".equals( elementsTree.elementAt(elementsTree.size() - 2) )) {
			GSSubtype subtype = new GSSubtype(atts.getValue(0),atts.getValue(1));
			subtype.setSourceObjectCloneID(atts.getValue(2));
			subtype.setTargetObjectCloneID(atts.getValue(3));
			data.addSubtype(subtype);
			
		}
		else if (qName.equals("Text") && "ORMBody".equals(elementsTree.elementAt(elementsTree.size() - 2))) {
			data.addText(new GSText(atts.getValue(0),atts.getValue(1),atts.getValue(2),atts.getValue(3),atts.getValue(4)));
		}
		else if (qName.equals("ExMandatory") && "ORMBody".equals(elementsTree.elementAt(elementsTree.size() - 2))) {
			// Only opens the constraint; its roles come from nested Object_Role tags, and it
			// reaches data in endElement.
			mandatory = new GSExMandatory();
			mandatory.setLocation(atts.getValue(0),atts.getValue(1));
		}
		else if (qName.equals("Exclusion") && "ORMBody".equals(elementsTree.elementAt(elementsTree.size() - 2))) {
			exclusion = new GSExclusion();
			exclusion.setLocation(atts.getValue(0),atts.getValue(1));
		}
		else if (qName.equals("Subset") && "ORMBody".equals(elementsTree.elementAt(elementsTree.size() - 2))) {
			subset = new GSSubset();
		}
		else if (qName.equals("Equality") && "ORMBody".equals(elementsTree.elementAt(elementsTree.size() - 2))) {
			equality = new GSEquality();
		}
		else if (qName.equals("Object_Role") && "ExMandatory".equals(elementsTree.elementAt(elementsTree.size() - 2))) {
			String roleID = atts.getValue(0);
			if (roleID.indexOf(":") == -1) roleID=commitmentTitle+":"+roleID;
			mandatory.addRoleID(roleID);
			mandatory.addPortType(atts.getValue(1));
		}
		else if (qName.equals("ExUniqueness") && "ORMBody".equals(elementsTree.elementAt(elementsTree.size() - 2))) {
			uniqueness = new GSExUniqueness();
			uniqueness.setLocation(atts.getValue(0),atts.getValue(1));
		}
		else if (qName.equals("Object_Role") && "ExUniqueness".equals(elementsTree.elementAt(elementsTree.size() - 2))) {
			String roleID = atts.getValue(0);
			if (roleID.indexOf(":") == -1) roleID=commitmentTitle+":"+roleID;
			uniqueness.addRoleID(roleID);
			uniqueness.addPortType(atts.getValue(1));
		}
		else if (qName.equals("Object_Role") && "First".equals(elementsTree.elementAt(elementsTree.size() - 2)) && "Exclusion".equals(elementsTree.elementAt(elementsTree.size() - 3) )) {
			String roleID = atts.getValue(0);
			if (roleID.indexOf(":") == -1) roleID=commitmentTitle+":"+roleID;
			exclusion.addFirstRoleID(roleID);
			exclusion.addFirstORPortType(atts.getValue(1));
		}
		else if (qName.equals("Object_Role") && "Second".equals(elementsTree.elementAt(elementsTree.size() - 2)) && "Exclusion".equals(elementsTree.elementAt(elementsTree.size() - 3) )) {
			String roleID = atts.getValue(0);
			if (roleID.indexOf(":") == -1) roleID=commitmentTitle+":"+roleID;
			exclusion.addSecondRoleID(roleID);
			exclusion.addSecondORPortType(atts.getValue(1));
		}
		else if (qName.equals("Object_Role") && "Parent".equals(elementsTree.elementAt(elementsTree.size() - 2)) && "Subset".equals(elementsTree.elementAt(elementsTree.size() - 3))) {
			String roleID = atts.getValue(0);
			if (roleID.indexOf(":") == -1) roleID=commitmentTitle+":"+roleID;
			subset.addParentRoleID(roleID);
			subset.addParentORPortType(atts.getValue(1));
		}
		else if (qName.equals("Object_Role") && "Child".equals(elementsTree.elementAt(elementsTree.size() - 2)) && "Subset".equals(elementsTree.elementAt(elementsTree.size() - 3))) {
			String roleID = atts.getValue(0);
			if (roleID.indexOf(":") == -1) roleID=commitmentTitle+":"+roleID;
			subset.addChildRoleID(roleID);
			subset.addChildORPortType(atts.getValue(1));
		}
		else if (qName.equals("Object_Role") && "First".equals(elementsTree.elementAt(elementsTree.size() - 2)) && "Equality".equals(elementsTree.elementAt(elementsTree.size() - 3))) {
			String roleID = atts.getValue(0);
			if (roleID.indexOf(":") == -1) roleID=commitmentTitle+":"+roleID;
			equality.addFirstRoleID(roleID);
			equality.addFirstORPortType(atts.getValue(1));
		}
		else if (qName.equals("Object_Role") && "Second".equals(elementsTree.elementAt(elementsTree.size() - 2)) && "Equality".equals(elementsTree.elementAt(elementsTree.size() - 3))) {
			String roleID = atts.getValue(0);
			if (roleID.indexOf(":") == -1) roleID=commitmentTitle+":"+roleID;
			equality.addSecondRoleID(roleID);
			equality.addSecondORPortType(atts.getValue(1));
		}
		else if (qName.equals("Exclusive") && "ORMBody".equals(elementsTree.elementAt(elementsTree.size() - 2))) {
			// Unlike the constraints above, Exclusive is handed to data at once; its supertype and
			// subtypes arrive later as element text, which elementText writes through this same
			// field.
			exclusive = new GSExclusive();
			exclusive.setLocation(atts.getValue("x"),atts.getValue("y"));
			data.addExclusive(exclusive);
		}
		else if (qName.equals("Total") && "ORMBody".equals(elementsTree.elementAt(elementsTree.size() - 2))) {
			total = new GSTotal();
			total.setLocation(atts.getValue("x"),atts.getValue("y"));
			data.addTotal(total);
		}
		else if (qName.equals("Frequency") && "ORMBody".equals(elementsTree.elementAt(elementsTree.size() - 2))) {
			GSFrequency frequency = new GSFrequency();
			frequency.setLocation(atts.getValue("x"),atts.getValue("y"));
			frequency.setPortType(atts.getValue("PortType"));
			String roleID = atts.getValue("RoleID");
			if (roleID.indexOf(":") == -1) roleID=commitmentTitle+":"+roleID;
			frequency.setRoleID(roleID);
			data.addFrequency(frequency);
		}
		
	}
	
	/**
	 * Processes the element's collected text while the element is still on top of the stack, then
	 * pops it. Constraints built from nested roles are handed over here, matched by tag name
	 * alone.
	 */
	public void endElement(String namespaceURI,String localName,String qName) {
		// The buffer is cleared only by the next start tag, so text after a child's end tag is
		// also passed on, with the enclosing element on top; elementText ignores it unless that
		// element is Supertype or Subtype.
		if (text.length() > 0) elementText(text.toString().toCharArray(), 0, text.length());
		elementsTree.removeElementAt(elementsTree.size()-1);
		
		if (qName.equals("ExMandatory")) {
			data.addExMandatory(mandatory);
		}
		if (qName.equals("ExUniqueness")) {
			data.addExUniqueness(uniqueness);
		}
		if (qName.equals("Exclusion")) {
			data.addExclusion(exclusion);
		}
		if (qName.equals("Subset")) {
			data.addSubset(subset);
		}
		if (qName.equals("Equality")) {
			data.addEquality(equality);
		}
	}
	
	/**
	 * This and the other empty callbacks below exist to satisfy ContentHandler and do nothing.
	 */
	public void startDocument() {		
		
	}
	
	/**
	 * A parser may deliver one text node over several calls, so the pieces are appended here
	 * rather than handled directly.
	 */
	public void characters(char[] ch,int start,int length) {
		text.append(ch, start, length);
	}

	// Handles the whole text of an element, collected by characters() up to its end tag.
	private void elementText(char[] ch, int start, int length) {
			
		// Dispatches on the top two stack entries: Supertype text sets the parent, and each
		// Subtype text adds a child, of the Total or Exclusive currently being built.
		if ("Supertype".equals( elementsTree.elementAt(elementsTree.size() - 1) ) && 
			"Total".equals( elementsTree.elementAt(elementsTree.size() - 2) )) {
					total.setParent( String.copyValueOf(ch,start,length) );
			}
		if ("Subtype".equals( elementsTree.elementAt(elementsTree.size() - 1) ) && 
			"Total".equals( elementsTree.elementAt(elementsTree.size() - 2) )) {
					total.addChild( String.copyValueOf(ch,start,length) );
			}
		if ("Supertype".equals( elementsTree.elementAt(elementsTree.size() - 1) ) && 
			"Exclusive".equals( elementsTree.elementAt(elementsTree.size() - 2) )) {
					exclusive.setParent( String.copyValueOf(ch,start,length) );
			}
		if ("Subtype".equals( elementsTree.elementAt(elementsTree.size() - 1) ) && 
			"Exclusive".equals( elementsTree.elementAt(elementsTree.size() - 2) )) {
					exclusive.addChild( String.copyValueOf(ch,start,length) );
			}
	}
	
	public void setDocumentLocator(Locator locator) {
		
	}
	
	public void endDocument() {}
	
	public void endPrefixMapping(String prefix) {}
	
	public void ignorableWhitespace(char[] ch, int start, int length) {}
	
	public void processingInstruction(String target, String data) {}
	
	public void skippedEntity(String name) {}
	
	public void startPrefixMapping(String prefix, String uri) {}
}
