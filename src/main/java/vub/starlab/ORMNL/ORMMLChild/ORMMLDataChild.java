/*
 * Builds derived views of an ORM model for verbalization: the lexical objects, one ORMMLConstraint
 * record per supported constraint and subtype, and term-role-term pairs for binary predicates. All
 * role lookups scan the predicate list, where a role's co-role is the other role of the same
 * predicate; getVTermRoleTerm pairs a role with its co-role's object name, role name and ID, and
 * the constraint builder calls it for every role it records. Both constructors fill the three
 * derived lists once. The set methods only append, so each later call adds the same entries again.
 * Callers read the lists through the getters or print the concatenated constraint tags.
 */
package vub.starlab.ORMNL.ORMMLChild;

import java.util.Vector;

import vub.starlab.ORMML.ORMMLData;
import vub.starlab.ORMML.elements.MLConstraint;
import vub.starlab.ORMML.elements.MLEquality;
import vub.starlab.ORMML.elements.MLExclusion;
import vub.starlab.ORMML.elements.MLExclusive;
import vub.starlab.ORMML.elements.MLMandatory;
import vub.starlab.ORMML.elements.MLObject;
import vub.starlab.ORMML.elements.MLObject_Role;
import vub.starlab.ORMML.elements.MLPredicate;
import vub.starlab.ORMML.elements.MLRing;
import vub.starlab.ORMML.elements.MLSubset;
import vub.starlab.ORMML.elements.MLSubtype;
import vub.starlab.ORMML.elements.MLTotal;
import vub.starlab.ORMML.elements.MLUniqueness;
import vub.starlab.verbalization.elements.VTermRoleTerm;

/**
 * Extends ORMMLData with the derived ORMMLConstraints, the lexical objects
 * and the VTermRoleTerms of the model, plus helpers to look up roles by their ID.
 */
public class ORMMLDataChild extends ORMMLData {
  /**
   * Model objects whose isLOT() is true, kept in the order the model lists them.
   */
  private Vector lexical_objects = new Vector();
  /**
   * Records built by setORMMLConstraints: first those from the model's constraints in their listed
   * order, then one per subtype. addORMMLConstraint and addConstraint append to this same list.
   */
  private Vector ORMMLConstraints = new Vector();
  /**
   * Pairs built by setVtermRoleTerms; null results of getVTermRoleTerm are never stored here.
   */
  private Vector VTermRoleTerms = new Vector();

  /**
   * The set methods work on whatever model super() leaves in place. Their relative order does not
   * matter, because each reads only the model lists and none reads another derived list.
   */
  public ORMMLDataChild() {
    super();
    setORMMLConstraints();
    setVtermRoleTerms();
    setLexicalObjects();
  }

  public ORMMLDataChild(ORMMLData ormml_data) {
      // addAll adds the given elements themselves, not copies, so this object shares its MLObject,
      // MLPredicate and constraint instances with ormml_data, and oRMMeta is the same reference.
      objects.addAll(ormml_data.getObjects());
      predicates.addAll(ormml_data.getPredicates());
      subtypes.addAll(ormml_data.getSubtypes());
      constraints.addAll(ormml_data.getConstraints());
      oRMMeta = ormml_data.getORMMeta();
      // The derived lists are built only after all four model lists have been copied, since the
      // set methods read the model through its getters.
      setLexicalObjects();
      setORMMLConstraints();
      setVtermRoleTerms();
  }


  /**
   * Given a roleID, return the MLPredicate that contains it
   *
   * @param   String roleID
   *
   * @return  the predicate holding the role, or null if none does
   */

  public MLPredicate getMLPredicate(String roleID)
  {
    // Scans the predicates in order and each predicate's roles in order, returning the first
    // predicate holding a role with exactly this ID (case-sensitive). A role ID that appears in
    // two predicates resolves to the earlier predicate, and an ID that matches nothing yields
    // null.
    for (int i= 0; i< getPredicates().size();i++) {
      MLPredicate predicate = (MLPredicate)getPredicates().get(i);
      int j= 0;

      while (j< predicate.getObject_Roles().size())
      {
        MLObject_Role objectRole = (MLObject_Role)predicate.getObject_Roles().get(j);
        if (objectRole.getID().equals(roleID))
        {
          return predicate;
        }
        j++;
      }
    }
    return null;
  }

