/*
 * Empty class with no members; it does not implement IVersion.
 */
package vub.starlab.OntologyBase.ontologyobjects;

public class Version {
	
}
