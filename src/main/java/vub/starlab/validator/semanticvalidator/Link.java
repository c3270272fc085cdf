/*
 * Declares a connection between two Node endpoints, read through getNode1 and getNode2.
 */
package vub.starlab.validator.semanticvalidator;

public interface Link {
	public Node getNode1();
	public Node getNode2();
}
