/*
 * Checked exception for a duplicate concept, which keeps the concept name for callers to read
 * through getContextName.
 */
package vub.starlab.OntologyBase.exceptions;

public class ConceptAlreadyExistsException extends  Exception{

	private String conceptName;
	
	public  ConceptAlreadyExistsException(String conceptName ){
		this.conceptName = conceptName;
	}
	public String getContextName(){
		return this.conceptName;
	}
	
	public String getMessage(){
		// The message is fixed and leaves out the stored name.
		return "Concept already exist";
	}
}
