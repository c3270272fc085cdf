/*
 * Builds a small ORMML model in memory and runs one semantic validator on it, comparing the
 * validator's whole error list as a string. model() gives three object types and two binary
 * predicates, whose object roles are T:r1 to T:r4. predicate, constraint and exclusion are
 * helpers: one adds a two-role predicate, one wraps any constraint element in an MLConstraint, and
 * one builds a one-role-per-side exclusion. Each test adds only the subtypes and constraints its
 * rule needs, and expects a single message.
 */
package vub.starlab.validator.semanticvalidator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import vub.starlab.ORMML.ORMMLData;
import vub.starlab.ORMML.elements.MLConstraint;
import vub.starlab.ORMML.elements.MLEquality;
import vub.starlab.ORMML.elements.MLExclusion;
import vub.starlab.ORMML.elements.MLExclusive;
import vub.starlab.ORMML.elements.MLFrequency;
import vub.starlab.ORMML.elements.MLMandatory;
import vub.starlab.ORMML.elements.MLObject;
import vub.starlab.ORMML.elements.MLObject_Role;
import vub.starlab.ORMML.elements.MLPredicate;
import vub.starlab.ORMML.elements.MLSubtype;

public class ORMMLValidatorsTest {

	/** Person owns/owned by Car (T:r1, T:r2) and Person has/of Name (T:r3, T:r4). */
	static ORMMLData model() {
		ORMMLData data = new ORMMLData();
		String[] names = { "Person", "Car", "Name" };
		for (int i = 0; i < names.length; i++)
			data.addObject(new MLObject(names[i], "", "", "", false));
		predicate(data, "T:r1", "Person", "owns", "T:r2", "Car", "owned by");
		predicate(data, "T:r3", "Person", "has", "T:r4", "Name", "of");
		return data;
	}

	/**
	 * The roles are given as id, object type and reading, in order. The messages print the
	 * predicate as object1 - role1/role2 - object2, for example Person - owns/owned by - Car.
	 */
	static void predicate(ORMMLData data, String id1, String object1, String role1, String id2, String object2, String role2) {
		MLPredicate p = new MLPredicate();
		p.addObject_Role(new MLObject_Role(id1, object1, role1));
		p.addObject_Role(new MLObject_Role(id2, object2, role2));
		data.addPredicate(p);
	}

	/**
	 * Takes the constraint element as a plain Object and sets it into a new MLConstraint wrapper.
	 */
	static void constraint(ORMMLData data, Object constraint) {
		MLConstraint c = new MLConstraint();
		c.setConstraint(constraint);
		data.addConstraint(c);
	}

	/**
	 * Starts each side with one role id; callers append further ids to make a predicate-level
	 * exclusion.
	 */
	static MLExclusion exclusion(String first, String second) {
		MLExclusion e = new MLExclusion();
		e.addFirstObjectRoleID(first);
		e.addSecondObjectRoleID(second);
		return e;
	}

	@Test
	public void frequencyMinimumOfOneIsAnError() {
		ORMMLData data = model();
		MLFrequency f = new MLFrequency();
		// T:r3 is Person's has role, which the message prints as Person[has Name]. The minimum of
		// 1 is the value being reported.
		f.addObjectRoleID("T:r3");
		f.setMinimum("1");
		f.setMaximum("3");
		constraint(data, f);
		CardinalityValidator validator = new CardinalityValidator(data);
		validator.validate();
		assertEquals("[Error - Frequency constraint should have minimum value more than 1(Object Role: Person[has Name]]", validator.getErrors().toString());
	}

	@Test
	public void exclusionBetweenRolesOfUnrelatedTypesIsAnError() {
		ORMMLData data = model();
		// T:r1 is played by Person and T:r2 by Car, and no subtype relates them, so the role
		// exclusion is reported.
		constraint(data, exclusion("T:r1", "T:r2"));
		TypeCompatibilityValidator validator = new TypeCompatibilityValidator(data);
		validator.validate();
		assertEquals("[Error - wrong exclusion link between object role [Person owns Car] and [Car owned by Person]]", validator.getErrors().toString());
	}

