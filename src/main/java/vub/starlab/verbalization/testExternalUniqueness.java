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
import vub.starlab.verbalization.elements.VExternalUniqueness;
import vub.starlab.verbalization.elements.VTermRoleTerm;

/**
 * Manual driver with no assertions; external uniqueness output is only printed for inspection.
 */
public class testExternalUniqueness {
	/*
	 * this class construct object instances of verbalization factories for ORMML data
	 */
	public static void main(String args[]) {
		// A single parser handles both files, reporting to whichever handler is set before each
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
			// Fixed file URI; a missing file lands in the IOException branch and no verbalization
			// happens.
			parser.parse("file:d:\\sampleuser\\ORMMLs\\ExternalUniqueness.ormml");
			/*
			 * create ORMMLData object
			 */
			ORMMLDataChild oRMMLData = MLreporter.getORMMLData();
			
			// The ORMML data is already held in a local, so the first handler is no longer needed
			// when it is replaced.
			ORMNLparser NLreporter = new ORMNLparser();
			parser.setContentHandler(NLreporter);
			parser.parse("file:d:\\sampleuser\\nlsetting\\ExternalUniqueness.ormnl");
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
			 * print the information of the first VExternalUniqueness object
			 */
			VExternalUniqueness verbal = (VExternalUniqueness) verbalization.getVExternalUniquenesses().get(0);

			// Reaching this loop needs at least one VExternalUniqueness, or get(0) above throws an
			// uncaught index exception; an empty term-role-term list just prints nothing.
			for (int indx = 0; indx < verbal.getTermRoleTerms().size(); indx ++) {
				VTermRoleTerm vTermRoleTerm = (VTermRoleTerm) verbal.getTermRoleTerms().get(indx);
				vTermRoleTerm.print();
				System.out.println(vTermRoleTerm.getID());
			}
			
		}catch (SAXParseException e) {
			// Kept before the SAXException clause because SAXParseException is a subclass and
			// would otherwise be unreachable.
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
