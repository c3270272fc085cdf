/*
 * Checked exception for a missing context label, which callers can read back.
 */
package vub.starlab.OntologyBase.exceptions;

public class ContextNotFoundException extends Exception{

	private String contextLabel;
	
	public ContextNotFoundException(String contextLabel){
		this.contextLabel = contextLabel;
	}
	
	public String getContextLabel(){
		return this.contextLabel;
	}
	
	@Override
	public String getMessage() {
		
		// The label is wrapped in > and < rather than quotes, so a null label prints as >null<.
		return "Context >"+contextLabel+"< is not found";
	}
	

}
