/*
 * Builds an English sentence for an "External Uniqueness" constraint by filling NLConstraint
 * template words with names from the ORMMLConstraint. Placeholder indices are parsed as integers.
 * Objects pick the first subject or first object, roles index straight into the object roles, and
 * a loop repeats its words over subject roles and subjects up to the constraint's last index. The
 * sentence is read through toString or verbalize. The term-role-term list is copied from the
 * constraint whether or not the types match.
 */
package vub.starlab.verbalization.elements;

import java.util.Vector;

import vub.starlab.ORMNL.ORMMLChild.ORMMLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLLoop;
import vub.starlab.ORMNL.ORMNLParser.elements.NLObject;
import vub.starlab.ORMNL.ORMNLParser.elements.NLRole;
import vub.starlab.ORMNL.ORMNLParser.elements.NLText;

public class VExternalUniqueness{

	String value = "\n";
	
	Vector VTermRoleTerms = new Vector();

	public VExternalUniqueness(ORMMLConstraint constraint, NLConstraint nlconstraint){
		String constraint_type = constraint.getType();
		String nl_constraint_type = nlconstraint.getType();
		if(constraint_type.equalsIgnoreCase("External Uniqueness") && nl_constraint_type.equalsIgnoreCase("External Uniqueness")){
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
					// A non-numeric index throws NumberFormatException. Index 1 takes subject 0
					// and index 0 takes object 0; other numbers append nothing.
					int index = Integer.parseInt(object.getIndex());
					String role = object.getRole();
					if(index == 1){
						value += " " + (String)constraint.getSubjects().elementAt(0);
					}
					else if(index == 0){
						value += " " + (String)constraint.getObjects().elementAt(0);
					}
				}
				if(nlwords instanceof NLRole){
					NLRole role = (NLRole)nlwords;
					int index = Integer.parseInt(role.getIndex());
					String role_value = role.getRole();
					Object ob = new Object();
					// Unlike objects, the parsed role index is used directly as the position in
					// getObjectRoles, so an index past its end throws.
					value += "  " + (String)constraint.getObjectRoles().elementAt(index);
				}
				if(nlwords instanceof NLLoop){
					NLLoop loop = (NLLoop)nlwords;
					Vector loopvalues = new Vector();
					loopvalues.add(loop.getNLWords());
					int initial = Integer.parseInt(loop.getIndex()); 
					// For example, loop index "0" with last index 1 emits the inner words twice,
					// reading subject roles and subjects at positions 0 and 1.
					for(int index = initial; index < constraint.getLastIndex() + 1; index++){
						for(int runloop = 0; runloop < loop.getNLWords().size(); runloop++){
								nlwords = loop.getNLWords(runloop);
								if(nlwords instanceof NLText){
									NLText text = (NLText)nlwords;
									value += " " + text.getValue();
								}
								else if(nlwords instanceof NLRole){
									String role = (String)constraint.getSubjectRoles().elementAt(index);
									value += " " + role;
								}
								else if(nlwords instanceof NLObject){
									String role = (String)constraint.getSubjects().elementAt(index);
									value += " " + role;
								}
							}
						}
					}
				}
			value += ".";
			}
		// Outside the type check, so the list is copied even when nothing was verbalized.
		VTermRoleTerms.addAll(constraint.getVTermRoleTerms());
		}

	public String toString(){
		String resultat = value;
		return resultat;
	}
	
	public void print(){
		System.out.println(toString());
	}
	
	public Vector getTermRoleTerms(){
		return VTermRoleTerms;
	}
	
	/**
	 * Gives the same string as toString.
	 */
	public String verbalize(){
		return value;
	}
}
