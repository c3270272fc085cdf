package vub.starlab.RDFSParser;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import vub.starlab.RDFSParser.elements.ALexon;
import vub.starlab.RDFSParser.elements.RDFNode;
import vub.starlab.RDFSParser.elements.RDFStatement;

/**
 * Class is general purpose to regenerate RDFS document from arbitrary array of Lexons;
 * No restrictions or other constraints are taken in consideration for the given Lexons
 *
 */
public class RDFSGenrator {
    /**
     * Vector contains all incoming Lexon
     */
    private Vector aLexons = new Vector();

    /**
     * Vector contains all RDFS properties
     */
    private Vector properties = new Vector();

    /**
     * Hashtable contains all RDFS classes
     */
    private Hashtable classes = new Hashtable();

    /**
     * Vector contains all IS-A relation names
     */
    private Vector isARelations = new Vector();
    
    /**
     * Constructor
     * @param aLexons
     */
    public RDFSGenrator(Vector aLexons) {
        // isARelations stays empty here, so no role is treated as IS-A and every role becomes an
        // RDFS property.
        this.aLexons = aLexons;
        // Lexons are read only here; both generateRDFS methods use only the derived properties and
        // classes.
        defineRDFSElements();
    }
    
    /**
     * Constructor
     * @param aLexons - Vector contains all incoming Lexon
     * @param isARelations - Vector contains all IS-A relation names
     */
    public RDFSGenrator(Vector aLexons,Vector isARelations) {
        this.aLexons = aLexons;
        // isARelations is kept by reference and is consulted each time output is generated.
        this.isARelations = isARelations;
        defineRDFSElements();
    }

    /**
     * Generates RDFS markaup from available incomming Lexons and IS-A relations
     * @return String represents RDFS markup
     */
    public String generateRDFS() {

        String out = "";
        
        out = out + "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n" ;
        out = out + "<rdf:RDF xml:lang=\"en\" xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\">\n";

            // generate properties section
        int counter = properties.size();
        for(int i=0; i < counter; i++) {
            RDFNode property = (RDFNode)properties.get(i);
            // IS-A roles are not emitted as properties; they become rdfs:subClassOf on the classes
            // below.
            if (!isIsARelation(property.getID())) {
                // rdf:ID cannot hold spaces, so spaces become underscores and the original name is
                // kept as the label. For example, "is part of" gives rdf:ID="is_part_of" with
                // label "is part of".
                if (property.getID().indexOf(" ") != -1) {
                    out = out + "   <rdf:Description rdf:ID=\"" + property.getID().replaceAll(" ","_") + "\">\n";
                    out = out + "      <rdfs:label>" + property.getID() + "</rdfs:label>\n";
                }
                else {
                    out  = out + "   <rdf:Description rdf:ID=\"" + property.getID() + "\">\n";
                }
                // Every property gets range rdfs:Class because every lexon term is registered as a
                // class.
                out = out + "      <rdf:type rdf:resource=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#Property\"/>\n" ;
                out  = out + "      <rdfs:range rdf:resource=\"http://www.w3.org/2000/01/rdf-schema#Class\"/>\n" ;
                out  = out + "   </rdf:Description>\n" ;
            }
        }
        
            // generate subClassOf S-desc
        int numberOfIsARelations = isARelations.size();
        // Lists the IS-A role names as labels of rdfs:subClassOf. The block is written only when
        // at least one name is given.
        if (numberOfIsARelations > 0) {
            out = out + "   <rdf:Description rdf:about=\"http://www.w3.org/2000/01/rdf-schema#subClassOf\">";
            for (int i=0; i < numberOfIsARelations; i++) {
                out = out + "      <rdfs:label>" + isARelations.get(i).toString() + "</rdfs:label>";
            }
            out = out + "   </rdf:Description>";
        }
        
        // Classes come from Hashtable order, so their order in the output need not follow the
        // lexon order.
        Enumeration RDFSClasses = classes.elements();
            
        while(RDFSClasses.hasMoreElements()) {
                // take next class
            RDFNode aClass = (RDFNode)RDFSClasses.nextElement();
                // generate information abaut class
            out = out + "   <rdf:Description rdf:ID=\"" + escapeXml(aClass.getID()) + "\">\n";
            out = out + "      <rdf:type rdf:resource=\"http://www.w3.org/2000/01/rdf-schema#Class\"/>\n" ;

            Vector statements = aClass.getStatements();
                // generate information about associated RDFS properties
            
            counter = statements.size();
            for(int i=0; i < counter; i++) {
                RDFStatement aProperty = (RDFStatement)statements.get(i);
                // The role element name gets the same space-to-underscore replacement as the
                // property rdf:ID above, so the two names match.
                if (isIsARelation(aProperty.getPredicate())) {
                    out = out + "      <rdfs:subClassOf rdf:resource=\"#" + escapeXml(aProperty.getObject()) + "\"/>";
                }
                else {
                    // The object is written as a local reference "#term2"; addClass gives every
                    // term2 its own class entry.
                    out = out + "      <" + aProperty.getPredicate().replaceAll(" ","_") + " rdf:resource=\"#" + escapeXml(aProperty.getObject()) + "\"/>\n";
                }
            }
            out  = out + "   </rdf:Description>\n" ;
        }
        
            // generate footer section
        out  = out + "</rdf:RDF>\n" ;
            
        return out;
    }
    
