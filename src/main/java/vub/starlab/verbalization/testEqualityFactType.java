/*
 * Reads an equality-between-fact-types ORMML model and its ORMNL template through one SAX parser,
 * with a handler swap between the parses. It builds a Verbalizer and prints its fixed
 * verbalization and data. If at least one equality fact type exists, it prints the first one's
 * first-side and then second-side term-role-terms with their IDs.
 */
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
import vub.starlab.verbalization.elements.VEqualityFactType;
import vub.starlab.verbalization.elements.VTermRoleTerm;

public class testEqualityFactType {

  public static void main(String[] args) {
    XMLReader parser = new SAXParser();
    try {
      // Parse the ORMML document
      ORMMLChildparser MLreporter = new ORMMLChildparser();
      parser.setContentHandler(MLreporter);
      parser.parse("file:d:\\jdoe\\ORMMLs\\equalityFactType.ormml");
      // The model data is read before the template parse reuses the parser.
      ORMMLDataChild oRMMLData = MLreporter.getORMMLData();

      // Parse the template ORMNL document
      ORMNLparser NLreporter = new ORMNLparser();
      parser.setContentHandler(NLreporter);
      parser.parse("file:d:\\jdoe\\nlsetting\\equalityFactType.ormnl");
      ORMNLData oRMNLData = NLreporter.getORMNLData();

      // Verbalize ORMML using the template
      Verbalizer verbalization = new Verbalizer(oRMMLData, oRMNLData);
      verbalization.printFixedStructuredVerbalization();

      verbalization.printData();


      // This size check lets a model without equality fact types finish after printData instead of
      // throwing IndexOutOfBoundsException at get(0).
      if (verbalization.getVEqualityFactTypes().size() != 0) {
        VEqualityFactType verbal = (VEqualityFactType) verbalization.getVEqualityFactTypes().get(0);
        // The first-side loop runs to completion before the second-side loop starts. Sides of
        // sizes 1 and 2 give three print-and-ID pairs in that order, and an empty side adds
        // nothing.
        for (int indx = 0; indx < verbal.getFirstTermRoleTerms().size(); indx++) {
          VTermRoleTerm vTermRoleTerm = (VTermRoleTerm) verbal.getFirstTermRoleTerms().get(indx);
          vTermRoleTerm.print();
          System.out.println(vTermRoleTerm.getID());
        }
        for (int indx = 0; indx < verbal.getSecondTermRoleTerms().size(); indx++) {
          VTermRoleTerm vTermRoleTerm = (VTermRoleTerm) verbal.getSecondTermRoleTerms().get(indx);
          vTermRoleTerm.print();
          System.out.println(vTermRoleTerm.getID());
        }
      }
    } catch (SAXParseException e) {
      // Listed before SAXException, its superclass, so parse errors report their position; that
      // position may be in either document.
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
