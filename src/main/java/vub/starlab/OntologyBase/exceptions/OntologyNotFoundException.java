/*
 * Checked exception for an ontology that cannot be found; the name is kept, returned by
 * getOntologyName and quoted in the message.
 */
package vub.starlab.OntologyBase.exceptions;

public class OntologyNotFoundException extends Exception {
  
  private String ontoName;
  
  public OntologyNotFoundException(String ontoName){
    this.ontoName = ontoName;
  }
  
  public String getOntologyName(){
    return ontoName;
  }
  
  public String getMessage(){
    return "Ontology \""+ontoName+"\" is not found";
  }
}
