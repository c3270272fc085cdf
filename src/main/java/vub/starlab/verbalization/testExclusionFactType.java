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
import vub.starlab.verbalization.elements.VExclusionFactType;
import vub.starlab.verbalization.elements.VTermRoleTerm;

/**
 * Manual driver with no assertions; it only prints, so whether the exclusion fact type
 * verbalization is right can only be judged from the console output.
 */
public class testExclusionFactType {
	/*
	 * this class construct object instances of verbalization factories for ORMML data
	 */
	public static void main(String args[]) {
		// One parser instance serves both documents; each parse reports its events to whichever
		// content handler is set at that moment.
		XMLReader parser = new SAXParser();
		try {
			/*
			 * create MLReporter instance as ContentHanlder object
			 * ContentHandler interface define a set of message handler that SAX parser use to report basic document related events
			 */
			ORMMLChildparser MLreporter = new ORMMLChildparser();
			//ContentHandler is set
			parser.setContentHandler(MLreporter);
			// The system id is a file URI with a fixed drive path, so the file must exist there or
			// the IOException branch runs and nothing is verbalized.
			parser.parse("file:d:\\sampleuser\\ORMMLs\\exclusionFactType.ormml");
			/*
			 * create ORMMLData object
			 */
			ORMMLDataChild oRMMLData = MLreporter.getORMMLData();
			
			// The ORMML data has already been taken from the first handler, so swapping in the NL
			// handler here loses nothing.
			ORMNLparser NLreporter = new ORMNLparser();
			parser.setContentHandler(NLreporter);
			parser.parse("file:d:\\sampleuser\\nlsetting\\exclusionFactType.ormnl");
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
			 * print the information of the first VExclusionFactType object
			 */
			VExclusionFactType verbal = (VExclusionFactType) verbalization.getVExclusionFactTypes().get(0);
			
			// At least one exclusion fact type must have been produced; otherwise get(0) above
			// throws an unchecked index exception that none of the catch clauses handle.
			for (int indx = 0; indx < verbal.getParentTermRoleTerms().size(); indx ++) {
				VTermRoleTerm vTermRoleTerm = (VTermRoleTerm) verbal.getParentTermRoleTerms().get(indx);
				vTermRoleTerm.print();
				System.out.println(vTermRoleTerm.getID());
			}
			for (int indx = 0; indx < verbal.getChildTermRoleTerms().size(); indx ++) {
				VTermRoleTerm vTermRoleTerm = (VTermRoleTerm) verbal.getChildTermRoleTerms().get(indx);
				vTermRoleTerm.print();
				System.out.println(vTermRoleTerm.getID());
			}
			
		}catch (SAXParseException e) {
			// SAXParseException has to be caught before SAXException because it is a subclass; in
			// the other order this clause would be unreachable and would not compile.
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
