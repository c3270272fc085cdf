/*
 * Holds two ordered lists of object-role IDs, First and Second, for an equality between role
 * sequences. getTag writes each list as a block of Object_Role elements, with every colon in an ID
 * replaced by "_ref_".
 */
package vub.starlab.ORMML.elements;

import java.util.Vector;

/**
 * This class maps an XML element named Equality into a class.
*/

public class MLEquality{
	/**
	 * The getters below return these vectors themselves, so a caller that adds to a returned list
	 * changes this object.
	 */
	private Vector first_object_roles_IDs=new Vector();
	private Vector second_object_roles_IDs=new Vector();

	public void addSecondObjectRoleID(String ID){
		second_object_roles_IDs.add(ID);
	}
	public Vector getSecondObjectRoleIDs(){
		return second_object_roles_IDs;
	}
	/**
	 * Stores the caller's vector itself, so later changes the caller makes to it show up here.
	 */
	public void setSecondObjectRoleIDs(Vector second_object_roles_IDs){
		this.second_object_roles_IDs=second_object_roles_IDs;
	}
	public void addFirstObjectRoleID(String ID){first_object_roles_IDs.add(ID);}
	public void setFirstObjectRoleIDs(Vector first_object_roles_IDs){this.first_object_roles_IDs=first_object_roles_IDs;}
	public Vector getFirstObjectRoleIDs(){return first_object_roles_IDs;}
	public String getTag(){
		String tag="\t<First>\n";
		for (int i=0; i<first_object_roles_IDs.size(); i++)
			tag+="\t\t<Object_Role>"+(first_object_roles_IDs.get(i)).toString().replaceAll(":","_ref_")+"</Object_Role>\n";
		tag+="\t</First>\n";
		tag+="\t<Second>\n";
		for (int i=0; i<second_object_roles_IDs.size(); i++)
			tag+="\t\t<Object_Role>"+second_object_roles_IDs.get(i).toString().replaceAll(":","_ref_")+"</Object_Role>\n";
		tag+="\t</Second>\n";
		return tag;
	}
	public String toString(){
		return getTag();
	}	
	public void print(){
		System.out.println(toString());
	}
}
