/*
 * Holds a graph of Node objects joined by subtype, equality and exclusion links, and looks for
 * subtype cycles and for exclusions contradicted by subtyping. The add methods skip an item whose
 * toString matches one already stored. getSupers follows equal links in both directions, so both
 * getCycle's depth-first search and isSub cross them. Loops made only of equal links are collected
 * as warnings rather than returned as cycles. passedNodes is shared by all searches and never
 * cleared.
 */
package vub.starlab.validator.semanticvalidator;

import java.util.Vector;

public class Main {

	private Vector nodes = new Vector();
	private Vector sublinks = new Vector();
	private Vector equallinks = new Vector();
	private Vector exclusionlinks = new Vector();
	private Vector cycle = new Vector();
	private Vector warnings = new Vector();  // Vector that contains Vectors of cycles with strictly Equal SubLinks
	/**
	 * Nodes already entered by findCycle. Because this persists across getCycle calls, a later
	 * call finds no cycle through nodes seen earlier.
	 */
	private Vector passedNodes = new Vector();



	public Main() {
	}

	public void addNode(Node node) {
		boolean exists = false;
		for (int i = 0; i < this.nodes.size(); i++) {
			// Duplicates are decided by string form, not by equals.
			if (this.nodes.elementAt(i).toString().equals(node.toString())) {
				exists = true;
			}
		}
		if (!exists) {
			this.nodes.add(node);
		}
	}

	public void addSubLink(SubLink sublink) {
		boolean exists = false;
		for (int i = 0; i < this.sublinks.size(); i++) {
			if (this.sublinks.elementAt(i).toString().equals(sublink.toString())) {
				exists = true;
			}
		}
		if (!exists) {
			this.sublinks.add(sublink);
		}
	}

	public void addEqualLink(EqualLink equalLink) {
		boolean exists = false;
		for (int i = 0; i < this.equallinks.size(); i++) {
			if (this.equallinks.elementAt(i).toString().equals(equalLink.toString())) {
				exists = true;
			}
		}
		if (!exists) {
			this.equallinks.add(equalLink);
		}
	}

	public void addExclusionLink(ExclusionLink exclusionlink) {
		boolean exists = false;
		for (int i = 0; i < this.exclusionlinks.size(); i++) {
			if (this.exclusionlinks.elementAt(i).toString().equals(exclusionlink.toString())) {
				exists = true;
			}
		}
		if (!exists) {
			this.exclusionlinks.add(exclusionlink);
		}
	}

	/**
	 * Returns the direct supertypes from sublinks whose node1 is this node, then every node
	 * equal-linked to it. For example, sublink B→A plus equal link B=C gives getSupers(B) = [A,
	 * C].
	 */
	public Vector getSupers(Node node) {
		Vector supers = new Vector();

		for (int i = 0; i < this.sublinks.size(); i++) {
			if (((SubLink) this.sublinks.elementAt(i)).getNode1().equals(node)) {
				supers.add(((SubLink) this.sublinks.elementAt(i)).getNode2());
			}
		}
		Vector equals = getEquals(node);
		for (int i = 0; i < equals.size(); i++) {
			supers.add(equals.elementAt(i));
		}
		return supers;
	}

	public Vector getEquals(Node node) {
		Vector equals = new Vector();
		for (int i = 0; i < this.equallinks.size(); i++) {
			if (((EqualLink) this.equallinks.elementAt(i)).getNode1().equals(node)) {
				equals.add(((EqualLink) this.equallinks.elementAt(i)).getNode2());
			} else if (((EqualLink) this.equallinks.elementAt(i)).getNode2().equals(node)) {
				equals.add(((EqualLink) this.equallinks.elementAt(i)).getNode1());
			}
		}
		return equals;
	}

	/**
	 * Tries each node in turn as the start. The start is pushed onto cycle before the search and
	 * removed if nothing is found. The result is the first path that is not all-equal, or an empty
	 * vector.
	 */
	public Vector getCycle() {
		this.cycle = new Vector();
		for (int i = 0; i < this.nodes.size(); i++) {
			this.cycle.add(this.nodes.elementAt(i));
			if (findCycle((Node) this.nodes.elementAt(i))) {
				return this.cycle;
			}
			this.cycle.remove(this.nodes.elementAt(i));
		}
		return this.cycle;
	}

