/*
 * SAX callback that turns the elements of dmsettings.xml into calls on a DMCore. startElement
 * reacts only to element names and reads attributes by position. A DBConnection element opens a
 * connection object that the Driver, Server and User elements fill, and its end tag hands it to
 * the core. Template elements are kept locally as well, so getTemplateFilePath can look them up
 * after parsing.
 */
package vub.starlab.dogmamodeler.settings;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;

public class DMSettingsContentHandler implements ContentHandler {
	private DMCore core;
	private DBConnection aConnection = null;
	private Vector verbaltemplates=new Vector();
	
	public DMSettingsContentHandler(DMCore core2) {
		core=core2;
	}
	
	public Vector getVerbalTemplates(){
		return verbaltemplates;
	}
	/**
	 * Compares languages ignoring case and returns the first matching template's file path, or an
	 * empty string when none matches.
	 */
	public String getTemplateFilePath(String searchedLanguage){
		String resultedfilepath="";
		if (!verbaltemplates.isEmpty()){
			for (int index=0;index<verbaltemplates.size();index++){
				String language=((VerbalTemplate)verbaltemplates.elementAt(index)).getLanguage();
				if (searchedLanguage.equalsIgnoreCase(language)) {
					System.out.println(" resultedfilepath  "+((VerbalTemplate)verbaltemplates.elementAt(index)).getFilePath());
					return ((VerbalTemplate)verbaltemplates.elementAt(index)).getFilePath();
				}
			}		
		}
		return resultedfilepath;
	}

	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) {
		// A separate if rather than part of the chain below; a Language element also runs through
		// the chain but matches none of its names.
		if (qName.equals("Language")) {
			core.addLanguage(atts.getValue(0));
		}
		if (qName.equals("DBConnection")) {
			aConnection = new DBConnection();
		} else if (qName.equals("Driver")) {
			aConnection.setDriverName(atts.getValue(0));
		} else if (qName.equals("Server")) {
			aConnection.setServerURL(atts.getValue(0));
		} else if (qName.equals("User")) {
			// Attributes are taken by position, so the login must come before the password, as
			// generateDMSettingsFile writes them.
			aConnection.setUserName(atts.getValue(0));
			aConnection.setPassword(atts.getValue(1));
		} else if (qName.equals("Relationship")){
                    core.addIsARelation(atts.getValue(0));
                }
                else if (qName.equals("LAF")){
                    core.setLookAndFeel(atts.getValue(0));
                }
		else if (qName.equals("Template")){
			// First attribute is the language, second the file path.
			VerbalTemplate vTemplate=new VerbalTemplate(atts.getValue(0),atts.getValue(1));
			verbaltemplates.add(vTemplate);
			core.addVerbalTemplate(vTemplate);
		}
	}

	public void endElement(String uri, String localName, String qName) {
		if (qName.equals("DBConnection")) {
			// Resetting to null after storing keeps a later stray Driver, Server or User element
			// from altering a connection the core already holds.
			core.addDBConnection(aConnection);
			aConnection = null;
		}
	}

	public void endDocument() {
	}

	public void startDocument() {
	}

	public void characters(char[] ch, int start, int length) {
	}

	public void endPrefixMapping(String prefix) {
	}

	public void ignorableWhitespace(char[] ch, int start, int length) {
	}

	public void processingInstruction(String target, String data) {
	}

	public void setDocumentLocator(Locator locator) {
	}

	public void skippedEntity(String name) {
	}

	public void startPrefixMapping(String prefix, String uri) {
	}
}
