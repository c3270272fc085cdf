/*
 * Wraps one constraint of any kind together with its xsi:type name and a reference string. getTag
 * turns it into a Constraint element whose attributes depend on the runtime type of the wrapped
 * object: a frequency adds Minimum and Maximum, a value constraint adds Object. The body is the
 * inner constraint's own toString.
 */
package vub.starlab.ORMML.elements;

/**
 * This class maps an XML element named Constraint into a class.
*/

public class MLConstraint {
	/**
	 * Untyped, so readers such as Reasoning pick the kind with instanceof.
	 */
	private Object constraint;
	private String type;
	private String ref="";
	public String getRef(){ return ref;}
	public void setRef(String ref){this.ref=ref;}
	public void setConstraint(Object constraint){this.constraint=constraint;}
	public Object getConstraint(){return constraint;}
	public void setType(String type){this.type=type;}
	public String getType(){return type;}
	public String getTag(){
		String tag="";
		
		if (constraint instanceof MLFrequency){
			MLFrequency frequency=(MLFrequency)constraint;
			// Example: type "T", minimum "1" and maximum "3" give <Constraint xsi:type="T"
			// Minimum="1" Maximum="3"> on its own line.
			tag+="<Constraint xsi:type=\""+type+"\" Minimum=\""+frequency.getMinimum()+"\" Maximum=\""+frequency.getMaximum()+"\">\n";
		}
		else if (constraint instanceof MLValue){
			MLValue aMLValue=(MLValue)constraint;
			tag+="<Constraint xsi:type=\""+type+"\" Object=\""+aMLValue.getObjectName()+"\">\n";			
		}
		else{
			tag+="<Constraint xsi:type=\""+type+"\">\n";
		}		
		// The constraint must be set before getTag is called, because toString is invoked on it.
		tag+=constraint.toString();
		tag+="</Constraint>\n";
		return tag;
	}
	public String toString(){
		return getTag();
	}
	
	public void print(){
		System.out.println(toString());
	}
}