	private boolean findCycle(Node node) {

		if (this.passedNodes.contains(node)) {
			return false;
		} else {
			this.passedNodes.add(node);
			Vector supers = getSupers(node);
			for (int i = 0; i < supers.size(); i++) {
				// do not walk straight back over the equal link just taken
				if (this.cycle.size() > 1 && getEquals(node).contains(supers.elementAt(i)) && this.cycle.elementAt(this.cycle.size() - 2).equals(supers.elementAt(i))) {
					continue;
				}

				// Reaching a node already on the path closes a loop. The loop is the slice from
				// that node's first occurrence to the appended repeat; for example, path [X, Y, Z]
				// reaching Y gives [Y, Z, Y].
				if (this.cycle.contains((Node) supers.elementAt(i))) {
					this.cycle.add((Node) supers.elementAt(i));
					Vector loop = new Vector(this.cycle.subList(this.cycle.indexOf(supers.elementAt(i)), this.cycle.size()));
					// A loop whose neighbours are all equal-linked is only a warning. The path is
					// reset and the search goes on with the remaining supers.
					if (allAreEqual(loop)) {
						addWarning(loop);
						this.cycle = new Vector();
					} else {
						return true;
					}
				} else {
					this.cycle.add((Node) supers.elementAt(i));
					if (findCycle((Node) supers.elementAt(i))) {
						if (allAreEqual(this.cycle)) {
							addWarning(this.cycle);
							this.cycle = new Vector();
						} else {
							return true;
						}
					} else {
						// Backtrack: when nothing was found beyond this super, it is dropped from
						// the path.
						this.cycle.remove((Node) supers.elementAt(i));
					}
				}
			}
			return false;
		}
	}

	/**
	 * True when each adjacent pair is equal-linked. A vector of zero or one node counts as all
	 * equal.
	 */
	private boolean allAreEqual(Vector nodes) {
		boolean allNodesAreConnectedByEqualLink = true;
		for (int i = 0; i < nodes.size() - 1; i++) {
			if (areEqual((Node) nodes.elementAt(i), (Node) nodes.elementAt(i + 1)) == false) {
				allNodesAreConnectedByEqualLink = false;
			}
		}
		return allNodesAreConnectedByEqualLink;
	}

	private boolean areEqual(Node node1, Node node2) {
		boolean nodesAreConnectedByEqualLink = false;
		for (int i = 0; i < this.equallinks.size(); i++) {
			EqualLink el = (EqualLink) this.equallinks.elementAt(i);
			// Compares nodes by identity (==), unlike getEquals which uses equals, and accepts
			// either link direction.
			if (el.getNode1() == node1 && el.getNode2() == node2 || el.getNode2() == node1 && el.getNode1() == node2) {
				nodesAreConnectedByEqualLink = true;
			}
		}
		return nodesAreConnectedByEqualLink;
	}

	private void addWarning(Vector nodes) {
		boolean exist = false;
		for (int i = 0; i < this.warnings.size(); i++) {
			Vector warning = (Vector) this.warnings.elementAt(i);
			// A loop is a duplicate when it has the same size as a stored one and contains all its
			// nodes. So [Y, Z, Y] and [Z, Y, Z] are kept once.
			if (warning.size() == nodes.size() && warning.containsAll(nodes)) {
				exist = true;
			}
		}
		if (!exist)
			this.warnings.add(nodes);
	}

	public Vector getWarnings() {
		return this.warnings;
	}

	/**
	 * An exclusion is reported when either endpoint reaches the other by following supers. Equal
	 * links count too, so excluding two equal nodes is reported.
	 */
	public Vector getWrongExclusions() {
		Vector excl = new Vector();
		for (int i = 0; i < this.exclusionlinks.size(); i++) {
			ExclusionLink exclLink = (ExclusionLink) this.exclusionlinks.elementAt(i);
			if (isSub(exclLink.getNode1(), exclLink.getNode2()) || isSub(exclLink.getNode2(), exclLink.getNode1())) {
				if (!excl.contains(exclLink))
					excl.addElement(exclLink);
			}
		}
		return excl;
	}

	private boolean isSub(Node node1, Node node2) {
		return isSub(node1, node2, new Vector());
	}

	/**
	 * visited keeps the recursion from looping through cycles and through equal links, which point
	 * both ways.
	 */
	private boolean isSub(Node node1, Node node2, Vector visited) {
		visited.add(node1);
		Vector supers = getSupers(node1);
		if (supers.contains(node2)) {
			return true;
		}
		for (int i = 0; i < supers.size(); i++) {
			if (!visited.contains(supers.elementAt(i)) && isSub((Node) supers.elementAt(i), node2, visited)) {
				return true;
			}
		}
		return false;
	}

	public void printAll() {
		System.out.println("==start printing===");
		print(this.sublinks);
		print(this.equallinks);
		print(this.exclusionlinks);
		System.out.println("==end printing===");
	}

	/**
	 * Prints the elements on one line, each followed by a space, then ends the line.
	 */
	public void print(Vector vector) {
		for (int i = 0; i < vector.size(); i++) {
			System.out.print(vector.elementAt(i).toString());
			System.out.print(" ");
		}
		System.out.println();
	}

	public static void main(String[] args) {
		SValidator main = new SValidator();

		Node A = new Node("A");
		Node G = new Node("G");
		Node C = new Node("C");
		Node B = new Node("B");

		// subtypes
		main.addSubLink(G, C);

		// normal exlusion
		main.addExclusionLink(A, G);
		main.addSubLink(A, C);
		main.addSubLink(B, G);
		main.addSubLink(B, A);

		main.printAll();

		main.validate1();
		main.validate2();
		main.validate3();
		main.validate4();
		main.validate5();
		main.validate6();
		main.validate7();
		main.printErrorsAndWarnins();
	}

}
