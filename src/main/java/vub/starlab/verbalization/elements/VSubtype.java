/*
 * Turns one subtype constraint into an English sentence. The constructor walks the parsed sentence
 * template in order: it appends each text piece as is, fills each object or role slot from the
 * constraint's first child or parent entry, and ends with a period. The result is kept in value,
 * which toString returns and print writes to standard output.
 */
package vub.starlab.verbalization.elements;

import java.util.Vector;

import vub.starlab.ORMNL.ORMMLChild.ORMMLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLObject;
import vub.starlab.ORMNL.ORMNLParser.elements.NLRole;
import vub.starlab.ORMNL.ORMNLParser.elements.NLText;

public class VSubtype {

  /**
   * Starts with a newline so each verbalization begins on its own line, and stays just that when
   * either constraint type is not Subtype.
   */
  String value = "\n";
    
  public VSubtype(ORMMLConstraint oRMMLConstraint, NLConstraint nLConstraint) {
    String constraintType = oRMMLConstraint.getType();
    String nlConstraintType = nLConstraint.getType();
    if(constraintType.equalsIgnoreCase("Subtype") && nlConstraintType.equalsIgnoreCase("Subtype")){
      int size = nLConstraint.getSentence().size();
      Vector sentence = new Vector(size);
      sentence.addAll(0,nLConstraint.getSentence());
      // Example: the template Each, Child object, is a, Parent object, with child Student and
      // parent Person, yields a newline then " Each Student is a Person.".
      for(int i = 0 ; i < size ; i++){
        Object nlWords = sentence.elementAt(i);
        if(nlWords instanceof NLText)
          value = value +" "+((NLText)nlWords).getValue();
        if(nlWords instanceof NLObject){
          NLObject nlObject = (NLObject) nlWords;
          if(nlObject.getIndex().equalsIgnoreCase("Child")){
            // Only element 0 is read, so an empty child or parent list makes elementAt throw
            // ArrayIndexOutOfBoundsException.
            value = value +" "+(String) oRMMLConstraint.getChildSubjects().elementAt(0);
          }else if(nlObject.getIndex().equalsIgnoreCase("Parent"))
            value = value +" "+(String) oRMMLConstraint.getParentSubjects().elementAt(0);
        }
        if(nlWords instanceof NLRole){
          NLRole nlObject = (NLRole) nlWords;
          nlObject.getIndex();
          if(nlObject.getIndex().equalsIgnoreCase("Child")){
            value = value +"  "+(String) oRMMLConstraint.getChildRoles().elementAt(0);
          }else if(nlObject.getIndex().equalsIgnoreCase("Parent"))
            value = value +"  "+(String) oRMMLConstraint.getParentRoles().elementAt(0);
        }
      }
      value = value +".";
    }
  }

  public void addTermRoleTerm(VTermRoleTerm vTermRoleTerm) {
  }
  
  public Vector getTermRoleTerms(){
    return null;
  }

  public String toString(){
    return value;
  }

  public void print(){    
    System.out.println(toString());
  }
  
}
