/*
 * Renders a subset constraint as a sentence and keeps the parent and child term-role-terms for
 * callers. Object words resolve by index: "Child" and "Parent" name objects, while "0" and "1"
 * name subjects. Each value is always taken from element 0 of the matching ORMMLConstraint vector.
 * The constructor does all the work, and toString, print and verbalize return the text.
 */
package vub.starlab.verbalization.elements;

import java.util.Vector;

import vub.starlab.ORMNL.ORMMLChild.ORMMLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLObject;
import vub.starlab.ORMNL.ORMNLParser.elements.NLRole;
import vub.starlab.ORMNL.ORMNLParser.elements.NLText;

public class VSubset {
	
	
	String value = "\n";
	
	Vector ParentVTermRoleRoleTerms = new Vector();
	Vector ChildVTermRoleRoleTerms = new Vector();
	
	public VSubset(ORMMLConstraint oRMMLConstraint, NLConstraint nLConstraint){
		String constraintType = oRMMLConstraint.getType();
		String nlConstraintType = nLConstraint.getType();
		
		// Both types must be "Subset", ignoring case. Otherwise value stays "\n" and both term
		// vectors stay empty.
		if (constraintType.equalsIgnoreCase("Subset")&&nlConstraintType.equalsIgnoreCase("Subset")){
		
		int size = nLConstraint.getSentence().size();
	    Vector  sentence = new Vector(size);  
		sentence.addAll(0, nLConstraint.getSentence());
		
		for (int i = 0; i<size; i++){
			Object nlWords = sentence.elementAt(i);
		
    if (nlWords instanceof NLText){
    	 value += " " + ((NLText)nlWords).getValue();
	     }
	 	
      if(nlWords instanceof NLObject){
    	       NLObject nlObject = (NLObject)nlWords;
    	       // Indices are compared ignoring case; "1" maps to the parent subject and "0" to the
    	       // child subject. An unknown index adds nothing.
    	       if (nlObject.getIndex().equalsIgnoreCase("Child")){
    		       value += " " + (String)oRMMLConstraint.getChildObjects().elementAt(0);
    		   }else if (nlObject.getIndex().equalsIgnoreCase("Parent")){
        		       value += " " + (String)oRMMLConstraint.getParentObjects().elementAt(0);
    		   } else if (nlObject.getIndex().equalsIgnoreCase("1")){
    	       value += " " + (String)oRMMLConstraint.getParentSubjects().elementAt(0);
    		   } else if (nlObject.getIndex().equalsIgnoreCase("0")){    			   
    			   
        		   value += " " + (String)oRMMLConstraint.getChildSubjects().elementAt(0);        		   
    		   }
}
		
   if (nlWords instanceof NLRole){
  	    	 NLRole nlObject = (NLRole)nlWords;	    	 	    		    	  	
      String index = nlObject.getIndex();	    	        
     if (nlObject.getIndex().equalsIgnoreCase("Child")){
    	 // Role words are joined with two spaces, and only the "Child" and "Parent" indices are
    	 // filled.
    	 value += "  " + (String)oRMMLConstraint.getChildRoles().elementAt(0);
     }
 	else if 	(nlObject.getIndex().equalsIgnoreCase("Parent")){
    	 value += "  " + (String)oRMMLConstraint.getParentRoles().elementAt(0);
     }
     }
		}				  
value = value+".";
this.ParentVTermRoleRoleTerms.addAll(oRMMLConstraint.getParentVTermRoleTerms());
this.ChildVTermRoleRoleTerms.addAll(oRMMLConstraint.getChildVTermRoleTerms());

}
}			
	
    public String toString(){
        return value;
    }
    
    public void print(){
    	System.out.println(toString());
    }
    
    
	/**
	 * Both getters return the stored Vectors themselves.
	 */
	public Vector getChildTermRoleTerms() { 
		return this.ChildVTermRoleRoleTerms;
	}
	
	public Vector getParentTermRoleTerms() { 
		return this.ParentVTermRoleRoleTerms;
	}
	
	public String verbalize() {
		return this.toString();
	}
}
