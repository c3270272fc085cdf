/*
 * Renders a mandatory constraint as a sentence by filling the NLConstraint word list with names
 * and roles from an ORMMLConstraint. It also keeps that constraint's term-role-terms. The text is
 * built once in the constructor, and toString, print and verbalize return that same value.
 */
package vub.starlab.verbalization.elements;

import java.util.Vector;

import vub.starlab.ORMNL.ORMMLChild.ORMMLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLObject;
import vub.starlab.ORMNL.ORMNLParser.elements.NLRole;
import vub.starlab.ORMNL.ORMNLParser.elements.NLText;
import vub.starlab.ORMNL.ORMNLParser.elements.NLWords;

public class VMandatory {
	
	String value = "\n";
	Vector VTermRoleTerms = new Vector();
		
	public VMandatory(ORMMLConstraint oRMMLConstraint, NLConstraint nLConstraint) {
		String constraintType = oRMMLConstraint.getType();
		String nlConstraintType = nLConstraint.getType();
		// Both types must be "Mandatory", ignoring case. Otherwise value stays "\n" with no
		// period, though the term-role-terms below are still copied.
		if (constraintType.equalsIgnoreCase("Mandatory")&&nlConstraintType.equalsIgnoreCase("Mandatory")){ 		
			int size = nLConstraint.getSentence().size();
			Vector sentence = new Vector(size);  
			sentence.addAll(0, nLConstraint.getSentence());

			for (int i=0; i<size; i++){
				// Every sentence element must be an NLWords, or this cast throws
				// ClassCastException.
				NLWords nlWords = (NLWords)sentence.elementAt(i);
	
	     if (nlWords instanceof NLRole){
	    	 NLRole nlObject = (NLRole)nlWords;	    	 	    		    	  	
	    	 String index = nlObject.getIndex();
	    	 String role = nlObject.getRole();
	    	 Object obj = new Object();
	    	 // Index "0" picks the first subject role and "1" the first object role; any other
	    	 // index adds nothing. Object words below follow the same scheme.
	    	 if (index.equalsIgnoreCase("0")){
	    		 value += " "+(String)oRMMLConstraint.getSubjectRoles().elementAt(0);
	    	 }  	   		 	 	    	  	 	    	  
	    else if (index.equalsIgnoreCase("1")){
	    		 value += " "+(String)oRMMLConstraint.getObjectRoles().elementAt(0);
	    	 }
	    }	     
	     if (nlWords instanceof NLText){
	    	 value += " " + nlWords.getValue();
	     }
	     if (nlWords instanceof NLObject){	    	 
	    	NLObject nlObject = (NLObject) nlWords;
	    	String index = nlObject.getIndex();	    	
	    	  if (index.equalsIgnoreCase("0")){
		     value += " "+(String)oRMMLConstraint.getSubjects().elementAt(0);	 	    		
	    	 } else if (index.equalsIgnoreCase("1")){
	    		 value += " "+(String)oRMMLConstraint.getObjects().elementAt(0);
	    	 }	     	 		    		
	     }
	  }        
    value+=".";        
 }
		this.VTermRoleTerms.addAll(oRMMLConstraint.getVTermRoleTerms()); 		
}		  
		
	public String toString(){
	         return value;
	}

	public void 	print(){
		     System.out.println(toString());
	}
	
	/**
	 * Returns the stored Vector itself, so changes made through it alter this object.
	 */
	public Vector getTermRoleTerms() { 
		return VTermRoleTerms;
	}
	public String verbalize() {
		return value;
	}
}
