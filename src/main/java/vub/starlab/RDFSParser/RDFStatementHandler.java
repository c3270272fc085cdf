package vub.starlab.RDFSParser;

import java.util.Vector;

import org.openrdf.model.Resource;
import org.openrdf.model.URI;
import org.openrdf.model.Value;
import org.openrdf.rio.StatementHandler;
import org.openrdf.rio.StatementHandlerException;

import vub.starlab.RDFSParser.elements.RDFStatement;

/**
 * RDF Document Statement Handler
 * Process each rdf statement in document
 *
 */
public class RDFStatementHandler implements StatementHandler {
    
    /**
     * Statements accumulate for the handler's lifetime, so each document is parsed with a new
     * handler.
     */
    private Vector rdfStatements = new Vector();
    
    public void handleStatement(Resource subject, URI predicate, Value object) throws StatementHandlerException {
        // Subject, predicate and object are all cut to local names, including literal objects.
        RDFStatement aStatement = new RDFStatement(getLocalName(subject.toString()),getLocalName(predicate.toString()),getLocalName(object.toString()));
        rdfStatements.add(aStatement);
    }
    
    /**
     * Strips everything up to and including the first '#' and replaces line breaks with spaces
     * @param rdfNode - full name of the node
     * @return local name of the node
     */
    private String getLocalName(String rdfNode) {
        if (rdfNode.indexOf("#") != -1) {
            return rdfNode.substring(rdfNode.indexOf("#")+1).replaceAll("\n"," ");
        }
        
        return rdfNode.replaceAll("\n"," ");
    }
    
    public Vector getStatements() {
        return rdfStatements;
    }

}
