/*
 * Holds the constraints and fact types that the SAX handler ORMNLparser adds as each Constraint or
 * FactType end tag closes, and turns them back into an ORMSchema XML string. Lookups scan each
 * list in insertion order, compare type names ignoring case, and return the first match. On a miss
 * they return a fresh placeholder object instead of null. The many named getters are thin wrappers
 * that pass a fixed type name to getConstraint.
 */
package vub.starlab.ORMNL.ORMNLParser;

import java.util.Vector;

import vub.starlab.ORMNL.ORMNLParser.elements.NLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLFactType;

/**
This class store all elements from ORMNL file into java objects
Using this class to manipulate information in ORMNL
Method for validating is not fully completed, please manually check it
*/

public class ORMNLData {
	/**
	 * Raw Vector kept in insertion order; readers cast each element to NLConstraint, so adding any
	 * other type would fail with ClassCastException on the next lookup.
	 */
	private Vector NLConstraints = new Vector();
	private Vector NLFactTypes = new Vector();
	private String language = "";
//*********************************** add a constraint to ORMNL object
	public void addNLConstraint(NLConstraint NLConstraint) {
		this.NLConstraints.add(NLConstraint);
	}
//*********************************** add a NLFact types to ORMNL object
	public void addNLFactType(NLFactType NLFactType) {
		this.NLFactTypes.add(NLFactType);
	}
//*********************************** get all Constraints from ORMNL
	public Vector getNLConstraint() {
		// Returns the stored Vector itself, so additions or removals by the caller change this
		// object's contents.
		return this.NLConstraints;
	}

	public Vector getFactype() {
		return this.NLFactTypes;
	}
//*********************************** determine the selected constraint is available in ORMNL or not
	public boolean containConstraint(String searchingConstraint) {
		boolean found = false;
		for (int i = 0; i < this.NLConstraints.size(); i++) {
			// equalsIgnoreCase is called on the argument, so a null search string throws
			// NullPointerException, while a null stored type simply fails to match.
			if (searchingConstraint.equalsIgnoreCase(
				((NLConstraint)NLConstraints.get(i)).getType())) {
				return true;
			}
		}
		return found;
	}

	public NLConstraint getConstraint(String searchingConstraint) {
		for (int i = 0; i < this.NLConstraints.size(); i++) {
			String constrainType = ((NLConstraint)NLConstraints.get(i)).getType();
			if (searchingConstraint.equalsIgnoreCase(constrainType)) {
				return (NLConstraint)this.NLConstraints.get(i);
			}
		}
		// A miss yields a new NLConstraint built from "not found" rather than null, so chained
		// calls such as getMandatory().getNLWords() do not throw; use containConstraint beforehand
		// to tell a real hit from this placeholder.
		return new NLConstraint("not found");
	}

	public boolean containMandatory() {
		// Matches the whole type name only, so a stored "Forward Mandatory" or "Backward
		// Mandatory" does not make this true.
		return containConstraint("Mandatory");
	}

	public NLConstraint getBackwardMandatory() {
		return getConstraint("Backward Mandatory");
	}

	public NLConstraint getMandatory() {
		return getConstraint("Mandatory");
	}

	public NLConstraint getUniqueness() {
		return getConstraint("Uniqueness");
	}

	public NLConstraint getBackwardUniqueness() {
		return getConstraint("Backward Uniqueness");
	}


	public NLConstraint getForwardMandatory() {
		return getConstraint("Forward Mandatory");
	}

	public NLConstraint getDisjunctiveMandatory() {
		return getConstraint("Disjunctive Mandatory");
	}

	public NLConstraint getExternalUniqueness() {
		return getConstraint("External Uniqueness");
	}

	public NLConstraint getExclusive() {
		return getConstraint("Exclusive");
	}

	public NLConstraint getExclusion() {
		return getConstraint("Exclusion");
	}

	public NLConstraint getExclusionFactType() {
		return getConstraint("Exclusion FactType");
	}

	public NLConstraint getSubset() {
		return getConstraint("Subset");
	}