	@Test
	public void pairsOfTwoRolesAreCompatibleWhenEitherObjectIsASupertypeOfTheOther() {
		ORMMLData data = model();
		data.addObject(new MLObject("Employee", "", "", "", false));
		data.addObject(new MLObject("Van", "", "", "", false));
		data.addSubtype(new MLSubtype("Employee", "Person"));
		data.addSubtype(new MLSubtype("Van", "Car"));
		// Employee is a Person and Van is a Car. The equality pairs T:r1/T:r5 as Person/Employee
		// and T:r2/T:r6 as Car/Car, so it passes. The exclusion pairs T:r1/T:r7 as Person/Name and
		// T:r2/T:r8 as Car/Van. Person and Name are unrelated, so that exclusion is the single
		// error.
		predicate(data, "T:r5", "Employee", "drives", "T:r6", "Car", "driven by");
		predicate(data, "T:r7", "Name", "names", "T:r8", "Van", "named by");
		MLEquality equality = new MLEquality();
		equality.addFirstObjectRoleID("T:r1");
		equality.addFirstObjectRoleID("T:r2");
		equality.addSecondObjectRoleID("T:r5");
		equality.addSecondObjectRoleID("T:r6");
		constraint(data, equality);
		MLExclusion exclusion = exclusion("T:r1", "T:r7");
		exclusion.addFirstObjectRoleID("T:r2");
		exclusion.addSecondObjectRoleID("T:r8");
		constraint(data, exclusion);
		TypeCompatibilityValidator validator = new TypeCompatibilityValidator(data);
		validator.validate();
		assertEquals("[Error - wrong exclusion link between predicates [Person - owns/owned by - Car] and [Name - names/named by - Van]]", validator.getErrors().toString());
	}

	@Test
	public void exclusionBetweenTwoMandatoryRolesIsAnError() {
		ORMMLData data = model();
		constraint(data, exclusion("T:r1", "T:r3"));
		// i takes the values 1 and 3, which makes T:r1 and T:r3 mandatory: the same two roles that
		// the exclusion joins.
		for (int i = 1; i <= 3; i += 2) {
			MLMandatory m = new MLMandatory();
			m.addObjectRoleID("T:r" + i);
			constraint(data, m);
		}
		MandatorySetValidator validator = new MandatorySetValidator(data);
		validator.validate();
		assertEquals("[Two mandatory roles: Mandatory[Person owns Car] and Mandatory[Person has Name] cannot be excluded: Exclusion(First[Person owns Car], Second[Person has Name])]", validator.getErrors().toString());
	}

	@Test
	public void commonSubtypeOfExclusiveSubtypesIsAnError() {
		ORMMLData data = model();
		String[] names = { "A", "B1", "B2", "C" };
		for (int i = 0; i < names.length; i++)
			data.addObject(new MLObject(names[i], "", "", "", false));
		// B1 and B2 are declared exclusive subtypes of A, yet C is a subtype of both. The error
		// names the exclusive pair B1,B2.
		data.addSubtype(new MLSubtype("B1", "A"));
		data.addSubtype(new MLSubtype("B2", "A"));
		data.addSubtype(new MLSubtype("C", "B1"));
		data.addSubtype(new MLSubtype("C", "B2"));
		MLExclusive exclusive = new MLExclusive();
		exclusive.setParent("A");
		exclusive.addChild("B1");
		exclusive.addChild("B2");
		constraint(data, exclusive);
		ORMMLSetValidator validator = new ORMMLSetValidator(data);
		validator.validate();
		assertEquals("[Error: An ExclusionLink(B1,B2) cause schema inconsistency]", validator.getErrors().toString());
	}
}
