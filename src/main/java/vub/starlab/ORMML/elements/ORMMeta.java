package vub.starlab.ORMML.elements;

import java.util.Vector;

/**
 * Represents the meta-data of a model
 * In ontology modeling these would be the
 * annotations of the model like ontology name, ontology signature file name, etc.
 */
public class ORMMeta {
    
    private String ontologyBaseURL = "";
    private String contextLabel = "";
    
    /** Vector containing Vectors with two String objects – Meta-data title, Meta-data content(value)
     */
    private Vector metadata = new Vector();
    
    /**
     * Returns a vector with the meta-data content
     * @return Vector containing all Meta-data
     */
    public Vector getMetaData() {
        return metadata;
    }
    
    /**
     * Null means no import line is written.
     */
    private String GSPath=null;
    /**
     * Sets the ORM Generic Schema path
     * @param GSPath: path of the ORM Generic Schema
     */
    public void setORMGSPath(String GSPath){
        this.GSPath=GSPath;
    }
    
    /**
     * Gets the ORM Generic Schema path
     * @return ORM Generic Schema path
     */
    public String getORMGSPath(){
    	return GSPath;
    }
    
    /**
     * Replaces the current meta-data with the given meta-data definition
     * @param metadata: Vector containing the meta-data definition form the model
     */
    public void addMetaData(Vector metadata) {
        // Stores the given vector itself, dropping all earlier entries.
        this.metadata = metadata;
    }
    
    /**
     * Gets the value of a specified meta-data field
     * if the field does not exist an empty string is
     * returned
     * @param element meta-data title
     * @return meta-data field content or empty string
     */
    public String getMetaElement(String element) {
        int datasize = metadata.size();
        for (int i=0; i<datasize; i++) {
            // The first three characters of each title are skipped before a case-insensitive
            // comparison. For example, "xyzAuthor" matches "author". Titles shorter than three
            // characters throw. The first match wins.
            if (((Vector)metadata.get(i)).get(0).toString().substring(3).equalsIgnoreCase(element)) {
                return ((Vector)metadata.get(i)).get(1).toString();
            }
        }
        return "";
    }    

    /**
     * Sets the value of a specified existing meta-data field
     * @param element meta-data title
     * @param value meta-data content to be added
     */
    public void setMetaElement(String element, String value) {
        int datasize = metadata.size();
        for (int i=0; i<datasize; i++) {
            // Updates every matching entry, not just the first. When nothing matches, no entry is
            // added.
            if (((Vector)metadata.get(i)).get(0).toString().substring(3).equalsIgnoreCase(element)) {
                ((Vector)metadata.get(i)).setElementAt(value,1);
            }
        }
    }    
    
    /**
     * Gets the OntologyBaseURL
     * @return Ontology base URL
     */
    public String getOntologyBaseURL() {
        return this.ontologyBaseURL;
    }
    
    /**
     * Sets the OntologyBaseURL
     * @param base_URL Ontology base URL
     */
    public void setOntologyBaseURL(String base_URL) {
        this.ontologyBaseURL = base_URL;
    }
    
    /**
     * Gets the Ontology ContextLabel
     * @return Ontology Context Label
     */    
    public String getContextLabel() {
        return this.contextLabel;
    }
    
    
    /**
     * Sets the Ontology ContextLabel
     * @param contextLabel Ontology Context Label
     */
    public void setContextLabel(String contextLabel) {
        this.contextLabel = contextLabel;
    }
    
    /**
     * Returns the Metalanguage tag of the meta-data,
     * including the import of the ORM Generic Schema if a path is set
     * @return Metalanguage tag of the meta-data
     */
    public String getTag() {
        String tag = "\n<ORMMeta>\n";
        int datasize = this.metadata.size();
        for (int i=0; i<datasize; i++) {
            // Entries with empty content are left out. The full title, including its first three
            // characters, is written as the name.
            if (((Vector)metadata.get(i)).get(1).toString().length()>0) {
                tag+="<Meta Name=\""+((Vector)metadata.get(i)).get(0) + "\" Content=\""+((Vector)metadata.get(i)).get(1)+"\" />\n";
            }
        }
        
        if (GSPath != null) {
            // a single backslash in the path is doubled before writing it out
            String path = GSPath;
            if (GSPath.indexOf('\\') != -1 && GSPath.indexOf('\\') == GSPath.lastIndexOf('\\')) {
                path = GSPath.substring(0, GSPath.indexOf('\\'))+"\\\\"+GSPath.substring(GSPath.indexOf('\\') +1);
            }
            // The path is written inside single quotes, as given apart from the backslash rewrite.
            tag+="<import_ORMGS href='"+ path +"'/>\n";
        }
        
        tag+="</ORMMeta>\n";
        return tag;
    }
    
    /**
     * Returns the Metalanguage tag of the meta-data
     * @return Metalanguage tag of the meta-data
     */
    public String toString() {
        return getTag();
    }
    
    /**
     * Prints the Metalanguage tag of the meta-data
     */
    public void print() {
        System.out.println(this.toString());
    }
    
}
