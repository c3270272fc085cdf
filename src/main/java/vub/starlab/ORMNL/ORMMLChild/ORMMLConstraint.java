/*
 * Collects the subject, object and role strings of one constraint of a given type, in separate
 * lists grouped as plain, first/second and parent/child, plus lists of VTermRoleTerm. Each string
 * add method appends to its own list and records, in a single lastIndex shared by all lists, the
 * index where the item landed. getTag renders the type, lastIndex and most of the lists as text
 * for toString and print.
 */
package vub.starlab.ORMNL.ORMMLChild;

import java.util.Vector;

import vub.starlab.verbalization.elements.VTermRoleTerm;

/**
 * Fields are package-private and the getters return the stored vectors themselves, so a caller
 * that changes a returned vector changes this constraint.
 */
public class ORMMLConstraint {
	String type = "";
	String direction = "";

	Vector subjects = new Vector();
	Vector subject_roles = new Vector();
	Vector objects = new Vector();
	Vector object_roles = new Vector();

	Vector first_subjects = new Vector();
	Vector first_subject_roles = new Vector();
	Vector first_objects = new Vector();
	Vector first_object_roles = new Vector();

	Vector second_subjects = new Vector();
	Vector second_subject_roles = new Vector();
	Vector second_objects = new Vector();
	Vector second_object_roles = new Vector();

	Vector parent_subjects = new Vector();
	Vector child_subjects = new Vector();
	Vector parent_objects = new Vector();
	Vector child_objects = new Vector();

	Vector parent_roles = new Vector();
	Vector child_roles = new Vector();

	/**
	 * There are three VTermRoleTerm lists: the plain one, one shared by the first and parent
	 * accessors, and one shared by the second and child accessors.
	 */
	Vector VTermRoleRoleTerms = new Vector();
	Vector FirstVTermRoleRoleTerms = new Vector();
	Vector SecondVTermRoleRoleTerms = new Vector();

