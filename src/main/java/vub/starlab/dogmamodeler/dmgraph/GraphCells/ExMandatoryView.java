package vub.starlab.dogmamodeler.dmgraph.GraphCells;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.VertexRenderer;
import org.jgraph.graph.VertexView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * The view of an external mandatory constraint cell: a circle with a red dot in it, like the
 * mandatory dot of a role.
 */
public class ExMandatoryView extends VertexView {
    public static ExMandatoryRenderer renderer = new ExMandatoryRenderer();

    public ExMandatoryView(Object cell) {
        super(cell);
    }

    public CellViewRenderer getRenderer() {
        return renderer;
    }

    public static class ExMandatoryRenderer extends VertexRenderer {

        public void paint(Graphics g) {
            Dimension d = getSize();
            if (bordercolor != null) {
                g.setColor(bordercolor);
                g.drawOval(0, 0, d.width - 1, d.height - 1);
            }
            g.setColor(Color.red);
            g.fillOval(d.width / 4, d.height / 4, d.width / 2, d.height / 2);
            if (selected) {
                ((Graphics2D) g).setStroke(GraphConstants.SELECTION_STROKE);
                g.setColor(highlightColor);
                g.drawOval(0, 0, d.width - 1, d.height - 1);
            }
        }
    }
}
