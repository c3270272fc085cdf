package vub.starlab.ORMNL.ORMNLParser;

import java.io.IOException;
import java.util.Vector;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

import vub.starlab.ORMNL.ORMNLParser.elements.NLWords;

/**
 * Demo about how to use ORMNLParser class
 *
 */

public class Test {


	public static void main(String[] args) {
                 // The Xerces SAXParser implements XMLReader, so it can be used through that
                 // interface.
                 XMLReader parser = new SAXParser();
            try {
            ORMNLparser MLreporter =  new ORMNLparser();

            parser.setContentHandler(MLreporter);
            // This takes a file: URL. Parsing fills the parser's ORMNLData through the callbacks.
            parser.parse("file:d:\\someuser\\nlsetting\\verbalization_en.ormnl");
            // Called twice with the same data, so the document and its debug lines appear twice.
            MLreporter.getORMNLData().printData(); // print out the generated ORMML on the screen
            ORMNLData data = MLreporter.getORMNLData();
            data.printData();



            // Warning : we need to check the following things here to avoid exception
            // --------  find a certain Mandatory type inside data file
            if (MLreporter.getORMNLData().containMandatory()) {
                System.out.println("\n Mandatory constraint is available:\n" +
                                   MLreporter.getORMNLData().getMandatory().getType());
                }
            // -----------get all NLWords from a selected Mandatory
            Vector v = new Vector(MLreporter.getORMNLData().getMandatory().
                                  getNLWords());
            for (int i = 0; i < v.size(); i++) {
                System.out.println("/n value:" +((NLWords)v.elementAt(i)).getValue() + "/n postion :" + ((NLWords)v.elementAt(i)).getValue());
                }

            } // catch statements here
        catch (SAXParseException e) {
            System.out.println("file:c:\\__.ormml is not well formed.");
            System.out.println(e.getMessage() +
                               " at line " + e.getLineNumber() +
                               ", column " + e.getColumnNumber());
            } catch (SAXException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            } catch (IOException e) {
            System.out.println("Could not report on file::\\__.ormml because of the IOException " +
                               e.getMessage());
            }

    }
    // end of main
	}