	/**
	 * Index of the latest add in whichever list received it, or -1 before any add; for example,
	 * addSubjects on an empty list sets 0, then two addObjectRoles calls set 0 and then 1.
	 */
	int lastIndex = -1;

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return this.type;
	}

	public boolean addSubjects(String subject) {
		// The size is read before adding, so it equals the new element's index.
		lastIndex = subjects.size();
		return subjects.add(subject);
	}

	public Vector getSubjects() {
		return subjects;
	}

	public boolean addObjects(String object) {
		lastIndex = objects.size();
		return objects.add(object);
	}

	public Vector getObjects() {
		return objects;
	}

	public boolean addSubjectRoles(String subjectRole) {
		lastIndex = subject_roles.size();
		return subject_roles.add(subjectRole);
	}

	public Vector getSubjectRoles() {
		return subject_roles;
	}

	public boolean addObjectRoles(String objectRole) {
		lastIndex = object_roles.size();
		return object_roles.add(objectRole);
	}

	public Vector getObjectRoles() {
		return object_roles;
	}

	public boolean addFirstSubjects(String firstSubject) {
		lastIndex = first_subjects.size();
		return first_subjects.add(firstSubject);
	}

	public Vector getFirstSubjects() {
		return first_subjects;
	}

	public boolean addFirstObjects(String string_obj) {
		lastIndex = first_objects.size();
		return first_objects.add(string_obj);
	}

	public Vector getFirstObjects() {
		return first_objects;
	}

	public boolean addFirstSubjectRoles(String firstSubjectRole) {
		lastIndex = first_subject_roles.size();
		return first_subject_roles.add(firstSubjectRole);
	}

	public Vector getFirstSubjectRoles() {
		return first_subject_roles;
	}

	public boolean addFirstObjectRoles(String firstObjectRole) {
		lastIndex = first_object_roles.size();
		return first_object_roles.add(firstObjectRole);
	}

	public Vector getFirstObjectRoles() {
		return first_object_roles;
	}

	public boolean addSecondSubjects(String secondSubject) {
		lastIndex = second_subjects.size();
		return second_subjects.add(secondSubject);
	}

	public Vector getSecondSubjects() {
		return second_subjects;
	}

	public Vector getSecondSubjectRole() {
		return second_subject_roles;
	}

	public boolean addSecondObjects(String secondObject) {
		lastIndex = second_objects.size();
		return second_objects.add(secondObject);
	}

	public Vector getSecondObjects() {
		return second_objects;
	}

	public boolean addSecondObjectRoles(String secondObjectRoles) {
		lastIndex = second_object_roles.size();
		return second_object_roles.add(secondObjectRoles);
	}

	public Vector getSecondObjectRoles() {
		return second_object_roles;
	}

	public boolean addParentSubjects(String parentSubject) {
		lastIndex = parent_subjects.size();
		return parent_subjects.add(parentSubject);
	}

	public Vector getParentSubjects() {
		return parent_subjects;
	}

	public boolean addParentObjects(String parentObject) {
		lastIndex = parent_objects.size();
		return parent_objects.add(parentObject);
	}

	public Vector getParentObjects() {
		return parent_objects;
	}

	public boolean addParentRoles(String parentRole) {
		lastIndex = parent_roles.size();
		return parent_roles.add(parentRole);
	}

	public Vector getParentRoles() {
		return parent_roles;
	}

	public boolean addChildSubjects(String childSubject) {
		lastIndex = child_subjects.size();
		return child_subjects.add(childSubject);
	}

	public Vector getChildSubjects() {
		return child_subjects;
	}

	public boolean addChildObjects(String childObject) {
		lastIndex = child_objects.size();
		return child_objects.add(childObject);
	}

	public Vector getChildObjects() {
		return child_objects;
	}

	public boolean addChildRoles(String childRole) {
		lastIndex = child_roles.size();
		return child_roles.add(childRole);
	}

	public Vector getChildRoles() {
		return child_roles;
	}

	/**
	 * Inserts the given terms at the front, ahead of any already held; null adds nothing and
	 * returns false.
	 */
	public boolean setVTermRoleTerms(Vector VTermRoleTerms) {
		return VTermRoleTerms != null && this.VTermRoleRoleTerms.addAll(0, VTermRoleTerms);
	}

	/**
	 * Appends a single term to the same list that addVTermRoleTerm uses.
	 */
	public boolean setVTermRoleTerms(VTermRoleTerm vTermRoleTerm) {
		return this.VTermRoleRoleTerms.add(vTermRoleTerm);
	}

	public boolean addVTermRoleTerm(VTermRoleTerm VTermRoleTerm) {
		return VTermRoleRoleTerms.add(VTermRoleTerm);
	}
	
	/**
	 * Parent terms go into the same list as first terms, so getParentVTermRoleTerms and
	 * getFirstVTermRoleTerms return one vector.
	 */
	public boolean addParentVTermRoleTerm(VTermRoleTerm VTermRoleTerm) {
		return FirstVTermRoleRoleTerms.add(VTermRoleTerm);
	}
	
	public Vector getParentVTermRoleTerms() {
		return FirstVTermRoleRoleTerms;
	}
	
	public boolean addFirstVTermRoleTerm(VTermRoleTerm VTermRoleTerm) {
		return FirstVTermRoleRoleTerms.add(VTermRoleTerm);
	}

	public Vector getFirstVTermRoleTerms() {
		return FirstVTermRoleRoleTerms;
	}
	
	/**
	 * Child terms share the list of second terms in the same way.
	 */
	public boolean addChildVTermRoleTerm(VTermRoleTerm VTermRoleTerm) {
		return SecondVTermRoleRoleTerms.add(VTermRoleTerm);
	}
	
	public Vector getChildVTermRoleTerms()
	{
		return SecondVTermRoleRoleTerms;
	}
	
	public boolean addSecondVTermRoleTerm(VTermRoleTerm VTermRoleTerm) {
		return SecondVTermRoleRoleTerms.add(VTermRoleTerm);
	}

	public Vector getSecondVTermRoleTerms() {
		return SecondVTermRoleRoleTerms;
	}

	public Vector getVTermRoleTerms() {
		return VTermRoleRoleTerms;
	}

	/**
	 * Gives only the position, not which list it belongs to; the caller must know which add it
	 * made last.
	 */
	public int getLastIndex() {
		return lastIndex;
	}

	public String getTag() {
		// Starts with blank lines so printed tags stand apart; for example, a new constraint of
		// type Mandatory prints type: Mandatory, lastIndex: -1 and each empty list as [].
		String tag = " \n \n";
		tag += "type: " + type + "\n";
		tag += "lastIndex: " + lastIndex + "\n";
		if (subjects != null)
			tag += "Subjects: " + subjects.toString();
		if (objects != null)
			tag += "\n" + "objects: " + objects.toString();
		if (subject_roles != null)
			tag += "\n" + "subject_roles: " + subject_roles.toString();
		if (object_roles != null)
			tag += "\n" + "object_roles: " + object_roles.toString();

		if (first_objects != null)
			tag += "\n" + "first_objects: " + first_objects.toString();
		if (first_object_roles != null)
			tag += "\n" + "first_object_roles: " + first_object_roles.toString();
		if (second_objects != null)
			tag += "\n" + "second_objects: " + second_objects.toString();
		if (second_object_roles != null)
			tag += "\n" + "second_object_roles: " + second_object_roles.toString();
		if (parent_subjects != null)
			tag += "\n" + "parent_subjects : " + parent_subjects.toString();
		if (parent_objects != null)
			tag += "\n" + "parent_objects : " + parent_objects.toString();
		if (parent_roles != null)
			tag += "\n" + "parent_roles: " + parent_roles.toString();
		if (child_subjects != null)
			tag += "\n" + "child_subjects  : " + child_subjects.toString();
		if (child_objects != null)
			tag += "\n" + "child_objects  : " + child_objects.toString();
		if (child_roles != null)
			tag += "\n" + "child_roles : " + child_roles.toString();
		return tag;
	}

	public String toString() {
		return getTag();
	}

	public void print() {
		System.out.println(toString());
	}

	/**
	 * Builds one constraint and prints it; lastIndex ends at 1, set by the second addObjectRoles
	 * call.
	 */
	public static void main(String[] args) {
		Vector vector = new Vector(2);
		vector.add("Hello");
		vector.add("jdoe");

		String a_object = new String();
		a_object = "   trytryagain";
		Vector a_vec = new Vector();
		a_vec.add(a_object);

		ORMMLConstraint mlC = new ORMMLConstraint();
		mlC.addSubjects("Person");
		mlC.addSubjectRoles("has");
		mlC.addSubjectRoles("drive");
		mlC.addObjects("Car");
		mlC.addObjectRoles("belongs to");
		mlC.addObjectRoles("is driven by");
		mlC.print();
	}
}
