package vub.starlab.ORMNL.ORMNLParser;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;

import vub.starlab.ORMNL.ORMNLParser.elements.NLConcept;
import vub.starlab.ORMNL.ORMNLParser.elements.NLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLFactType;
import vub.starlab.ORMNL.ORMNLParser.elements.NLLoop;
import vub.starlab.ORMNL.ORMNLParser.elements.NLObject;
import vub.starlab.ORMNL.ORMNLParser.elements.NLRole;
import vub.starlab.ORMNL.ORMNLParser.elements.NLText;
import vub.starlab.ORMNL.ORMNLParser.elements.NLValue;

/**
  This class implements the ContentHandler Interface, supporting SAX parser
  */
public class ORMNLparser implements ContentHandler {
	private ORMNLData data;
	/**
	 * This is a stack of open element names. The last entry is the current element and size()-2 is
	 * its parent.
	 */
	private Vector elementsTree = new Vector();
	// text of the element being read, collected up to its end tag
	private StringBuffer text = new StringBuffer();
	private NLConstraint constraints = null;
	private NLFactType facttypes = null;
	private NLConstraint Mandatory = null;
	private NLConstraint Uniqueness = null;

	private NLLoop nl_loop = null;
	private NLText txt = null;
	private NLObject nl_obj = null;
	private NLRole nl_role = null;
	private NLConcept nl_concept = null;
	private NLValue nl_value = null;
//======================================= // constructor
	public ORMNLparser() {
		data = new ORMNLData();
	}

	public ORMNLData getORMNLData() {
		return this.data;
	}



	public ORMNLparser(ORMNLData data) {
		// Parsed elements are appended to the given object, so several parses can build up into
		// one ORMNLData.
		this.data = data;
	}

	//****************  call at the beginning of an element in the XML document.
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
		text.setLength(0);
		// The name is pushed before the checks, so size()-2 is the parent. Every check tests qName
		// first, so && stops early. An index of -1 is only reached if the root itself has a
		// handled name, and then it throws.
		this.elementsTree.add(qName);
//********************************** the element is a Constraint
		if (qName.equals("Constraint")&& "ORMNLBody".equals(this.elementsTree.elementAt(this.elementsTree.size() - 2))) {
			// Attributes are read by position, not by name, so their order in the file matters.
			constraints = new NLConstraint(atts.getValue(0));
		}

		//*************** the element is a FactType
		if (qName.equals("FactType")&& "ORMNLBody".equals(this.elementsTree.elementAt(this.elementsTree.size() - 2))) {
			facttypes = new NLFactType(atts.getValue(0));
		}
		
		//******************* initialize  Value
		if (qName.equals("Value")&& "Constraint".equals(this.elementsTree.elementAt(this.elementsTree.size() - 2))) {
			 // Children are attached to the current constraint as soon as they start. A Value
			 // before any Constraint has been opened throws NullPointerException.
			 nl_value = new NLValue(atts.getValue(0),atts.getValue(1));
			 constraints.addNLWords(nl_value);
		}
        //******************* initialize Loop
		if (qName.equals("Loop")&& "Constraint".equals(this.elementsTree.elementAt(this.elementsTree.size() - 2))) {
			// A loop is attached to its constraint only in endElement, after all its children have
			// been added.
			nl_loop = new NLLoop(atts.getValue(0));
		}
		
