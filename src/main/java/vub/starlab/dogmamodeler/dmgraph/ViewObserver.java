package vub.starlab.dogmamodeler.dmgraph;

import java.util.Observable;
import java.util.Observer;

/**
 * Forwards every notification to graphChanged, ignoring the observable and the argument.
 */
public class ViewObserver implements Observer{

	/**
	 * The graph linked with this.
	 */
	DMGraph graph;
	
	public ViewObserver(DMGraph graph)
	{
		this.graph=graph;
	}
	public void update(Observable o, Object arg) {
		graph.graphChanged();
	}

}//end class ViewObserver
