/*
 * Contract for an ontology record with a name, contributor, owner, status, documentation and
 * default natural language, each with a getter and a matching setter.
 */
package vub.starlab.OntologyBase.ontologyobjects;

public interface IOntology  extends IOntologyObject{

	
    String getOntologyName();
	
	String getContributor();
	
	String getOwner();
	
	String getStatus();
	
	String getDocumentation();
	
	String getDefaultNLanguage();
	
	void setOntologyName(String ontologyName);
	
	void setContributor(String contributor);
	
	void setOwner(String owner);
	
	void setStatus(String status);
	
	void setDocumentation(String documentation);
	
	void setDefaultNLanguage(String language);
	
}
