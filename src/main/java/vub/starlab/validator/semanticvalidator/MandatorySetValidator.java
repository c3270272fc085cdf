/*
 * Sorts the model's subset, equality and exclusion constraints into three lists when the validator
 * is built, then compares each constraint that links one role to one role with the mandatory flags
 * of those roles and records text messages. validate runs TypeCompatibilityValidator on the same
 * model first. It runs the three checks, in the order subsets, equalities, exclusions, only when
 * that pass reports zero errors; otherwise it copies those errors in and adds a skip note.
 * Constraints with two roles on each side get no messages, and any other mix of sizes is logged as
 * an error. Messages build up in errors and warnings, which nothing in this class clears, so a
 * second validate call appends the same messages again. main parses an ORMML document with a SAX
 * parser and an ORMMLparser handler, validates the result and prints it.
 */
package vub.starlab.validator.semanticvalidator;

import java.io.StringReader;
import java.util.Vector;

import javax.swing.JEditorPane;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import vub.starlab.ORMML.ORMMLData;
import vub.starlab.ORMML.ORMMLparser;
import vub.starlab.ORMML.elements.MLConstraint;
import vub.starlab.ORMML.elements.MLEquality;
import vub.starlab.ORMML.elements.MLExclusion;
import vub.starlab.ORMML.elements.MLObject_Role;
import vub.starlab.ORMML.elements.MLSubset;

/**
 * Checks subset, equality and exclusion constraints against the mandatory
 * constraints of the model.
 */
public class MandatorySetValidator {
	/**
	 * Model that every check queries for object roles, co-role object names, mandatory flags and
	 * subtype relations.
	 */
	private ORMMLData ormmldata; //reference

	/**
	 * Raw Vectors of the inner constraint objects, filled once by the constructor; each validate
	 * method casts its own list back to the matching type.
	 */
	private Vector subsets = new Vector();
	private Vector equalities = new Vector();
	private Vector exclusions = new Vector();

	/**
	 * Errors mark constraints that cannot hold together, and warnings mark ones that are redundant
	 * or change the meaning of the model; the getters hand out these same Vectors.
	 */
	private Vector errors = new Vector();
	private Vector warnings = new Vector();

	public MandatorySetValidator(ORMMLData ormmldata){
		this.ormmldata = ormmldata;

		// Each MLConstraint wraps one concrete constraint in getConstraint(); constraint kinds
		// other than the three tested here are ignored.
		Vector constraints = ormmldata.getConstraints();
        for (int i = 0; i < constraints.size(); i++) {
        	if (((MLConstraint)constraints.get(i)).getConstraint() instanceof MLSubset){
        		subsets.add(((MLConstraint)constraints.get(i)).getConstraint());
        	}else if (((MLConstraint)constraints.get(i)).getConstraint() instanceof MLEquality){
        		equalities.add(((MLConstraint)constraints.get(i)).getConstraint());
        	}else if (((MLConstraint)constraints.get(i)).getConstraint() instanceof MLExclusion){
        		exclusions.add(((MLConstraint)constraints.get(i)).getConstraint());
        	}		
		}
 	}

 	/**
 	 * Runs the type check first, then the mandatory checks only on a model that passed it, so role
 	 * comparisons are made only on a model with no reported type errors.
 	 */
 	public void validate(){
	    //sanity check 1
 		TypeCompatibilityValidator typeCompatibilityValidator = new TypeCompatibilityValidator(ormmldata);
 		typeCompatibilityValidator.validate();
 		Vector errs = typeCompatibilityValidator.getErrors();
 		// Zero errors means the type pass succeeded; any error, even one, skips all three
 		// mandatory checks.
 		if (errs.size() == 0){
	 			validateAllSubsets();
	 			validateAllEqualities();
				validateAllEExclusions();
	 		} else {
	 			errors.addAll(typeCompatibilityValidator.getErrors());
	 			errors.add("ORMML didnt pass TypeCompatibilityValidator process. MandatorySetValidator is skipped");
	 		}
 	 }