    /**
     * Generates RDFS document from available incomming Lexons and IS-A relations
     * @param fileToSave - file where result document should be saved
     */
    public void generateRDFS(File fileToSave) throws IOException {
            // delete file and create new one
        if(fileToSave.exists()) {
            // Any existing file is replaced rather than appended to.
            fileToSave.delete();
        }
        fileToSave.createNewFile();
        PrintWriter out = new PrintWriter(new FileWriter(fileToSave));
        
        out.println("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>");
        out.println("<rdf:RDF xml:lang=\"en\" xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\">");

            // generate properties section
        int counter = properties.size();
        for(int i=0; i < counter; i++) {
            RDFNode property = (RDFNode)properties.get(i);
            if (!isIsARelation(property.getID())) {
                if (property.getID().indexOf(" ") != -1) {
                    out.println("   <rdf:Description rdf:ID=\"" + property.getID().replaceAll(" ","_") + "\">");
                    out.println("      <rdfs:label>" + property.getID() + "</rdfs:label>");
                }
                else {
                    out.println("   <rdf:Description rdf:ID=\"" + property.getID() + "\">");
                }
                out.println("      <rdf:type rdf:resource=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#Property\"/>") ;
                out.println("      <rdfs:range rdf:resource=\"http://www.w3.org/2000/01/rdf-schema#Class\"/>") ;
                out.println("   </rdf:Description>") ;
            }
        }
        
            // generate subClassOf S-desc
        int numberOfIsARelations = isARelations.size();
        if (numberOfIsARelations > 0) {
            out.println("   <rdf:Description rdf:about=\"http://www.w3.org/2000/01/rdf-schema#subClassOf\">");
            for (int i=0; i < numberOfIsARelations; i++) {
                out.println("      <rdfs:label>" + isARelations.get(i).toString() + "</rdfs:label>");
            }
            out.println("   </rdf:Description>");
        }

        Enumeration RDFSClasses = classes.elements();

        while(RDFSClasses.hasMoreElements()) {
                // take next class
            RDFNode aClass = (RDFNode)RDFSClasses.nextElement();
                // generate information abaut class
            out.println("   <rdf:Description rdf:ID=\"" + escapeXml(aClass.getID()) + "\">");
            out.println("      <rdf:type rdf:resource=\"http://www.w3.org/2000/01/rdf-schema#Class\"/>") ;

            Vector statements = aClass.getStatements();
                // generate information about associated RDFS properties
            counter = statements.size();
            for(int i=0; i < counter; i++) {
                RDFStatement aProperty = (RDFStatement)statements.get(i);
                if (isIsARelation(aProperty.getPredicate())) {
                    out.println("      <rdfs:subClassOf rdf:resource=\"#" + escapeXml(aProperty.getObject()) + "\"/>");
                }
                else {
                    out.println("      <" + aProperty.getPredicate().replaceAll(" ","_") + " rdf:resource=\"#" + escapeXml(aProperty.getObject()) + "\"/>");
                }
            }
            out.println("   </rdf:Description>") ;
        }
        
            // generate footer section
        out.println("</rdf:RDF>") ;
        
        // Closing flushes the PrintWriter; output is not complete on disk before this.
        out.close();
    }
    
