/*
 * Collects OWL datatype and object properties from the nodes that the inherited extractor builds
 * out of a parsed RDF document. getOWLProperties walks every node and classifies it by its type
 * statements. For each match it fills a new RDFSProperty with the node's other types, domain,
 * range and super properties, each read by a separate scan of the node's statements.
 * setRDFDocument must run first so that rdfNodes exists.
 */
package vub.starlab.RDFSParser;

import java.util.Enumeration;
import java.util.Vector;

import vub.starlab.RDFSParser.elements.RDFNode;
import vub.starlab.RDFSParser.elements.RDFSProperty;
import vub.starlab.RDFSParser.elements.RDFStatement;

public class ExctractorOWLProperties extends RDFSLexonExtractor{
    public Vector getOWLProperties() throws Exception {
        
        // rdfNodes is only created while a document is being set, so null here means nothing has
        // been parsed yet.
        if(rdfNodes == null) {
            throw new Exception("RDF document wasnt specified");
        }
        
        Vector properties = new Vector();
        
        // Hashtable key order is unspecified, so the returned properties need not follow the
        // document's order.
        Enumeration keys = rdfNodes.keys();
        while (keys.hasMoreElements()) {
            RDFNode aNode = (RDFNode) rdfNodes.get(keys.nextElement());
            RDFSProperty aProperty = null;
            
            // A node typed as both DatatypeProperty and ObjectProperty is reported once, as
            // DatatypeProperty, because the continue skips the second check.
            if (isDatatypeProperty(aNode)) {                
                aProperty = new RDFSProperty();
                aProperty.setType("DatatypeProperty");
                aProperty.setName(aNode.getID());

                getTypesOf(aProperty,aNode);
                getDomain(aProperty,aNode);
                getRange(aProperty,aNode);
                getSuperProperties(aProperty,aNode);
                
                properties.add(aProperty);
                continue;
            }

            if (isObjectProperty(aNode)) {
                aProperty = new RDFSProperty();
                aProperty.setType("ObjectProperty");
                aProperty.setName(aNode.getID());

                getTypesOf(aProperty,aNode);
                getDomain(aProperty,aNode);
                getRange(aProperty,aNode);
                getSuperProperties(aProperty,aNode);
                
                properties.add(aProperty);
                continue;
            }
        }
        return properties;
                
    }
    
    private void getSuperProperties(RDFSProperty aProperty, RDFNode aNode) {
        Vector statements = aNode.getStatements();
        
        int statementsSize = statements.size();
        for (int i = 0; i < statementsSize; i++) {
            RDFStatement statement = (RDFStatement) statements.get(i);

            // Predicates hold only the local name after the first '#' and are matched ignoring
            // case, so each subPropertyOf statement adds one parent.
            if (statement.getPredicate().equalsIgnoreCase("subpropertyof")) {
                aProperty.addSubPropertyOf(statement.getObject());
            }
            
        }
    }

    private void getRange(RDFSProperty aProperty, RDFNode aNode) {
        Vector statements = aNode.getStatements();
        int statementsSize = statements.size();
        for (int i = 0; i < statementsSize; i++) {
            RDFStatement statement = (RDFStatement) statements.get(i);
            
            // setRange is called once for each matching range statement, in the node's statement
            // order.
            if (statement.getPredicate().equalsIgnoreCase("range")) {
                aProperty.setRange(statement.getObject());
            }
        }
    }

    private void getDomain(RDFSProperty aProperty, RDFNode aNode) {
        Vector statements = aNode.getStatements();
        
        int statementsSize = statements.size();
        for (int i = 0; i < statementsSize; i++) {
            RDFStatement statement = (RDFStatement) statements.get(i);

            if (statement.getPredicate().equalsIgnoreCase("domain")) {
                aProperty.setDomain(statement.getObject());
            }
            
        }
    }

    private void getTypesOf(RDFSProperty aProperty, RDFNode aNode) {
        Vector statements = aNode.getStatements();
        
        int statementsSize = statements.size();
        for (int i = 0; i < statementsSize; i++) {
            RDFStatement statement = (RDFStatement) statements.get(i);

            // Leaves out the two types used for classification, so a node typed ObjectProperty and
            // FunctionalProperty records only FunctionalProperty.
            if (statement.getPredicate().equalsIgnoreCase("type") && 
                !statement.getObject().equalsIgnoreCase("DatatypeProperty") &&
                !statement.getObject().equalsIgnoreCase("ObjectProperty")) {
                aProperty.addTypeOf(statement.getObject());
            }
            
        }
    }

    /**
     * Returns true at the first type statement whose object is DatatypeProperty, ignoring case; a
     * node without statements gives false.
     */
    private boolean isDatatypeProperty(RDFNode aNode) {
         Vector statements = aNode.getStatements();
                
        int statementsSize = statements.size();
        for (int i = 0; i < statementsSize; i++) {
            RDFStatement statement = (RDFStatement) statements.get(i);
            
            if (statement.getPredicate().equalsIgnoreCase("type") && 
                statement.getObject().equalsIgnoreCase("DatatypeProperty")) {
                return true;
            }
            
        }
        
        return false;
    }

    /**
     * Works like isDatatypeProperty but looks for an ObjectProperty type; it is only reached for
     * nodes that did not match as datatype properties.
     */
    private boolean isObjectProperty(RDFNode aNode) {
         Vector statements = aNode.getStatements();
                
        int statementsSize = statements.size();
        for (int i = 0; i < statementsSize; i++) {
            RDFStatement statement = (RDFStatement) statements.get(i);
            
            if (statement.getPredicate().equalsIgnoreCase("type") && 
                statement.getObject().equalsIgnoreCase("ObjectProperty")) {
                return true;
            }
            
        }
        
        return false;    
    }
}
