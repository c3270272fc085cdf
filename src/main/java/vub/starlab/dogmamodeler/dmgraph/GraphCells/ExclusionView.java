package vub.starlab.dogmamodeler.dmgraph.GraphCells;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexView;

/**
 * The view of an exclusion constraint cell: a circle with a red "X" in it.
 */
public class ExclusionView extends VertexView {
    public static ExUniquenessView.ExUniquenessRenderer renderer = new ExUniquenessView.ExUniquenessRenderer("X");

    public ExclusionView(Object cell) {
        super(cell);
    }

    public CellViewRenderer getRenderer() {
        return renderer;
    }
}
