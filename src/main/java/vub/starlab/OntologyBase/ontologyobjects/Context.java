/*
 * Holds one context of an ontology: a numeric id, a name, the owning ontology name, a deployed
 * flag and a description. The id is fixed at construction, while every other field has a setter,
 * and toString returns the name alone.
 */
package vub.starlab.OntologyBase.ontologyobjects;

public class Context implements IContext{
	
	protected int contextid;
  
 	protected String contextName;
 	protected String ontologyName;
 	/**
 	 * The constructor always replaces this false default with its argument.
 	 */
 	protected boolean isDeployed = false;
 	protected String description;
 	
	public Context(int contextid, String contextName, String ontologyName, boolean isDeployed, String description){
	  this.contextid =contextid;
	  this.contextName = contextName;
	  this.ontologyName  = ontologyName;
	  this.isDeployed = isDeployed;
	  this.description = description;
	}
	public int getContextID(){
	  return contextid;
	}

 	public String getContextName(){
 		
 		return contextName;
 	}

 	public String getDescription(){
 		return description;
 	}

 	public String getOntologyName(){
 		return ontologyName;
 	}

 	public boolean isDeployed(){
 			return isDeployed;
 	}

 	public void print(){
 		System.out.println("Context: Contextname=\"" +contextName+"\" OntologyName=\""+ontologyName);
 	}

 	public void setContextName(String contextName){
 		this.contextName = contextName;
 	}

 	public void setDeployed(boolean isDeployed){
 		this.isDeployed = isDeployed;
 	}
 	
 	public void setDescription(String description){
 		this.description = description;
 	}

 	public void setOntologyName(String ontologyName){
 		this.ontologyName =ontologyName ;
 	}

 		public String toString(){
 		return contextName;
 	}
}
