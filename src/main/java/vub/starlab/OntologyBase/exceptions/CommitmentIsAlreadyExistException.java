/*
 * Checked exception for a commitment name that already exists; the message quotes the name given
 * to the constructor.
 */
package vub.starlab.OntologyBase.exceptions;

public class CommitmentIsAlreadyExistException extends Exception{

	private String commitmentName;
	
	public CommitmentIsAlreadyExistException(String commitmentName){
		this.commitmentName = commitmentName;
	}
	
	public String getMessage(){
		return "Commitment \""+commitmentName+"\" is already exist";
	}
}
