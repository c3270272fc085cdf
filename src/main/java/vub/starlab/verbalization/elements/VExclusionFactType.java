/*
 * Builds an English sentence for an "Exclusion FactType" constraint by filling the NLConstraint's
 * template words with names from the ORMMLConstraint. For each two-element vector it picks the
 * first or second element according to whether the matching role name is empty. Four flags record
 * whether child roles 0 and 1 and parent roles 0 and 1 are empty strings. Child-side placeholders
 * use the child flags and parent-side placeholders use the parent flags. The sentence is kept in
 * value for toString and verbalize, and the parent and child term-role-term lists are copied at
 * the end; loop placeholders are not handled here.
 */
package vub.starlab.verbalization.elements;

import java.util.Vector;

import vub.starlab.ORMNL.ORMMLChild.ORMMLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLObject;
import vub.starlab.ORMNL.ORMNLParser.elements.NLRole;
import vub.starlab.ORMNL.ORMNLParser.elements.NLText;

public class VExclusionFactType {

     String value = "\n";

     Vector ParentVTermRoleRoleTerms = new Vector();
     Vector ChildVTermRoleRoleTerms = new Vector();
     
    public VExclusionFactType(ORMMLConstraint constraint, NLConstraint nlconstraint){
		String constraint_type = constraint.getType();
		String nl_constraint_type = nlconstraint.getType();
		if(constraint_type.equalsIgnoreCase("Exclusion FactType") && nl_constraint_type.equalsIgnoreCase("Exclusion FactType")){
			// Both the child and parent role vectors need at least two elements. A flag is true
			// when that role name is empty; element 0 is preferred and element 1 is used only when
			// role 0 is empty. For example, child roles ["", "owns"] make "First" placeholders
			// pick child element 1.
			boolean ch_r1 = ((String)constraint.getChildRoles().elementAt(0)).equals("");
			boolean ch_r2 = ((String)constraint.getChildRoles().elementAt(1)).equals("");
			boolean p_r1 = ((String)constraint.getParentRoles().elementAt(0)).equals("");
			boolean p_r2 = ((String)constraint.getParentRoles().elementAt(1)).equals("");
			int length = nlconstraint.getSentence().size();
			Vector phrase = new Vector(length);
			phrase.addAll(0,nlconstraint.getSentence());
			Object nlwords;
			for(int i = 0; i < length; i++){
				nlwords = phrase.elementAt(i);
				if(nlwords instanceof NLText){
					value += " " + ((NLText)nlwords).getValue();
				}
				if(nlwords instanceof NLObject){
					NLObject object = (NLObject)nlwords;
					if(object.getIndex().equalsIgnoreCase("First")){
                                            // If both child role names are empty, a "First" object
                                            // appends nothing; the same holds for "Second" with
                                            // both parent roles empty.
                                            if(!ch_r1)
						value += " " + (String)constraint.getChildObjects().elementAt(0);
                                            else if(!ch_r2)
                                                value += " " + (String)constraint.getChildObjects().elementAt(1);
					}
					else if(object.getIndex().equalsIgnoreCase("Second")){
                                                if(!p_r1)
                                                    value += " " + (String)constraint.getParentObjects().elementAt(0);
                                                else if(!p_r2)
                                                    value += " " + (String)constraint.getParentObjects().elementAt(1);
					} 
					
					else if(object.getIndex().equalsIgnoreCase("1")){
                                                // Index "1" chooses its element by the parent role
                                                // flags, index "0" by the child role flags.
                                                if(!p_r1)
                                                    value += " " + (String)constraint.getParentSubjects().elementAt(0);
                                                else if(!p_r2)
                                                    value += " " + (String)constraint.getParentSubjects().elementAt(1);
					}
					else if(object.getIndex().equalsIgnoreCase("0")){
						if(!ch_r1)
                                                    value += " " + (String)constraint.getChildSubjects().elementAt(0);
                                                else if(!ch_r2)
                                                    value += " " + (String)constraint.getChildSubjects().elementAt(1);
					}
				}
				// Role names get two leading spaces and follow the same flag choice as objects.
				if(nlwords instanceof NLRole){
					NLRole role = (NLRole)nlwords;
					String index = role.getIndex();
					if(role.getIndex().equalsIgnoreCase("First")){
                                            if(!ch_r1)
                                                value += "  " + (String)constraint.getChildRoles().elementAt(0);
                                            else if(!ch_r2)
                                                value += "  " + (String)constraint.getChildRoles().elementAt(1);
                                        }
					else if(role.getIndex().equalsIgnoreCase("Second")){
                                            if(!p_r1)
                                                value += "  " + (String)constraint.getParentRoles().elementAt(0);
                                            else if(!p_r2)
                                                value += "  " + (String)constraint.getParentRoles().elementAt(1);
                                        }
				}

			}
		}
		// This sits outside the type check, so the period is appended and both lists are copied
		// even when the types don't match; a mismatch gives "\n.".
		value += ".";
		ParentVTermRoleRoleTerms.addAll(constraint.getParentVTermRoleTerms());
		ChildVTermRoleRoleTerms.addAll(constraint.getChildVTermRoleTerms());
	}

    public String toString(){
	String resultat = value;
		return resultat;
	}
	
	public void print(){
		System.out.println(toString());
	}

	
	public Vector getChildTermRoleTerms(){
		return ChildVTermRoleRoleTerms;
	}

	public Vector getParentTermRoleTerms(){
		return ParentVTermRoleRoleTerms;
	}
	
	/**
	 * "First" maps onto the parent list, matching getFirstTermRoleTerms.
	 */
	public void addFirstTermRoleTerm(VTermRoleTerm term){
		ParentVTermRoleRoleTerms.add(term);
	}
	
	public void addSecondTermRoleTerm(VTermRoleTerm term){
		ChildVTermRoleRoleTerms.add(term);
	}
	
	public Vector getFirstTermRoleTerms(){
		return getParentTermRoleTerms();
	}
	
	public Vector getSecondTermRoleTerms(){
		return getChildTermRoleTerms();
	}
	
	/**
	 * Returns the stored sentence; nothing is rebuilt.
	 */
	public String verbalize(){
		return toString();
	}
}
