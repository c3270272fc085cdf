/*
 * Marker contract for versions that adds nothing beyond print and toString.
 */
package vub.starlab.OntologyBase.ontologyobjects;

public interface IVersion extends IOntologyObject{

}
