/*
 * Builds an English sentence for an exclusion constraint by walking the template words of an
 * NLConstraint and filling in names from the matching ORMMLConstraint. The constructor does all
 * the work. Text words are copied, object and role placeholders are resolved by their index, and a
 * loop placeholder repeats its inner words for each position from its start index up to the
 * constraint's last index. The sentence is kept in value for toString and verbalize. The parent
 * and child term-role-term lists are copied from the constraint and can be extended later.
 */
package vub.starlab.verbalization.elements;

import java.util.Vector;

import vub.starlab.ORMNL.ORMMLChild.ORMMLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLLoop;
import vub.starlab.ORMNL.ORMNLParser.elements.NLObject;
import vub.starlab.ORMNL.ORMNLParser.elements.NLRole;
import vub.starlab.ORMNL.ORMNLParser.elements.NLText;

public class VExclusion {

    /**
     * Starts as a newline that prefixes the built sentence; if the type check fails it stays the
     * entire result.
     */
    String value = "\n";

    /**
     * Filled from the constraint only after a successful build; the "First" add and get methods
     * use this parent list, and the "Second" ones use the child list.
     */
    Vector ParentVTermRoleRoleTerms = new Vector();
    Vector ChildVTermRoleRoleTerms = new Vector();

    public VExclusion(ORMMLConstraint constraint, NLConstraint nlconstraint) {
        String constraint_type = constraint.getType();
        String nl_constraint_type = nlconstraint.getType();
        // Both the model constraint and the template must be exclusion constraints; otherwise
        // value stays "\n" and both lists stay empty.
        if (constraint_type.equalsIgnoreCase("Exclusion") && nl_constraint_type.equalsIgnoreCase("Exclusion")) {
            int length = nlconstraint.getSentence().size();
            Vector phrase = new Vector(length);
            phrase.addAll(0, nlconstraint.getSentence());
            Object nlwords;
            for (int i = 0; i < length; i++) {
                nlwords = phrase.elementAt(i);
                if (nlwords instanceof NLText) {
                    value += " " + ((NLText) nlwords).getValue();
                }
                if (nlwords instanceof NLObject) {
                    NLObject object = (NLObject) nlwords;
                    String index = object.getIndex();
                    String role = object.getRole();
                    // "First" and "Second" read element 0 of the child and parent objects, while
                    // "1" and "0" read the parent and child subjects. Any other index appends
                    // nothing. Object names get no leading space, unlike text words.
                    if (index.equalsIgnoreCase("First")) {
                        value += (String) constraint.getChildObjects().elementAt(0);
                    } else if (index.equalsIgnoreCase("Second")) {
                        value += (String) constraint.getParentObjects().elementAt(0);
                    } else if (index.equalsIgnoreCase("1")) {
                        value += (String) constraint.getParentSubjects().elementAt(0);
                    } else if (index.equalsIgnoreCase("0")) {
                        value += (String) constraint.getChildSubjects().elementAt(0);
                    }
                }
                if (nlwords instanceof NLRole) {
                    NLRole role = (NLRole) nlwords;
                    String index = role.getIndex();
                    String role_value = role.getRole();
                    Object ob = new Object();
                    // Role names get two leading spaces; an index other than "First" or "Second"
                    // adds nothing.
                    if (index.equalsIgnoreCase("First")) {
                        value += "  " + (String) constraint.getChildRoles().elementAt(0);
                    } else if (index.equalsIgnoreCase("Second")) {
                        value += "  " + (String) constraint.getParentRoles().elementAt(0);
                    }
                }
                if (nlwords instanceof NLLoop) {
                    NLLoop loop = (NLLoop) nlwords;
                    Vector loopvalues = new Vector();
                    loopvalues.add(loop.getNLWords());
                    // The loop index must be a numeric string or parseInt throws
                    // NumberFormatException. Example: index "0" with getLastIndex() returning 2
                    // repeats the inner words three times, for positions 0, 1 and 2.
                    int initial = Integer.parseInt(loop.getIndex());

                    for (int index = initial; index < constraint.getLastIndex() + 1; index++) {
                        for (int runloop = 0; runloop < loop.getNLWords().size(); runloop++) {
                            // Inner roles read subject roles and inner objects read objects at the
                            // current position, so those vectors need at least getLastIndex()+1
                            // elements.
                            nlwords = loop.getNLWords(runloop);
                            if (nlwords instanceof NLText) {
                                NLText text = (NLText) nlwords;
                                value += " " + text.getValue();
                            } else if (nlwords instanceof NLRole) {
                                String role = (String) constraint.getSubjectRoles().elementAt(index);
                                value += " " + role;
                            } else if (nlwords instanceof NLObject) {
                                String role = (String) constraint.getObjects().elementAt(index);
                                value += " " + role;
                            }

                        }
                    }
                }
            }
            // A single period closes the sentence after every template word, including loop
            // output, has been appended.
            value += ".";
            ParentVTermRoleRoleTerms.addAll(constraint.getParentVTermRoleTerms());
            ChildVTermRoleRoleTerms.addAll(constraint.getChildVTermRoleTerms());
        }
    }

    public String toString() {
        String resultat = value;
        return resultat;
    }

    public void print() {
        System.out.println(toString());
    }

    public Vector getChildTermRoleTerms() {
        return ChildVTermRoleRoleTerms;
    }

    public Vector getParentTermRoleTerms() {
        return ParentVTermRoleRoleTerms;
    }

    /**
     * "First" maps onto the parent list, matching getFirstTermRoleTerms.
     */
    public void addFirstTermRoleTerm(VTermRoleTerm term) {
        ParentVTermRoleRoleTerms.add(term);
    }

    public void addSecondTermRoleTerm(VTermRoleTerm term) {
        ChildVTermRoleRoleTerms.add(term);
    }

    public Vector getFirstTermRoleTerms() {
        return getParentTermRoleTerms();
    }

    public Vector getSecondTermRoleTerms() {
        return getChildTermRoleTerms();
    }

    /**
     * Returns the stored sentence; nothing is rebuilt.
     */
    public String verbalize() {
        return toString();
    }
}
