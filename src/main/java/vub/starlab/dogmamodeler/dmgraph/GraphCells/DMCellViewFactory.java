package vub.starlab.dogmamodeler.dmgraph.GraphCells;

import org.jgraph.graph.DefaultCellViewFactory;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.VertexView;

/**
 * Creates the view that matches the type of a cell, to be set on the graph layout cache.
 */
public class DMCellViewFactory extends DefaultCellViewFactory {

    /*
     * returns the view that matches the type of the given cell
     */
    protected VertexView createVertexView(Object cell) {
        // The first matching cell type decides the view; a cell matching none of them gets a plain
        // VertexView.
        if (cell instanceof ObjectTypeCell) {
            return new ObjectTypeView(cell);
        } else if (cell instanceof RelationCell) {
            return new RelationView(cell);
        } else if (cell instanceof TextCell) {
            return new TextView(cell);
        } else if (cell instanceof ExUniquenessCell) {
            return new ExUniquenessView(cell);
        } else if (cell instanceof ExMandatoryCell) {
            return new ExMandatoryView(cell);
        } else if (cell instanceof ExclusionCell) {
            return new ExclusionView(cell);
        } else if (cell instanceof FrequencyCell) {
            return new FrequencyView(cell);
        } else if (cell instanceof RingCell) {
            return new RingView(cell);
        }
        else
            return new VertexView(cell);
    }

    /*
     * returns a connector view that draws itself as an OR-connector for ORConnector edges
     */
    protected EdgeView createEdgeView(Object cell) {
        // Only ORConnector edges get their own view; every other edge uses the default edge view.
        if (cell instanceof ORConnector)
            return new ORConnectorView(cell);
        else
            return new EdgeView(cell);
    }
}
