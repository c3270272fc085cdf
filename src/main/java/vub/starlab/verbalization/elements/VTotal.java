/*
 * Verbalizes a total constraint over a parent and its children. The constructor walks the sentence
 * template, fills slot 0 with the parent and slot 1 with the first child, and expands a loop
 * element once for each remaining child. After the sentence it records the parent and all
 * children, which callers can read or extend through the accessors.
 */
package vub.starlab.verbalization.elements;

import java.util.Vector;

import vub.starlab.ORMNL.ORMMLChild.ORMMLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLLoop;
import vub.starlab.ORMNL.ORMNLParser.elements.NLObject;
import vub.starlab.ORMNL.ORMNLParser.elements.NLText;

public class VTotal {
 
  String value = "\n";
  
  String parent = "";
  /**
   * Returned as is by getChilds, so callers share this vector; it is empty unless the constraint
   * matched or addChild was called.
   */
  Vector childs = new Vector();
  
  public VTotal(ORMMLConstraint oRMMLConstraint, NLConstraint nLConstraint) {
    String constraintType = oRMMLConstraint.getType();
    String nlConstraintType = nLConstraint.getType();
    if(constraintType.equalsIgnoreCase("Total") && nlConstraintType.equalsIgnoreCase("Total")){
      int size = nLConstraint.getSentence().size();
      Vector sentence = new Vector(size);
      sentence.addAll(0,nLConstraint.getSentence());
      for(int i = 0 ; i < size ; i++){
        Object nlWords = sentence.elementAt(i);
        if(nlWords instanceof NLText){
          value = value+" "+((NLText)nlWords).getValue();
        }
        if(nlWords instanceof NLObject){
          NLObject nlObject = (NLObject) nlWords;
          if(nlObject.getIndex().equalsIgnoreCase("0")){
            value = value +" "+(String) oRMMLConstraint.getParentSubjects().elementAt(0);
          }else if(nlObject.getIndex().equalsIgnoreCase("1"))
            value = value +" "+(String) oRMMLConstraint.getChildSubjects().elementAt(0);
        }
        if(nlWords instanceof NLLoop){
          NLLoop nlLoop = (NLLoop) nlWords;
          Vector phrase = new Vector();
          phrase.add(nlLoop.getNLWords());
          // The loop index is parsed as an integer and the loop runs through getLastIndex
          // inclusive; inside it each object slot takes the child at the current index.
          int initial = Integer.parseInt(nlLoop.getIndex());
          // Example: children Man and Woman, last index 1, and the template Each, object 0, is,
          // object 1, then a loop from 1 over or and an object, give " Each Person is Man or
          // Woman.".
          for(int index = initial ; index < oRMMLConstraint.getLastIndex()+1 ; index++){
            for(int runloop = 0 ; runloop < nlLoop.getNLWords().size() ; runloop++){
              Object nlWord_ = nlLoop.getNLWords(runloop);
              if(nlWord_ instanceof NLText){
                NLText nlText_ = (NLText)nlWord_;
                value = value+" "+nlText_.getValue();
              }else if(nlWord_ instanceof NLObject){
                String nlObject_ = (String) oRMMLConstraint.getChildSubjects().elementAt(index);
                value = value+" "+nlObject_;
              }
            }
          }
        }
      }
      value = value+".";
      parent = (String)oRMMLConstraint.getParentSubjects().get(0);
      childs.addAll(oRMMLConstraint.getChildSubjects());
    }  
  }

  public String toString(){
    return value;
  }
  
  public void print(){    
    System.out.println(toString()); 
  }

  public String getParent() {
    return parent;
  }

  public void setParent(String parent) {
    this.parent = parent;
  }
  
  public void addChild(String child){
    childs.add(child);
  }
  
  public Vector getChilds(){
    return childs;
  }
 
  public String verbalize(){
    return toString();
  }
    
}
