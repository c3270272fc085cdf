/*
 * Renders a fact-type subset constraint as a sentence. Each side of the ORMMLConstraint holds two
 * slots, and only a slot whose role is non-empty is used. Four flags computed up front record
 * which role slots are empty, and each object or role word checks the flags of its own side.
 * Child-side words ("Child" objects, index "0" subjects, "Child" roles) and parent-side words
 * ("Parent" objects, index "1" subjects, "Parent" roles) take slot 0 when its role is filled,
 * otherwise slot 1. The term-role-terms of both sides are copied afterward, and toString, print
 * and verbalize return the text.
 */
package vub.starlab.verbalization.elements;

import java.util.Vector;

import vub.starlab.ORMNL.ORMMLChild.ORMMLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLObject;
import vub.starlab.ORMNL.ORMNLParser.elements.NLRole;
import vub.starlab.ORMNL.ORMNLParser.elements.NLText;

public class VSubsetFactType {
	
	String value = "\n";
	Vector ParentVTermRoleRoleTerms = new Vector();
	Vector ChildVTermRoleRoleTerms = new Vector();
	
	public VSubsetFactType(ORMMLConstraint oRMMLConstraint, NLConstraint nLConstraint){
		
		String constraintType = oRMMLConstraint.getType();
		String nlConstraintType = nLConstraint.getType();
		if (constraintType.equalsIgnoreCase("Subset FactType")&&nlConstraintType.equalsIgnoreCase("Subset FactType")){
			// Each flag is true when the role in that slot is empty. Both role vectors need at
			// least two elements, or elementAt throws ArrayIndexOutOfBoundsException. Example:
			// child roles ["", "is part of"] give ChildOTM true and ChildMTM false, so child-side
			// words use slot 1.
			boolean ChildOTM = ((String)oRMMLConstraint.getChildRoles().elementAt(0)).equals("");
			boolean ChildMTM = ((String)oRMMLConstraint.getChildRoles().elementAt(1)).equals("");
			boolean ParentOTM = ((String)oRMMLConstraint.getParentRoles().elementAt(0)).equals("");
			boolean ParentMTM = ((String)oRMMLConstraint.getParentRoles().elementAt(1)).equals("");

		int size = nLConstraint.getSentence().size();
    	Vector sentence = new Vector(size);  
    	sentence.addAll(0, nLConstraint.getSentence());
    		
    	for (int i = 0; i<size; i++){
    		Object nlWords = sentence.elementAt(i);
	
if (nlWords instanceof NLText){
	 value += " " + ((NLText)nlWords).getValue();
 }

if(nlWords instanceof NLObject){
    	       NLObject nlObject = (NLObject)nlWords;
    	       if (nlObject.getIndex().equalsIgnoreCase("Child")){	    		       
    	        // When both child role slots are empty, the word adds nothing; the same
    	        // fall-through applies to each branch below.
    	        if(!ChildOTM){
    	        	value += " " + (String)oRMMLConstraint.getChildObjects().elementAt(0);
    	        	}
    	        else if (!ChildMTM){
    	    	       value += " " + (String)oRMMLConstraint.getChildObjects().elementAt(1);
    	    	       }
}
    	       else if (nlObject.getIndex().equalsIgnoreCase("Parent")){
    	    	   if(!ParentOTM){
    	    	       value += " " + (String)oRMMLConstraint.getParentObjects().elementAt(0);  
    	    	 	    }
    	    	   else if(!ParentMTM){
    	    	       value += " " + (String)oRMMLConstraint.getParentObjects().elementAt(1);  
    	         }
    		   } else if (nlObject.getIndex().equalsIgnoreCase("1")){
    			   if(!ParentOTM){
    	                  value += " " + (String)oRMMLConstraint.getParentSubjects().elementAt(0);  
    			   }
    			   else if(!ParentMTM){
        	                  value += " " + (String)oRMMLConstraint.getParentSubjects().elementAt(1);  
        			   }
    		   } else if (nlObject.getIndex().equalsIgnoreCase("0")){    			   
                if(!ChildOTM){
              	   value += " " + (String)oRMMLConstraint.getChildSubjects().elementAt(0);        		   
              	  }
                else if(!ChildMTM){
                  	   value += " " + (String)oRMMLConstraint.getChildSubjects().elementAt(1);        		   
                 }
    		   }
}

if (nlWords instanceof NLRole){
 	    	 NLRole nlObject = (NLRole)nlWords;	    	 	    		    	  	
     String index = nlObject.getIndex();	    	        
    // Role words are prefixed with two spaces, unlike text and object words.
    if (nlObject.getIndex().equalsIgnoreCase("Child")){
   	 	if(!ChildOTM){
   	 		value += "  " + (String)oRMMLConstraint.getChildRoles().elementAt(0);
   	 		}
   	 	else if (!ChildMTM){
     	 value += "  " + (String)oRMMLConstraint.getChildRoles().elementAt(1);
   	 }
    }
	else if (nlObject.getIndex().equalsIgnoreCase("Parent")){
   	if(!ParentOTM){
    	 value += "  " + (String)oRMMLConstraint.getParentRoles().elementAt(0);
  		}
   	else if (!ParentMTM){
    	 value += "  " + (String)oRMMLConstraint.getParentRoles().elementAt(1);
  		}
    }
    }
		}				  
}
	// This line and the copies after it run even when the types differ. A mismatch therefore
	// yields "\n." and still fills both term vectors.
	value = value+".";

	this.ParentVTermRoleRoleTerms.addAll(oRMMLConstraint.getParentVTermRoleTerms());
    this.ChildVTermRoleRoleTerms.addAll(oRMMLConstraint.getChildVTermRoleTerms());

}			

    public String toString(){
        return value;
    }
    
    public void print(){
    	System.out.println(toString());
    }
    
	/**
	 * Returns the stored Vector itself, so changes made through it are seen by this object.
	 */
	public Vector getChildTermRoleTerms() { 
		return ChildVTermRoleRoleTerms;
	}
	
	public Vector getParentTermRoleTerms() { 
		return ParentVTermRoleRoleTerms;
	}
	
	public String verbalize() {
		return this.toString();
	}
}
