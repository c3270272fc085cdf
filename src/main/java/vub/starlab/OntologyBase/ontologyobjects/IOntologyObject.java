package vub.starlab.OntologyBase.ontologyobjects;

/**
 * toString is redeclared only to state the contract. Object already supplies it, so implementers
 * need not.
 */
public interface IOntologyObject {

  /**
   * Prints information of the 
   * ontology object on the output
   */
	void print();
	String toString();
}
