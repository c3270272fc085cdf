/*
 * Holds the object-role IDs a mandatory constraint covers and writes them as Object_Role elements,
 * each on a tab-indented line, with colons turned into "_ref_".
 */
package vub.starlab.ORMML.elements;

import java.util.Vector;

/**
 * This class maps an XML element named Mandatory into a class.
*/

public class MLMandatory{
	private Vector object_roles_IDs=new Vector();
	public void addObjectRoleID(String ID){
		object_roles_IDs.add(ID);
	}
	/**
	 * Returns the stored vector itself, not a copy.
	 */
	public Vector getObjectRoleIDs(){
		return object_roles_IDs;
	}
	public void setObjectRoleIDs(Vector object_roles_IDs){
		this.object_roles_IDs=object_roles_IDs;
	}
	public String getTag(){
		String tag="";
		for (int i=0; i<object_roles_IDs.size(); i++)
			tag+="\t<Object_Role>"+object_roles_IDs.get(i).toString().replaceAll(":","_ref_")+"</Object_Role>\n";
		return tag;
	}
	public String toString(){
		return getTag();
	}	
	public void print(){
		System.out.println(toString());
	}
}
