/*
 * Contract for a user account with a user name, name, email, affiliation and administrator flag,
 * each with a getter and a setter.
 */
package vub.starlab.OntologyBase.ontologyobjects;

public interface IUser extends IOntologyObject{

	String getUserName();
	String getName();
	String getEmail();
	boolean isAdministrator();
	String getAffiliation();
	
	void setUserName(String userName);
	void setName(String name);
	void setEmail(String email);
	void setAdministrator(boolean administrator);
	void setAffiliation(String affiliation);
}
