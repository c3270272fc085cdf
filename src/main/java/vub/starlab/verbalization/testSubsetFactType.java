package vub.starlab.verbalization;

import java.io.IOException;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

import vub.starlab.ORMNL.ORMMLChild.ORMMLChildparser;
import vub.starlab.ORMNL.ORMMLChild.ORMMLDataChild;
import vub.starlab.ORMNL.ORMNLParser.ORMNLData;
import vub.starlab.ORMNL.ORMNLParser.ORMNLparser;
import vub.starlab.verbalization.elements.VSubsetFactType;
import vub.starlab.verbalization.elements.VTermRoleTerm;

/**
 * Manual driver with no assertions; subset fact type output is only printed for inspection.
 */
public class testSubsetFactType {
	/*
	 * this class construct object instances of verbalization factories for ORMML data
	 */
	public static void main(String args[]) {
		// A single parser serves both files, reporting each to the handler set just before its
		// parse.
		XMLReader parser = new SAXParser();
		try {
			/*
			 * create MLReporter instance as ContentHanlder object
			 * ContentHandler interface define a set of message handler that SAX parser use to report basic document related events
			 */
			ORMMLChildparser MLreporter = new ORMMLChildparser();
			//ContentHandler is set
			parser.setContentHandler(MLreporter);
			// Fixed file URI; a missing file sends control to the IOException branch.
			parser.parse("file:d:\\sampleuser\\ORMMLs\\subsetFactType.ormml");
			/*
			 * create ORMMLData object
			 */
			ORMMLDataChild oRMMLData = MLreporter.getORMMLData();
			
			// The ORMML data is already stored, so replacing the first handler is harmless.
			ORMNLparser NLreporter = new ORMNLparser();
			parser.setContentHandler(NLreporter);
			parser.parse("file:d:\\sampleuser\\nlsetting\\subsetFactType.ormnl");
			ORMNLData oRMNLData = NLreporter.getORMNLData();
			/*
			 * call the constructor to construct all meta verbals and get the results of each meta verbal
			 */
			Verbalizer verbalization = new Verbalizer(oRMMLData, oRMNLData);
			/*
			 * print the format of structured verbalization
			 */
			verbalization.printFixedStructuredVerbalization();
			/*
			 * this function will print the results of each meta verbal
			 */
			verbalization.printData();
			/*
			 * print the information of the first VSubsetFactType object
			 */
			VSubsetFactType verbal = (VSubsetFactType) verbalization.getVSubsetFactTypes().get(0);
			// Needs at least one VSubsetFactType, or get(0) above throws an uncaught index
			// exception. Parent term-role-terms print before child ones, and an empty list prints
			// nothing.
			for (int indx = 0; indx < verbal.getParentTermRoleTerms().size(); indx ++) {
				VTermRoleTerm vTermRoleTerm = (VTermRoleTerm) verbal.getParentTermRoleTerms().get(indx);
				vTermRoleTerm.print();
				System.out.println(vTermRoleTerm.getID());
			}
			for (int indx = 0; indx < verbal.getChildTermRoleTerms().size(); indx ++) {
				// Each element must be a VTermRoleTerm, or the cast throws ClassCastException.
				VTermRoleTerm vTermRoleTerm = (VTermRoleTerm) verbal.getChildTermRoleTerms().get(indx);
				vTermRoleTerm.print();
				System.out.println(vTermRoleTerm.getID());
			}
			
		}catch (SAXParseException e) {
			// Must stay before the SAXException clause because SAXParseException is its subclass.
			System.out.println("file:c:\\__.ormml is not well formed.");
			System.out.println(e.getMessage() + " at line "
					+ e.getLineNumber() + ", column "
					+ e.getColumnNumber());
		}
		/*
		 * catch a SAX exception
		 */
		catch (SAXException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		}
		/*
		 * IO exception
		 */
		catch (IOException e) {
			System.out.println(
			"Could not report on file:c:\\__.ormml because of the IOException "
			+ e.getMessage());
		}
	}
}
