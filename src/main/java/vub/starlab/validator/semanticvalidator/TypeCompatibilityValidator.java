/*
 * Checks that ORM subset, equality and exclusion constraints link roles played by type-compatible
 * objects, and collects a text message for each violation. The constructor sorts the model's
 * constraints into three lists. validate then runs the subset, equality and exclusion checks in
 * that order, and each check appends to the shared errors list. Two objects count as compatible
 * when they have the same name or when one appears among the other's supertypes, which
 * getAllSuperObjects gathers by following subtype links upward. Results are read through getErrors
 * or printed with printErrorsAndWarnins.
 */
package vub.starlab.validator.semanticvalidator;

import java.util.Vector;

import vub.starlab.ORMML.ORMMLData;
import vub.starlab.ORMML.elements.MLConstraint;
import vub.starlab.ORMML.elements.MLEquality;
import vub.starlab.ORMML.elements.MLExclusion;
import vub.starlab.ORMML.elements.MLObject_Role;
import vub.starlab.ORMML.elements.MLSubset;
import vub.starlab.ORMML.elements.MLSubtype;

public class TypeCompatibilityValidator {

    /**
     * Model used for every lookup of roles, objects, subtype links and co-role names during the
     * checks.
     */
    private ORMMLData ormmldata;
    /**
     * These three lists hold the inner constraint objects picked out of the model once at
     * construction, so constraints added to the model later are not checked.
     */
    private Vector subsets = new Vector();
    private Vector equalities = new Vector();
    private Vector exclusions = new Vector();
    /**
     * Messages appended by the validate methods and never cleared, so running a check twice
     * reports each of its violations twice.
     */
    private Vector errors = new Vector();


    /**
     * Only the inner constraint returned by getConstraint is stored, and any other constraint kind
     * is skipped. The else-if chain puts each constraint into at most one list.
     */
    public TypeCompatibilityValidator(ORMMLData data) {
        this.ormmldata = data;
        Vector constraints = data.getConstraints();
        for (int i = 0; i < constraints.size(); i++) {
            if (((MLConstraint) constraints.get(i)).getConstraint() instanceof MLSubset) {
                this.subsets.add(((MLConstraint) constraints.get(i)).getConstraint());
            } else if (((MLConstraint) constraints.get(i)).getConstraint() instanceof MLEquality) {
                this.equalities.add(((MLConstraint) constraints.get(i)).getConstraint());
            } else if (((MLConstraint) constraints.get(i)).getConstraint() instanceof MLExclusion) {
                this.exclusions.add(((MLConstraint) constraints.get(i)).getConstraint());
            }
        }
    }

    public void validate() {
        this.validateAllSubsets();
        this.validateAllEqualities();
        this.validateAllExclusions();
    }

    public void validateAllExclusions() {
        for (int i = 0; i < this.exclusions.size(); i++) {
            MLExclusion e = (MLExclusion) this.exclusions.get(i);
            Vector leftside = e.getFirstObjectRoleIDs();
            Vector rightside = e.getSecondObjectRoleIDs();
            // One role on each side is compared directly, and two roles on each side are compared
            // pairwise by position. Any other shape, such as one role against two or an empty
            // side, only gets a generic message.
            if (leftside.size() == 1 && rightside.size() == 1) {
                MLObject_Role firstRole = this.ormmldata.getObjectRole((String) leftside.get(0));
                MLObject_Role secondRole = this.ormmldata.getObjectRole((String) rightside.get(0));
                // Flagged when the names differ and neither object is among the other's
                // supertypes. For example, with Student a subtype of Person, roles played by
                // Student and Person pass, while Person and Car fail.
                if (!(firstRole.getObjectName().equals(secondRole.getObjectName())) && ((!getAllSuperObjects(secondRole.getObjectName(), null).contains(this.ormmldata.getObject(firstRole.getObjectName()))) && (!getAllSuperObjects(firstRole.getObjectName(), null).contains(this.ormmldata.getObject(secondRole.getObjectName()))))) {
                    errors.add("Error - wrong exclusion link between object role [" + firstRole.getObjectName() + " " + firstRole.getRole() + " " + this.ormmldata.getCoRoleObjectName(firstRole.getID()) + "] and [" + secondRole.getObjectName() + " " + secondRole.getRole() + " " + this.ormmldata.getCoRoleObjectName(secondRole.getID()) + "]");
                }
            } else if (leftside.size() == 2 && rightside.size() == 2) {
                MLObject_Role firstRole1 = this.ormmldata.getObjectRole((String) leftside.get(0));
                MLObject_Role secondRole1 = this.ormmldata.getObjectRole((String) rightside.get(0));
                MLObject_Role firstRole2 = this.ormmldata.getObjectRole((String) leftside.get(1));
                MLObject_Role secondRole2 = this.ormmldata.getObjectRole((String) rightside.get(1));
                // Because && binds tighter than ||, this fires when either positional pair is
                // incompatible: leftside[0] with rightside[0], or leftside[1] with rightside[1].
                // Each pair uses the same test as the single-role case.
                if ((!(secondRole1.getObjectName().equals(firstRole1.getObjectName())) && (!getAllSuperObjects(firstRole1.getObjectName(), null).contains(this.ormmldata.getObject(secondRole1.getObjectName()))) && (!getAllSuperObjects(secondRole1.getObjectName(), null).contains(this.ormmldata.getObject(firstRole1.getObjectName())))
                        || !(secondRole2.getObjectName().equals(firstRole2.getObjectName())) && (!getAllSuperObjects(firstRole2.getObjectName(), null).contains(this.ormmldata.getObject(secondRole2.getObjectName())))
                        && (!getAllSuperObjects(secondRole2.getObjectName(), null).contains(this.ormmldata.getObject(firstRole2.getObjectName()))))) {
                    // The message names each side as its first object, both role names and its
                    // second object, so the user can find both predicates in the model.
                    errors.add("Error - wrong exclusion link between predicates [" + firstRole1.getObjectName() + " - " + firstRole1.getRole() + "/" + firstRole2.getRole() + " - " + firstRole2.getObjectName() + "] and [" + secondRole1.getObjectName() + " - " + secondRole1.getRole() + "/" + secondRole2.getRole() + " - " + secondRole2.getObjectName() + "]");
                }
            } else {
                errors.add("Error - wrong exclusion link");
            }
        }
    }

