/*
 * Checked exception for a locked commitment; getMessage builds its text from the stored name, in
 * quotes, on each call.
 */
package vub.starlab.OntologyBase.exceptions;

public class CommitmentIsLockedException  extends Exception{

	private String commitmentName;
	
	public CommitmentIsLockedException(String commitmentName){
		this.commitmentName = commitmentName;
	}
	
	public String getMessage(){
		return "Commitment \""+commitmentName+"\" is locked";
	}
}
