/*
 * Checked exception for a duplicate lexon; it carries no data, only a fixed message.
 */
package vub.starlab.OntologyBase.exceptions;

public class LexonAlreadyExistsException extends Exception {
	
	public LexonAlreadyExistsException(){
	}

	public String getMessage(){
		return("Lexon already exist");
	}
}