    public void validateAllEqualities() {
        for (int i = 0; i < this.equalities.size(); i++) {
            MLEquality e = (MLEquality) this.equalities.get(i);
            Vector leftside = e.getFirstObjectRoleIDs();
            Vector rightside = e.getSecondObjectRoleIDs();
            if (leftside.size() == 1 && rightside.size() == 1) {
                MLObject_Role firstRole = this.ormmldata.getObjectRole((String) leftside.get(0));
                MLObject_Role secondRole = this.ormmldata.getObjectRole((String) rightside.get(0));
                // Uses the same compatibility test as the single-role exclusion case, applied in
                // both directions.
                if (!(firstRole.getObjectName().equals(secondRole.getObjectName())) && ((!getAllSuperObjects(secondRole.getObjectName(), null).contains(this.ormmldata.getObject(firstRole.getObjectName()))) && (!getAllSuperObjects(firstRole.getObjectName(), null).contains(this.ormmldata.getObject(secondRole.getObjectName())))))
                    errors.add("Error - wrong equality link between object role [" + firstRole.getObjectName() + " " + firstRole.getRole() + " " + this.ormmldata.getCoRoleObjectName(firstRole.getID()) + "] and [" + secondRole.getObjectName() + " " + secondRole.getRole() + " " + this.ormmldata.getCoRoleObjectName(secondRole.getID()) + "]");
            } else if (leftside.size() == 2 && rightside.size() == 2) {
                MLObject_Role firstRole1 = this.ormmldata.getObjectRole((String) leftside.get(0));
                MLObject_Role secondRole1 = this.ormmldata.getObjectRole((String) rightside.get(0));
                MLObject_Role firstRole2 = this.ormmldata.getObjectRole((String) leftside.get(1));
                MLObject_Role secondRole2 = this.ormmldata.getObjectRole((String) rightside.get(1));
                // Fires when either positional pair fails the two-way compatibility test,
                // mirroring the two-role exclusion check.
                if (!(secondRole1.getObjectName().equals(firstRole1.getObjectName())) && (!getAllSuperObjects(firstRole1.getObjectName(), null).contains(this.ormmldata.getObject(secondRole1.getObjectName()))) && (!getAllSuperObjects(secondRole1.getObjectName(), null).contains(this.ormmldata.getObject(firstRole1.getObjectName()))) || (!(secondRole2.getObjectName().equals(firstRole2.getObjectName()))) && (!getAllSuperObjects(firstRole2.getObjectName(), null).contains(this.ormmldata.getObject(secondRole2.getObjectName()))) && (!getAllSuperObjects(secondRole2.getObjectName(), null).contains(this.ormmldata.getObject(firstRole2.getObjectName()))))
                    errors.add("Error - wrong equality link between predicates [" + firstRole1.getObjectName() + " - " + firstRole1.getRole() + "/" + firstRole2.getRole() + " - " + firstRole2.getObjectName() + "] and [" + secondRole1.getObjectName() + " - " + secondRole1.getRole() + "/" + secondRole2.getRole() + " - " + secondRole2.getObjectName() + "]");
            } else {
                errors.add("Error - wrong equality link");
            }
        }
    }

