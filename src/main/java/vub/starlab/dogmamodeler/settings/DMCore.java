/*
 * Central holder of the modeler's settings and session state: languages, recently used database
 * connections, is-a relation labels, look and feel, verbal templates and the open ontology base.
 * Both constructors hand this object to DMSettingsParser, which reads dmsettings.xml and calls
 * back into the add and set methods here. saveSettings writes the same state back through that
 * class. Field initializers run before either constructor body, so every collection exists before
 * parsing starts filling it.
 */
package vub.starlab.dogmamodeler.settings;

import java.util.Vector;

import javax.swing.JEditorPane;

import vub.starlab.OntologyBase.DBAPIExtended;
import vub.starlab.dogmamodeler.MyDM;
import vub.starlab.dogmamodeler.dmgraph.IsARelationsGroup;
import vub.starlab.dogmamodeler.dmgraph.Modeler;

public class DMCore {
	private JEditorPane messagePane;
	private MyDM mainFrame;
	private Modeler modeler;
        private Vector recentlyOpenedOntoBases = new Vector();
        private Vector recentlyCommitmentLibraries;
	private Vector languages = new Vector();
        private IsARelationsGroup isARelationGroup = new IsARelationsGroup();
        private DBConnection defaultConnection = new DBConnection();
	private String lookAndFeel = "windows";
	private DBAPIExtended DBAPIConnection;
	private String openedOntologyBase = "";
	private String openedOntologyBaseURL = "";
	private Vector verbaltemplates=new Vector();
	public void addVerbalTemplate(VerbalTemplate verbalTemplate){
		verbaltemplates.add(verbalTemplate);
	}
	
	public Vector getVerbalTemplates(){
		return verbaltemplates;
	}
	public void setOpenedOntologyBase(String openedOntologyBase) {
		this.openedOntologyBase = openedOntologyBase;
	}

	public String getOpenedOntologyBase() {
		return openedOntologyBase;
	}

	public void setOpenedOntologyBaseURL(String openedOntologyBaseURL) {
		this.openedOntologyBaseURL = openedOntologyBaseURL;
	}

	public String getOpenedOntologyBaseURL() {
		return openedOntologyBaseURL;
	}

	public DMCore() {
		DMSettingsParser parser = new DMSettingsParser(this);
		parser.parseDMSettingsFile();
	}

	/**
	 * The message pane is assigned before parsing so that errors reported by parseDMSettingsFile
	 * reach it; the no-argument constructor leaves it null, so those messages only go to the
	 * console.
	 */
	public DMCore(JEditorPane message, MyDM mainFr, Modeler modeler) {
		this.mainFrame = mainFr;
		this.modeler = modeler;
		this.messagePane = message;
		DMSettingsParser parser = new DMSettingsParser(this);
		parser.parseDMSettingsFile();
	}

	public void setMainFrame(MyDM mainFrame) {
		this.mainFrame = mainFrame;
	}

	public MyDM getMainFrame() {
		return mainFrame;
	}

	public void setMessagePane(JEditorPane message) {
		messagePane = message;
	}

	public JEditorPane getMessagePane() {
		return messagePane;
	}

	public void setLookAndFeel(String lookAndFeel) {
		this.lookAndFeel = lookAndFeel;
	}

	public String getLookAndFeel() {
		return lookAndFeel;
	}

	/**
	 * Duplicates are detected with equals, so the check is case-sensitive: "English" and "english"
	 * both stay, unlike server URLs in addDBConnection.
	 */
	public void addLanguage(String language) {
		if (!languages.contains(language)) {
			languages.add(language);
		}
	}

	public Vector getLanguages() {
		return languages;
	}

	/**
	 * URLs are compared ignoring case. If the URL is already present, the new connection takes
	 * the stored one's place, so its login is the one used.
	 */
	public void addDBConnection(DBConnection aConnection) {
		String url = aConnection.getServerURL();
		boolean exist = false;
		for (int i = 0; i < recentlyOpenedOntoBases.size(); i++) {
			DBConnection connection = (DBConnection) recentlyOpenedOntoBases
					.get(i);
			if (connection.getServerURL().equalsIgnoreCase(url)) {
				recentlyOpenedOntoBases.set(i, aConnection);
                                // Pushing the index to the size ends the loop after the first
                                // match.
                                i = recentlyOpenedOntoBases.size();
				exist = true;
			}
		}
		if (!exist) {
                    recentlyOpenedOntoBases.add(aConnection);
		}
	}
        
        /**
         * This is the connection built by the no-argument DBConnection constructor, not one read
         * from the settings file.
         */
        public DBConnection getDefaultDBConnection(){
            return defaultConnection;
        }

	public DBAPIExtended getDBAPIConnection() {
		return DBAPIConnection;
	}

	public void setDBAPIConnection(DBAPIExtended DBAPIConnection) {
		this.DBAPIConnection = DBAPIConnection;
	}

	public DBConnection getDBConnection(String ontologyBaseURL) {
		for (int i = 0; i < recentlyOpenedOntoBases.size(); i++) {
			DBConnection aDBConnection = (DBConnection) recentlyOpenedOntoBases.get(i);
			if (ontologyBaseURL.indexOf(aDBConnection.getServerURL()) != -1) {
				return aDBConnection;
			}
		}
		return null;

	}

	/**
	 * Returns the field itself, so entries a caller adds or removes show up here and in saved
	 * settings.
	 */
	public Vector getDBConnections() {
		return recentlyOpenedOntoBases;
	}

	public void addIsARelation(String isA) {
            isARelationGroup.addRelation(isA);
	}

	public Vector getIsARelations() {
            return isARelationGroup.getRelations();
	}
        
        public IsARelationsGroup getIsARelationsGroup(){
            return isARelationGroup;
        }
        
        public void setIsARelationsGroup(IsARelationsGroup isARelationsGroup){
            isARelationGroup = isARelationsGroup;
        }

	/**
	 * Each message is appended to the existing text after a newline; without a pane the call does
	 * nothing.
	 */
	public void addMessageToMessagePane(String message) {
		if (messagePane != null)
			messagePane.setText(messagePane.getText() + "\n" + message);
	}

	/**
	 * Rewrites dmsettings.xml from the current state of this object.
	 */
	public void saveSettings(){
		DMSettingsParser writer = new DMSettingsParser(this);
		writer.generateDMSettingsFile();		
	}
	
	public void print(){
		System.out.println(recentlyOpenedOntoBases);
		System.out.println(languages);
	}
	
	/**
	 * Builds a core with no frame or modeler, which still loads the settings file, and prints the
	 * connections and languages it read.
	 */
	public static void main(String arg[]){
		DMCore core = new DMCore(new JEditorPane(), null, null);
		core.print();
	}
}
