/*
 * Renders a ring constraint as a sentence, filling the role and object words of an NLConstraint
 * from an ORMMLConstraint. It accepts any constraint type, as long as the two types match each
 * other ignoring case. The text is built once in the constructor, and toString and print return or
 * print it.
 */
package vub.starlab.verbalization.elements;

import java.util.Vector;

import vub.starlab.ORMNL.ORMMLChild.ORMMLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLObject;
import vub.starlab.ORMNL.ORMNLParser.elements.NLRole;
import vub.starlab.ORMNL.ORMNLParser.elements.NLText;
import vub.starlab.ORMNL.ORMNLParser.elements.NLWords;

public class VRing {
	
	
	String value = "\n";
	
	public VRing(ORMMLConstraint oRMMLConstraint, NLConstraint nLConstraint){
		String constraintType = oRMMLConstraint.getType();
		String nlConstraintType = nLConstraint.getType();
		
		if (constraintType.equalsIgnoreCase(nlConstraintType)){
		
		int size = nLConstraint.getSentence().size();
		Vector sentence = new Vector(size);  
		sentence.addAll(0, nLConstraint.getSentence());
				
		for (int i=0; i<size; i++){
			NLWords nlWords = (NLWords)sentence.elementAt(i);
	
	if (nlWords instanceof NLRole){
		NLRole nlObject = (NLRole)nlWords;
	    String index = nlObject.getIndex();
	    String role = nlObject.getRole();
   	    Object obj = new Object();
   	    // "0" picks the first subject role and "1" the first object role; other indices add
   	    // nothing.
   	    if (index.equalsIgnoreCase("0")){
	    	 value += " "+(String)oRMMLConstraint.getSubjectRoles().elementAt(0);
	    }  	   		 	 	    	  	 	    	  
	 else if (index.equalsIgnoreCase("1")){
	    		 value += " "+(String)oRMMLConstraint.getObjectRoles().elementAt(0);
	    	 }
	    }

if(nlWords instanceof NLText){
    	 // Text takes a trailing space and objects take none. Example: [text "No", object 0] with
    	 // subject "Person" yields "\nNo Person.".
    	 value += nlWords.getValue() + " "  ;  	    	 
	     }	      
    	 
      if(nlWords instanceof NLObject){
    	       NLObject nlObject = (NLObject)nlWords;
    	       String role = nlObject.getRole();
    	       // A non-numeric index throws NumberFormatException. Only index 0 is filled.
    	       int index = Integer.parseInt(nlObject.getIndex());
    	       if (index==0){   
    		       value = value + (String)oRMMLConstraint.getSubjects().elementAt(0);
    		   }
      }
	}
	value+=".";
	}
	}

	
    public String toString(){
         return value;
    }
    
    public void print(){
    	System.out.println(toString());
}
}