  /**
   * Determine the subject which is linked to this role
   *
   * @param   String RoleID
   *
   * @return  the object name associated with the Role within the subject -> verb -> object
   */
  public String getSubject(String RoleID) {
    String res;
    // The result of getObjectRole is used without a null check. The name is returned as stored, so
    // each caller that compares subjects decides for itself whether case matters.
    MLObject_Role r= getObjectRole(RoleID);
    res = r.getObjectName();
    return res;
  }

  /**
   * for a given RoleID, returns the other MLObject_Role of the same predicate
   *
   */
  public MLObject_Role getCoRole(String RoleID) {
    // Walks a copy of the predicate list in order, and the first predicate whose first or second
    // role has this ID decides the result. Null is returned when no predicate matches.
    Vector tmpPredicate = new Vector();
    tmpPredicate.addAll(getPredicates());
    for (int i= 0; i< tmpPredicate.size(); i++) {
      MLPredicate p= (MLPredicate)tmpPredicate.get(i);
      // Predicates with fewer than two roles are skipped. For predicates with more
      // than two roles, only the first two are compared.
      if (p.getObject_Roles().size() < 2) continue;
      // Example: a ternary predicate with roles [a, b, c] gives getCoRole("a") = b and
      // getCoRole("b") = a, while "c" matches nothing in that predicate.
      MLObject_Role r0= (MLObject_Role)p.getObject_Roles().get(0);
      MLObject_Role r1= (MLObject_Role)p.getObject_Roles().get(1);
      if (r0.getID().equals(RoleID)) return r1;
      else if (r1.getID().equals(RoleID)) return r0;
    }
    return null;
  }

  /**
   * for a given RoleID, returns the other MLObject_Role of the same binary predicate
   *
   */
  public MLObject_Role getCoMLObject_Role(String RoleID) {
    // Unlike getCoRole, only predicates with exactly two roles count, so for the ternary [a, b, c]
    // even "a" gets null. getVTermRoleTerm depends on this, which is why roles outside binary
    // predicates get no VTermRoleTerm.
    Vector tmpMLPredicate = new Vector();
    tmpMLPredicate.addAll(getPredicates());
    for (int i= 0; i< tmpMLPredicate.size(); i++) {
      MLPredicate p= (MLPredicate)tmpMLPredicate.get(i);
      int list_element_0= p.getObject_Roles().size();
      if (list_element_0 == 2) {
        MLObject_Role r0= (MLObject_Role)p.getObject_Roles().get(0);
        MLObject_Role r1= (MLObject_Role)p.getObject_Roles().get(1);
        if (r0.getID().equals(RoleID)) return r1;
        else if (r1.getID().equals(RoleID)) return r0;
      }
    }
    return null;
  }

  /**
   * for a given RoleID, returns the other Role Name of the same predicate
   *
   */
  public String getCoRoleName(String RoleID) {
    // Returns the other role's role name, not its object name. The result is null when no
    // predicate matches, and it is the empty string when the co-role's name is empty.
    Vector tmpMLPredicate = new Vector();
    tmpMLPredicate.addAll(getPredicates());
    for (int i= 0; i< tmpMLPredicate.size(); i++){
      MLPredicate p= (MLPredicate)tmpMLPredicate.get(i);
      // Like getCoRole, this skips predicates with fewer than two roles. It returns the role name,
      // not the object name.
      if (p.getObject_Roles().size() < 2) continue;
      MLObject_Role r0= (MLObject_Role)p.getObject_Roles().get(0);
      MLObject_Role r1= (MLObject_Role)p.getObject_Roles().get(1);
      if (r0.getID().equals(RoleID)) return r1.getRole();
      else if (r1.getID().equals(RoleID)) return r0.getRole();
    }
    return null;
  }

/**
 * Returns whether the constraint is a DisjunctiveMandatory (When - Subject = same)
 *
 */
  public boolean isDisjunctiveMandatory(MLConstraint constraint) {

    // Only Mandatory constraints with at least two role IDs can qualify, and only the first two
    // IDs are compared, so a third role on another subject does not change the answer. Subjects
    // are compared ignoring case, and a single-role mandatory returns false.
    String ConstraintType = constraint.getType();
    if (ConstraintType.equalsIgnoreCase("Mandatory")) {
      MLMandatory mlobj = (MLMandatory)constraint.getConstraint();
      if (mlobj.getObjectRoleIDs().size() > 1) {
        Vector pair= new Vector(mlobj.getObjectRoleIDs().size());
        pair.addAll(mlobj.getObjectRoleIDs());
        String objectrole0= (String)pair.elementAt(0);
        String objectrole1= (String)pair.elementAt(1);
        String name0= getSubject(objectrole0);
        String name1= getSubject(objectrole1);
        if (name0.equalsIgnoreCase(name1)) return true;
      }
    }
    return false;

  }



