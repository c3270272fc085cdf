package vub.starlab.MappingIntoDIG.elements;

import java.util.Vector;

/**
 * Holds one exclusive constraint: the supertype and its subtypes in the order they were added.
 */
public class DigExclusive {

	private String parent;
	private Vector<String> childs = new Vector<String>();

	public DigExclusive() {

	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public String getParent() {
		return this.parent;
	}

	public void addChild(String child) {
		this.childs.addElement(child);
	}

	public Vector getChilds() {
		return childs;
	}
}
