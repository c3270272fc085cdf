/*
 * Turns the model into a graph held by one SValidator, then runs its checks. Subtype pairs become
 * sub links between concept nodes. Single-role and two-role subset constraints become sub links
 * between object-role or predicate nodes, equalities become equal links, and exclusions and
 * exclusive-children groups become exclusion links. validate adds every link before calling
 * validate1 through validate7 in order, so each check sees the full graph. Errors, warnings and
 * printing all live in the SValidator and are only passed through here.
 */
package vub.starlab.validator.semanticvalidator;

import java.util.Vector;

import vub.starlab.ORMML.ORMMLData;
import vub.starlab.ORMML.elements.MLConstraint;
import vub.starlab.ORMML.elements.MLEquality;
import vub.starlab.ORMML.elements.MLExclusion;
import vub.starlab.ORMML.elements.MLExclusive;
import vub.starlab.ORMML.elements.MLObject;
import vub.starlab.ORMML.elements.MLObject_Role;
import vub.starlab.ORMML.elements.MLPredicate;
import vub.starlab.ORMML.elements.MLSubset;
import vub.starlab.ORMML.elements.MLSubtype;

public class ORMMLSetValidator {
	/**
	 * Created once per instance; nothing here resets it, so a second validate call adds every link
	 * again to the same SValidator.
	 */
	private SValidator sValidator = new SValidator();
	private ORMMLData ormmldata;



	public ORMMLSetValidator(ORMMLData ormmldata){

		this.ormmldata = ormmldata;
	}

