/*
 * Reads a backward-uniqueness ORMML model and its ORMNL template through one SAX parser, changing
 * the content handler before the second parse. It then builds a Verbalizer and prints its fixed
 * verbalization and data. Finally it prints the first term-role-term of the first backward
 * uniqueness, together with its ID.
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
import vub.starlab.verbalization.elements.VBackwardUniqueness;
import vub.starlab.verbalization.elements.VTermRoleTerm;

public class testBackwardUniqueness {

  public static void main(String[] args) {
    XMLReader parser = new SAXParser();
    try {
      // Parse the ORMML document
      ORMMLChildparser MLreporter = new ORMMLChildparser();
      parser.setContentHandler(MLreporter);
      parser.parse("file:d:\\jdoe\\ORMMLs\\backwardUniqueness.ormml");
      // The data is read straight after the first parse, while MLreporter still holds the model's
      // content.
      ORMMLDataChild oRMMLData = MLreporter.getORMMLData();

      // Parse the template ORMNL document
      ORMNLparser NLreporter = new ORMNLparser();
      parser.setContentHandler(NLreporter);
      parser.parse("file:d:\\jdoe\\nlsetting\\backwardUniqueness.ormnl");
      ORMNLData oRMNLData = NLreporter.getORMNLData();

      // Verbalize ORMML using the template
      Verbalizer verbalization = new Verbalizer(oRMMLData, oRMNLData);
      verbalization.printFixedStructuredVerbalization();

      verbalization.printData();
      // An empty backward-uniqueness list, or a constraint with no term-role-terms, makes get(0)
      // throw IndexOutOfBoundsException. That exception is not among those caught below.
      VBackwardUniqueness verbal = (VBackwardUniqueness) verbalization.getVBackwardUniquenesses().get(0);
      VTermRoleTerm vTermRoleTerm = (VTermRoleTerm) verbal.getTermRoleTerms().get(0);
      vTermRoleTerm.print();
      System.out.println(vTermRoleTerm.getID());
    } catch (SAXParseException e) {
      // Placed before the SAXException clause because SAXParseException extends it; the position
      // refers to whichever document failed.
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
