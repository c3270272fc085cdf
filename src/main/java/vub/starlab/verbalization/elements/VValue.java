/*
 * Verbalizes the value constraint of an object by walking the sentence template. Text pieces are
 * copied, object slots take the object's name, value slots take its first value, and a loop
 * element repeats its words for each further value. The text stays empty unless the type is Value,
 * isLOT is true and the object has at least one value.
 */
package vub.starlab.verbalization.elements;

import java.util.Vector;

import vub.starlab.ORMML.elements.MLObject;
import vub.starlab.ORMNL.ORMNLParser.elements.NLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLLoop;
import vub.starlab.ORMNL.ORMNLParser.elements.NLObject;
import vub.starlab.ORMNL.ORMNLParser.elements.NLText;
import vub.starlab.ORMNL.ORMNLParser.elements.NLValue;

public class VValue {
 
  /**
   * Empty rather than a newline when the constraint does not apply, so print then writes a blank
   * line.
   */
  private String value = "";

  public VValue(MLObject mlObject, NLConstraint nLConstraint) {
    String nlConstraintType = nLConstraint.getType();
    if(nlConstraintType.equalsIgnoreCase("Value") && mlObject.isLOT() && mlObject.getValues().size() > 0){
      value = "\n";
      int size = nLConstraint.getSentence().size();
      Vector sentence = new Vector(size);
      sentence.addAll(0,nLConstraint.getSentence());
      Vector vct = new Vector(mlObject.getValues().size());
      vct.addAll(mlObject.getValues());
      for(int i = 0 ; i < size ; i++){
        Object nlWords = sentence.elementAt(i);
        if(nlWords instanceof NLText){
          value = value+" "+((NLText)nlWords).getValue();
        }
				else if(nlWords instanceof NLObject){
					NLObject nlObject = (NLObject)nlWords;
					value = value+" "+mlObject.getName();
				}
				else if(nlWords instanceof NLValue){
					NLValue nlObject = (NLValue)nlWords;
					value = value+" "+vct.get(0).toString();
				}
        // Example: values red, green and blue for object Colour, with the template object, is one
        // of, value, then a loop from 1 over a comma and a value, give " Colour is one of red ,
        // green , blue.".
        if(nlWords instanceof NLLoop){
          NLLoop nlLoop = (NLLoop) nlWords;
          Vector phrase = new Vector();
          phrase.add(nlLoop.getNLWords());
          int initial = Integer.parseInt(nlLoop.getIndex());
          // Runs from the loop's parsed index to the last value; an index at or past the value
          // count emits nothing.
          for(int index = initial ; index < vct.size() ; index++){
            for(int runloop = 0 ; runloop < nlLoop.getNLWords().size() ; runloop++){
              Object nlWord_ = nlLoop.getNLWords(runloop);
              if(nlWord_ instanceof NLText){
                NLText nlText_ = (NLText)nlWord_;
                value = value+" "+nlText_.getValue();
              }
							else if(nlWord_ instanceof NLValue){
								value = value+" "+vct.get(index).toString();
							}
							else if(nlWord_ instanceof NLObject){
								value = value+" "+mlObject.getName();
							}
            }
          }
        }
      }
      value = value+".";
     } 
  }
    
  @Override
  public String toString(){
    return value;
  }

  public void print(){    
    System.out.println(toString());
  }
  
}
