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
import vub.starlab.verbalization.elements.VManyUniqueness;
import vub.starlab.verbalization.elements.VTermRoleTerm;

/**
 * Manual driver with no assertions; many-uniqueness output is only printed.
 */
public class testManyUniqueness {
	/*
	 * this class construct object instances of verbalization factories for ORMML data
	 */
	public static void main(String args[]) {
		// The parser is reused for both documents, each reported to the handler set just before
		// its parse.
		XMLReader parser = new SAXParser();
		try {
			/*
			 * create MLReporter instance as ContentHanlder object
			 * ContentHandler interface define a set of message handler that SAX parser use to report basic document related events
			 */
			ORMMLChildparser MLreporter = new ORMMLChildparser();
			//ContentHandler is set
			parser.setContentHandler(MLreporter);
			// Fixed file URI; if the file is absent the IOException branch runs instead.
			parser.parse("file:d:\\sampleuser\\ORMMLs\\manyUniqueness.ormml");
			/*
			 * create ORMMLData object
			 */
			ORMMLDataChild oRMMLData = MLreporter.getORMMLData();
		
			// The ORMML data was already taken, so swapping the handler loses nothing.
			ORMNLparser NLreporter = new ORMNLparser();
			parser.setContentHandler(NLreporter);
			parser.parse("file:d:\\sampleuser\\nlsetting\\ManyUniqueness.ormnl");
			ORMNLData oRMNLData = NLreporter.getORMNLData();
			
			// Dumps the parsed NL settings on their own, ahead of and apart from the verbalizer's
			// output.
			oRMNLData.printData();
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
			 * print the information of the first VManyUniqueness object
			 */
			VManyUniqueness verbal = (VManyUniqueness) verbalization.getVManyUniquenesses().get(0);
			
			// Only the first term-role-term is printed; both the uniqueness list and its
			// term-role-term list must be non-empty or an uncaught index exception ends main.
			VTermRoleTerm vTermRoleTerm = (VTermRoleTerm) verbal.getTermRoleTerms().get(0);
			vTermRoleTerm.print();
			System.out.println(vTermRoleTerm.getID());
			
		}catch (SAXParseException e) {
			// Must stay before the SAXException clause, of which SAXParseException is a subclass.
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
