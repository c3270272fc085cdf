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
import vub.starlab.verbalization.elements.VSubset;
import vub.starlab.verbalization.elements.VTermRoleTerm;

/**
 * Manual driver with no assertions; the subset constraint is judged from the printed output.
 */
public class testSubset {
	/*
	 * this class construct object instances of verbalization factories for ORMML data
	 */
	public static void main(String args[]) {
		// The same parser parses both documents, reporting each to the handler set just before it.
		XMLReader parser = new SAXParser();
		try {
			/*
			 * create MLReporter instance as ContentHanlder object
			 * ContentHandler interface define a set of message handler that SAX parser use to report basic document related events
			 */
			ORMMLChildparser MLreporter = new ORMMLChildparser();
			//ContentHandler is set
			parser.setContentHandler(MLreporter);
			// Fixed file URI; if the file is absent the IOException branch runs and nothing is
			// verbalized.
			parser.parse("file:d:\\sampleuser\\ORMMLs\\subset.ormml");
			/*
			 * create ORMMLData object
			 */
			ORMMLDataChild oRMMLData = MLreporter.getORMMLData();
			
			// The ORMML data was taken before this, so swapping handlers loses nothing.
			ORMNLparser NLreporter = new ORMNLparser();
			parser.setContentHandler(NLreporter);
			parser.parse("file:d:\\sampleuser\\nlsetting\\subset.ormnl");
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
			 * print the information of the first VSubset object
			 */
			VSubset verbal = (VSubset) verbalization.getVNormalSubsets().get(0);
			// Only the normal subsets are consulted, and at least one must exist or get(0) above
			// throws an uncaught index exception. Parent term-role-terms print in full before any
			// child ones.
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
			// Kept ahead of the SAXException clause, since SAXParseException is its subclass.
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