    public void validateAllSubsets() {
        for (int i = 0; i < this.subsets.size(); i++) {
            MLSubset s = (MLSubset) this.subsets.get(i);
            // Parent role IDs form the left side and child role IDs the right; the messages below
            // name the child side first.
            Vector leftside = s.getParentObjectRoleIDs();
            Vector rightside = s.getChildObjectRoleIDs();
            if (leftside.size() == 1 && rightside.size() == 1) {
                MLObject_Role parentRole = this.ormmldata.getObjectRole((String) leftside.get(0));
                MLObject_Role childRole = this.ormmldata.getObjectRole((String) rightside.get(0));
                if (!(parentRole.getObjectName().equals(childRole.getObjectName())) && ((!getAllSuperObjects(parentRole.getObjectName(), null).contains(this.ormmldata.getObject(childRole.getObjectName()))) && (!getAllSuperObjects(childRole.getObjectName(), null).contains(this.ormmldata.getObject(parentRole.getObjectName())))))
                    errors.add("Error - wrong subset link between object role [" + childRole.getObjectName() + " " + childRole.getRole() + " " + this.ormmldata.getCoRoleObjectName(childRole.getID()) + "] and [" + parentRole.getObjectName() + " " + parentRole.getRole() + " " + this.ormmldata.getCoRoleObjectName(parentRole.getID()) + "]");
            } else if (leftside.size() == 2 && rightside.size() == 2) {
                MLObject_Role parentRole1 = this.ormmldata.getObjectRole((String) leftside.get(0));
                MLObject_Role childRole1 = this.ormmldata.getObjectRole((String) rightside.get(0));
                MLObject_Role parentRole2 = this.ormmldata.getObjectRole((String) leftside.get(1));
                MLObject_Role childRole2 = this.ormmldata.getObjectRole((String) rightside.get(1));
                // For pairs the test runs in one direction only. A pair passes when the names
                // match or when the parent's object is among the child's supertypes, unlike the
                // single-role branch, which accepts either direction.
                if (!(parentRole1.getObjectName().equals(childRole1.getObjectName())) && (!getAllSuperObjects(childRole1.getObjectName(), null).contains(this.ormmldata.getObject(parentRole1.getObjectName()))) || (!(parentRole2.getObjectName().equals(childRole2.getObjectName()))) && (!getAllSuperObjects(childRole2.getObjectName(), null).contains(this.ormmldata.getObject(parentRole2.getObjectName()))))
                    errors.add("Error - wrong subset link between predicates [" + childRole1.getObjectName() + " - " + childRole1.getRole() + "/" + childRole2.getRole() + " - " + childRole2.getObjectName() + "] and [" + parentRole1.getObjectName() + " - " + parentRole1.getRole() + "/" + parentRole2.getRole() + " - " + parentRole2.getObjectName() + "]");
            } else {
                errors.add("Error - wrong subset link");
            }
        }
    }

    /**
     * Collects supertype objects by depth-first recursion. Each subtype link whose child is
     * ObjectName adds the parent's object and then recurses on the parent name with the same
     * vector, so callers pass null to start a fresh list. For example, with links A under B and B
     * under C, asking for A yields [B, C]. An object reachable by two paths is added twice, which
     * does not change the contains tests that use this list.
     */
    private Vector getAllSuperObjects(String ObjectName, Vector supers) {
        if (supers == null) {
            supers = new Vector();
        }
        for (int i = 0; i < this.ormmldata.getSubtypes().size(); i++) {
            MLSubtype s = (MLSubtype) this.ormmldata.getSubtypes().get(i);
            if (s.getChild().equals(ObjectName)) {
                supers.add(this.ormmldata.getObject(s.getParent()));
                getAllSuperObjects(s.getParent(), supers);
            }
        }
        return supers;
    }

    /**
     * Prints each entry on its own line, indented by one space, using its toString.
     */
    public void print(Vector errorsAndWarnings) {
        for (int i = 0; i < errorsAndWarnings.size(); i++) {
            System.out.print(" ");
            System.out.println(errorsAndWarnings.elementAt(i).toString());
        }
    }

    public Vector getErrors() {
        return errors;
    }

    /**
     * Prints the error count as a header line, then the accumulated messages.
     */
    public void printErrorsAndWarnins() {
        System.out.println(errors.size() + " errors found");
        this.print(errors);
    }

}//class
