package vub.starlab.OntologyBase.ontologyobjects;

/**
 * The base interface for context objects
 *
 */
public interface IContext {
	
	/**
	 * 
	 * @return the context object identifier
	 */
	int getContextID();
	
	/**
	 *
	 * @return the context object name
	 */
	 String getContextName();
	 
	 /**
	 * Retrieves the description (documentation) for the  context*/
	 String getDescription();
	 
	 /**
	 *
	 * @return the ontology name to which context object belongs
	 */
	 String getOntologyName();
	 
	 /**
	 * Checks of the context is deployed, this means that it can not be changed anymore
	 * @return true if context is deployed and false else wise
	  */
	 boolean isDeployed();
	 
	 /**
	  * a method for demonstration purpose, will print information related to context
	  * on std output
	  */
	 void print();
	 
	 /**
	 * sets the context name
	 * @param contextName to be set for this context object
	 */
	 void setContextName(String contextName);
	 
	 /**
	  * sets the context as being deployed or not
	  * @param isDeployed identifies if the context is deployed or not
	  *  
	  */
	 void setDeployed(boolean isDeployed);
	 
	 /**
	 * sets a description for the context object
	 * @param description to be assigned to this context object
	 */
 
	 void setDescription(String description);
	 
	 /**
	 * sets the ontology name shorthand
	 * @param ontologyName for which this context object belongs to
	 */
	 void setOntologyName(String ontologyName);
	 
  
  /**
  * @return the context name
  */
 
 String toString();
}
