/*
 * Reads an ORMML model and then an ORMNL fact-type template with one shared SAX parser. It builds
 * a Verbalizer from both and prints its fixed structured verbalization. Then, for each fact type
 * the Verbalizer holds, it prints both term-role-term parts and their IDs. Because the parser is
 * shared, its content handler has to be swapped before each parse, and each handler's data is read
 * only after its own parse returns. All steps sit in one try block, so a failure in either parse
 * skips all later output.
 */
package vub.starlab.verbalization;

import java.io.IOException;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

import vub.starlab.ORMML.ORMMLparser;
import vub.starlab.ORMNL.ORMMLChild.ORMMLDataChild;
import vub.starlab.ORMNL.ORMNLParser.ORMNLData;
import vub.starlab.ORMNL.ORMNLParser.ORMNLparser;
import vub.starlab.verbalization.elements.VFactType;
import vub.starlab.verbalization.elements.VTermRoleTerm;

/** This test is to verify if verbalization creates plain text for different constraints.
*
*/
public class TestFactType {

    public static void main(String[] args) {

        // Set up the ORMML document parser beforehand
        XMLReader parser = new SAXParser();

        try {

            // Parse the ORMML document
            ORMMLparser MLreporter = new ORMMLparser();
            parser.setContentHandler(MLreporter);
            parser.parse("file:D:\\jdoe\\ORMMLs\\completeExample.ormml");
            // The model handler's result is passed through the ORMMLDataChild constructor, and
            // that wrapped object is what the Verbalizer receives.
            ORMMLDataChild oRMMLData = new ORMMLDataChild(MLreporter.getORMMLData());

            // Parse the template ORMNL document
            ORMNLparser NLreporter = new ORMNLparser();
            // Swapping the handler is what routes the template parse into NLreporter; without it
            // the template's events would reach the model handler.
            parser.setContentHandler(NLreporter);
            parser.parse("file:D:\\jdoe\\nlsetting\\factType.ormnl");

            ORMNLData oRMNLData = NLreporter.getORMNLData();

            Verbalizer verbalization = new Verbalizer(oRMMLData, oRMNLData);

            verbalization.printFixedStructuredVerbalization();

            // The list size is read again on each pass, and an empty list adds nothing after the
            // fixed verbalization.
            for (int index = 0; index < verbalization.getVFactTypes().size(); index++) {
                VFactType verbal = (VFactType) verbalization.getVFactTypes().get(index);

                // Each fact type is printed as its first term-role-term and then its second, each
                // followed by its ID.
                VTermRoleTerm vTermRoleTerm = verbal.getVTermRoleTerm1();
                vTermRoleTerm.print();
                System.out.println(vTermRoleTerm.getID());

                VTermRoleTerm vTermRoleTerm2 = verbal.getVTermRoleTerm2();
                vTermRoleTerm2.print();
                System.out.println(vTermRoleTerm2.getID());
            }

        } catch (SAXParseException e) {
            // SAXParseException must be caught before its superclass SAXException, or Java rejects
            // the later clause as unreachable. The line and column belong to whichever of the two
            // documents failed.
            System.out.println("file:c:\\__.ormml is not well formed.");
            System.out.println(e.getMessage() + " at line "
                    + e.getLineNumber() + ", column "
                    + e.getColumnNumber());
        } catch (SAXException e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            System.out.println("Could not report on file:c:\\__.ormml because"
                    + " of the IOException " + e.getMessage());
        }
    }
}
