/*
 * Plain holder for an ontology record: its name, contributor, owner, status, documentation and
 * default natural-language id. The constructor sets every field, and each can be replaced later
 * through its setter. No value is checked or defaulted, so nulls pass through.
 */
package vub.starlab.OntologyBase.ontologyobjects;

public class Ontology implements IOntology{
    
	protected String ontologyName;
	protected String contributor;
	protected String owner ;
	protected String status  ;
	protected String documentation;
	protected String defaultNLanguage;
	
	/**
	 * Prints just the name, the same text that toString returns.
	 */
	public void print(){
		System.out.println(ontologyName);
	}
	
	public String toString(){
	  return ontologyName;
	}
	
	
	/**
	 * The contributorName argument is stored in the contributor field; all values are kept exactly
	 * as given.
	 */
	public Ontology(String ontologyName, String contributorName, 
		String owner, String status, String documentation, String defaultNLanguage){
		this.ontologyName = ontologyName;
		this.contributor  = contributorName;
		this.owner = owner;
		this.status = status;
		this.documentation = documentation;
		this.defaultNLanguage =  defaultNLanguage;
		
	}


	@Override
	public String getOntologyName() {

		return	ontologyName;

	}

	@Override
	public String getContributor() {

		return contributor;


	}

	@Override
	public String getOwner() {

		return owner;
	}

	
	public String getStatus() {

		return status;
	}

	@Override
	public String getDocumentation() {

		return documentation;
	}
	@Override
	public void setOntologyName(String ontologyName) {
		
		this.ontologyName = ontologyName;
	}

	@Override
	public void setContributor(String contributor) {

		this.contributor = contributor;
	}

	/**
	 * The parameter named user is stored as the owner.
	 */
	@Override
	public void setOwner(String user) {

		this.owner = user;
	}

	@Override
	public void setStatus(String status) {

		this.status=status;
	}


	@Override
	public void setDocumentation(String documentation) {
     
		this.documentation = documentation;
		
	}
	
	@Override
	public String getDefaultNLanguage() {
	  return defaultNLanguage;
	}

  @Override
  public void setDefaultNLanguage(String language) {
    defaultNLanguage = language;
    
  }
	

}
