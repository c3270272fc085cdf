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
import vub.starlab.verbalization.elements.VTotal;

/**
 * Manual driver with no assertions; it reads the same total input files as testTotal and prints
 * the first VTotal.
 */
public class testPartition {
	/*
	 * this class construct object instances of verbalization factories for ORMML data
	 */
	public static void main(String args[]) {
		// One parser for both documents; each parse reports to the handler set just before it.
		XMLReader parser = new SAXParser();
		try {
			/*
			 * create MLReporter instance as ContentHanlder object
			 * ContentHandler interface define a set of message handler that SAX parser use to report basic document related events
			 */
			ORMMLChildparser MLreporter = new ORMMLChildparser();
			//ContentHandler is set
			parser.setContentHandler(MLreporter);
			// Fixed file URI; if the file is missing the IOException branch runs.
			parser.parse("file:d:\\sampleuser\\ORMMLs\\total.ormml");
			/*
			 * create ORMMLData object
			 */
			ORMMLDataChild oRMMLData = MLreporter.getORMMLData();
			
			// The ORMML data is already held, so replacing the handler is harmless.
			ORMNLparser NLreporter = new ORMNLparser();
			parser.setContentHandler(NLreporter);
			parser.parse("file:d:\\sampleuser\\nlsetting\\total.ormnl");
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
			 * print the information of the first VTotal object
			 */
			VTotal verbal = (VTotal) verbalization.getVTotals().get(0);
			// Needs at least one VTotal, or get(0) above throws an index exception that no catch
			// clause handles.
			System.out.println(verbal.getParent());
			for (int indx = 0; indx < verbal.getChilds().size(); indx ++) {
				// Every child must be a String, or this cast throws ClassCastException.
				System.out.println((String) verbal.getChilds().get(indx));
			}
			
		}catch (SAXParseException e) {
			// Must precede the SAXException clause because SAXParseException is its subclass.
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
