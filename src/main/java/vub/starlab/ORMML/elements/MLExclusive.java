/*
 * Holds a supertype name and the names of its mutually exclusive subtypes. getTag writes one
 * Supertype element followed by one Subtype element per child, in insertion order. Reasoning's
 * pattern 2 reads both fields.
 */
package vub.starlab.ORMML.elements;

import java.util.Vector;

/**
 * This class maps an XML element named Exclusive into a class.
*/

public class MLExclusive{
	private String parent;
	private Vector childs=new Vector ();
	public void setParent(String parent){this.parent=parent;}
	public String getParent(){return parent;}
	public void addChild(String child){childs.addElement(child);}
	/**
	 * Returns the live vector, so adding to it adds a child.
	 */
	public Vector getChilds(){return childs;}
	public String getTag(){
		String tag="\t<Supertype>";
		tag+=parent;
		tag+="</Supertype>\n";
		for (int i=0; i<childs.size(); i++){
			tag+="\t<Subtype>";
			tag+=childs.elementAt(i).toString();
			tag+="</Subtype>\n";
		}
		return tag;
	}
	public String toString(){
		return getTag();
	}

}
