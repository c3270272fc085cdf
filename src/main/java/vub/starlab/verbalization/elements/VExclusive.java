/*
 * Builds an English sentence for an "Exclusive" constraint from an NLConstraint template and an
 * ORMMLConstraint, and records the parent subject and all child subjects. Text words are copied.
 * Object placeholder "0" takes the first parent subject and "1" the first child subject. A loop
 * repeats its inner words for each child-subject position from its start index to the constraint's
 * last index. The sentence is read through toString or verbalize, and the parent can be replaced
 * with setParent.
 */
package vub.starlab.verbalization.elements;

import java.util.Vector;

import vub.starlab.ORMNL.ORMMLChild.ORMMLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLLoop;
import vub.starlab.ORMNL.ORMNLParser.elements.NLObject;
import vub.starlab.ORMNL.ORMNLParser.elements.NLText;

public class  VExclusive{
	
    String value = "\n";
    /**
     * First parent subject of the constraint, unless replaced through setParent.
     */
    String parent  = "";
    Vector childs = new Vector();
    

    public VExclusive(ORMMLConstraint constraint, NLConstraint nlconstraint){
		String constraint_type = constraint.getType();
		String nl_constraint_type = nlconstraint.getType();
		if(constraint_type.equalsIgnoreCase("Exclusive") && nl_constraint_type.equalsIgnoreCase("Exclusive")){
			int length = nlconstraint.getSentence().size();
			Vector phrase = new Vector(length);
			phrase.addAll(0,nlconstraint.getSentence());
			Object nlwords;
			for(int i = 0; i < length; i++){
				nlwords = phrase.elementAt(i);
				if(nlwords instanceof NLText)
					value += " " + ((NLText)nlwords).getValue();
				if(nlwords instanceof NLObject){
					NLObject object = (NLObject)nlwords;
					if(object.getIndex().equalsIgnoreCase("0"))
						value += " " + (String)constraint.getParentSubjects().elementAt(0);
					else if(object.getIndex().equalsIgnoreCase("1"))
						value += " " + (String)constraint.getChildSubjects().elementAt(0);
				}
				if(nlwords instanceof NLLoop){
					NLLoop loop = (NLLoop)nlwords;
					Vector loopvalues = new Vector();
					loopvalues.add(loop.getNLWords());
					int initial = Integer.parseInt(loop.getIndex());
					// Loop objects index child subjects, so getChildSubjects needs
					// getLastIndex()+1 elements. For example, start "1" with last index 3 appends
					// child subjects 1, 2 and 3. Inner role words are skipped.
					for(int index = initial; index < constraint.getLastIndex() + 1; index++){
						for(int runloop = 0; runloop < loop.getNLWords().size(); runloop++){
							nlwords = loop.getNLWords(runloop);
							if(nlwords instanceof NLText){
								NLText text = (NLText)nlwords;
								value += " " + text.getValue();
							}
							else if(nlwords instanceof NLObject){
								String object = (String)constraint.getChildSubjects().elementAt(index);
								value += " " + object;
							}
						}
					}
				}
			}
			value += ".";
		}
                // Runs outside the type check, so parent and childs are set for any constraint
                // type; getParentSubjects must be non-empty or get(0) throws.
                parent = (String)constraint.getParentSubjects().get(0);
                childs.addAll(constraint.getChildSubjects());
	}
	
	public String toString(){
		String resultat = value;
		return resultat;
	}
	
	public void print(){
		System.out.println(toString());
	}

        public Vector getChilds(){
            return childs;
        }

        public String getParent(){
            return parent;
        }

        public void setParent(String p){
            parent = p;
        }
	
	public String verbalize(){
		return toString();
	}
}