		//******************* initialize object
		if (qName.equals("Object")&& "Constraint".equals(this.elementsTree.elementAt(this.elementsTree.size() - 2))) {
			nl_obj = new NLObject(atts.getValue(0),atts.getValue(1));
			constraints.addNLWords(nl_obj);
		}
		//*******************************initial Object in FactType
		      if (qName.equals("Object")&& "FactType".equals(this.elementsTree.elementAt(this.elementsTree.size() - 2))) {
		      	nl_obj = new NLObject(atts.getValue(0),atts.getValue(1));
		      	facttypes.addNLWords(nl_obj);
		       }
		//******************  initialle concept object in Constraint
		if (qName.equals("Concept")&& "Constraint".equals(this.elementsTree.elementAt(this.elementsTree.size() - 2))) {
			nl_concept = new NLConcept(atts.getValue(0),atts.getValue(1));
			constraints.addNLWords(nl_concept);
		}
		//*********************** initialize  role object constraint
		if (qName.equals("Role")&& "Constraint".equals(this.elementsTree.elementAt(this.elementsTree.size() - 2))) {
			nl_role = new NLRole(atts.getValue(0),atts.getValue(1));
			constraints.addNLWords(nl_role);
        }
        //*************** initialize role object facttypes		
		if (qName.equals("Role")&& "FactType".equals(this.elementsTree.elementAt(this.elementsTree.size() - 2))) {
			nl_role = new NLRole(atts.getValue(0),atts.getValue(1));
			facttypes.addNLWords(nl_role);
        }
//********* initialize text of constraint
		if (qName.equals("Text")&& "Constraint".equals(this.elementsTree.elementAt(this.elementsTree.size() - 2))) {
			// This object is discarded. The text itself is captured in characters().
			new NLText(atts.getValue(1));
		}
//***************** initialize text of facttype
		if (qName.equals("Text")&& "FactType".equals(this.elementsTree.elementAt(this.elementsTree.size() - 2))) {
			new NLText(atts.getValue(1));
		}
		
//******************* concept and role are childs of Loop
		if (qName.equals("Concept")&& "Loop".equals(this.elementsTree.elementAt(this.elementsTree.size() - 2))) {
			nl_concept = new NLConcept (atts.getValue(0),atts.getValue(1));
			nl_loop.addNLWords(nl_concept);
		}
		if (qName.equals("Role")&& "Loop".equals(this.elementsTree.elementAt(this.elementsTree.size() - 2))) {
			nl_role = new NLRole (atts.getValue(0),atts.getValue(1));
			nl_loop.addNLWords(nl_role);
        }
		//******************* value and objects are childs of loop
		if (qName.equals("Value")&& "Loop".equals(this.elementsTree.elementAt(this.elementsTree.size() - 2))) {
			nl_value = new NLValue(atts.getValue(0),atts.getValue(1));
			 nl_loop.addNLWords(nl_value);
         }
		if (qName.equals("Object")&& "Loop".equals(this.elementsTree.elementAt(this.elementsTree.size() - 2))) {
			nl_obj = new NLObject(atts.getValue(0),atts.getValue(1));
			 nl_loop.addNLWords(nl_obj);
		}
		if (qName.equals("Text")&& "Constraint".equals(this.elementsTree.elementAt(this.elementsTree.size() - 2))) {
			new NLText(atts.getValue(1));
		}
	}

	//============================================ receive the character data from a Text element in the XML document.
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	// Handles the whole text of an element, collected by characters() up to its end tag.
	private void elementText(char[] ch, int start, int length) {
		// Only character data whose direct parent is Text is kept.
		if ("Text".equals(this.elementsTree.elementAt(this.elementsTree.size() -
													  1)) && "Constraint".equals(this.elementsTree.elementAt(this.elementsTree.size() -
													  2))) {
			// The result is discarded. The copy used is made again below.
			String.copyValueOf(ch, start, length);
			txt = new NLText();
			txt.setValue(String.copyValueOf(ch, start, length));
			this.constraints.addNLWords(txt);
		}
		if ("Text".equals(this.elementsTree.elementAt(this.elementsTree.size() -
			1)) && "FactType".equals(this.elementsTree.elementAt(this.elementsTree.size() -
			2))) {
			String.copyValueOf(ch, start, length);
			txt = new NLText();
			txt.setValue(String.copyValueOf(ch, start, length));
			this.facttypes.addNLWords(txt);
		}
		if ("Text".equals(this.elementsTree.elementAt(this.elementsTree.size() -
			1)) && "Loop".equals(this.elementsTree.elementAt(this.elementsTree.size() -
			2))) {
			
			txt = new NLText();
			txt.setValue(String.copyValueOf(ch, start, length));
			this.nl_loop.addNLWords(txt);
		}
		
	}

	//======================================== call at the end of an element in the XML document.
	public void endElement(
		String namespaceURI, String localName, String qName) {
		if (text.length() > 0) elementText(text.toString().toCharArray(), 0, text.length());
		// Popped first, so the top is now the parent of the element being closed.
		this.elementsTree.removeElementAt(this.elementsTree.size() - 1);
		if(qName.equals("Loop")&&elementsTree.get(elementsTree.size()-1).equals("Constraint"))
		{
			// Only a Loop directly inside a Constraint is attached. A Loop under any other parent
			// is dropped.
			constraints.addNLLoop(this.nl_loop);
		}
		
		if (qName.equals("Constraint")) {
			// This runs on every Constraint end tag and adds whatever constraints currently holds,
			// whatever its parent.
			data.addNLConstraint(this.constraints);
		}

		if (qName.equals("FactType")) {
			data.addNLFactType(this.facttypes);
		}
		
		
	}

	//============================= call to reset the locator
	public void setDocumentLocator(Locator locator) {
	}

	//================================ call at the beginning of a document in the XML document
	public void startDocument() {
	}

	//=================================== call at the end of the document
	public void endDocument() {
	}

	//=====================================	This method is called for each namespace prefix in the scope.
	public void startPrefixMapping(String prefix, String uri) {
	}

	//========================= This method ends the scope of a namespace prefix.
	public void endPrefixMapping(String prefix) {
	}

	public void ignorableWhitespace(char[] ch, int start, int length) {
	}

	public void processingInstruction(String target, String data) {
	}

	public void skippedEntity(String name) {
	}
}