	public void validate(){

	Vector subtypes = ormmldata.getSubtypes();

	for (int i=0; i<subtypes.size(); i++) {

		MLSubtype subtype = (MLSubtype) subtypes.elementAt(i);

		MLObject child = ormmldata.getObject(subtype.getChild());
		MLObject parent = ormmldata.getObject(subtype.getParent());

		// A subtype that names an object not found in the model adds no link.
		if (child != null && parent != null){
			// Child is passed first and parent second, the same argument order the subset
			// constraints use below.
			Node node1 = new Node(child, child.getName(),"concept");
			Node node2 = new Node(parent, parent.getName(),"concept");

			sValidator.addSubLink(node1, node2);
		}
	}

	Vector constraints = ormmldata.getConstraints();

	for (int i=0; i<constraints.size(); i++) {

		MLConstraint constraint = (MLConstraint) constraints.get(i);

		if(constraint.getConstraint() instanceof MLSubset){

			MLSubset subset = (MLSubset) constraint.getConstraint();

			// Single-role subsets link object-role nodes labelled by role ID; sides of any size
			// other than one or two add no link.
			if (subset.getChildObjectRoleIDs().size() == 1 && subset.getParentObjectRoleIDs().size() == 1){
					String childroleID = (String) subset.getChildObjectRoleIDs().get(0);
					String parentroleID = (String) subset.getParentObjectRoleIDs().get(0);

					MLObject_Role child = ormmldata.getObjectRole(childroleID);//child
					MLObject_Role parent = ormmldata.getObjectRole(parentroleID);//parent

					if (child != null && parent != null){
						Node node1 = new Node(child,child.getID(), "object role");
						Node node2 = new Node(parent, parent.getID(), "object role");

						sValidator.addSubLink(node1, node2);
					}
			} else if (subset.getChildObjectRoleIDs().size() == 2 && subset.getParentObjectRoleIDs().size() == 2){
				String childroleID = (String) subset.getChildObjectRoleIDs().get(0);
				String parentroleID = (String) subset.getParentObjectRoleIDs().get(0);

				// For two-role sides, the predicate is looked up by the first role ID of each
				// pair.
				MLPredicate child = ormmldata.getPredicate(childroleID);//child
				MLPredicate parent = ormmldata.getPredicate(parentroleID);//parent

				if (child != null && parent != null){
					// The label joins both role IDs, so roles r1 and r2 give "P_r1_r2" and name
					// the role sequence rather than the predicate alone.
					Node node1 = new Node(child, "P_"+childroleID+"_"+(String)subset.getChildObjectRoleIDs().get(1)  , "predicate");
					Node node2 = new Node(parent,"P_"+parentroleID+"_"+(String)subset.getParentObjectRoleIDs().get(1), "predicate");

					sValidator.addSubLink(node1, node2);
				}
			}
		} else if(constraint.getConstraint() instanceof MLEquality){
			// Equalities build the same object-role or predicate nodes as subsets but are added
			// with addEqualLink.
			MLEquality equality = (MLEquality)constraint.getConstraint();

			if (equality.getFirstObjectRoleIDs().size() == 1 && equality.getSecondObjectRoleIDs().size() == 1){
				String firstRoleID = (String) equality.getFirstObjectRoleIDs().get(0);
				String secondRoleID = (String) equality.getSecondObjectRoleIDs().get(0);

				MLObject_Role first = ormmldata.getObjectRole(firstRoleID);
				MLObject_Role second = ormmldata.getObjectRole(secondRoleID);

				if (first != null && second != null){
					Node node1 = new Node(first, first.getID(), "object role");
					Node node2 = new Node(second, second.getID(), "object role");

					sValidator.addEqualLink(node1, node2);
				}
			} else if (equality.getFirstObjectRoleIDs().size() == 2 && equality.getSecondObjectRoleIDs().size() == 2){
				String firstRoleID = (String) equality.getFirstObjectRoleIDs().get(0);
				String secondRoleID = (String) equality.getSecondObjectRoleIDs().get(0);

				MLPredicate first = ormmldata.getPredicate(firstRoleID);
				MLPredicate second = ormmldata.getPredicate(secondRoleID);

				if (first != null && second != null){
					Node node1 = new Node(first, "P_"+firstRoleID+"_"+(String)equality.getFirstObjectRoleIDs().get(1)  , "predicate");
					Node node2 = new Node(second,"P_"+secondRoleID+"_"+(String)equality.getSecondObjectRoleIDs().get(1), "predicate");

					sValidator.addEqualLink(node1, node2);
				}
			}
		}  else if(constraint.getConstraint() instanceof MLExclusion){
			// Exclusions build the same node kinds and are added with addExclusionLink.
			MLExclusion equality = (MLExclusion)constraint.getConstraint();

			if (equality.getFirstObjectRoleIDs().size() == 1 && equality.getSecondObjectRoleIDs().size() == 1){
				String firstRoleID = (String) equality.getFirstObjectRoleIDs().get(0);
				String secondRoleID = (String) equality.getSecondObjectRoleIDs().get(0);

				MLObject_Role first = ormmldata.getObjectRole(firstRoleID);
				MLObject_Role second = ormmldata.getObjectRole(secondRoleID);

				if (first != null && second != null){
					Node node1 = new Node(first, first.getID(), "object role");
					Node node2 = new Node(second, second.getID(), "object role");

					sValidator.addExclusionLink(node1, node2);
				}
			} else if (equality.getFirstObjectRoleIDs().size() == 2 && equality.getSecondObjectRoleIDs().size() == 2){
				String firstRoleID = (String) equality.getFirstObjectRoleIDs().get(0);
				String secondRoleID = (String) equality.getSecondObjectRoleIDs().get(0);

				MLPredicate first = ormmldata.getPredicate(firstRoleID);
				MLPredicate second = ormmldata.getPredicate(secondRoleID);

				if (first != null && second != null){
					Node node1 = new Node(first, "P_"+firstRoleID+"_"+(String)equality.getFirstObjectRoleIDs().get(1)  , "predicate");
					Node node2 = new Node(second,"P_"+secondRoleID+"_"+(String)equality.getSecondObjectRoleIDs().get(1), "predicate");

					sValidator.addExclusionLink(node1, node2);
				}
			}
		} else if(constraint.getConstraint() instanceof MLExclusive){
			MLExclusive mlExclusive = (MLExclusive)constraint.getConstraint();
			// Every pair of listed children gets one exclusion link: children A, B and C give A–B,
			// A–C and B–C, so n children give n(n-1)/2 links, and fewer than two give none.
			Vector childs = mlExclusive.getChilds();

			// every pair of exclusive children gets an exclusion link
			for (int j = 0; j < childs.size()-1; j++) {

				for (int k = j+1; k < childs.size(); k++) {
					// Concept nodes are labelled with the child name exactly as it is listed in
					// the constraint.
					Node node1 = new Node(ormmldata.getObject((String)childs.get(j)),(String)childs.get(j), "concept");
					Node node2 = new Node(ormmldata.getObject((String)childs.get(k)),(String)childs.get(k), "concept");

					sValidator.addExclusionLink(node1, node2);
				}
			}

		}
	}

	// The seven checks run only after all links have been added, and always in this order.
	sValidator.validate1();
	sValidator.validate2();
	sValidator.validate3();
	sValidator.validate4();
	sValidator.validate5();
	sValidator.validate6();
	sValidator.validate7();


	}

	/**
	 * Delegates to the SValidator, which holds all messages.
	 */
	public void printErrorsAndWarnins() {

		sValidator.printErrorsAndWarnins();

	}

	/**
	 * Returns whatever the SValidator holds as its errors.
	 */
	public Vector getErrors() {

		return sValidator.getErrors();


	}

	/**
	 * Returns whatever the SValidator holds as its warnings.
	 */
	public Vector getWarnings() {

		return sValidator.getWarnings();

	}
}
