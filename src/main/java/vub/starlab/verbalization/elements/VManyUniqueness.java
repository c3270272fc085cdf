/*
 * Renders a many-uniqueness constraint as a sentence. Each role and object word takes either slot
 * 0 or slot 1 of the ORMMLConstraint's vectors, depending on whether the first subject role is
 * filled. The constructor builds value once and copies the term-role-terms, and toString, print
 * and verbalize return that text.
 */
package vub.starlab.verbalization.elements;

import java.util.Vector;

import vub.starlab.ORMNL.ORMMLChild.ORMMLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLObject;
import vub.starlab.ORMNL.ORMNLParser.elements.NLRole;
import vub.starlab.ORMNL.ORMNLParser.elements.NLText;
import vub.starlab.ORMNL.ORMNLParser.elements.NLWords;

public class VManyUniqueness {
	
	String value = "\n";
	Vector VTermRoleTerms = new Vector();
	
public VManyUniqueness(ORMMLConstraint oRMMLConstraint, NLConstraint nLConstraint){ 
	String constraintType = oRMMLConstraint.getType();
	String nlConstraintType = nLConstraint.getType();	
	// These reads come before the type check, so the subject-role vector needs at least two
	// elements on every call, whether or not the types match.
	String role0 = (String)oRMMLConstraint.getSubjectRoles().elementAt(0);
	String role1 = (String)oRMMLConstraint.getSubjectRoles().elementAt(1);
	if (constraintType.equalsIgnoreCase("Many Uniqueness")&&nlConstraintType.equalsIgnoreCase("Many Uniqueness")){               
	int size = nLConstraint.getSentence().size();
    Vector sentence = new Vector(size);  
	sentence.addAll(0, nLConstraint.getSentence());
	for (int i=0; i<size; i++){
		NLWords nlWords = (NLWords)sentence.elementAt(i);

// A role word ignores its own index. It prints subject role 0 when that is non-empty, otherwise
// subject role 1.
if (nlWords instanceof NLRole){
NLRole nlObject = (NLRole)nlWords;	    	 	    		    	  	

if  (!role0.equalsIgnoreCase("")){
	 value += " "+(String)oRMMLConstraint.getSubjectRoles().elementAt(0);
} else value += " "+(String)oRMMLConstraint.getSubjectRoles().elementAt(1);
}

if (nlWords instanceof NLText){
value += " " + nlWords.getValue();
}

if (nlWords instanceof NLObject){	    	 
NLObject nlObject = (NLObject) nlWords;
// Index 0 draws from the subjects and 1 from the objects, each at the slot chosen by role0.
// Example: subject roles ["", "owns"] make an index-1 word print objects element 1. A non-numeric
// index throws NumberFormatException.
int index = Integer.parseInt(nlObject.getIndex());	    	
	  if (index==0){
		  if  (!role0.equalsIgnoreCase("")){
	     value += " "+(String)oRMMLConstraint.getSubjects().elementAt(0);	 	    		
	 }else value += " "+(String)oRMMLConstraint.getSubjects().elementAt(1);
	 }
	  else if (index==1){
		  if  (!role0.equalsIgnoreCase("")){
			 value += " "+(String)oRMMLConstraint.getObjects().elementAt(0);	 	    		
		 }else value += " "+(String)oRMMLConstraint.getObjects().elementAt(1);
	 }
}
	     	 		    		
	     }     
value+=".";	
}
	// Runs whether or not the types matched.
	this.VTermRoleTerms.addAll(oRMMLConstraint.getVTermRoleTerms()); 	
	}
		
	public String toString(){
	         return value;
	}

	public void 	print(){
		     System.out.println(toString());
	}
	
	public Vector getTermRoleTerms() { 
		return VTermRoleTerms;
	}
	public String verbalize() {
		return value;
	}
}