 	/**
 	 * For each exclusion between two single roles, reads both mandatory flags: both mandatory
 	 * gives an error, and exactly one mandatory gives a warning that the other role will never be
 	 * played. The branches are exclusive, so a pair yields at most one message.
 	 */
 	public void validateAllEExclusions(){
  	 	for (int i = 0; i < exclusions.size(); i++) {
 			MLExclusion eclusion = (MLExclusion) exclusions.get(i);

 			Vector firstRoleIDs = eclusion.getFirstObjectRoleIDs();
 			Vector secondRoleIDs = eclusion.getSecondObjectRoleIDs();

 			// Only the one-role-to-one-role form is analysed; the two-to-two form passes silently,
 			// and any other combination of sizes is recorded as an error.
 			if ((firstRoleIDs.size() == 1) && (secondRoleIDs.size() == 1)) {

 				MLObject_Role firstOR = ormmldata.getObjectRole((String)firstRoleIDs.get(0));
 	 			MLObject_Role secondOR = ormmldata.getObjectRole((String)secondRoleIDs.get(0));


				// Each role is rendered as object name, role name and the object on its co-role,
				// e.g. First[Person owns Car], and the same triple is reused in the Mandatory[...]
				// texts.
				String exclusionConstraint = "Exclusion(First[" + firstOR.getObjectName() + " " + firstOR.getRole() + " " + ormmldata.getCoRoleObjectName(firstOR.getID()) + "], Second[" + secondOR.getObjectName() + " " + secondOR.getRole() + " " + ormmldata.getCoRoleObjectName(secondOR.getID()) + "])";

				String mandatoryFirstConstraint = "Mandatory[" + firstOR.getObjectName() + " " + firstOR.getRole() + " " + ormmldata.getCoRoleObjectName(firstOR.getID()) + "]";
				String mandatorySecondConstraint = "Mandatory[" + secondOR.getObjectName() + " " + secondOR.getRole() + " " + ormmldata.getCoRoleObjectName(secondOR.getID()) + "]";

				if (ormmldata.isRoleMandatory(firstOR.getID()) && ormmldata.isRoleMandatory(secondOR.getID())) {
					errors.add("Two mandatory roles: "+ mandatoryFirstConstraint + " and " + mandatorySecondConstraint +" cannot be excluded: " + exclusionConstraint);
				} else if (ormmldata.isRoleMandatory(firstOR.getID())){
					warnings.add("ObjectRole [" + secondOR.getObjectName() + " " + secondOR.getRole() + " " + ormmldata.getCoRoleObjectName(secondOR.getID()) + "] will never be played");
				} else if (ormmldata.isRoleMandatory(secondOR.getID())){
					warnings.add("ObjectRole [" + firstOR.getObjectName() + " " + firstOR.getRole() + " " + ormmldata.getCoRoleObjectName(firstOR.getID()) + "] will never be played");
				}

 			} else if ((firstRoleIDs.size() == 2) && (secondRoleIDs.size() == 2)){
 				// binary role sequences are not checked
 			} else {
 				errors.add("Error - wrong subset link");
 			}

  	 	}
  	 }

