/*
 * Links an object role to an object by name and clone ID, together with the port type where it
 * attaches. The values are kept as strings, and getTag writes them back as one ORConnector tag.
 */
package vub.starlab.ORMGS.elements;

public class GSORConnector {
	
	private String Object_RoleID;
	private String PortType;		//left, right, top, bottom
	private String ObjectName;
	/**
	 * The "-1" default is always replaced, since the only constructor assigns this field.
	 */
	private String ObjectCleoneID = "-1";		// the object clone ID to which this ObjectRole belongs
	
	public GSORConnector(String Object_RoleID,String PortType,String ObjectName,String ObjectCleoneID) {
		this.Object_RoleID=Object_RoleID;
		this.PortType=PortType;
		this.ObjectName=ObjectName;
		this.ObjectCleoneID=ObjectCleoneID;
	}
	
	public String getObject_RoleID() {
		return Object_RoleID;
	}
	
	public String getPortType() {
		return PortType;
	}

	public String getObjectName() {
		return ObjectName;
	}
	
	/**
	 * Parses the stored clone ID, e.g. "-1" yields -1; a non-numeric value throws
	 * NumberFormatException.
	 */
	public int getObjectCloneID() {
		return Integer.parseInt(ObjectCleoneID);
	}
	
	public String getTag() {
		String object="<ORConnector ObjectName='"+ObjectName+"' Object_RoleID='"+Object_RoleID+"' PortType='"+PortType+"' ObjectCleoneID='"+ObjectCleoneID.toString()+"'/>";
		return object;
	}
	
	public String toString() { 
		return getTag();
	}

	public void print() {
		System.out.println (toString());
	}
}
