package vub.starlab.RDFSParser;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import org.openrdf.rio.ParseException;
import org.openrdf.rio.StatementHandlerException;

import vub.starlab.RDFSParser.exceptions.RDFDocumentIsNotSpecifiedException;

/**
 * Interface provides methods for initialisation and extracting lexons from RDF Source
 *
 */
public interface LexonExtractor {
    /**
     * Set RDF Document as a search area
     * @param rdfDocument
     * @throws IOException - throws if source document can't be read
     * @throws ParseException - throws if RDF parser can't parse document
     * @throws StatementHandlerException - throws in case of StatementHandlerException exception appeared
     */
    public void setRDFDocument(String rdfDocument) throws IOException, ParseException, StatementHandlerException;
    /**
     * Same contract as the String overload, but the document is read from the given file.
     */
    public void setRDFDocument(File rdfFilePath) throws IOException, ParseException, StatementHandlerException;    
    
    /**
     * Extract lexons from RDF Document
     * @return - Vector of Lexons
     * @throws RDFDocumentIsNotSpecifiedException
     */
    public Vector getLexons() throws RDFDocumentIsNotSpecifiedException;
}