 	/**
 	 * Walks the equalities through a chain of cases where the first matching case wins, so each
 	 * single-role equality yields at most one warning and never an error.
 	 */
 	public void validateAllEqualities(){
  	 	for (int i = 0; i < equalities.size(); i++) {
 			MLEquality equality = (MLEquality) equalities.get(i);

 			Vector firstRoleIDs = equality.getFirstObjectRoleIDs();
 			Vector secondRoleIDs = equality.getSecondObjectRoleIDs();

 			if ((firstRoleIDs.size() == 1) && (secondRoleIDs.size() == 1)) {

 				MLObject_Role firstOR = ormmldata.getObjectRole((String)firstRoleIDs.get(0));
 	 			MLObject_Role secondOR = ormmldata.getObjectRole((String)secondRoleIDs.get(0));


				String equalityConstraint = "Equality(First[" + firstOR.getObjectName() + " " + firstOR.getRole() + " " + ormmldata.getCoRoleObjectName(firstOR.getID()) + "], Second[" + secondOR.getObjectName() + " " + secondOR.getRole() + " " + ormmldata.getCoRoleObjectName(secondOR.getID()) + "])";

				String mandatoryFirstConstraint = "Mandatory[" + firstOR.getObjectName() + " " + firstOR.getRole() + " " + ormmldata.getCoRoleObjectName(firstOR.getID()) + "]";
				String mandatorySecondConstraint = "Mandatory[" + secondOR.getObjectName() + " " + secondOR.getRole() + " " + ormmldata.getCoRoleObjectName(secondOR.getID()) + "]";

 	 			// Both roles mandatory already forces both populations to be complete, so the
 	 			// equality adds nothing and is reported as redundant.
 	 			if (ormmldata.isRoleMandatory(firstOR.getID()) && ormmldata.isRoleMandatory(secondOR.getID())){
 					warnings.add("There is no need for "+ equalityConstraint +" because it is already implied by " + mandatoryFirstConstraint + " and " + mandatorySecondConstraint );

 	 	 		} else if (firstOR.getObjectName().equals(secondOR.getObjectName()) && (ormmldata.isRoleMandatory(firstOR.getID()) || ormmldata.isRoleMandatory(secondOR.getID()))){
 					warnings.add("It is prefered to have two Mandatories: "+ mandatoryFirstConstraint + " and " + mandatorySecondConstraint + " instead of "+ equalityConstraint );
 	 			} else if (ormmldata.isRoleMandatory(firstOR.getID()) && ormmldata.isObject1SubtypeOfObject2(secondOR.getObjectName(), firstOR.getObjectName())){
 	 				warnings.add("Concepts "+ firstOR.getObjectName()+ " and " + secondOR.getObjectName()+" become equal to each other");
 	 			} else if (ormmldata.isRoleMandatory(secondOR.getID()) && ormmldata.isObject1SubtypeOfObject2(firstOR.getObjectName(), secondOR.getObjectName())){
 	 				warnings.add("Concepts "+ firstOR.getObjectName()+ " and " + secondOR.getObjectName()+" become equal to each other");

 	 			} else if (ormmldata.isRoleMandatory(firstOR.getID()) && ormmldata.isObject1SubtypeOfObject2(firstOR.getObjectName(), secondOR.getObjectName())){
 	 				warnings.add("It is prefered to have two Mandatories: "+ mandatoryFirstConstraint + " and " + mandatorySecondConstraint + " instead of "+ equalityConstraint );
 	 			} else if (ormmldata.isRoleMandatory(secondOR.getID()) && ormmldata.isObject1SubtypeOfObject2(secondOR.getObjectName(), firstOR.getObjectName())){
 	 				warnings.add("It is prefered to have two Mandatories: "+ mandatoryFirstConstraint + " and " + mandatorySecondConstraint + " instead of "+ equalityConstraint );
 	 			}
	 		} else if ((firstRoleIDs.size() == 2) && (secondRoleIDs.size() == 2)){
 				// binary role sequences are not checked
 			} else {
 				errors.add("Error - wrong subset link");
 			}

  	 	}

 	 }

