package vub.starlab.dogmamodeler.dmgraph;

import org.jgraph.event.GraphModelEvent;
import org.jgraph.event.GraphModelListener;

/**
 * Forwards every model change to graphChanged, ignoring the event. Changes made by graphChanged
 * itself are not forwarded again.
 */
public class ViewObserver implements GraphModelListener{

	/**
	 * The graph linked with this.
	 */
	DMGraph graph;
	boolean busy = false;
	
	public ViewObserver(DMGraph graph)
	{
		this.graph=graph;
	}
	public void graphChanged(GraphModelEvent e) {
		if (busy)
			return;
		busy = true;
		try {
			graph.graphChanged();
		} finally {
			busy = false;
		}
	}

}//end class ViewObserver
