/*
 * Contract for a lexon: two terms linked by a role and a corole, with a lexon id, a context id and
 * a text form from get_ORM_ML. Every field but the lexon id has a setter.
 */
package vub.starlab.OntologyBase.ontologyobjects;

public interface ILexon extends IOntologyObject{

	String getFirstTerm();
	String getRole();
	String getCoRole();
	String getSecondTerm();
	int getLexonId();
	int getContextID();
	String get_ORM_ML();
	
	void setFirstTerm(String term1);
	void setRole(String role);
	void setCoRole(String corole);
	void setSecondTerm(String term2);
	void setContextID(int contextID);

}
