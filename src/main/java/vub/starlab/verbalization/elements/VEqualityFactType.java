/*
 * Verbalizes an equality constraint over fact types, where the child side and the parent side each
 * hold two roles and an empty role string marks the unused one. The constructor runs only when
 * both types equal "Equality FactType", case ignored. It first records which of the four roles are
 * empty. Each object or role slot then reads position 0 on its side if that role is non-empty,
 * otherwise position 1, and adds nothing if both are empty. Text words are appended as they are, a
 * period ends the sentence, and the parent and child term-role-terms are copied for the getters.
 */
package vub.starlab.verbalization.elements;

import java.util.Vector;

import vub.starlab.ORMNL.ORMMLChild.ORMMLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLObject;
import vub.starlab.ORMNL.ORMNLParser.elements.NLRole;
import vub.starlab.ORMNL.ORMNLParser.elements.NLText;

public class VEqualityFactType {

	String value = "\n";

	Vector ParentVTermRoleRoleTerms = new Vector();

	Vector ChildVTermRoleRoleTerms = new Vector();

	public VEqualityFactType(ORMMLConstraint oRMMLConstraint,
			NLConstraint nLConstraint) {

		String constraintType = oRMMLConstraint.getType();

		String nlConstraintType = nLConstraint.getType();

		if (constraintType.equalsIgnoreCase("Equality FactType")
				&& nlConstraintType.equalsIgnoreCase("Equality FactType")) {

			// an empty role marks the side of the fact type that is not used
			boolean childrole0 = ((String) oRMMLConstraint.getChildRoles()
					.elementAt(0)).equals("");

			// Both role vectors are read at positions 0 and 1 before any word is appended, so a
			// side with fewer than two roles makes the constructor throw.
			boolean childrole1 = ((String) oRMMLConstraint.getChildRoles()
					.elementAt(1)).equals("");

			boolean parentrole0 = ((String) oRMMLConstraint.getParentRoles()
					.elementAt(0)).equals("");

			boolean parentrole1 = ((String) oRMMLConstraint.getParentRoles()
					.elementAt(1)).equals("");

			int size = nLConstraint.getSentence().size();

			Vector sentence = new Vector(size);

			sentence.addAll(0, nLConstraint.getSentence());

			for (int i = 0; i < size; i++) {

				Object nlWords = sentence.elementAt(i);

				if (nlWords instanceof NLText)
					value = value + " " + ((NLText) nlWords).getValue();

				if (nlWords instanceof NLObject) {

					NLObject nlObject = (NLObject) nlWords;

					// "First" draws from the child objects. For example, child roles ["", "owns"]
					// make childrole0 true and childrole1 false, so position 1 of the child
					// objects is used.
					if (nlObject.getIndex().equalsIgnoreCase("First")) {
						if (!childrole0)
							value = value
									+ " "
									+ (String) oRMMLConstraint
											.getChildObjects().elementAt(0);

						else if (!childrole1)
							value = value
									+ " "
									+ (String) oRMMLConstraint
											.getChildObjects().elementAt(1);

					}

					else if (nlObject.getIndex().equalsIgnoreCase("Second")) {
						// "Second" draws from the parent objects, using the parent role flags to
						// pick the position.
						if (!parentrole0)
							value = value
									+ " "
									+ (String) oRMMLConstraint
											.getParentObjects().elementAt(0);

						else if (!parentrole1)
							value = value
									+ " "
									+ (String) oRMMLConstraint
											.getParentObjects().elementAt(1);
					}

					else if (nlObject.getIndex().equalsIgnoreCase("1")) {
						// Index "1" reads the parent subjects, with the same position chosen as
						// for the parent objects.
						if (!parentrole0)
							value = value
									+ " "
									+ (String) oRMMLConstraint
											.getParentSubjects().elementAt(0);

						else if (!parentrole1)
							value = value
									+ " "
									+ (String) oRMMLConstraint
											.getParentSubjects().elementAt(1);

					}

					else if (nlObject.getIndex().equalsIgnoreCase("0")) {
						// Index "0" reads the child subjects, with the same position chosen as for
						// the child objects.
						if (!childrole0)
							value = value
									+ " "
									+ (String) oRMMLConstraint
											.getChildSubjects().elementAt(0);

						else if (!childrole1)
							value = value
									+ " "
									+ (String) oRMMLConstraint
											.getChildSubjects().elementAt(1);

					}

					else if (nlObject.getIndex().equalsIgnoreCase("First")) {
						if (!childrole0)
							value = value
									+ " "
									+ (String) oRMMLConstraint
											.getParentSubjects().elementAt(0);

						else if (!childrole1)
							value = value
									+ " "
									+ (String) oRMMLConstraint
											.getParentSubjects().elementAt(1);
					}

				}

				if (nlWords instanceof NLRole) {

					NLRole nlObject = (NLRole) nlWords;

					nlObject.getIndex();

					if (nlObject.getIndex().equalsIgnoreCase("First")) {

						// Roles are appended after two spaces, using the same position rule as the
						// objects on that side, so object and role always come from the same
						// position.
						if (!childrole0)
							value = value
									+ "  "
									+ (String) oRMMLConstraint
											.getChildRoles().elementAt(0);
						else if (!childrole1)
							value = value
									+ "  "
									+ (String) oRMMLConstraint
											.getChildRoles().elementAt(1);

					}

					else if (nlObject.getIndex().equalsIgnoreCase("Second")) {

						if (!parentrole0)
							value = value
									+ "  "
									+ (String) oRMMLConstraint
											.getParentRoles().elementAt(0);
						else if (!parentrole1)
							value = value
									+ "  "
									+ (String) oRMMLConstraint
											.getParentRoles().elementAt(1);

					}

				}
			}

			value = value + "." ;

			// Filled only when both types matched; getFirstTermRoleTerms returns the parent vector
			// and getSecondTermRoleTerms the child vector.
			ParentVTermRoleRoleTerms.addAll(oRMMLConstraint
					.getParentVTermRoleTerms());

			ChildVTermRoleRoleTerms.addAll(oRMMLConstraint
					.getChildVTermRoleTerms());
		}

	}

	public void addTermRoleTerm(VTermRoleTerm vTermRoleTerm) {

	}

	public Vector getTermRoleTerms() {
		return null;
	}

	public String toString() {
		return value ;
	}

	public void print() {
		System.out.println(this.toString());
	}

	public Vector getChildTermRoleTerms() {
		return ChildVTermRoleRoleTerms;
	}

	public Vector getParentTermRoleTerms() {
		return ParentVTermRoleRoleTerms;
	}

    public Vector getFirstTermRoleTerms() {
		return getParentTermRoleTerms();
	}
    
    public Vector getSecondTermRoleTerms() {
		return getChildTermRoleTerms();
	}

	public String verbalize() {
		return toString() ;
	}
}
