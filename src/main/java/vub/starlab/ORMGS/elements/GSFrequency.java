/*
 * Describes a Frequency constraint on one role: its position, role ID and port type, all kept as
 * strings and written out as a single self-closing Frequency tag.
 */
package vub.starlab.ORMGS.elements;

import java.awt.Point;

public class GSFrequency {

	private String x;			// position of the element (left, right, top, bottom)
	private String y;
	
	private String objectRoleID;
	private String portType;	// "First", "Second", "Both"
	
	public GSFrequency() {}
	
	public void setRoleID(String ID) {
		objectRoleID=ID;
	}
	
	public String getRoleID() {
		return objectRoleID;
	}
	
	public void setPortType(String portType) {	// "First", "Second", "Both"
		this.portType=portType;
	}
	
	public String getPortType() {
		return portType;
	}
	
	/**
	 * Parses x and y anew on each call, so both must be integer strings.
	 */
	public Point getLocation() {
		return new Point(Integer.parseInt(x),Integer.parseInt(y));
	}
	
	public void setLocation(String x, String y) {
		this.x=x;
		this.y=y;
	}
	
	public String getTag() {
		return "<Frequency x='"+x+"' y='"+y+"' RoleID='"+objectRoleID+"' PortType='"+portType+"'/>\n";
	}
	
	public String toString() {
		return getTag();
	}
	
	public void print() {
		System.out.println (toString());
	}
}
