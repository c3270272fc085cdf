/*
 * Console check of DMSettingsContentHandler against a settings file at a fixed absolute path: it
 * parses that file, prints each verbal template found, then looks up the template path for Dutch.
 * The DMCore built here already parsed dmsettings.xml in its constructor, so the core ends up
 * holding entries from both files, though only the handler's own templates are printed.
 */
package vub.starlab.dogmamodeler.settings;

import java.io.IOException;
import java.util.Vector;

import javax.swing.JEditorPane;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

public class Test {
	
	  public static void main (String[] args) {
		  
		    XMLReader parser = new SAXParser(); // "org.apache.xerces.parsers.SAXParser"
		    try {
		    	// do not resolve external entities or DTDs
		    	parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		    	parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		    	parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		    	DMCore core=new DMCore(new JEditorPane(),null,null);
				DMSettingsContentHandler MLreporter = new DMSettingsContentHandler(core);
			      parser.setContentHandler(MLreporter);
			      //note: file should be edited in order for the test to work
			      parser.parse("file:" + "C:\\Documents and Settings\\someuser.PC01\\jan4\\dmsettings.xml");

				Vector vct=new Vector (MLreporter.getVerbalTemplates().size());
				vct.addAll(MLreporter.getVerbalTemplates());
					for (int index=0;index<vct.size();index++){
						((VerbalTemplate)vct.elementAt(index)).print();
					}
						String language="Dutch";
					   // Prints an empty path when the file has no Dutch template, since the
					   // lookup returns an empty string then.
					   String filepath=MLreporter.getTemplateFilePath(language);
						System.out.println("filepath: "+filepath);
			      
		    } catch (SAXParseException e) {
		    	System.out.println("file:" + "dmsettings.xml" + " is not well formed.");
				System.out.println(e.getMessage() + " at line " + e.getLineNumber() + ", column " + e.getColumnNumber());
			} catch (SAXException e) {
				System.out.println(e.getMessage());
				e.printStackTrace();
			} catch (IOException e) {
				System.out.println("Could not report on " + "file:c:\\__.ormml" + " because of the IOException " + e.getMessage());
			}
		  }

}
