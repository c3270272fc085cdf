/*
 * Holds the object-role IDs of a frequency constraint and its minimum and maximum as strings, both
 * "0" by default. getTag writes only the role list; MLConstraint adds the bounds as attributes.
 */
package vub.starlab.ORMML.elements;

import java.util.Vector;

/**
 * This class maps an XML element named Frequency into a class.
*/

public class MLFrequency{
	private Vector object_roles_IDs=new Vector();
	private String maximum="0";
	private String minimum="0";
	public void addObjectRoleID(String ID){
		object_roles_IDs.add(ID);
	}
	public void setMinimum(String minimum){
		this.minimum=minimum;
	}
	public String getMinimum(){
		return minimum;
	}
	
	/**
	 * Throws NumberFormatException if the stored text is not an integer; getIntMaximum behaves the
	 * same way.
	 */
	public int getIntMinimum(){
		return Integer.parseInt(minimum);
	}
	
	
	public void setMaximum(String maximum){
		this.maximum=maximum;
	}
	public String getMaximum(){
		return maximum;
	}
	
	public int getIntMaximum(){
		return Integer.parseInt(maximum);
	}
	
	/**
	 * Reasoning's pattern 4 reads only the first element of this list.
	 */
	public Vector getObjectRoleIDs(){
		return object_roles_IDs;
	}
	public void setObjectRoleIDs(Vector object_roles_IDs){
		this.object_roles_IDs=object_roles_IDs;
	}
	public String getTag(){
		String tag="";
		for (int i=0; i<object_roles_IDs.size(); i++){
			tag+="\t<Object_Role>"+object_roles_IDs.get(i).toString().replaceAll(":","_ref_")+"</Object_Role>\n";
		}
		return tag;
	}
	public String toString(){
		return getTag();
	}	

	public void print(){
		System.out.println(toString());
	}
}
