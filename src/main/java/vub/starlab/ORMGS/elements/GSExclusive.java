/*
 * Stores one Exclusive constraint: a position, a supertype name and a list of subtype names, set
 * through setParent and addChild and serialised by getTag.
 */
package vub.starlab.ORMGS.elements;

import java.awt.Point;
import java.util.Vector;

public class GSExclusive {
	
	private String x;		// position of the element (left, right, top, bottom)
	private String y;
	
	private String parent;
	private Vector childs;

	public GSExclusive() {
		childs = new Vector();
	}
	
	public void setLocation(String x, String y) {
		this.x=x;
		this.y=y;
	}
	
	public Point getLocation() {
		return new Point(Integer.parseInt(x),Integer.parseInt(y));
	}
	
	public void setParent(String parent) {
		this.parent=parent;
	}
	
	public String getParent() {
		return parent;
	}
	
	public void addChild(String child) {
		childs.addElement(child);
	}
	
	public Vector getChilds() {
		return childs;
	}
	
	public String getTag() {
		String tag="<Exclusive x='"+x+"' y='"+y+"'>\n";
			tag += "\t<Supertype>";
			// If setParent was never called, string concatenation writes the text "null" here.
			tag += parent;
			tag +="</Supertype>\n";
			// Writes one Subtype line per child, in insertion order; with no children, only the
			// Supertype line is written.
			for(int i=0;i<childs.size();i++) {
				tag += "\t<Subtype>";
				tag += childs.elementAt(i).toString();
				tag +="</Subtype>\n";
			}
		tag += "</Exclusive>\n";
		return tag;
	}
	
	public String toString() {
		return getTag();
	}
}
