package vub.starlab.verbalization;

import java.io.IOException;

import javax.swing.JEditorPane;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

import vub.starlab.ORMML.ORMMLData;
import vub.starlab.ORMML.ORMMLparser;
import vub.starlab.ORMNL.ORMNLParser.ORMNLData;
import vub.starlab.ORMNL.ORMNLParser.ORMNLparser;
import vub.starlab.dogmamodeler.settings.DMCore;
import vub.starlab.dogmamodeler.settings.DMSettingsContentHandler;

/** This test is to verify if verbalization creates plain text for different constraints.
*
*/
public class Test {

    /**
     * Verbalizes one ORMML model with the template chosen by the model's "Language" meta value. If
     * the settings give no path for that language, a fixed default template is used.
     */
    public static void main(String[] args) {

        //declare test of parsing dmsettings file
        XMLReader parserDm = new SAXParser();
        // Set up the ORMML document parser beforehand
        XMLReader parser = new SAXParser();

        try {

            // Parse the ORMML document
            ORMMLparser MLreporter = new ORMMLparser();
            // The same reader parses the ORMNL template later. Swapping the handler there is what
            // keeps template events away from MLreporter.
            parser.setContentHandler(MLreporter);
            parser.parse("file:D:\\jdoe\\ORMMLs\\Dutch.ormml");

            ORMMLData oRMMLData = MLreporter.getORMMLData();

            // Get the active language used in the ORMML file
            String language = oRMMLData.getORMMeta().getMetaElement("Language");
            System.out.println("language is: " + language);

            // Get the template file based on the active language
            DMCore core = new DMCore(new JEditorPane(), null, null);
            DMSettingsContentHandler Dmreporter = new DMSettingsContentHandler(core);
            // Settings go through their own reader, so the ORMML reader's handler is left as it
            // is.
            parserDm.setContentHandler(Dmreporter);
            parserDm.parse("file:C:\\Documents and Settings\\asmith.WORKPC01\\jan4\\dmsettings.xml");
            // If this returns null, the equalsIgnoreCase check below throws NullPointerException.
            // An empty string selects the default template.
            String filepath = Dmreporter.getTemplateFilePath(language);
            System.out.println("filepath is: " + filepath);

            // Parse the template ORMNL document
            ORMNLparser NLreporter = new ORMNLparser();
            parser.setContentHandler(NLreporter);

            // Read the template file
            if (filepath.equalsIgnoreCase("")) {
                // Set to default template when the filepath is not configured
                parser.parse("file:E:\\Project\\DogmaModeler_src_2005_6_21\\nlsetting\\verbalization_en.ormnl");
            } else {
                // The "file:" prefix turns the configured path into the system ID that
                // parse(String) expects.
                parser.parse("file:" + filepath);
            }

            ORMNLData oRMNLData = NLreporter.getORMNLData();

            // Verbalize ORMML using the template
            Verbalizer verbalization = new Verbalizer(oRMMLData, oRMNLData);

            verbalization.printData();

        } catch (SAXParseException e) {
            // SAXParseException extends SAXException, so its catch must come first. Swapped, the
            // compiler rejects it as unreachable.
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
