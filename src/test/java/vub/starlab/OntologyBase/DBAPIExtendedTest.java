/*
 * Runs against a local PostgreSQL database through DBAPIExtended. It creates a uniquely named
 * ontology with one context, two concepts and one lexon, reads the lexon back from each of its two
 * terms, checks role and co-role lookups, and checks that a duplicate lexon is refused. The
 * connection field is swapped for a dynamic proxy that records every Statement the API creates, so
 * that the end of the test can check that each one was closed.
 */
package vub.starlab.OntologyBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

import vub.starlab.OntologyBase.exceptions.LexonAlreadyExistsException;
import vub.starlab.OntologyBase.ontologyobjects.Concept;
import vub.starlab.OntologyBase.ontologyobjects.IContext;
import vub.starlab.OntologyBase.ontologyobjects.ILexon;

public class DBAPIExtendedTest {

	static DBAPIExtended connect() throws Exception {
		return new DBAPIExtended("org.postgresql.Driver", "jdbc:postgresql://127.0.0.1:5432/ontologybase", "modeler", "modeler");
	}

	@Test
	public void lexonIsStoredAndReadBackFromBothTerms() throws Exception {
		DBAPIExtended db = connect();
		List<Statement> opened = new ArrayList<>();
		Connection real = db.connection;
		// The proxy passes each call to the real connection unchanged and only records results
		// that are Statements. It must be installed before the first API call, or statements
		// opened earlier escape the check.
		db.connection = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] { Connection.class }, (proxy, method, args) -> {
			Object result = method.invoke(real, args);
			if (result instanceof Statement)
				opened.add((Statement) result);
			return result;
		});
		// nanoTime makes the name unique, so runs do not collide with ontologies left in the
		// shared database.
		String onto = "Onto" + System.nanoTime();
		db.addNewOntology(onto, "me", "me", "draft", "test", "English");
		IContext context = db.addContextInOntology("University", onto, false, "");
		db.addConcept(new Concept(0, context.getContextID(), "Student", "", ""));
		db.addConcept(new Concept(0, context.getContextID(), "Course", "", ""));
		ILexon lexon = db.addLexon("Student", "Follows", "Is_followed-by", "Course", context.getContextID());

		Vector fromStudent = db.getLexonsInContext("Student", context);
		Vector fromCourse = db.getLexonsInContext("Course", context);
		assertEquals(1, fromStudent.size());
		assertEquals(1, fromCourse.size());
		// Read from the Course side, the lexon comes back reversed: Course as first term, the
		// co-role as role and Student as second term, while its id stays that of the stored lexon.
		ILexon back = (ILexon) fromCourse.get(0);
		assertEquals(lexon.getLexonId(), back.getLexonId());
		assertEquals(lexon.getLexonId(), ((ILexon) fromStudent.get(0)).getLexonId());
		assertEquals("Course", back.getFirstTerm());
		assertEquals("Is_followed-by", back.getRole());
		assertEquals("Student", back.getSecondTerm());
		// Roles are looked up in a normalized form, lower case without underscores or hyphens, so
		// Is_followed-by is expected as isfollowedby and Follows as follows.
		assertEquals("[isfollowedby]", db.getCoRoles("Follows").toString());
		assertTrue(db.getRoles().contains("follows"));

		try {
			// The same terms and roles in the same context must throw LexonAlreadyExistsException;
			// reaching fail means the duplicate was accepted.
			db.addLexon("Student", "Follows", "Is_followed-by", "Course", context.getContextID());
			fail("the same lexon twice");
		} catch (LexonAlreadyExistsException e) {
		}
		// every statement that was opened on the way is closed again
		for (Statement statement : opened)
			assertTrue(statement.toString(), statement.isClosed());
	}
}