  /**
   * Returns the subject shared by the roles of a Disjunctive Mandatory constraint, or null
   *
   */
  public String getSubjectOfDisjunctiveMandatory(MLConstraint constraint) {

    // Applies the same first-two-roles test, but with case-sensitive equals. It returns the first
    // role's subject when both subjects match, and null in every other case, including
    // non-Mandatory types.
    String ConstraintType= constraint.getType();
    if (ConstraintType.equalsIgnoreCase("Mandatory")) {
      MLMandatory mlobj= (MLMandatory)constraint.getConstraint();
      int eles= mlobj.getObjectRoleIDs().size();
      if (eles > 1) {
        Vector Vinterminated= mlobj.getObjectRoleIDs();
        String ORIDa= (String)Vinterminated.elementAt(0);
        String ORIDb= (String)Vinterminated.elementAt(1);
        String subject1= getSubject(ORIDa);
        String subject2= getSubject(ORIDb);
        if (subject1.equals(subject2))
          return subject1;
      }
    }
    return null;
  }


/**
 * Walks through all the constraints with their object roles, builds ORMMLConstraint
 * objects from them and collects these in ORMMLConstraints; the subtypes are added last.
 *
 */
  public void setORMMLConstraints() {
    // Works on a copy of the constraint list. Each constraint gets a fresh record that is added at
    // most once. Type names are matched ignoring case, and exactly one branch can match a given
    // constraint. A constraint whose shape fits no pattern below is dropped without trace: for
    // example, a disjunctive mandatory whose first two roles sit on different subjects, or a
    // subset with one parent role and two child roles.
    Vector tmpMLConstraint = new Vector();
    tmpMLConstraint.addAll(getConstraints());
    for (int j= 0; j< tmpMLConstraint.size(); j++) {
      MLConstraint mLconstraint= (MLConstraint)tmpMLConstraint.elementAt(j);
      String type= mLconstraint.getType();

      ORMMLConstraint ormml_constraint= new ORMMLConstraint();
      if (type.equalsIgnoreCase("Mandatory")) {
        MLMandatory mlobj= (MLMandatory)mLconstraint.getConstraint();
        int eles= mlobj.getObjectRoleIDs().size();

        // In the single-role case, the subject is the object playing the role and the object is
        // the one on the co-role, taken from the other side of the same predicate.
        if (eles== 1) { // single role
          String str= (String)mlobj.getObjectRoleIDs().elementAt(0);
          MLObject_Role objectrole= getObjectRole(str);
          ormml_constraint.addSubjects(objectrole.getObjectName());
          ormml_constraint.addSubjectRoles(objectrole.getRole());
          String objectName = getCoRoleObjectName(objectrole.getID());
          ormml_constraint.addObjects(objectName);
          String ObjectRoleName= getCoRoleName(objectrole.getID());
          ormml_constraint.addObjectRoles(ObjectRoleName);
          // A role with an empty name is classed as Backward Mandatory. Because "".equals(null) is
          // false, a null role name is classed as plain Mandatory.
          if (!"".equals(objectrole.getRole())) {
            ormml_constraint.setType("Mandatory");
          } else {
            ormml_constraint.setType("Backward Mandatory");
          }
          // This is null when the role's predicate is not binary; the null is still added to the
          // record.
          VTermRoleTerm VTermRoleTerm = getVTermRoleTerm(objectrole);
          ormml_constraint.addVTermRoleTerm(VTermRoleTerm); //only 1
          addORMMLConstraint(ormml_constraint);
        } else {
          // A multi-role mandatory is kept only when isDisjunctiveMandatory holds. The shared
          // subject is added once, then each role adds its own role name and its co-role's object.
          // Unlike the single-role case, no object roles are recorded here.
          if (isDisjunctiveMandatory(mLconstraint)) { // it is multi-ary
            ormml_constraint.addSubjects(getSubjectOfDisjunctiveMandatory(mLconstraint));
            for (int pointer= 0;pointer < eles; pointer++) {
              String str= (String)mlobj.getObjectRoleIDs().elementAt(pointer);
              MLObject_Role objectrole= getObjectRole(str);
              ormml_constraint.addSubjectRoles(objectrole.getRole());
              ormml_constraint.addObjects(getCoRoleObjectName(str));
              VTermRoleTerm VTermRoleTerm = getVTermRoleTerm(objectrole);
              ormml_constraint.addVTermRoleTerm(VTermRoleTerm);
            }
          ormml_constraint.setType("Disjunctive Mandatory");
          addORMMLConstraint(ormml_constraint);
          }
        }
      } else if (type.equalsIgnoreCase("Uniqueness")) {
          MLUniqueness mlobj= (MLUniqueness)mLconstraint.getConstraint();
          int eles= mlobj.getObjectRoleIDs().size();
          // A single-role uniqueness mirrors the single-role mandatory: an empty role name gives
          // Backward Uniqueness. Both branches fetch the VTermRoleTerm in the same way.
          if (eles == 1) { // single role
            String str= (String)mlobj.getObjectRoleIDs().elementAt(0);
            MLObject_Role objectrole= getObjectRole(str);
            ormml_constraint.setType("Uniqueness");
            ormml_constraint.addSubjects(objectrole.getObjectName());
            ormml_constraint.addSubjectRoles(objectrole.getRole());
            String objectName= getCoRoleObjectName(objectrole.getID());
            ormml_constraint.addObjects(objectName);
            String ObjectRoleName= getCoRoleName(objectrole.getID());
            ormml_constraint.addObjectRoles(ObjectRoleName);
            VTermRoleTerm VTermRoleTerm = null;
            if (!"".equals(objectrole.getRole())) {
               ormml_constraint.setType("Uniqueness");
                VTermRoleTerm = getVTermRoleTerm(objectrole);
            } else {
              ormml_constraint.setType("Backward Uniqueness");
              VTermRoleTerm = getVTermRoleTerm(objectrole);
            }
            ormml_constraint.addVTermRoleTerm(VTermRoleTerm); //only 1
            addORMMLConstraint(ormml_constraint);
          } else {
            // Role IDs for which getObjectRole returns null are skipped. The subject and object
            // lists can therefore hold fewer than eles entries, and the classification below
            // counts only the roles actually added.
            for (int pointer= 0; pointer < eles; pointer++) {
              String str= (String)mlobj.getObjectRoleIDs().elementAt(pointer);

              MLObject_Role objectrole= getObjectRole(str);
              if ( objectrole != null )
              {
                ormml_constraint.addSubjects(objectrole.getObjectName());
                ormml_constraint.addSubjectRoles(objectrole.getRole());
                ormml_constraint.addObjects(getCoRoleObjectName(str));
                ormml_constraint.addObjectRoles(getCoRoleName(str));
                VTermRoleTerm VTermRoleTerm = getVTermRoleTerm(objectrole);
                ormml_constraint.addVTermRoleTerm(VTermRoleTerm);
              }
            }
            // Example: objects [Car, Car] make the first two co-role objects equal, so the type is
            // External Uniqueness. Subjects [Person, Car] with objects [Car, Person] give first
            // subject Person equal to second object Person (ignoring case), so the type is Many
            // Uniqueness. Any other outcome, or more than two roles without equal first objects,
            // adds nothing.
            if (ormml_constraint.getObjects().size() > 1 &&
                ormml_constraint.getObjects().elementAt(0).equals(ormml_constraint.getObjects().elementAt(1)))
            {
                ormml_constraint.setType("External Uniqueness");
                addORMMLConstraint(ormml_constraint);
            } else if (ormml_constraint.getSubjects().size() == 2 && ormml_constraint.getObjects().size() == 2) {
              String firstsubject = (String)ormml_constraint.getSubjects().get(0);
              String secondobject = (String)ormml_constraint.getObjects().get(1);
              if ( firstsubject.equalsIgnoreCase(secondobject) )
              {
                ormml_constraint.setType("Many Uniqueness");
                addORMMLConstraint(ormml_constraint);
              }
            }
          }
        } //subset

      else if (type.equalsIgnoreCase("Subset")) {
        // Parent roles and then child roles fill their side's lists in parallel, so index i of
        // each parent list describes the i-th parent role, and the same holds on the child side.
        MLSubset mlobj= (MLSubset)mLconstraint.getConstraint();
        int eles_parent= mlobj.getParentObjectRoleIDs().size();
        int eles_child= mlobj.getChildObjectRoleIDs().size();

        for (int pointer= 0; pointer < eles_parent; pointer++) {
          String str= (String)mlobj.getParentObjectRoleIDs().elementAt(pointer);
          MLObject_Role objectrole= getObjectRole(str);
          ormml_constraint.addParentSubjects(objectrole.getObjectName());
          ormml_constraint.addParentRoles(objectrole.getRole());
          ormml_constraint.addParentObjects(getCoRoleObjectName(str));
          VTermRoleTerm VTermRoleTerm = getVTermRoleTerm(objectrole);
          ormml_constraint.addParentVTermRoleTerm(VTermRoleTerm);
        }
        // elementAt(0) throws ArrayIndexOutOfBoundsException when the subset has no child role
        // IDs.
        String child_object0= (String)mlobj.getChildObjectRoleIDs().elementAt(0);
        for (int pointer= 0; pointer < eles_child; pointer++) {
          String str= (String)mlobj.getChildObjectRoleIDs().elementAt(pointer);
          MLObject_Role objectrole= getObjectRole(str);
          ormml_constraint.addChildSubjects(objectrole.getObjectName());
          ormml_constraint.addChildRoles(objectrole.getRole());
          ormml_constraint.addChildObjects(getCoRoleObjectName(str));
          VTermRoleTerm VTermRoleTerm = getVTermRoleTerm(objectrole);
          ormml_constraint.addChildVTermRoleTerm(VTermRoleTerm);
        }
        // One role on each side gives a plain Subset. Two roles on each side give Subset FactType
        // only when each side's subject 0 equals that side's object 1 (ignoring case). For
        // example, parent subjects [Person, X] with parent objects [Y, Person] pass the parent
        // test. Every other count, or a failed test, drops the record.
        if ((eles_parent == eles_child) && (eles_child == 1)) {
          ormml_constraint.setType("Subset");
          addORMMLConstraint(ormml_constraint);
        } else if ((eles_parent == eles_child) && (eles_child == 2)) {
           //FactType is a parent-Fact, and a child-Fact
           String parent_subject0 = (String)ormml_constraint.getParentSubjects().get(0);
           String parent_object1 = (String)ormml_constraint.getParentObjects().get(1);

           String child_subject0 = (String)ormml_constraint.getChildSubjects().get(0);
           String child_object1 = (String)ormml_constraint.getChildObjects().get(1);
           if (parent_subject0.equalsIgnoreCase(parent_object1) &&
               child_subject0.equalsIgnoreCase(child_object1)) {
               ormml_constraint.setType("Subset FactType");
               addORMMLConstraint(ormml_constraint);
           }
        }
      } // Exclusion ...
      else if (type.equalsIgnoreCase("Exclusion")) {
        // The first role IDs fill the parent side and the second fill the child side, in the same
        // way as the Subset branch.
        MLExclusion mlobj= (MLExclusion)mLconstraint.getConstraint();
        int eles_parent= mlobj.getFirstObjectRoleIDs().size();
        int eles_child= mlobj.getSecondObjectRoleIDs().size();
          for (int pointer= 0; pointer < eles_parent; pointer++) {
            String str= (String)mlobj.getFirstObjectRoleIDs().elementAt(pointer);
            MLObject_Role objectrole= getObjectRole(str);
            ormml_constraint.addParentSubjects(objectrole.getObjectName());
            ormml_constraint.addParentRoles(objectrole.getRole());
            ormml_constraint.addParentObjects(getCoRoleObjectName(str));
            VTermRoleTerm VTermRoleTerm = getVTermRoleTerm(objectrole);
            ormml_constraint.addParentVTermRoleTerm(VTermRoleTerm);
          }
          for (int pointer= 0; pointer < eles_child; pointer++) {
            String str= (String)mlobj.getSecondObjectRoleIDs().elementAt(pointer);
            MLObject_Role objectrole= getObjectRole(str);
            ormml_constraint.addChildSubjects(objectrole.getObjectName());
            ormml_constraint.addChildRoles(objectrole.getRole());
            ormml_constraint.addChildObjects(getCoRoleObjectName(str));
            VTermRoleTerm VTermRoleTerm = getVTermRoleTerm(objectrole);
            ormml_constraint.addChildVTermRoleTerm(VTermRoleTerm);
          }
          // The size rules match the Subset branch. One role on each side gives Exclusion. With
          // two roles on each side, the record becomes Exclusion FactType when the parent's
          // subject 0 equals the parent's object 1 and the child's subject 0 equals the child's
          // object 1 (ignoring case); the comparisons against parent_subject1 and child_subject1
          // do not affect the outcome.
          if ((eles_parent == eles_child) && (eles_child == 1))
          {
            ormml_constraint.setType("Exclusion");
            addORMMLConstraint(ormml_constraint);
          } else if ((eles_parent == eles_child) && (eles_child == 2)) {
             //FactType is a parent-Fact, and a child-Fact
             String parent_subject0 = (String)ormml_constraint.getParentSubjects().get(0);
             String parent_subject1 = (String)ormml_constraint.getParentSubjects().get(1);
             String parent_object1 = (String)ormml_constraint.getParentObjects().get(1);

             String child_subject0 = (String)ormml_constraint.getChildSubjects().get(0);
             String child_subject1 = (String)ormml_constraint.getChildSubjects().get(1);
             String child_object1 = (String)ormml_constraint.getChildObjects().get(1);
             if (parent_subject0.equalsIgnoreCase(parent_object1) &&
                 child_subject0.equalsIgnoreCase(child_object1) &&
                 parent_subject0.equalsIgnoreCase(parent_object1)) {
                 if ( (!(parent_subject0.equalsIgnoreCase( child_subject0 )))
                          &&
                      (!(parent_subject0.equalsIgnoreCase( child_subject1 )))
                          &&
                      (!(parent_subject1.equalsIgnoreCase( child_subject0 )))
                          &&
                      (parent_subject1.equalsIgnoreCase( child_subject1 ))
                    )
                 {}
                 ormml_constraint.setType("Exclusion FactType");
                 addORMMLConstraint(ormml_constraint);
               }
            }

      } // Equality
      // This if starts a new chain, but since the type names below all differ from those above, a
      // constraint still reaches at most one branch.
      if (type.equalsIgnoreCase("Equality")) {
        MLEquality mlobj= (MLEquality)mLconstraint.getConstraint();
        int eles_parent= mlobj.getFirstObjectRoleIDs().size();
        int eles_child= mlobj.getSecondObjectRoleIDs().size();
          Vector pair= new Vector(1);

          for (int pointer= 0; pointer < eles_parent; pointer++) {
            String str= (String)mlobj.getFirstObjectRoleIDs().elementAt(pointer);
            MLObject_Role objectrole= getObjectRole(str);
            ormml_constraint.addParentSubjects(objectrole.getObjectName());
            ormml_constraint.addParentRoles(objectrole.getRole());
            ormml_constraint.addParentObjects(getCoRoleObjectName(str));
            VTermRoleTerm VTermRoleTerm = getVTermRoleTerm(objectrole);
            ormml_constraint.addParentVTermRoleTerm(VTermRoleTerm);
          }
          for (int pointer= 0; pointer < eles_child; pointer++) {
            String str= (String)mlobj.getSecondObjectRoleIDs().elementAt(pointer);
            MLObject_Role objectrole= getObjectRole(str);
            ormml_constraint.addChildSubjects(objectrole.getObjectName());
            ormml_constraint.addChildRoles(objectrole.getRole());
            ormml_constraint.addChildObjects(getCoRoleObjectName(str));
            VTermRoleTerm VTermRoleTerm = getVTermRoleTerm(objectrole);
            ormml_constraint.addChildVTermRoleTerm(VTermRoleTerm);
          }
          // Equality is classified like Subset: one role on each side gives Equality, and two on
          // each side give Equality FactType under the same subject-0 versus object-1 test. Any
          // other shape is dropped.
          if ((eles_parent == eles_child) && (eles_child == 1)) {
            ormml_constraint.setType("Equality");
            addORMMLConstraint(ormml_constraint);
          } else if ((eles_parent == eles_child) && (eles_child == 2)) {
            //FactType is a parent-Fact, and a child-Fact
             String parent_subject0 = (String)ormml_constraint.getParentSubjects().get(0);
             String parent_subject1 = (String)ormml_constraint.getParentSubjects().get(1);
             String parent_object1 = (String)ormml_constraint.getParentObjects().get(1);

             String child_subject0 = (String)ormml_constraint.getChildSubjects().get(0);
             String child_subject1 = (String)ormml_constraint.getChildSubjects().get(1);
             String child_object1 = (String)ormml_constraint.getChildObjects().get(1);
             if (parent_subject0.equalsIgnoreCase(parent_object1) &&
                 child_subject0.equalsIgnoreCase(child_object1)) {
                  ormml_constraint.setType("Equality FactType");
                  addORMMLConstraint(ormml_constraint);
             }
          }
        } // Subtype
        else if (type.equalsIgnoreCase("SubType")) {
          // A constraint typed SubType yields one parent and one child subject, each with its
          // role, and no objects or VTermRoleTerms. Its type is spelled "SubType", unlike the
          // "Subtype" records added from getSubtypes.
          MLSubtype mlobj= (MLSubtype)mLconstraint.getConstraint();
          int eles_parent= 1;
          int eles_child= 1;
          ormml_constraint.addParentSubjects(mlobj.getParent());
          ormml_constraint.addParentRoles(mlobj.getParentRole());
          ormml_constraint.addChildSubjects(mlobj.getChild());
          ormml_constraint.addChildRoles(mlobj.getChildRole());
          ormml_constraint.setType("SubType");
          addORMMLConstraint(ormml_constraint);
        } // Exclusive
        else if (type.equalsIgnoreCase("Exclusive")) {
          // Records one parent subject and every child name, with no roles or objects. An empty
          // child list still produces a record.
          MLExclusive mlobj= (MLExclusive)mLconstraint.getConstraint();
          int eles_parent= 1;
          int eles_child= mlobj.getChilds().size();
          for (int pointer= 0; pointer < eles_parent; pointer++) {
            ormml_constraint.addParentSubjects(mlobj.getParent());
          }
          for (int pointer= 0; pointer < eles_child; pointer++) {
            ormml_constraint.addChildSubjects((String)mlobj.getChilds().elementAt(pointer));
          }
          ormml_constraint.setType("Exclusive");
          addORMMLConstraint(ormml_constraint);
        } // Total
        else if (type.equalsIgnoreCase("Total")) {
          // Total has the same shape as Exclusive: one parent, all children, and no roles. Only
          // the type string differs.
          MLTotal mlobj= (MLTotal)mLconstraint.getConstraint();
          int eles_parent= 1;
          int eles_child= mlobj.getChilds().size();
          for (int pointer= 0; pointer < eles_parent; pointer++) {
            ormml_constraint.addParentSubjects(mlobj.getParent());
          }
          for (int pointer= 0; pointer < eles_child; pointer++) {
            ormml_constraint.addChildSubjects((String)mlobj.getChilds().elementAt(pointer));
          }
          ormml_constraint.setType("Total");
          addORMMLConstraint(ormml_constraint);
        }


        else if(type.equalsIgnoreCase("Irreflexive")
             || type.equalsIgnoreCase("reflexive")
             || type.equalsIgnoreCase("symmetric")
             || type.equalsIgnoreCase("asymmetric")
             || type.equalsIgnoreCase("antisymmetric")
             || type.equalsIgnoreCase("transitive")
             || type.equalsIgnoreCase("intransitive")
             || type.equalsIgnoreCase("acyclic")
             || type.equalsIgnoreCase("Acyclic_intransitive")
             || type.equalsIgnoreCase("Asymmetric_intransitive")
             || type.equalsIgnoreCase("Intransitive_symmetric")
             || type.equalsIgnoreCase("Irreflexive_symmetric"))
           {  // Ring constraints
              // Only the first role ID is used, and elementAt(0) throws when the ring constraint
              // has no role IDs. The type is stored with the case it had in the model, so
              // "acyclic" and "Acyclic" produce different type strings.
              MLRing mlobj= (MLRing)mLconstraint.getConstraint();
              Vector pair= new Vector(1);
              Vector triple= new Vector(1);
              String ORID= (String)mlobj.getObjectRoleIDs().elementAt(0);
              MLObject_Role objectrole=getObjectRole(ORID);
              ormml_constraint.setType(type);
              ormml_constraint.addSubjects(objectrole.getObjectName());
              ormml_constraint.addSubjectRoles(objectrole.getRole());
              addORMMLConstraint(ormml_constraint);
           }
      }
    // every collected subtype becomes its own "Subtype" constraint
    Vector ST = new Vector();
    // Each subtype becomes a "Subtype" record appended after all the constraint records. A subtype
    // that is also listed as a SubType constraint therefore yields two records, typed SubType and
    // Subtype.
    ST = getSubtypes();
    for (int z = 0; z < ST.size(); z++) {
      ORMMLConstraint _ORMMLConstraint = new ORMMLConstraint();
      MLSubtype mlSubtype = (MLSubtype)ST.get(z);
      _ORMMLConstraint.addParentSubjects(mlSubtype.getParent());
      _ORMMLConstraint.addParentRoles(mlSubtype.getParentRole());
      _ORMMLConstraint.addChildSubjects(mlSubtype.getChild());
      _ORMMLConstraint.addChildRoles(mlSubtype.getChildRole());
      _ORMMLConstraint.setType("Subtype");
      addORMMLConstraint(_ORMMLConstraint);
    }

  }

