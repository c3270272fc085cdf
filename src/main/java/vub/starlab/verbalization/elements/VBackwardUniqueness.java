/*
 * Builds the natural-language sentence for a backward uniqueness constraint by walking the
 * template words of an NLConstraint and filling each slot from the ORMMLConstraint. All the work
 * happens in the constructor, and only when both types equal "Backward Uniqueness", case ignored.
 * Text words are appended as they are, role and object slots take element 0 of the subject or
 * object vectors chosen by index "0" or "1", and a period ends the sentence. The result is read
 * through toString or verbalize, and the copied term-role-terms through getTermRoleTerms. On a
 * type mismatch value stays a lone newline and the vector stays empty.
 */
package vub.starlab.verbalization.elements;

import java.util.Vector;

import vub.starlab.ORMNL.ORMMLChild.ORMMLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLObject;
import vub.starlab.ORMNL.ORMNLParser.elements.NLRole;
import vub.starlab.ORMNL.ORMNLParser.elements.NLText;
import vub.starlab.ORMNL.ORMNLParser.elements.NLWords;

public class VBackwardUniqueness {

	/**
	 * Each appended word carries its own leading space after this opening newline, so the finished
	 * string reads like "\n each Person has at most one Name.".
	 */
	String value = "\n";

	Vector VTermRoleTerms = new Vector();

	public VBackwardUniqueness(ORMMLConstraint oRMMLConstraint,
			NLConstraint nLConstraint) {

		String constraintType = oRMMLConstraint.getType();

		String nlConstraintType = nLConstraint.getType();

		if (constraintType.equalsIgnoreCase("Backward Uniqueness")
				&& nlConstraintType.equalsIgnoreCase("Backward Uniqueness")) {

			int size = nLConstraint.getSentence().size();

			Vector sentence = new Vector(size);

			sentence.addAll(0, nLConstraint.getSentence());

			for (int i = 0; i < size; i++) {

				NLWords nlWords = (NLWords) sentence.elementAt(i);

				if (nlWords instanceof NLRole) {

					NLRole nlObject = (NLRole) nlWords;

					// "0" selects the subject role, "1" the object role
					String index = nlObject.getIndex();
					nlObject.getRole();

					new Object();

					// Any role index other than "0" or "1" is skipped; an empty role vector makes
					// elementAt(0) throw.
					if (index.equalsIgnoreCase("0"))
						value = value
								+ " "
								+ (String) oRMMLConstraint.getSubjectRoles()
										.elementAt(0);

					else if (index.equalsIgnoreCase("1"))
						value = value
								+ " "
								+ (String) oRMMLConstraint.getObjectRoles()
										.elementAt(0);

				}

				if (nlWords instanceof NLText)
					value = value + " " + nlWords.getValue();

				if (nlWords instanceof NLObject) {
					NLObject nlObject = (NLObject) nlWords;

					// The object index is compared as a string, so an unexpected index appends
					// nothing instead of failing to parse.
					String index = nlObject.getIndex();

					if (index.equalsIgnoreCase("0"))
						value = value
								+ " "
								+ (String) oRMMLConstraint.getSubjects()
										.elementAt(0);

					else if (index.equalsIgnoreCase("1"))
						value = value
								+ " "
								+ (String) oRMMLConstraint.getObjects()
										.elementAt(0);
				}
			}

			value = value + "." ;

			// Filled only when both types matched; otherwise getTermRoleTerms returns an empty
			// vector.
			VTermRoleTerms.addAll(oRMMLConstraint.getVTermRoleTerms());
		}
	}

	public String toString() {
		return value;
	}

	public void print() {
		System.out.println(this.toString());
	}

	/**
	 * The live field is returned, not a copy.
	 */
	public Vector getTermRoleTerms() {
		return VTermRoleTerms;
	}

	public String verbalize() {
		return value;
	}

}
