/*
 * Checks how ComposeTwoCommitments merges two ORM-ML commitments. commitment wraps a body in a
 * schema that declares Person, Name and Car, and predicate and pair build its predicates and
 * two-role constraints. In the merged result, roles of the second commitment that match a
 * predicate of the first take the first's role IDs, and the rest keep their own. The ring tests
 * check both composeTwoRings on its own and rings carried through a full merge.
 */
package vub.starlab.ORMML;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

import vub.starlab.ORMML.elements.MLConstraint;
import vub.starlab.ORMML.elements.MLEquality;
import vub.starlab.ORMML.elements.MLExclusion;
import vub.starlab.ORMML.elements.MLRing;
import vub.starlab.ORMML.elements.MLSubset;

public class ComposeTwoCommitmentsTest {

	static ORMMLData commitment(String body) {
		// Both commitments declare the same three objects, so only the predicates and constraints
		// in the body differ.
		return ORMMLData.getORMMLData("<ORMSchema xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' OntologyBase='http://host/ob/Demo'><ORMBody>"
			+ "<Object xsi:type='NOLOT' Name='Person'/><Object xsi:type='LOT' Name='Name'/><Object xsi:type='NOLOT' Name='Car'/>" + body + "</ORMBody></ORMSchema>");
	}

	static String predicate(String id1, String role1, String object2, String id2, String role2) {
		// Person always plays the first role; the second role's object is chosen by the caller.
		return "<Predicate><Object_Role ID='" + id1 + "' Object='Person' Role='" + role1 + "'/><Object_Role ID='" + id2 + "' Object='" + object2 + "' Role='" + role2 + "'/></Predicate>";
	}

	static String pair(String type, String first, String a, String second, String b) {
		// The element names are passed in because exclusion and equality use First and Second
		// while subset uses Parent and Child.
		return "<Constraint xsi:type='" + type + "'><" + first + "><Object_Role>" + a + "</Object_Role></" + first + "><" + second + "><Object_Role>" + b + "</Object_Role></" + second + "></Constraint>";
	}

	@Test
	public void eachRoleOfAPairIsMappedOnItsOwn() throws Exception {
		ORMMLData c1 = commitment(predicate("T_ref_1", "has", "Name", "T_ref_2", "of"));
		// Only the has/of predicate exists in both commitments, so only U_ref_1 and U_ref_2 have a
		// match in the first.
		ORMMLData c2 = commitment(predicate("U_ref_1", "has", "Name", "U_ref_2", "of") + predicate("U_ref_3", "owns", "Car", "U_ref_4", "owned by")
			+ predicate("U_ref_5", "drives", "Car", "U_ref_6", "driven by") + pair("Exclusion", "First", "U_ref_1", "Second", "U_ref_3")
			+ pair("Equality", "First", "U_ref_5", "Second", "U_ref_2") + pair("Subset", "Parent", "U_ref_1", "Child", "U_ref_5"));
		Vector pairs = new Vector();
		Vector constraints = new ComposeTwoCommitments(c1, c2).getComposedCommitment().getConstraints();
		for (int i = 0; i < constraints.size(); i++) {
			Object c = ((MLConstraint) constraints.get(i)).getConstraint();
			if (c instanceof MLExclusion)
				pairs.add("Exclusion" + ((MLExclusion) c).getFirstObjectRoleIDs() + ((MLExclusion) c).getSecondObjectRoleIDs());
			if (c instanceof MLEquality)
				pairs.add("Equality" + ((MLEquality) c).getFirstObjectRoleIDs() + ((MLEquality) c).getSecondObjectRoleIDs());
			if (c instanceof MLSubset)
				pairs.add("Subset" + ((MLSubset) c).getParentObjectRoleIDs() + ((MLSubset) c).getChildObjectRoleIDs());
		}
		// Each constraint is remapped role by role: U_ref_1 becomes T_ref_1 and U_ref_2 becomes
		// T_ref_2, while U_ref_3 and U_ref_5 have no match and keep their IDs, so one pair can mix
		// both prefixes.
		assertEquals("[Exclusion[T_ref_1][U_ref_3], Equality[U_ref_5][T_ref_2], Subset[T_ref_1][U_ref_5]]", pairs.toString());
	}

	static String compose(String kind1, String kind2) throws Exception {
		MLRing ring1 = new MLRing();
		ring1.setCurrentConstraint(kind1);
		MLRing ring2 = new MLRing();
		ring2.setCurrentConstraint(kind2);
		// composeTwoRings is static and needs only the kind of each ring, not role IDs.
		return ComposeTwoCommitments.composeTwoRings(ring1, ring2).getCurrentConstraint();
	}

	@Test
	public void ringsDrawnInTheEditorCompose() throws Exception {
		assertEquals("Asymmetric", compose("Antisymmetric", "Irreflexive"));
		// Kind names are accepted in the case the editor gives them, such as the lower-case
		// "acyclic".
		assertEquals("Acyclic_intransitive", compose("Intransitive", "acyclic"));
	}

	static String rings(String ring1, String ring2) throws Exception {
		// %1$s is used twice, so one prefix gives both role IDs of the knows predicate.
		String knows = "<Predicate><Object_Role ID='%1$s1' Object='Person' Role='knows'/><Object_Role ID='%1$s2' Object='Person' Role='known by'/></Predicate>";
		Vector rings = new Vector();
		Vector constraints = new ComposeTwoCommitments(commitment(String.format(knows, "T_ref_") + ring1), commitment(String.format(knows, "U_ref_") + ring2))
			.getComposedCommitment().getConstraints();
		for (int i = 0; i < constraints.size(); i++)
			if (((MLConstraint) constraints.get(i)).getConstraint() instanceof MLRing)
				rings.add(((MLConstraint) constraints.get(i)).getType() + ((MLRing) ((MLConstraint) constraints.get(i)).getConstraint()).getObjectRoleIDs());
		return rings.toString();
	}

	@Test
	public void theSecondCommitmentsRingsTakeTheFirstsRoleIDsAndTwoRingsOfOneKindStayOne() throws Exception {
		String irreflexive = "<Constraint xsi:type='Irreflexive'><Object_Role>%1$s1</Object_Role><Object_Role>%1$s2</Object_Role></Constraint>";
		// A ring only in the second commitment still appears once, rewritten to the first's IDs
		// T_ref_1 and T_ref_2.
		assertEquals("[Irreflexive[T_ref_1, T_ref_2]]", rings("", String.format(irreflexive, "U_ref_")));
		// With an Irreflexive ring in each commitment, the merge keeps a single ring.
		assertEquals("[Irreflexive[T_ref_1, T_ref_2]]", rings(String.format(irreflexive, "T_ref_"), String.format(irreflexive, "U_ref_")));
	}
}
