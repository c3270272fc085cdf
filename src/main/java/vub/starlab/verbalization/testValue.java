/*
 * Command-line driver that prints value-constraint sentences. It parses an ORMML model with
 * ORMMLChildparser, prints that data, and prepares its lexical objects. It then switches the same
 * SAX reader to an ORMNLparser to read the value template. One VValue is built and printed for
 * each lexical object, all using that single template.
 */
package vub.starlab.verbalization;

import java.io.IOException;
import java.util.Vector;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

import vub.starlab.ORMML.elements.MLObject;
import vub.starlab.ORMNL.ORMMLChild.ORMMLChildparser;
import vub.starlab.ORMNL.ORMMLChild.ORMMLDataChild;
import vub.starlab.ORMNL.ORMNLParser.ORMNLData;
import vub.starlab.ORMNL.ORMNLParser.ORMNLparser;
import vub.starlab.ORMNL.ORMNLParser.elements.NLConstraint;
import vub.starlab.verbalization.elements.VValue;

public class testValue {

	public static void main(String args[]) {

		XMLReader parser = new SAXParser();
		try {
			ORMMLChildparser MLreporter = new ORMMLChildparser();

			// The one reader is reused for both files; its content handler is swapped before the
			// second parse so that events reach the NL parser.
			parser.setContentHandler(MLreporter);
			parser.parse("file:D:\\devuser\\ORMMLs\\completeExample.ormml");

			MLreporter.getORMMLData().printData();
			ORMMLDataChild oRMMLData = MLreporter.getORMMLData();
			// Called on the same data object whose lexical objects are read below, and before that
			// read.
			oRMMLData.setLexicalObjects();

			ORMNLparser NLreporter = new ORMNLparser();
			parser.setContentHandler(NLreporter);

			parser.parse("file:D:\\devuser\\nlsetting\\value.ormnl");

			ORMNLData oRMNLData = NLreporter.getORMNLData();

			// the value constraint sentence used for every lexical object
			NLConstraint nlconstraint = oRMNLData.getValue();

			// The lexical objects are copied into a local vector, and each element is cast to
			// MLObject, so any other element type throws ClassCastException.
			Vector vct = new Vector(oRMMLData.getLexicalObjects().size());
			vct.addAll(oRMMLData.getLexicalObjects());

			for (int i = 0; i < vct.size(); i++) {
				VValue verbalValue = new VValue((MLObject) vct.get(i), nlconstraint);
				// for testing
				verbalValue.print();

			}

		} catch (SAXParseException e) {
			// SAXParseException has to be caught before SAXException because it is a subclass, and
			// only it carries the line and column reported here.
			System.out.println("file:c:\\__.ormml is not well formed.");
			System.out.println(e.getMessage() + " at line " + e.getLineNumber()
					+ ", column " + e.getColumnNumber());
		} catch (SAXException e) {
			System.out.println(e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("Could not report on file:c:\\__.ormml because of"
					+ " the IOException " + e.getMessage());
		} 

	}
}