    /**
     * Fill up internal RDFS model (classes and properties), base on incoming Lexons
     */
    protected void defineRDFSElements() {
            // number of incoming Lexons
        int counter = aLexons.size();
        
            // each Lexon we convert into Pair of classes
            // and Property in such way that Property associated
            // with first class
        for(int i=0; i < counter; i++) {
            ALexon aLexon = (ALexon)aLexons.get(i);
            addProperty(aLexon.getRole());
            addClass(aLexon);
        }
    }
    
    /**
     * Register RDFS property
     * @param role - name of RDFS property
     */
    private void addProperty(String role) {
        // Roles are deduplicated case-insensitively and the first spelling wins. For example,
        // "hasPart" then "HasPart" leave one property "hasPart".
        int counter = properties.size();
        for(int i=0;i<counter;i++) {
            RDFNode property = (RDFNode)properties.get(i);
            if(property.getID().equalsIgnoreCase(role)) {
                    // if founded -> just return
                return;
            }
        }
            // if we are here in means that our Propery is not exist in vector of Properties
            // so we need to add it
        RDFNode property = new RDFNode(role);
        properties.add(property);
    }
    
    /**
     * Register RDFS class related with LEXON
     * @param aLexon - LEXON object to register
     */
    private void addClass(ALexon aLexon) {
        // Classes are keyed by exact term text, so "Car" and "car" become two classes, while
        // statements are deduplicated case-insensitively.
        RDFNode aClass = (RDFNode)classes.get(aLexon.getTerm1());
        if(aClass == null) {
            aClass = new RDFNode(aLexon.getTerm1());
            classes.put(aLexon.getTerm1(),aClass);
        }

        Vector rdfProperies = aClass.getStatements();
        boolean exist = false;
        int counter = rdfProperies.size();
        
        for(int i=0; i < counter; i++) {
            RDFStatement aProperty = (RDFStatement)rdfProperies.get(i);
            if(aProperty.getPredicate().equalsIgnoreCase(aLexon.getRole()) &&
                aProperty.getObject().equalsIgnoreCase(aLexon.getTerm2())) {
                
                exist = true;
                // Ends the loop early once a duplicate is found.
                i = counter;
            }
        }
        if(!exist) {
            RDFStatement aProperty = new RDFStatement(aLexon.getTerm1(),aLexon.getRole(),aLexon.getTerm2());
            aClass.addStatement(aProperty);
        }
                
        // term2 gets an empty class entry only if it has none; an existing entry is kept with its
        // statements.
        if(classes.get(aLexon.getTerm2()) == null) {
            aClass = new RDFNode(aLexon.getTerm2());
            classes.put(aLexon.getTerm2(),aClass);
        }
    }
    
    /**
     * Checks if LEXON role related with IS-A
     * @param relation - name of relation for checking 
     * @return True if LEXON role related with IS-A otherwise False
     */
    private boolean isIsARelation(String relation) {
        int size = isARelations.size();
        
        for(int i=0; i < size; i++) {
            // Matching is case-insensitive and uses toString of each entry.
            if(isARelations.get(i).toString().equalsIgnoreCase(relation)) {
                    // if we are here in means that our IS-A relation assosiated with current name
                return true;
            }
        }
        return false;
    }

    /**
     * Escapes XML special characters in an attribute or text value
     * @param value - raw value
     * @return value safe to place inside XML markup
     */
    private static String escapeXml(String value) {
        return value.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;")
            .replaceAll("\"", "&quot;").replaceAll("'", "&apos;");
    }
}
