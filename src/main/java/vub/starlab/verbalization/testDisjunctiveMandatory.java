/*
 * Reads a disjunctive-mandatory ORMML model and its ORMNL template with one SAX parser, resetting
 * the content handler between the parses. It builds a Verbalizer from both and prints its fixed
 * verbalization and data. Then it walks every term-role-term of the first disjunctive mandatory
 * constraint, printing each one with its ID.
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
import vub.starlab.verbalization.elements.VDisjunctiveMandatory;
import vub.starlab.verbalization.elements.VTermRoleTerm;

public class testDisjunctiveMandatory {

  public static void main(String[] args) {
    XMLReader parser = new SAXParser();

    try {
      // Parse the ORMML document
      ORMMLChildparser MLreporter = new ORMMLChildparser();

      parser.setContentHandler(MLreporter);
      parser.parse("file:d:\\jdoe\\ORMMLs\\DisjunctiveMandatory.ormml");
      // Read before the handler is swapped, so the model data is complete when the template parse
      // begins.
      ORMMLDataChild oRMMLData = MLreporter.getORMMLData();

      // Parse the template ORMNL document
      ORMNLparser NLreporter = new ORMNLparser();

      parser.setContentHandler(NLreporter);
      parser.parse("file:d:\\jdoe\\nlsetting\\DisjunctiveMandatory.ormnl");
      ORMNLData oRMNLData = NLreporter.getORMNLData();

      // Verbalize ORMML using the template
      Verbalizer verbalization = new Verbalizer(oRMMLData, oRMNLData);
      verbalization.printFixedStructuredVerbalization();

      verbalization.printData();
      // get(0) throws IndexOutOfBoundsException, uncaught here, if the model has no disjunctive
      // mandatory constraint.
      VDisjunctiveMandatory verbalMandatory = (VDisjunctiveMandatory) verbalization.getVDisjunctiveMandatories().get(0);
      // Unlike the single-entry tests, this loop prints every term-role-term. For example, a
      // constraint over three roles gives three print-and-ID pairs, and an empty list gives none.
      for (int indx = 0; indx < verbalMandatory.getTermRoleTerms().size(); indx++) {
        VTermRoleTerm vTermRoleTerm = (VTermRoleTerm) verbalMandatory.getTermRoleTerms().get(indx);
        vTermRoleTerm.print();
        System.out.println(vTermRoleTerm.getID());
      }
    } catch (SAXParseException e) {
      // Must precede the SAXException clause, which would otherwise also match this subclass.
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
