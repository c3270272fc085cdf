/*
 * Renders a partition constraint as a sentence naming a parent subject and its child subjects, and
 * records that parent and those children for callers. The constructor walks the NLConstraint word
 * list once and expands a loop word over child subjects up to the constraint's last index.
 * toString, print and verbalize return the text, while the parent and child accessors work on the
 * recorded names.
 */
package vub.starlab.verbalization.elements;

import java.util.Vector;

import vub.starlab.ORMNL.ORMMLChild.ORMMLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLLoop;
import vub.starlab.ORMNL.ORMNLParser.elements.NLObject;
import vub.starlab.ORMNL.ORMNLParser.elements.NLText;

public class VPartition {
	
	String value = "\n";
	String parent = "";
	Vector childs = new Vector();
	
	public VPartition(ORMMLConstraint oRMMLConstraint, NLConstraint nLConstraint){
		String constraintType = oRMMLConstraint.getType();
		String nlConstraintType = nLConstraint.getType();
		
		// Both types must be "Partition", ignoring case. Otherwise value stays "\n" and parent and
		// childs stay empty.
		if (constraintType.equalsIgnoreCase("Partition")&&nlConstraintType.equalsIgnoreCase("Partition")){
		
		int size = nLConstraint.getSentence().size();
		Vector sentence = new Vector(size);  
		sentence.addAll(0, nLConstraint.getSentence());
				
		for (int i=0; i<size; i++){
			Object nlWords = sentence.elementAt(i);
	
     if (nlWords instanceof NLText){
    	 value += " " + ((NLText)nlWords).getValue();
	     }
	 	
      if(nlWords instanceof NLObject){
    	       NLObject nlObject = (NLObject)nlWords;
    	       // Index "0" gives the first parent subject and "1" the first child subject; other
    	       // indices add nothing.
    	       if (nlObject.getIndex().equalsIgnoreCase("0")){  
                        value += " " + (String)oRMMLConstraint.getParentSubjects().elementAt(0);
    		   } else if (nlObject.getIndex().equalsIgnoreCase("1")){
    			   value += " " + (String)oRMMLConstraint.getChildSubjects().elementAt(0);
    		   } 
      }
     
      if (nlWords instanceof NLLoop){
      		NLLoop nlLoop = (NLLoop)nlWords;      		
      		Vector phrase = new Vector();
      		phrase.add(nlLoop.getNLWords());		
      		int initial = Integer.parseInt(nlLoop.getIndex());
      			      	// The range includes getLastIndex, so the child-subject vector must reach
      			      	// that index. Example: loop start 1, last index 2, inner words [object,
      			      	// text "or"] and children [A, B, C] append " B or C or".
      			      	for (int index = initial; index < oRMMLConstraint.getLastIndex()+1; index++){
      			      			for (int runloop = 0; runloop < nlLoop.getNLWords().size(); runloop++){
      				      			Object nlWord_ = nlLoop.getNLWords(runloop);	    			
      				      			if (nlWord_ instanceof NLText){	
	  					      			NLText nlText_ = (NLText)nlWord_;
						      			value = value + " " + nlText_.getValue();
					      			}
					      			else if (nlWord_ instanceof NLObject){					      			
					      			String nlObject_ = (String)oRMMLConstraint.getChildSubjects().elementAt(index);
						      			value = value + " " + nlObject_;   			
					      			}		  		
      			      			}			      		
      			      	}
      			}
      }
      value=value+".";  
      // Only the first parent subject is kept, but every child subject is appended, including
      // those already named in the sentence.
      this.parent = (String)oRMMLConstraint.getParentSubjects().get(0);      
      this.childs.addAll(oRMMLConstraint.getChildSubjects());				
     }
	}    
	
	public String getParent(){
		return this.parent;
	}
	
	public void setParent(String parent){
		this.parent = parent;
	}
	
	public void addChild(String child){
		this.childs.add(child);
	}
	
	/**
	 * Returns the live Vector, so changes made through it and through addChild are shared.
	 */
	public Vector getChilds(){
		return this.childs;
	}
	
	public String verbalize(){
		return this.toString();
	}
	
    public String toString(){
         return value;
    }
    
    public void print(){
    	System.out.println(toString());
}
}
