/*
 * Reads and writes the settings file dmsettings.xml in the working directory. parseDMSettingsFile
 * first creates the default file if none exists, then streams it through a
 * DMSettingsContentHandler that fills the DMCore; generateDMSettingsFile goes the other way,
 * serializing the core's current state. Both writers replace the whole file. The no-argument
 * constructor leaves the core null, while parsing and generateDMSettingsFile both read it, so they
 * need the other constructor.
 */
package vub.starlab.dogmamodeler.settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

public class DMSettingsParser {
	private DMCore core;
	private Vector verbaltemplates=new Vector();

	public Vector getVerbalTemplates(){
		return verbaltemplates;
	}
	
	public DMSettingsParser(){}
	public DMSettingsParser(DMCore core2) {
		core = core2;
	}

	/**
	 * Parse errors are not thrown: each kind is reported to the core's message pane and the
	 * console, and whatever the handler passed to the core before the error stays there.
	 */
	public void parseDMSettingsFile() {
		
		File fileSettings = new File("dmsettings.xml");
		// Without this, a first run would fail with an IOException instead of starting from
		// defaults.
		if (!fileSettings.exists()) {
			generateDefault();
		}

		XMLReader parser = new SAXParser();
		try {
			// do not resolve external entities or DTDs
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DMSettingsContentHandler DMSreporter = new DMSettingsContentHandler(core);
		    
			parser.setContentHandler(DMSreporter);
			parser.parse("file:" + "dmsettings.xml");

			// The copy only serves the console listing below; the templates already reached the
			// core through the handler.
			Vector vct=new Vector (DMSreporter.getVerbalTemplates().size());
			vct.addAll(DMSreporter.getVerbalTemplates());
			System.out.println("size: "+vct.size());
				for (int index=0;index<vct.size();index++){
					((VerbalTemplate)vct.elementAt(index)).print();
				}
		} catch (SAXParseException e) {
			core.addMessageToMessagePane("file:" + "dmsettings.xml" + " is not well formed.");
			System.out.println("file:" + "dmsettings.xml" + " is not well formed.");
			core.addMessageToMessagePane(e.getMessage() + " at line " + e.getLineNumber() + ", column " + e.getColumnNumber());
			System.out.println(e.getMessage() + " at line " + e.getLineNumber() + ", column " + e.getColumnNumber());
		} catch (SAXException e) {
			core.addMessageToMessagePane("error: " + e.getMessage());
			System.out.println("error: " + e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			core.addMessageToMessagePane("Could not report on " + "file:" + "dmsettings.xml" + " because of the IOException " + e.getMessage());
			System.out.println("Could not report on " + "file:" + "dmsettings.xml" + " because of the IOException " + e.getMessage());
		}
	}

	/**
	 * Builds the default settings document as a string, writes it over dmsettings.xml as UTF-8 and
	 * returns it. It holds eight languages, one database connection, one is-a relation label, the
	 * look and feel and one English template. A write failure is only printed, so the caller still
	 * goes on to parse and then reports the missing or partial file.
	 */
	public String generateDefault() {
		String out = "<?xml version=\"1.0\"?>\n";
		out += "   <DMSettings>\n";
		out += "      <Recent>\n";
		out += "      </Recent>\n";
		out += "      <Languages>\n";
		out += "         <Language Label=\"English\"/>\n";
		out += "         <Language Label=\"French\"/>\n";
                out += "         <Language Label=\"Dutch\"/>\n";
                out += "         <Language Label=\"German\"/>\n";
                out += "         <Language Label=\"Arabic\"/>\n";
                out += "         <Language Label=\"Russian\"/>\n";
                out += "         <Language Label=\"Vietnamese\"/>\n";
                out += "         <Language Label=\"Chinese\"/>\n";
		out += "      </Languages>\n";
		out += "      <DBConnection>\n";
		out += "         <Driver Name=\"org.postgresql.Driver\"/>\n";
		out += "         <Server URL=\"jdbc:postgresql://203.0.113.10:5432/DOGMA\"/>\n";
		out += "         <User Login=\"test\" Pass=\"changeme\"/>\n";
		out += "      </DBConnection>\n";
                out += "      <Subsumptions>";
                out += "         <Relationship Label=\"isa/types\" />";
                out += "      </Subsumptions>\n";
		out += "      <Gui>";
                out += "         <LAF Label=\"windows\" />";
		out += "      </Gui>\n";
		out += "      <Verbalization>\n";
		out +="      <Template Language=\"English\" file=\"verbalization_en_ver0.1.ormnl\"/>\n";		
		out += "      </Verbalization>\n";
		out += "   </DMSettings>\n";
		File fileSettings = new File("dmsettings.xml");

		// Deleting and recreating leaves an empty file before the write.
		if (fileSettings.exists()) {
			fileSettings.delete();
		}

		try {
			fileSettings.createNewFile();

			FileOutputStream dmsos = new FileOutputStream(fileSettings);
			try {
				dmsos.write(out.getBytes("UTF-8"));
			} finally {
				dmsos.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return out;

	}
	
	/**
	 * Writes the core's languages, connections, relation labels, look and feel and templates in
	 * the element and attribute order DMSettingsContentHandler expects, because that handler picks
	 * attributes by position: Login before Pass, Language before file. No Recent element is
	 * written.
	 */
	public void generateDMSettingsFile(){
		String out = "<?xml version=\"1.0\"?>\n";
		out += "   <DMSettings>\n";
		out += "      <Languages>\n";
		Vector languages = core.getLanguages();
		for (int i=0 ; i<languages.size() ; i++){
			// Every value passes through escape so quotes or ampersands in user data keep the
			// attribute well formed.
			out += "         <Language Label=\"" + escape(languages.get(i))+ "\"/>\n";
		}
		out += "      </Languages>\n";
		
		Vector recentlyOpenedOBConnections = core.getDBConnections();
		for(int i=0 ; i<recentlyOpenedOBConnections.size() ; i++){
			DBConnection oBDBConnection = (DBConnection)recentlyOpenedOBConnections.get(i);
			out += "      <DBConnection>\n";
			out += "         <Driver Name=\"" + escape(oBDBConnection.getDriverName()) + "\"/>\n";
			out += "         <Server URL=\"" + escape(oBDBConnection.getServerURL()) + "\"/>\n";
			out += "         <User Login=\"" + escape(oBDBConnection.getUserName()) + "\" Pass=\"" + escape(oBDBConnection.getPassword()) + "\"/>\n";
			out += "      </DBConnection>\n";
		}
                out += "      <Subsumptions>\n";
                Vector isARelationsGroup = core.getIsARelations();
                for (int i=0 ; i<isARelationsGroup.size() ; i++){
                    out += "         <Relationship Label=\""+ escape(isARelationsGroup.elementAt(i)) +"\" />\n";
                }
                out += "      </Subsumptions>\n";
		out += "      <Gui>\n";
                out += "         <LAF Label=\"" + escape(core.getLookAndFeel()) + "\" />\n";
		out += "      </Gui>\n";
		out +="      <Verbalization>\n";		
		Vector verbalTemplates = core.getVerbalTemplates();
                for (int i=0 ; i<verbalTemplates.size() ; i++){
                    out += "<Template Language=\"" + escape(((VerbalTemplate)verbalTemplates.elementAt(i)).getLanguage())
					+ "\" file=\"" + escape(((VerbalTemplate)verbalTemplates.get(i)).getFilePath())+  "\" />\n";
		}
                
		out +="      </Verbalization>\n";
		out += "   </DMSettings>\n";
		File fileSettings = new File("dmsettings.xml");

		if (fileSettings.exists()) {
			fileSettings.delete();
		}

		try {
			fileSettings.createNewFile();

			FileOutputStream dmsos = new FileOutputStream(fileSettings);
			try {
				dmsos.write(out.getBytes("UTF-8"));
			} finally {
				dmsos.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// escapes a value for use inside a double-quoted XML attribute
	private static String escape(Object value) {
		// The ampersand is replaced first so the entities produced by the later steps are not
		// escaped again: a"b&c becomes a&quot;b&amp;c. A null value turns into the text null.
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;");
	}
}
