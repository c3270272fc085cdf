/*
 * Wraps a model element for the SValidator graph, with an optional display label and a kind string
 * that defaults to "node"; toString returns the label when one is set and the element's own text
 * otherwise.
 */
package vub.starlab.validator.semanticvalidator;

public class Node {
	
	private Object object = null;
	private String label = null;	
	private String type = "node";
	
	public Node(Object object){
		this.object = object;
	}
	
	public Node(Object object, String type){
		this.type = type;
		this.object = object;
	}

	public Node(Object object, String label, String type){
		this.type = type;
		this.object = object;
		this.label = label;
	}
	
	public Object getObject(){
		return object;
	}
	
	public String getType(){
		return type;
	}
	
	public String toString(){
		if (label != null){
			return label;
		}
		return object.toString();
	}

}
