/*
 * Builds a schema in which R links to A, B and C, and those three also link to one another in a
 * cycle, then shows TreeDialog rooted at R. The 20-second timeout fails the test if building the
 * tree from these same-level links never ends.
 */
package vub.starlab.XForm;

import java.io.File;

import org.junit.Test;

public class TreeDialogTest {

	/**
	 * The two role ids are T_ref_ plus the id plus a or b, e.g. id 4 gives T_ref_4a and T_ref_4b,
	 * so each call needs a distinct id.
	 */
	static String predicate(String id, String a, String role, String b, String coRole) {
		return "<Predicate><Object_Role ID='T_ref_" + id + "a' Object='" + a + "' Role='" + role + "'/>"
			+ "<Object_Role ID='T_ref_" + id + "b' Object='" + b + "' Role='" + coRole + "'/></Predicate>";
	}

	@Test(timeout = 20000)
	public void sameLevelTriangleEnds() throws Exception {
		String ormml = "<ORMSchema xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' OntologyBase='http://host/ob/Demo'><ORMBody>"
			+ "<Object xsi:type='NOLOT' Name='R'/><Object xsi:type='NOLOT' Name='A'/><Object xsi:type='NOLOT' Name='B'/><Object xsi:type='NOLOT' Name='C'/>"
			+ predicate("1", "R", "has", "A", "of") + predicate("2", "R", "has", "B", "of") + predicate("3", "R", "has", "C", "of")
			+ predicate("4", "A", "sees", "B", "") + predicate("5", "B", "sees", "C", "") + predicate("6", "C", "sees", "A", "")
			+ "</ORMBody></ORMSchema>";
		TreeDialog dialog = new TreeDialog(null, "t", false);
		try {
			// Empty file paths are passed for the two File arguments; dispose runs in finally so
			// the dialog is released even if showing it throws.
			dialog.showDialog(ormml, "R", new File(""), new File(""), new File("unused.xml").getPath());
		} finally {
			dialog.dispose();
		}
	}
}
