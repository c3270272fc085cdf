/*
 * Checks the frequency constraints of a parsed ORMML model and collects readable error strings.
 * The constructor keeps only the MLFrequency constraints. validate() then walks them. getErrors()
 * and printErrorsAndWarnins() expose the results, so validate must run first for them to hold
 * anything.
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
import vub.starlab.ORMML.elements.MLFrequency;
import vub.starlab.ORMML.elements.MLObject_Role;

public class CardinalityValidator {

	private ORMMLData ormmldata;

	/**
	 * Holds error messages as Strings. The vector is never cleared, so calling validate twice
	 * reports each error twice.
	 */
	private Vector errors = new Vector();

	/**
	 * Filled once by the constructor with the unwrapped MLFrequency objects, not their
	 * MLConstraint wrappers.
	 */
	private Vector frequencies = new Vector();

	public CardinalityValidator(ORMMLData ormmldata) {
		this.ormmldata = ormmldata;
		Vector constraints = ormmldata.getConstraints();
		for (int i = 0; i < constraints.size(); i++) {
			if (((MLConstraint) constraints.get(i)).getConstraint() instanceof MLFrequency) {
				frequencies.add(((MLConstraint) constraints.get(i)).getConstraint());
			}
		}
	}

	public void validate() {
		validateFrequency();

	}

	private void validateFrequency() {
		for (int i = 0; i < frequencies.size(); i++) {
			MLFrequency frequency = (MLFrequency) frequencies.get(i);

			// Only the first object-role ID of a frequency is checked. An empty ID list throws
			// here.
			MLObject_Role object_role = this.ormmldata.getObjectRole((String) frequency.getObjectRoleIDs().get(0));
			// A role that already has a uniqueness constraint gets one error and skips the numeric
			// checks.
			if (this.ormmldata.isRoleUnique(object_role.getID())) {
				errors.add("Error - Frequency constraint cannot be specified on the same role that is constrained by uniqueness constraint(Object Role: " + object_role.getObjectName() + "[" + object_role.getRole() + " " + this.ormmldata.getCoRoleObjectName(object_role.getID()) + "]");
				continue;
			}

			try {
				// Both bounds are parsed before either check. For example, minimum "1" with
				// maximum "x" fails at the second parse and gets the numbers-only error, not the
				// minimum error.
				int min = Integer.parseInt(frequency.getMinimum());
				int max = Integer.parseInt(frequency.getMaximum());
				// The minimum must be at least 2. For example, minimum 2 with maximum 1 passes
				// this check but fails the next one.
				if (min <= 1) {
					errors.add("Error - Frequency constraint should have minimum value more than 1(Object Role: " + object_role.getObjectName() + "[" + object_role.getRole() + " " + this.ormmldata.getCoRoleObjectName(object_role.getID()) + "]");
					continue;
				}
				if (max < min) {
					errors.add("Error - Frequency constraint should have maximum value not less than minimum(Object Role: " + object_role.getObjectName() + "[" + object_role.getRole() + " " + this.ormmldata.getCoRoleObjectName(object_role.getID()) + "]");
					continue;
				}

			} catch (NumberFormatException e) {
				errors.add("Error - only numbers should be used for Frequency constraint(Object Role: " + object_role.getObjectName() + "[" + object_role.getRole() + " " + this.ormmldata.getCoRoleObjectName(object_role.getID()) + "]");
			}
		}
	}

	public Vector getErrors() {
		return errors;
	}

	public void printErrorsAndWarnins() {
		System.out.println(this.errors.size() + " errors found");
		print(this.errors);
	}

	public void print(Vector vector) {
		for (int i = 0; i < vector.size(); i++) {
			System.out.print(" ");
			System.out.println(vector.elementAt(i).toString());
		}
	}

	/**
	 * Reads an ORMML file through a JEditorPane and parses its text with the Xerces SAX parser,
	 * using ORMMLparser as handler. It then validates and prints. Any exception prints "error:"
	 * and a stack trace.
	 */
	public static void main(String[] args) {
		XMLReader parser = new SAXParser();
		try {
			ORMMLparser MLreporter = new ORMMLparser();
			parser.setContentHandler(MLreporter);
			JEditorPane out = new JEditorPane("file:c:\\temporm.ormml");
			StringReader reader = new StringReader(out.getText());
			parser.parse(new InputSource(reader));
			ORMMLData ormmldata = MLreporter.getORMMLData();

			CardinalityValidator main = new CardinalityValidator(ormmldata);
			main.validate();

			main.printErrorsAndWarnins();
		} catch (Exception e) {
			System.out.println("error:");
			e.printStackTrace();
		}

	}

}
