/*
 * Represents one role an object type plays in a fact, identified by an ID and carrying the object
 * type name and an optional role label. getTag and getTagForValidating both write it as a
 * self-closing Object_Role element. Reasoning uses getObjectName to find which type plays a given
 * role ID.
 */
package vub.starlab.ORMML.elements;

/**
 * This class maps an XML element named Object_Role into a class.
*/

public class MLObject_Role {
	private String ID;
	private String ObjectName;
	private String Role;
	public MLObject_Role(String ID,String ObjectName,String Role){
		this.ID=ID;
		this.ObjectName=ObjectName;
		// A null role label becomes "", so the tag methods never write "null".
		if(Role==null)this.Role="";
		else this.Role=Role;
	}
	public String getID(){return ID;}
	public String getObjectName(){return ObjectName;}
	public String getRole(){return Role;}
	public String getTag(){
		String object="\t<Object_Role ID='"+ID.replaceAll(":","_ref_")+"' Object='"+ObjectName+"' Role='"+Role+"'/>";
		return object;
	}
	public String getTagForValidating(){
		// Example: ID "a:1" and object "My Type" give ID='ORa_ref_1' Object='My_Type', whereas
		// getTag keeps the space and adds no OR prefix.
		String object="\t<Object_Role ID='OR"+ID.replaceAll(":","_ref_")+"' Object='"+ObjectName.replaceAll(" ","_")+"' Role='"+Role+"'/>";
		return object;
	}	
	public String toString(){
		return getTag();
	}
	public void print(){
		System.out.println(toString());
	}
}