   /**
    * Pairs the given role with the co-role of its binary predicate. Example: for binary roles r1
    * on Person and r2 on Car, passing r1 gives (r1, Car, r2's role name, r2's ID). The result is
    * null when no binary predicate holds the role.
    */
   public VTermRoleTerm getVTermRoleTerm(MLObject_Role ot) {
     String id = ot.getID();
     MLObject_Role coRole0 = getCoMLObject_Role(id);
     if (coRole0 == null) return null;
     VTermRoleTerm VTermRoleTerm0= new VTermRoleTerm(ot, coRole0.getObjectName(),coRole0.getRole(),coRole0.getID());
    return VTermRoleTerm0;
}

//////////////////////////////////////////////////////////////////////////

  public Vector getORMMLConstraint() {
    // Returns the live list, not a copy, so changes a caller makes show up in later tag output.
    return ORMMLConstraints;
  }

  public void addORMMLConstraint(ORMMLConstraint ORMMLConstraint) {
    ORMMLConstraints.add(ORMMLConstraint);
  }


  /**
   * Concatenates each record's getTag() in list order with no separator, and returns "" when the
   * list is empty.
   */
  public String getTagOfORMMLConstraints() {
      String tmpStr= "";
      for(int ndx= 0; ndx < ORMMLConstraints.size(); ndx++)
        tmpStr += ((ORMMLConstraint)ORMMLConstraints.elementAt(ndx)).getTag() ;
      return tmpStr;
  }



