/*
 * Checked exception raised when no RDF document was given; its message is always the fixed text.
 */
package vub.starlab.RDFSParser.exceptions;

public class RDFDocumentIsNotSpecifiedException extends Exception {

    public RDFDocumentIsNotSpecifiedException()      {
        super();
    }

    public String getMessage()                       {
         return "RDF document is not specified";
    }
}
