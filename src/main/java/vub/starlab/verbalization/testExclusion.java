/*
 * Reads an exclusion ORMML model and its ORMNL template with one SAX parser, setting a new content
 * handler before each parse. It builds a Verbalizer and prints its fixed verbalization and data.
 * It then takes the first normal exclusion and prints its parent term-role-terms and then its
 * child term-role-terms, each followed by its ID.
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
import vub.starlab.verbalization.elements.VExclusion;
import vub.starlab.verbalization.elements.VTermRoleTerm;

public class testExclusion {

  public static void main(String[] args) {
    XMLReader parser = new SAXParser();
    try {
      // Parse the ORMML document
      ORMMLChildparser MLreporter = new ORMMLChildparser();
      parser.setContentHandler(MLreporter);
      parser.parse("file:d:\\jdoe\\ORMMLs\\exclusion.ormml");
      // Read at once, since the next setContentHandler call hands the parser to the template
      // handler.
      ORMMLDataChild oRMMLData = MLreporter.getORMMLData();

      // Parse the template ORMNL document
      ORMNLparser NLreporter = new ORMNLparser();
      parser.setContentHandler(NLreporter);
      parser.parse("file:d:\\jdoe\\nlsetting\\exclusion.ormnl");
      ORMNLData oRMNLData = NLreporter.getORMNLData();

      // Verbalize ORMML using the template
      Verbalizer verbalization = new Verbalizer(oRMMLData, oRMNLData);
      verbalization.printFixedStructuredVerbalization();

      verbalization.printData();


      // An empty normal-exclusion list makes get(0) throw IndexOutOfBoundsException, which the
      // catch clauses below do not handle.
      VExclusion verbal = (VExclusion) verbalization.getVNormalExclusions().get(0);
      // Parent entries are printed before child entries. One parent and two children give three
      // print-and-ID pairs, the parent's first.
      for (int indx = 0; indx < verbal.getParentTermRoleTerms().size(); indx++) {
        VTermRoleTerm vTermRoleTerm = (VTermRoleTerm) verbal.getParentTermRoleTerms().get(indx);
        vTermRoleTerm.print();
        System.out.println(vTermRoleTerm.getID());
      }
      for (int indx = 0; indx < verbal.getChildTermRoleTerms().size(); indx++) {
        VTermRoleTerm vTermRoleTerm = (VTermRoleTerm) verbal.getChildTermRoleTerms().get(indx);
        vTermRoleTerm.print();
        System.out.println(vTermRoleTerm.getID());
      }
    } catch (SAXParseException e) {
      // SAXParseException has to be caught ahead of SAXException, its superclass; the position may
      // belong to the model or to the template.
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