  public String ToStringORMMLConstraints()  {
    return getTagOfORMMLConstraints();
  }

    /////////////////////////////////////////////////////////////////////////////////
    //
    // PRINTS and helpers
    //
    public void printORMMLConstraints() {
        // Prints a header line and then the concatenated tags of all records, in list order.
        System.out.println(" \n printORMMLConstraints");
        System.out.println(ToStringORMMLConstraints());
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    // Internal helper methods
    //
    ///////////////////////////////////////////////////////////////////////////
    public void setLexicalObjects() {
      // Filters the model objects by isLOT(). Since nothing is cleared first, a second call adds
      // every lexical object again.
      Vector tmpObjects = new Vector();
      tmpObjects.addAll(getObjects());
      MLObject obj;
      for (int ndx= 0; ndx < tmpObjects.size(); ndx++) {
        obj = (MLObject)tmpObjects.get(ndx);
        if ( obj.isLOT() )
            lexical_objects.add(obj);
      }
    }


    public Vector getLexicalObjects() {
      return lexical_objects;
    }

    /**
     * Does the same as addORMMLConstraint; both append to the same list.
     */
    public void addConstraint(ORMMLConstraint ORMMLConstraint) {
      ORMMLConstraints.add(ORMMLConstraint);
  }


  /**
   * For a binary predicate only role 0 is used, because role 1's co-role is role 0 and would give
   * the same pair with its ends swapped. Roles of unary or ternary predicates still reach
   * getVTermRoleTerm, but they get null unless their ID also appears in some binary predicate, and
   * the nulls are dropped.
   */
  public void setVtermRoleTerms() {
    Vector tmpPredicate = new Vector();
    tmpPredicate.addAll(getPredicates());
    for (int ndx = 0; ndx < tmpPredicate.size(); ndx++) {
      Vector poles= new Vector(((MLPredicate)tmpPredicate.elementAt(ndx)).getObject_Roles().size());
      poles.addAll(0,((MLPredicate)tmpPredicate.elementAt(ndx)).getObject_Roles());
      for (int j = 0; j < poles.size(); j++) {
            // for binary predicates only the first role is taken
            if (!( (poles.size() == 2) && (j == 1)) ) {
            MLObject_Role pole0 = (MLObject_Role)poles.elementAt(j);
            VTermRoleTerm VTermRoleTerms0 = getVTermRoleTerm(pole0);
             if (VTermRoleTerms0 != null)VTermRoleTerms.add(VTermRoleTerms0);
            }
        }
     }
  }


  /**
   * Returns the live list, not a copy, so a caller's changes affect later readers.
   */
  public Vector getVTermRoleTerms() {
     return VTermRoleTerms;
  }

}
