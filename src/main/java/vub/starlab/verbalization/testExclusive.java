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
import vub.starlab.verbalization.elements.VExclusive;

/**
 * Manual driver with no assertions; the exclusive constraint is checked only by reading what it
 * prints.
 */
public class testExclusive {
	/*
	 * this class construct object instances of verbalization factories for ORMML data
	 */
	public static void main(String args[]) {
		// The same parser parses both documents, reporting each one to the handler set just before
		// that parse.
		XMLReader parser = new SAXParser();
		try {
			/*
			 * create MLReporter instance as ContentHanlder object
			 * ContentHandler interface define a set of message handler that SAX parser use to report basic document related events
			 */
			ORMMLChildparser MLreporter = new ORMMLChildparser();
			//ContentHandler is set
			parser.setContentHandler(MLreporter);
			// Fixed file URI; if the file is absent the parse throws IOException and the later
			// steps are skipped.
			parser.parse("file:d:\\sampleuser\\ORMMLs\\exclusive.ormml");
			/*
			 * create ORMMLData object
			 */
			ORMMLDataChild oRMMLData = MLreporter.getORMMLData();
			
			// The ORMML result was read before this point, so replacing the handler is harmless.
			ORMNLparser NLreporter = new ORMNLparser();
			parser.setContentHandler(NLreporter);
			parser.parse("file:d:\\sampleuser\\nlsetting\\exclusive.ormnl");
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
			 * print the information of the first VExclusive object
			 */
			VExclusive verbal = (VExclusive) verbalization.getVExclusives().get(0);
			// Needs at least one VExclusive, or get(0) above throws an unchecked index exception
			// that escapes main.
			System.out.println(verbal.getParent());
			for (int indx = 0; indx < verbal.getChilds().size(); indx ++) {
				// Every child entry must be a String, or this cast throws ClassCastException.
				System.out.println((String) verbal.getChilds().get(indx));
			}
			
			
		}catch (SAXParseException e) {
			// This clause must stay ahead of the SAXException clause, since SAXParseException is
			// its subclass.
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
