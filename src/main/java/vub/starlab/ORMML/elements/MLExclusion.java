/*
 * Holds the First and Second object-role ID lists of an exclusion. Reasoning merges the two lists
 * into one group of roles that must not be played together. getTag serializes them in the same
 * First and Second layout MLEquality uses, with colons in IDs replaced by "_ref_".
 */
package vub.starlab.ORMML.elements;

import java.util.Vector;

/**
 * This class maps an XML element named Exclusion into a class.
*/

public class MLExclusion{
	/**
	 * Returned directly by the getters, so Reasoning copies this list into a new Vector before
	 * appending the second list.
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
	 * Keeps the passed vector itself rather than a copy.
	 */
	public void setSecondObjectRoleIDs(Vector second_object_roles_IDs){
		this.second_object_roles_IDs=second_object_roles_IDs;
	}
	public void addFirstObjectRoleID(String ID){first_object_roles_IDs.add(ID);}
	public Vector getFirstObjectRoleIDs(){return first_object_roles_IDs;}
	public void setFirstObjectRoleIDs(Vector first_object_roles_IDs){this.first_object_roles_IDs=first_object_roles_IDs;}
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
