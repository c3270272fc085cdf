package vub.starlab.dogmamodeler.dmgraph.GraphCells;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.VertexView;

/**
 * The view of an external mandatory constraint cell: a circle with a red dot in it, like the
 * mandatory dot of a role.
 */
public class ExMandatoryView extends VertexView {
    public static ExUniquenessView.ExUniquenessRenderer renderer = new ExUniquenessView.ExUniquenessRenderer(null);

    public ExMandatoryView(Object cell) {
        super(cell);
    }

    public CellViewRenderer getRenderer() {
        return renderer;
    }
}
