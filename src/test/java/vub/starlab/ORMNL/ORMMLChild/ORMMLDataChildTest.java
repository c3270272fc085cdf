/*
 * Parses a fixed schema through ORMMLChildparser, wraps the result in ORMMLDataChild, and checks
 * the constraints derived from it. The schema holds the object types Person and Employee, a
 * subtype link from Employee to Person and a ring-shaped predicate whose two roles are both played
 * by Person. Each test adds its own Constraint elements to the body to see how ring constraints
 * are reported.
 */
package vub.starlab.ORMNL.ORMMLChild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;
import java.util.Vector;

import org.apache.xerces.parsers.SAXParser;
import org.junit.Test;
import org.xml.sax.InputSource;

public class ORMMLDataChildTest {

	/**
	 * The constraints text is inserted as is just before the body closes, so callers pass
	 * ready-made Constraint markup or an empty string.
	 */
	static ORMMLDataChild read(String constraints) throws Exception {
		SAXParser parser = new SAXParser();
		ORMMLChildparser handler = new ORMMLChildparser();
		parser.setContentHandler(handler);
		parser.parse(new InputSource(new StringReader("<ORMSchema xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' OntologyBase='http://host/ob/Demo'><ORMBody>"
			+ "<Object xsi:type='NOLOT' Name='Person'/><Object xsi:type='NOLOT' Name='Employee'/>"
			+ "<Subtype><Parent Object='Person' Role=''/><Child Object='Employee' Role=''/></Subtype>"
			+ "<Predicate><Object_Role ID='T_ref_1' Object='Person' Role='likes'/><Object_Role ID='T_ref_2' Object='Person' Role='liked by'/></Predicate>"
			+ constraints + "</ORMBody></ORMSchema>")));
		return new ORMMLDataChild(handler.getORMMLData());
	}

	/**
	 * Reduces each derived constraint to its type followed by its subjects list, e.g. a Subtype
	 * with no subjects becomes Subtype[], so that tests can check membership with contains.
	 */
	static Vector kinds(ORMMLDataChild data) {
		Vector kinds = new Vector();
		for (int i = 0; i < data.getORMMLConstraint().size(); i++) {
			ORMMLConstraint c = (ORMMLConstraint) data.getORMMLConstraint().get(i);
			kinds.add(c.getType() + c.getSubjects());
		}
		return kinds;
	}

	@Test
	public void copyKeepsTheSubtypes() throws Exception {
		ORMMLDataChild data = read("");
		assertEquals(1, data.getSubtypes().size());
		assertTrue(kinds(data).toString(), kinds(data).contains("Subtype[]"));
		assertTrue(data.generateORMML().contains("<Child Object=\"Employee\""));
	}

	@Test
	public void ringsDrawnInTheEditorAreDerived() throws Exception {
		ORMMLDataChild data = read("<Constraint xsi:type='Irreflexive'><Object_Role>T_ref_1</Object_Role></Constraint>"
			+ "<Constraint xsi:type='Acyclic_intransitive'><Object_Role>T_ref_1</Object_Role></Constraint>");
		// Both ring constraints name role T_ref_1, whose object is Person, so each is expected
		// with Person as its only subject.
		assertTrue(kinds(data).toString(), kinds(data).containsAll(java.util.Arrays.asList("Irreflexive[Person]", "Acyclic_intransitive[Person]")));
	}
}
