package vub.starlab.dogmamodeler.dmgraph.GraphCells;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexView;

/**
 * The view of a ring constraint cell: its label (for example "R sym"), centered in the cell's font,
 * without a box.
 */
public class RingView extends VertexView {

    public RingView(Object cell) {
        super(cell);
    }

    public CellViewRenderer getRenderer() {
        return FrequencyView.renderer;
    }
}