 	/**
 	 * Checks each subset by the mandatory flags of its parent and child roles: both mandatory, or
 	 * only the parent mandatory, leads to a redundancy warning, and only the child mandatory leads
 	 * to one of two warnings, depending on how the objects relate.
 	 */
 	public void validateAllSubsets(){
 	 	for (int i = 0; i < subsets.size(); i++) {
 			MLSubset subset = (MLSubset) subsets.get(i);

 			Vector parentRoleIDs = subset.getParentObjectRoleIDs();
 			Vector childRoleIDs = subset.getChildObjectRoleIDs();

 			if ((parentRoleIDs.size() == 1) && (childRoleIDs.size() == 1)) {

 				MLObject_Role parentOR = ormmldata.getObjectRole((String)parentRoleIDs.get(0));
 	 			MLObject_Role childOR = ormmldata.getObjectRole((String)childRoleIDs.get(0));

				String subsetConstraint = "Subset(Parent[" + parentOR.getObjectName() + " " + parentOR.getRole() + " " + ormmldata.getCoRoleObjectName(parentOR.getID()) +  "], Child[" + childOR.getObjectName() + " " + childOR.getRole() + " " + ormmldata.getCoRoleObjectName(childOR.getID()) + "])";

 	 			String mandatoryParentConstraint = "Mandatory[" + parentOR.getObjectName() + " " + parentOR.getRole() + " " + ormmldata.getCoRoleObjectName(parentOR.getID()) + "]";
 	 			String mandatoryChildConstraint = "Mandatory[" + childOR.getObjectName() + " " + childOR.getRole() + " " + ormmldata.getCoRoleObjectName(childOR.getID()) + "]";

 	 			// When both roles are mandatory, the message cites only the parent's mandatory
 	 			// constraint as the reason the subset is implied.
 	 			if (ormmldata.isRoleMandatory(parentOR.getID()) && ormmldata.isRoleMandatory(childOR.getID())){
 					warnings.add("There is no need for "+ subsetConstraint +", because it is implied by the " + mandatoryParentConstraint );
 				} else if (ormmldata.isRoleMandatory(parentOR.getID())){
 	 	 			if (ormmldata.isObject1SubtypeOfObject2(parentOR.getObjectName(), childOR.getObjectName())){
 	 	 			} else {
 	 	 				warnings.add("There is no need for "+ subsetConstraint +", because it is implied by the " + mandatoryParentConstraint );
 	 	 			}
 	 			} else if (ormmldata.isRoleMandatory(childOR.getID())) {
 	 				// Child mandatory and either the same object on both sides or
 	 				// isObject1SubtypeOfObject2(child object, parent object) holding gives the
 	 				// two-mandatories suggestion. Only if neither holds is the reverse subtype
 	 				// relation tested, for the concepts-become-equal warning.
 	 				if (parentOR.getObjectName().equals(childOR.getObjectName()) || (ormmldata.isObject1SubtypeOfObject2(childOR.getObjectName(), parentOR.getObjectName()))){
 	 					warnings.add("It is prefered to have two Mandatories: "+ mandatoryParentConstraint + " and " + mandatoryChildConstraint + " instead of " + subsetConstraint);
 	 	 			} else if (ormmldata.isObject1SubtypeOfObject2(parentOR.getObjectName(), childOR.getObjectName())){
 	 	 				warnings.add("Concepts "+ parentOR.getObjectName()+ " and " + childOR.getObjectName()+" become equal to each other");
 	 	 			}
 	 			}

 			} else if ((parentRoleIDs.size() == 2) && (childRoleIDs.size() == 2)){

 				MLObject_Role parentOR = ormmldata.getObjectRole((String)parentRoleIDs.get(0));
 	 			MLObject_Role childOR = ormmldata.getObjectRole((String)childRoleIDs.get(0));
 	 			MLObject_Role parentOR2 = ormmldata.getObjectRole((String)parentRoleIDs.get(1));
 	 			MLObject_Role childOR2 = ormmldata.getObjectRole((String)childRoleIDs.get(1));

 			} else {
 				errors.add("Error - wrong subset link");
 			}

 		}
 	}

	/**
	 * Returns the live Vector, so changes made by the caller show up in this validator.
	 */
	public Vector getErrors() {
		return errors;
	}

	public Vector getWarnings() {
		return warnings;
	}

	/**
	 * Prints each element on its own line after one leading space, using its toString.
	 */
	public void print(Vector vector) {

		for (int i = 0; i < vector.size(); i++) {
			System.out.print(" ");
			System.out.println(vector.elementAt(i).toString());

		}
	}

	/**
	 * Prints the error count and the errors, then the warning count and the warnings.
	 */
	public void printErrorsAndWarnins() {

		System.out.println(errors.size()+" errors found");
		print(errors);
		System.out.println(warnings.size()+" warnings found");
		print(warnings);

	}

	/**
	 * Command-line entry point: parse, build ORMMLData through the content handler, validate,
	 * print.
	 */
	public static void main(String[] args) {

	XMLReader parser = new SAXParser();

	try {
		// Turns off external general and parameter entities so the parser loads no outside content
		// while reading the document.
		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

		ORMMLparser MLreporter = new ORMMLparser();
		parser.setContentHandler(MLreporter);

		// A JEditorPane loads the file as a page, and its text is handed to the SAX parser through
		// a StringReader.
		StringReader reader = new StringReader(new JEditorPane("file:c:\\temporm.ormml").getText());
		parser.parse(new InputSource(reader));

		ORMMLData ormmldata = MLreporter.getORMMLData();

		MandatorySetValidator m = new MandatorySetValidator(ormmldata);
		m.validate();

		m.printErrorsAndWarnins();


	} catch (Exception e) {
		// Any failure in parsing or validation prints only the exception message, and main then
		// returns normally.
		System.out.println(e.getMessage());
	}
	}
}
