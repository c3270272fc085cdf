/*
 * Checks how DigMLSchema turns ORM-ML objects, predicates and constraints into the names and
 * constraints used for DIG. Each test builds the input vectors with the helpers objects,
 * predicates, constraint and frequency, then reads back the Dig element objects. Predicate roles
 * get positional names, total and exclusive constraints keep their parent and child order, and
 * frequency constraints are kept only for a single role, with a maximum of "0" giving no upper
 * bound.
 */
package vub.starlab.MappingIntoDIG.elements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Vector;

import org.junit.Test;

import vub.starlab.ORMML.elements.MLConstraint;
import vub.starlab.ORMML.elements.MLExclusive;
import vub.starlab.ORMML.elements.MLFrequency;
import vub.starlab.ORMML.elements.MLObject;
import vub.starlab.ORMML.elements.MLObject_Role;
import vub.starlab.ORMML.elements.MLPredicate;
import vub.starlab.ORMML.elements.MLTotal;

public class DigMLSchemaTest {

	/**
	 * Each object is built with empty description fields and as a non-lexical type.
	 */
	static Vector objects(String... names) {
		Vector v = new Vector();
		for (String name : names)
			v.add(new MLObject(name, "", "", "", false));
		return v;
	}

	/** Person has / of Name, with role IDs T:1 and T:2. */
	static Vector predicates() {
		// Role T:1 is played by Person and T:2 by Name; the frequency tests refer to these two
		// IDs.
		MLPredicate p = new MLPredicate();
		p.addObject_Role(new MLObject_Role("T:1", "Person", "has"));
		p.addObject_Role(new MLObject_Role("T:2", "Name", "of"));
		Vector v = new Vector();
		v.add(p);
		return v;
	}

	static MLConstraint constraint(String type, Object inner) {
		MLConstraint c = new MLConstraint();
		c.setType(type);
		c.setConstraint(inner);
		return c;
	}

	/**
	 * Minimum and maximum are passed as strings, just as they are stored on MLFrequency.
	 */
	static MLConstraint frequency(String min, String max, String... roles) {
		MLFrequency f = new MLFrequency();
		for (String role : roles)
			f.addObjectRoleID(role);
		f.setMinimum(min);
		f.setMaximum(max);
		return constraint("Frequency", f);
	}

	@Test
	public void namesRolesConceptsAndSubtypeConstraints() {
		MLTotal total = new MLTotal();
		total.setParent("Person");
		total.addChild("Employee");
		total.addChild("Customer");
		MLExclusive exclusive = new MLExclusive();
		exclusive.setParent("Person");
		exclusive.addChild("Employee");
		exclusive.addChild("Customer");
		Vector constraints = new Vector();
		constraints.add(constraint("Total", total));
		constraints.add(constraint("Exclusive", exclusive));

		// The empty vector holds the subtypes; total and exclusive come only through the
		// constraints vector.
		DigMLSchema schema = new DigMLSchema(objects("Person", "Name", "Employee", "Customer"), predicates(), new Vector(), constraints);

		DigPredicate p = (DigPredicate) schema.getPredicate().get(0);
		// Roles are named by position as Role1 and Role2, the relation joins those names, and each
		// concept role prefixes its object's name; the role ID getters return the role words has
		// and of, not T:1 and T:2.
		assertEquals("Role1 Role2 Role1_Role2 Person_Role1 Name_Role2 has of",
			p.getLeftRoleName() + " " + p.getRightRoleName() + " " + p.getRelationName() + " " + p.getLeftConceptRoleName()
			+ " " + p.getRightConceptRoleName() + " " + p.getLeftRoleID() + " " + p.getRightRoleID());
		// Index 3 holds Customer, so object types keep the order they were given in.
		assertEquals("Customer", ((DigObjectType) schema.getObjectType().get(3)).getObjectTypeName());
		DigTotal digTotal = (DigTotal) schema.getConsTotal().get(0);
		assertEquals("Person [Employee, Customer]", digTotal.getParent() + " " + digTotal.getChilds());
		assertEquals("[Employee, Customer]", ((DigExclusive) schema.getConsExclusive().get(0)).getChilds().toString());
	}

	@Test
	public void frequencyOverTwoRolesGivesNoFrequency() {
		Vector constraints = new Vector();
		// This one frequency spans both roles of the predicate, and the schema produces no
		// frequency for it.
		constraints.add(frequency("2", "3", "T:1", "T:2"));
		DigMLSchema schema = new DigMLSchema(objects("Person", "Name"), predicates(), new Vector(), constraints);
		assertEquals(0, schema.getConsFrequency().size());
	}

	@Test
	public void frequencyWithoutMaximumHasNoUpperBound() {
		Vector constraints = new Vector();
		// The maximum "0" is read as unbounded, so this frequency becomes at least 2 with a null
		// maximum.
		constraints.add(frequency("2", "0", "T:1"));
		constraints.add(frequency("2", "5", "T:2"));
		DigMLSchema schema = new DigMLSchema(objects("Person", "Name"), predicates(), new Vector(), constraints);
		DigFrequency atLeast = (DigFrequency) schema.getConsFrequency().get(0);
		// Role T:1 maps to concept Person, role Role1 and relation Role1_Role2, with minimum 2.
		assertEquals("Person Role1 Role1_Role2 2", atLeast.getFrequencyConcept() + " " + atLeast.getFrequencyRole()
			+ " " + atLeast.getFrequencyRelation() + " " + atLeast.getFrequencyFmin());
		assertNull(atLeast.getFrequencyFmax());
		assertEquals("5", ((DigFrequency) schema.getConsFrequency().get(1)).getFrequencyFmax());
	}
}
