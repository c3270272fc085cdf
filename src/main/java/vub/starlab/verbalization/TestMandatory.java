/*
 * Reads a mandatory-constraint ORMML model and an ORMNL template with one shared SAX parser, and
 * builds a Verbalizer from the two. It prints the fixed structured verbalization and the data,
 * then the first term-role-term of the first mandatory constraint. Each parse follows its own
 * setContentHandler call, and each handler's data is taken right after that parse, before the
 * handler is replaced.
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
import vub.starlab.verbalization.elements.VMandatory;
import vub.starlab.verbalization.elements.VTermRoleTerm;

/**
 * This test is to verify if verbalization creates plain text
 * for different constraints.
 */
public class TestMandatory {

  public static void main(String[] args) {
    // Set up the ORMML document parser beforehand
    XMLReader parser = new SAXParser();

    try {
      // Parse the ORMML document
      ORMMLChildparser MLreporter = new ORMMLChildparser();
      parser.setContentHandler(MLreporter);
      parser.parse("file:d:\\jdoe\\ORMMLs\\Mandatory.ormml");
      // The child parser's result is passed through the ORMMLDataChild constructor before it
      // reaches the Verbalizer.
      ORMMLDataChild oRMMLData = new ORMMLDataChild(MLreporter.getORMMLData());

      // Parse the template ORMNL document
      ORMNLparser NLreporter = new ORMNLparser();
      parser.setContentHandler(NLreporter);

      parser.parse("file:D:\\jdoe\\nlsetting\\nlsetting.ormnl");

      ORMNLData oRMNLData = NLreporter.getORMNLData();

      // Verbalize ORMML using the template
      Verbalizer verbalization = new Verbalizer(oRMMLData, oRMNLData);
      verbalization.printFixedStructuredVerbalization();

      verbalization.printData();
      // get(0) on an empty list throws IndexOutOfBoundsException, which none of the catch clauses
      // handle. The model must therefore hold at least one mandatory constraint with at least one
      // term-role-term.
      VMandatory verbalMandatory = (VMandatory) verbalization.getVMandatories().get(0);
      VTermRoleTerm vTermRoleTerm = (VTermRoleTerm) verbalMandatory.getTermRoleTerms().get(0);
      vTermRoleTerm.print();
    } catch (SAXParseException e) {
      // Both parses share these handlers, so the reported position may lie in the model or in the
      // template.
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
