package vub.starlab.verbalization;

import java.io.IOException;
import java.util.Vector;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

import vub.starlab.ORMNL.ORMMLChild.ORMMLChildparser;
import vub.starlab.ORMNL.ORMMLChild.ORMMLDataChild;
import vub.starlab.ORMNL.ORMNLParser.ORMNLData;
import vub.starlab.ORMNL.ORMNLParser.ORMNLparser;
import vub.starlab.verbalization.elements.VSubtype;

/**
 * Manual driver with no assertions; unlike the other drivers it prints every VSubtype, not only
 * the first.
 */
public class testSubtype {
	/*
	 * this class construct object instances of verbalization factories for ORMML data
	 */
	public static void main(String args[]) {
		// One parser is reused for both documents, each reported to the handler set before it.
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
			parser.parse("file:D:\\sampleuser\\ORMMLs\\total.ormml");
			/*
			 * create ORMMLData object
			 */
			ORMMLDataChild oRMMLData = MLreporter.getORMMLData();

			// Called before the data is handed to Verbalizer, so the constructor sees its effect;
			// moving it after the constructor changes what gets verbalized.
			oRMMLData.setLexicalObjects();

			ORMNLparser NLreporter = new ORMNLparser();
			parser.setContentHandler(NLreporter);
			// Reads a shared settings file rather than one named after the constraint.
			parser.parse("file:D:\\sampleuser\\nlsetting\\nlsetting.ormnl");
			ORMNLData oRMNLData = NLreporter.getORMNLData();
			oRMNLData.getValue();
			/*
			 * call the constructor to construct all meta verbals and get the results of each meta verbal
			 */
			Verbalizer verbalization = new Verbalizer(oRMMLData, oRMNLData);
			/*
			 * this function will print the results of each meta verbal
			 */
			verbalization.printData();
			/*
			 * print the information of each VSubtype object
			 */
			Vector vct = new Vector(verbalization.getVSubtypes().size());
			// The subtypes are copied into a local Vector; with none, the loop prints nothing and
			// no index exception can occur.
			vct.addAll(verbalization.getVSubtypes());

			for (int i = 0; i < vct.size(); i ++) {
				VSubtype verbal = (VSubtype) vct.elementAt(i);
				verbal.print();
			}

		}catch (SAXParseException e) {
			// Must precede the SAXException clause, since SAXParseException is its subclass.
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
