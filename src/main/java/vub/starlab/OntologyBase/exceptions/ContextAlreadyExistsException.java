/*
 * Checked exception for a duplicate context label; the label is kept for callers and quoted in the
 * message that getMessage builds.
 */
package vub.starlab.OntologyBase.exceptions;

public class ContextAlreadyExistsException extends Exception {

	private String ContextLabel;
	
	public ContextAlreadyExistsException(String ContextLabel){
		this.ContextLabel = ContextLabel;
	}
	
	public String getContextLabel(){
		return this.ContextLabel;
	}
	
	public String getMessage(){
		return "Context \""+ContextLabel+"\" is already exist";
	}
}
