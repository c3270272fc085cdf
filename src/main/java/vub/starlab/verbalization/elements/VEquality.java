/*
 * Verbalizes an equality constraint between two roles by filling an NLConstraint template with
 * names taken from the child and parent sides of an ORMMLConstraint. The constructor works only
 * when both types equal "Equality", case ignored. Object slots choose by index: "First" gives the
 * first child object, "Second" the first parent object, "1" the first parent subject, and "0" the
 * first child subject. Role slots "First" and "Second" take the first child or parent role. A
 * period closes the sentence, and the parent and child term-role-terms are copied into separate
 * vectors for the getters.
 */
package vub.starlab.verbalization.elements;

import java.util.Vector;

import vub.starlab.ORMNL.ORMMLChild.ORMMLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLObject;
import vub.starlab.ORMNL.ORMNLParser.elements.NLRole;
import vub.starlab.ORMNL.ORMNLParser.elements.NLText;

public class VEquality {
	String value = "\n";

		/**
		 * Filled from the parent side; getFirstTermRoleTerms returns this same vector.
		 */
		Vector ParentVTermRoleRoleTerms = new Vector();
		/**
		 * Filled from the child side; getSecondTermRoleTerms returns this same vector.
		 */
		Vector ChildVTermRoleRoleTerms = new Vector();

	public VEquality(ORMMLConstraint oRMMLConstraint,
			NLConstraint nLConstraint) {

		String constraintType = oRMMLConstraint.getType();

		String nlConstraintType = nLConstraint.getType();

		if (constraintType.equalsIgnoreCase("Equality")
				&& nlConstraintType.equalsIgnoreCase("Equality")) {

			int size = nLConstraint.getSentence().size();

			Vector sentence = new Vector(size);

			sentence.addAll(0, nLConstraint.getSentence());

			for (int i = 0; i < size; i++) {

				Object nlWords = sentence.elementAt(i);

				// Text words get a leading space, but object names below are appended with none,
				// so any gap before an object must come from the template text itself.
				if (nlWords instanceof NLText)
					value = value + " " + ((NLText) nlWords).getValue();

				if (nlWords instanceof NLObject) {

					NLObject nlObject = (NLObject) nlWords;
					// Each getIndex call is matched in order against the four labels, case
					// ignored; an index matching none of them adds nothing.
					if (nlObject.getIndex().equalsIgnoreCase("First"))
						value = value
								+ (String) oRMMLConstraint.getChildObjects()
										.elementAt(0);

					else if (nlObject.getIndex().equalsIgnoreCase("Second"))
						value = value
								+ (String) oRMMLConstraint.getParentObjects()
				    	   				.elementAt(0);
					else if (nlObject.getIndex().equalsIgnoreCase("1"))
						value = value
								+ (String) oRMMLConstraint.getParentSubjects()
				    	   				.elementAt(0);
					else if (nlObject.getIndex().equalsIgnoreCase("0"))
						value = value
								+ (String) oRMMLConstraint.getChildSubjects()
				    	   				.elementAt(0);
				}

				if (nlWords instanceof NLRole) {

					NLRole nlObject = (NLRole) nlWords;
					nlObject.getIndex();

					// Roles get two leading spaces; an index other than "First" or "Second" adds
					// nothing.
					if (nlObject.getIndex().equalsIgnoreCase("First"))
						value = value
								+ "  "
								+ (String) oRMMLConstraint.getChildRoles()
										.elementAt(0);

					else if (nlObject.getIndex().equalsIgnoreCase("Second"))
						value = value
								+ "  "
								+ (String) oRMMLConstraint.getParentRoles()
										.elementAt(0);
				}
			}
			value = value + "." ;

			// Copied only when both types matched; on a mismatch both vectors stay empty.
			ParentVTermRoleRoleTerms.addAll(oRMMLConstraint
					.getParentVTermRoleTerms());

			ChildVTermRoleRoleTerms.addAll(oRMMLConstraint.getChildVTermRoleTerms());

			}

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
		return toString();
	}
   
  
    
}
