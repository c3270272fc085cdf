package vub.starlab.RDFSParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.openrdf.rio.ParseException;
import org.openrdf.rio.StatementHandlerException;
import org.openrdf.rio.rdfxml.RdfXmlParser;

import vub.starlab.RDFSParser.elements.ALexon;
import vub.starlab.RDFSParser.elements.RDFNode;
import vub.starlab.RDFSParser.elements.RDFStatement;
import vub.starlab.RDFSParser.exceptions.RDFDocumentIsNotSpecifiedException;

/**
 * Class is designed to extract lexon from RDFS document or part of document
 *
 */
public class RDFSLexonExtractor implements LexonExtractor{
    /**
     * RDF nodes of the document that are classes
     */
    private Vector classes;
    
    /**
     * RDF nodes of the document that are properties
     */
    private Vector properties;
    
    /**
     * All statements of the document
     */
    private Vector statements;
    
    /**
     * Represents RDF nodes found in document
     */
    protected Hashtable rdfNodes;

    /**
     * Each call discards the previous document's classes, properties and statements (initParser)
     * and rdfNodes (retrievePropertiesAndClasses).
     */
    public void setRDFDocument(String rdfDocument) throws IOException, ParseException, StatementHandlerException {
        RDFStatementHandler statementHandler = new RDFStatementHandler();
        RdfXmlParser rdfXmlParser = initParser(statementHandler);
        StringReader reader = new StringReader(rdfDocument);
        // "rdfs" is the base URI for relative references; getLocalName later keeps only the text
        // after '#'.
        rdfXmlParser.parse(reader, "rdfs");
        
        statements.addAll(statementHandler.getStatements());
    
            // retrieve all properties and classes statements
        retrievePropertiesAndClasses(statementHandler.getStatements());
    }
    
    public void setRDFDocument(File rdfFilePath) throws IOException, ParseException, StatementHandlerException {

        RDFStatementHandler statementHandler = new RDFStatementHandler();
        RdfXmlParser rdfXmlParser = initParser(statementHandler);

        // If parse throws, classes, properties and statements are already reset to empty, so
        // getLexons returns an empty Vector instead of throwing. rdfNodes still holds the previous
        // document's nodes.
        FileInputStream inputStream = new FileInputStream(rdfFilePath);

        try {
            rdfXmlParser.parse(inputStream,"rdfs");
        } finally {
            inputStream.close();
        }
        
        statements.addAll(statementHandler.getStatements());

            // retrieve all properties and classes statements
        retrievePropertiesAndClasses(statementHandler.getStatements());
    }

    /**
     * Returns the internal Vector itself, so changes by the caller affect this extractor. It is
     * null before any document is set.
     */
    public Vector getStatements() {
        return statements;
    }
    
    
    /**
     * Returns the internal Hashtable itself. It is null before any document is set.
     */
    public Hashtable getNodes() {
        return rdfNodes;
    }


    /**
     * @see LexonExtractor#getLexons()
     */
    public Vector getLexons() throws RDFDocumentIsNotSpecifiedException {
        
        // Both are null only until setRDFDocument has run.
        if(classes == null || properties == null) {
                // lets check if RDF Document was specified
            throw new RDFDocumentIsNotSpecifiedException();
        }
        
            // all LEXONs
        Vector lexons = new Vector();

            // get number of classes
        int classCounter = classes.size();
        for(int i=0; i < classCounter; i++) {
                // take next class
            RDFNode aClass = (RDFNode)classes.get(i);
                // retrieve class ID
            String term1 = aClass.getID();
            
                // get statements associated with it
            int propertiesCounter = aClass.getStatements().size();
            // A lexon is made only when the object is a defined class and the predicate is a
            // defined property or subClassOf. Statements such as rdf:type or labels are dropped.
            for(int k=0; k < propertiesCounter; k++) {
                    // get predicate for lexon
                RDFStatement aProperty = (RDFStatement)aClass.getStatements().get(k);
                String term2 = aProperty.getObject();
                String role = aProperty.getPredicate();
                    
                    // lets check if second terms is defined as class and property
                if(isClassDefined(term2) && isPropertyDefined(role)) {
                        // with all defined restrictions we can say that we
                        // have not empty LEXON
                    lexons.add(new ALexon(term1,role,term2));
                }
            }
        }
        
        return lexons;
    }
    
    /**
     * Prepares and initialise parser to parse document
     * @param statementHandler
     * @return RdfXmlParser
     */
    private RdfXmlParser initParser(RDFStatementHandler statementHandler) {
        classes = new Vector();
        properties = new Vector();
        statements = new Vector();
        
            // set parser
        System.setProperty("org.xml.sax.driver", "org.apache.xerces.parsers.SAXParser");
    
            // Create a new parser
        RdfXmlParser rdfXmlParser = new RdfXmlParser();

            // Set up an RDFHandler to receive information about each statement
        rdfXmlParser.setStatementHandler(statementHandler);
    
            // keep parsing after errors
        rdfXmlParser.setStopAtFirstError(false);
        
        return rdfXmlParser;
    }

    /**
     * Groups statements into RDF nodes by subject and sorts the nodes into classes and properties
     * @param statements - statements of the parsed document
     */
    private void retrievePropertiesAndClasses(Vector statements) {
        // Statements are grouped by subject local name, so subjects that differ only in namespace
        // merge into one node.
        rdfNodes = new Hashtable();

        int statementsSize = statements.size();
        for (int i = 0; i < statementsSize; i++) {
            RDFStatement statement = (RDFStatement) statements.get(i);
            
					 		// getting node for top level node of current statement
            RDFNode aNode = (RDFNode) rdfNodes.get(statement.getSubject());
            if (aNode == null) {
                aNode = new RDFNode(statement.getSubject());
                rdfNodes.put(statement.getSubject(),aNode);
            }
            
            aNode.addStatement(statement);
        }
        
        Enumeration keys = rdfNodes.keys();
        while (keys.hasMoreElements()) {
            RDFNode aNode = (RDFNode) rdfNodes.get(keys.nextElement());

            // This is not an else: a node can be listed both as a class and as a property.
            if (aNode.isClass()) {
                classes.add(aNode);
            }
            
            if (aNode.isProperty()) {
                properties.add(aNode);
            }
            
        }
    }
    
    /**
     * Checks if class name defined in document 
     * @param className - class name for checking
     * @return True if class name defined in document otherwise False
     */
    private boolean isClassDefined(String className) {
        int classCounter = classes.size();

        for(int i=0; i < classCounter; i++) {
            RDFNode aClass = (RDFNode)classes.get(i);
            String aTerm = aClass.getID();

            if(aTerm.equalsIgnoreCase(className)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Checks if property defined in document
     * @param propertyID - name of the property for checking
     * @return True if property defined in document otherwise False
     */
    private boolean isPropertyDefined(String propertyID) {
        // subClassOf is accepted without a declaration because the RDFS vocabulary is not defined
        // in the parsed document.
        if(propertyID.equalsIgnoreCase("subClassOf")) {
            return true;
        }

        int counter = properties.size();
        for(int i=0; i < counter; i++) {
                // take pridicate 
            if(((RDFNode)properties.get(i)).getID().equalsIgnoreCase(propertyID)){
                    // if founded -> just return
                return true;
            }
        }
        return false;
    }

}
