/*
 * Checked exception for a duplicate ontology, which keeps its label for callers.
 */
package vub.starlab.OntologyBase.exceptions;

public class OntologyAlreadyExistsException extends Exception {
	
		private String OntologyLabel;
		
		public OntologyAlreadyExistsException(String OntologyLabel){
			this.OntologyLabel = OntologyLabel;
		}
		
		public String getOntologyLabel(){
			return this.OntologyLabel;
		}
		
		public String getMessage(){
			// The message is fixed and does not include the stored label.
			return "Ontology already exist";
		}
}
