/*
 * Holds an ordered pair of nodes for a sub link; the nodes are fixed at construction and printed
 * as SubLink(node1,node2).
 */
package vub.starlab.validator.semanticvalidator;

/**
 * A SubLink between two nodes; equality is identity.
 */
public class SubLink implements Link {

	private Node node1;
	private Node node2;

	public SubLink(Node node1, Node node2){
		this.node1 = node1;
		this.node2 = node2;
	}

	public Node getNode1(){
		return node1;
	}

	public Node getNode2(){
		return node2;
	}

	public String toString(){
		return "SubLink(" + node1 + "," + node2 + ")";
	}
}
