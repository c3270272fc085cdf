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
 * The view of an external uniqueness constraint cell: a circle with a red "U" in it.
 */
public class ExUniquenessView extends VertexView {
    public static ExUniquenessRenderer renderer = new ExUniquenessRenderer("U");

    public ExUniquenessView(Object cell) {
        super(cell);
    }

    public CellViewRenderer getRenderer() {
        return renderer;
    }

    /**
     * Draws a circle with a red mark in it, or a red dot where the mark is null.
     */
    public static class ExUniquenessRenderer extends VertexRenderer {
        private String mark;

        public ExUniquenessRenderer(String mark) {
            this.mark = mark;
        }

        public void paint(Graphics g) {
            Dimension d = getSize();
            if (bordercolor != null) {
                g.setColor(bordercolor);
                g.drawOval(0, 0, d.width - 1, d.height - 1);
            }
            g.setColor(Color.red);
            g.setFont(getFont());
            FontMetrics fm = g.getFontMetrics();
            if (mark == null)
                g.fillOval(d.width / 4, d.height / 4, d.width / 2, d.height / 2);
            else
                g.drawString(mark, (d.width - fm.stringWidth(mark)) / 2, (d.height + fm.getAscent() - fm.getDescent()) / 2);
            if (selected) {
                ((Graphics2D) g).setStroke(GraphConstants.SELECTION_STROKE);
                g.setColor(highlightColor);
                g.drawOval(0, 0, d.width - 1, d.height - 1);
            }
        }
    }
}
