/*
 * Checked exception for a duplicate user account, which keeps the account label for callers.
 */
package vub.starlab.OntologyBase.exceptions;

public class UserAccountAlreadyExistsException extends  Exception{

	private String UserAccountLabel;
	
	public UserAccountAlreadyExistsException(String UserAccountLabel){
		this.UserAccountLabel = UserAccountLabel;
	}
	
	public String getUserAccountLabel(){
		return this.UserAccountLabel;
	}
	
	public String getMessage(){
		// The fixed message leaves out the label; callers read it through getUserAccountLabel.
		return "User is already exist";
	}
}
