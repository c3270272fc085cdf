/*
 * Checked exception for a duplicate version, whose label callers read through getVersionLabel.
 */
package vub.starlab.OntologyBase.exceptions;

public class VersionAlreadyExistsException extends Exception {

	private String VersionLabel;
	
	public VersionAlreadyExistsException(String VersionLabel){
		this.VersionLabel = VersionLabel;
	}
	
	public String getVersionLabel(){
		return this.VersionLabel;
	}
	
	public String getMessage(){
		// The message is constant and does not name the version.
		return "Version is already exist";
	}
}