	public NLConstraint getSubsetFactType() {
		return getConstraint("Subset FactType");
	}

	public NLConstraint getManyUniqueness() {
		return getConstraint("Many Uniqueness");
	}

	public NLConstraint getEquality() {
		return getConstraint("Equality");
	}

	public NLConstraint getEqualityFactType() {
		return getConstraint("Equality FactType");
	}


	public NLConstraint getSubtype() {
		return getConstraint("Subtype");
	}

	public NLConstraint getTotal() {
		return getConstraint("Total");
	}

	public NLConstraint getPartition() {
		return getConstraint("Partition");
	}

	public NLConstraint getIrreflexive() {
		return getConstraint("Irreflexive");
	}

	public NLConstraint getReflexive() {
		return getConstraint("Reflexive");
	}

	public NLConstraint getIntransitive() {
		return getConstraint("Intransitive");
	}

	public NLConstraint getTransitive() {
		return getConstraint("Transitive");
	}
	public NLConstraint getAsymmetric() {
		// The lowercase literal still finds a stored "Asymmetric" because getConstraint ignores
		// case.
		return getConstraint("asymmetric");
	}
	public NLConstraint getSymmetric() {
		return getConstraint("Symmetric");
	}
	public NLConstraint getLexical() {
		return getConstraint("Lexical");
	}
	public NLConstraint getValue() {
		return getConstraint("Value");
	}

//******************************************** get selected fact type, or a "not found" fact type if it is not available in ORMNL
	public NLFactType getNLFactType(String searchingConstraint) {

		for (int i = 0; i < this.NLFactTypes.size(); i++) {
			String constrainType = ((NLFactType)NLFactTypes.get(i)).getType();
			if (searchingConstraint.equalsIgnoreCase(constrainType)) {
				return (NLFactType)this.NLFactTypes.get(i);
			}
		}
		// Same placeholder rule as getConstraint: a new NLFactType built from "not found" is
		// returned on each miss.
		return new NLFactType("not found");
	}


	public NLFactType getFtFactType() {
		return getNLFactType("FactType");
	}

	//***********************print generated ORMML to system.output
	public void printData() {
		// Uses print, not println, so no newline follows the closing ORMSchema tag.
		System.out.print(generateORMML());
	}
//**************** generate ORMML from the stored constraints and fact types
	public String generateORMML() {
		// All constraint tags are emitted before any fact type tags, whatever order they were
		// added in; for example, adding a fact type and then a constraint still puts the
		// constraint's tag first.
		String out =
			"<?xml version='1.0' encoding='UTF-8'?>\n<ORMSchema xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xsi:noNamespaceSchemaLocation='http://www.schema-host.example/' xmlns:dc='http://purl.org/dc/elements/1.1/'>\n";
		out += "<ORMNLBody>\n";
		for (int i = 0; i < NLConstraints.size(); i++) {

			out += ((NLConstraint)this.NLConstraints.elementAt(i)).getTag();
		}

		for (int i = 0; i < NLFactTypes.size(); i++) {
			// Writes one debug line per fact type to standard output while the string is built, so
			// printData shows these lines before the XML itself.
			System.out.println(" generateORMML :NLFactype ");
			out += ((NLFactType)this.NLFactTypes.elementAt(i)).getTag();
		}

		out += "\n</ORMNLBody>\n</ORMSchema>";
		return out;
	}
//************* ORMNL for validating
	public String generateORMMLForValidating() {
		// Only the fixed header and an empty ORMNLBody are produced; none of the stored
		// constraints or fact types are included.
		String out =
			"<?xml version='1.0' encoding='UTF-8'?>\n<ORMSchema xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' xsi:noNamespaceSchemaLocation='http://www.schema-host.example/staff/member/ormml.xsd' xmlns:dc='http://purl.org/dc/elements/1.1/'>\n";
		out += "\n<ORMNLBody>\n";
		out += "</ORMNLBody>\n</ORMSchema>";
		return out;
	}
}
