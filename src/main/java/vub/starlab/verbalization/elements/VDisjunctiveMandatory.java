/*
 * Builds the sentence for a disjunctive mandatory constraint, where one subject plays any of
 * several roles, by walking the NLConstraint template and filling slots from the ORMMLConstraint.
 * The constructor runs only when both types equal "Disjunctive Mandatory", case ignored. Text,
 * object and role words are appended one by one. An NLLoop word repeats its inner words once for
 * each index from the loop's start index through getLastIndex, pulling that index's subject role
 * or object on each pass. A period ends the sentence, and the term-role-terms are copied for
 * getTermRoleTerms. On a type mismatch value stays a single newline.
 */
package vub.starlab.verbalization.elements;

import java.util.Vector;

import vub.starlab.ORMNL.ORMMLChild.ORMMLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLLoop;
import vub.starlab.ORMNL.ORMNLParser.elements.NLObject;
import vub.starlab.ORMNL.ORMNLParser.elements.NLRole;
import vub.starlab.ORMNL.ORMNLParser.elements.NLText;

public class VDisjunctiveMandatory {

	String value = "\n";
	
	Vector VTermRoleTerms = new Vector();

	public VDisjunctiveMandatory(ORMMLConstraint oRMMLConstraint,
			NLConstraint nLConstraint) {

		String constraintType = oRMMLConstraint.getType();

		String nlConstraintType = nLConstraint.getType();

		if (constraintType.equalsIgnoreCase("Disjunctive Mandatory")
				&& nlConstraintType.equalsIgnoreCase("Disjunctive Mandatory")) {

			int size = nLConstraint.getSentence().size();

			Vector sentence = new Vector(size);

			sentence.addAll(0, nLConstraint.getSentence());

			for (int i = 0; i < size; i++) {

				Object nlWords = sentence.elementAt(i);

				if (nlWords instanceof NLText) {

					//IMPORTANT: There should be 1 space before the text
					value = value + " " + ((NLText) nlWords).getValue();

				}

				// index and objects
				if (nlWords instanceof NLObject) {

					NLObject nlObject = (NLObject) nlWords;

					// Index 0 picks the first subject and index 1 the first object; other numbers
					// add nothing, and a non-numeric index throws NumberFormatException.
					int index = Integer.parseInt(nlObject.getIndex());
					nlObject.getRole();

					if (index == 0)
						value = value
								+ " "
								+ (String) oRMMLConstraint.getSubjects()
										.elementAt(0);

					else if (index == 1)
						value = value
								+ " "
								+ (String) oRMMLConstraint.getObjects()
										.elementAt(0);

				}

				// index and subject roles
				if (nlWords instanceof NLRole) {
					NLRole nlObject = (NLRole) nlWords;

					// The parsed index selects the subject role directly, so an index past the end
					// of the role vector throws; this role is joined with two spaces, not one.
					int index = Integer.parseInt(nlObject.getIndex());

					nlObject.getRole();

					new Object();

					value = value
							+ "  "
							+ (String) oRMMLConstraint.getSubjectRoles()
									.elementAt(index);

				}

				if (nlWords instanceof NLLoop) {

					NLLoop nlLoop = (NLLoop) nlWords;

					Vector phrase = new Vector();

					phrase.add(nlLoop.getNLWords());

					// The loop start comes from the template and the end from the constraint. With
					// start "0" and getLastIndex 2, the inner words are emitted three times, for
					// indexes 0, 1 and 2.
					int initial = Integer.parseInt(nlLoop.getIndex());

					// repeat the loop's words for every index up to the last one
					for (int index = initial; index < oRMMLConstraint
							.getLastIndex() + 1; index++) {

						// Inner words are emitted in template order on every pass, so text between
						// role and object is repeated each time.
						for (int runloop = 0; runloop < nlLoop.getNLWords()
								.size(); runloop++) {

							Object nlWord_ = nlLoop.getNLWords(runloop);

							if (nlWord_ instanceof NLText) {

								NLText nlText_ = (NLText) nlWord_;

								value = value + " " + nlText_.getValue();

							} else if (nlWord_ instanceof NLRole) {

								// Inside a loop the role and object come from the loop counter,
								// not from the inner word's own index.
								String nlRole_ = (String) oRMMLConstraint
										.getSubjectRoles().elementAt(index);

								value = value + " " + nlRole_;

							} else if (nlWord_ instanceof NLObject) {

								String nlObject_ = (String) oRMMLConstraint
										.getObjects().elementAt(index);

								value = value + " " + nlObject_;

							}

						}

					}
				}

			}
			value = value + "." ;

			// Copied only when both types matched, and returned as the live field by
			// getTermRoleTerms.
			VTermRoleTerms.addAll(oRMMLConstraint.getVTermRoleTerms());

		}

	}

	public Vector getTermRoleTerms() {
		return VTermRoleTerms;
	}


	public String toString() {
		return value;
	}

	public void print() {

		System.out.println(this.toString());

	}

}
