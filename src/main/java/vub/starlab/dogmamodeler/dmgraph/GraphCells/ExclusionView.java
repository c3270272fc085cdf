package vub.starlab.dogmamodeler.dmgraph.GraphCells;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.VertexRenderer;
import org.jgraph.graph.VertexView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * The view of an exclusion constraint cell: a circle with a red "X" in it.
 */
public class ExclusionView extends VertexView {
    public static ExclusionRenderer renderer = new ExclusionRenderer();

    public ExclusionView(Object cell) {
        super(cell);
    }

    public CellViewRenderer getRenderer() {
        return renderer;
    }

    public static class ExclusionRenderer extends VertexRenderer {

        public void paint(Graphics g) {
            Dimension d = getSize();
            if (bordercolor != null) {
                g.setColor(bordercolor);
                g.drawOval(0, 0, d.width - 1, d.height - 1);
            }
            g.setColor(Color.red);
            g.setFont(getFont());
            FontMetrics fm = g.getFontMetrics();
            g.drawString("X", (d.width - fm.stringWidth("X")) / 2, (d.height + fm.getAscent() - fm.getDescent()) / 2);
            if (selected) {
                ((Graphics2D) g).setStroke(GraphConstants.SELECTION_STROKE);
                g.setColor(highlightColor);
                g.drawOval(0, 0, d.width - 1, d.height - 1);
            }
        }
    }
}
