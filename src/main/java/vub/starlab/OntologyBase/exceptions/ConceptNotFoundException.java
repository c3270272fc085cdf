/*
 * Checked exception for a concept that cannot be found; it keeps the name that was looked up,
 * returns it and quotes it in the message.
 */
package vub.starlab.OntologyBase.exceptions;

public class ConceptNotFoundException extends Exception{

	private String concept;
	
	public ConceptNotFoundException(String concept){
		this.concept = concept;
	}
	
	public String getConcept(){
		return this.concept;
	}
	
	public String getMessage(){
		return "Concept \""+concept+"\" is not found";
	}
}
