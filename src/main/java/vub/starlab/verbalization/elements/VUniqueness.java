/*
 * Verbalizes a uniqueness constraint. The constructor walks the sentence template, appending text
 * pieces and filling each role slot with the first subject role. Each object slot takes the first
 * subject for index 0 or the first object for index 1. It also copies the constraint's
 * term-role-term list whatever the type, and getTermRoleTerms exposes that list.
 */
package vub.starlab.verbalization.elements;

import java.util.Vector;

import vub.starlab.ORMNL.ORMMLChild.ORMMLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLObject;
import vub.starlab.ORMNL.ORMNLParser.elements.NLRole;
import vub.starlab.ORMNL.ORMNLParser.elements.NLText;
import vub.starlab.ORMNL.ORMNLParser.elements.NLWords;

public class VUniqueness {

  String value = "\n";
  Vector VTermRoleTerms = new Vector();
  
  public VUniqueness(ORMMLConstraint oRMMLConstraint, NLConstraint nLConstraint) {
    String constraintType = oRMMLConstraint.getType();
    String nlConstraintType = nLConstraint.getType();
    if(constraintType.equalsIgnoreCase("Uniqueness") && nlConstraintType.equalsIgnoreCase("Uniqueness")){
      int size = nLConstraint.getSentence().size();
      Vector sentence = new Vector(size);
      sentence.addAll(0,nLConstraint.getSentence());
      for(int i = 0 ; i < size ; i++){
        // Every template element must be an NLWords, or the cast throws ClassCastException.
        NLWords nlWords = (NLWords)sentence.elementAt(i);
        if(nlWords instanceof NLRole){
          NLRole nlObject = (NLRole) nlWords;
          Object object = new Object();
          value = value+" "+(String)oRMMLConstraint.getSubjectRoles().elementAt(0);
        }
        if(nlWords instanceof NLText)
          value = value+" "+nlWords.getValue();
        if(nlWords instanceof NLObject){
          NLObject nlObject = (NLObject) nlWords;
          // Indexes other than 0 and 1 add nothing, and a non-numeric index throws
          // NumberFormatException.
          int index = Integer.parseInt(nlObject.getIndex());
          nlObject.getRole();
          if(index == 0){
            value = value+" "+(String)oRMMLConstraint.getSubjects().elementAt(0);
          } else if(index == 1){
            value = value+" "+(String)oRMMLConstraint.getObjects().elementAt(0);
          }
        }   
      }
      value = value+".";
    }
    // Runs outside the type check, so even a non-matching constraint fills the list.
    VTermRoleTerms.addAll(oRMMLConstraint.getVTermRoleTerms());
  }

  @Override
  public String toString(){
    return value;
  }
  
  public void print(){    
    System.out.println(toString());
  }
  
  public Vector getTermRoleTerms(){
    return VTermRoleTerms;
  }

  /**
   * Gives the same text as toString.
   */
  public String verbalize(){
    return value;
  }

}
