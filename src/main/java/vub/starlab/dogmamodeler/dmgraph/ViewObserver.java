package vub.starlab.dogmamodeler.dmgraph;

import org.jgraph.event.GraphModelEvent;
import org.jgraph.event.GraphModelListener;

/**
 * Forwards every model change to graphChanged, after the views of the changed cells have taken it
 * (the graph's own views hear of the change only after this listener). Changes made by
 * graphChanged itself are not forwarded again.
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
			// The graph can no longer work out the old views' region from the refreshed views, so
			// its whole buffered picture is drawn again.
			graph.clearOffscreen();
			graph.getGraphLayoutCache().refresh(graph.getGraphLayoutCache().getMapping(e.getChange().getChanged()), false);
			graph.graphChanged();
		} finally {
			busy = false;
		}
	}

}//end class ViewObserver
