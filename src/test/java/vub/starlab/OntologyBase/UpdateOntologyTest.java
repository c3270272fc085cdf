/*
 * Checks against the local database that updateOntology stores a changed status and documentation
 * for an existing ontology and leaves its default language as it was. It also checks that updating
 * an ontology not in the base throws OntologyNotFoundException.
 */
package vub.starlab.OntologyBase;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import vub.starlab.OntologyBase.exceptions.OntologyNotFoundException;
import vub.starlab.OntologyBase.ontologyobjects.IOntology;
import vub.starlab.OntologyBase.ontologyobjects.Ontology;

public class UpdateOntologyTest {

	static DBAPIExtended connect() throws Exception {
		return new DBAPIExtended("org.postgresql.Driver", "jdbc:postgresql://127.0.0.1:5432/ontologybase", "modeler", "modeler");
	}

	@Test
	public void statusAndDocumentationAreStored() throws Exception {
		DBAPIExtended db = connect();
		String onto = "Onto" + System.nanoTime();
		IOntology ontology = db.addNewOntology(onto, "me", "me", "draft", "old", "English");
		ontology.setStatus("final");
		// The apostrophe checks that a quote character in the text is stored and read back
		// unchanged.
		ontology.setDocumentation("it's new");
		db.updateOntology(ontology);

		IOntology back = db.getOntology(onto);
		assertEquals("final", back.getStatus());
		assertEquals("it's new", back.getDocumentation());
		assertEquals("English", back.getDefaultNLanguage());
	}

	@Test(expected = OntologyNotFoundException.class)
	public void unknownOntologyIsRefused() throws Exception {
		connect().updateOntology(new Ontology("Missing" + System.nanoTime(), "me", "me", "draft", "", "English"));
	}
}
