package vub.starlab.dogmamodeler.dmgraph.GraphCells;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.VertexRenderer;
import org.jgraph.graph.VertexView;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * The view of a ring constraint cell: its label (for example "R sym"), centered in the
 * cell's font, without a box.
 */
public class RingView extends VertexView {
    public static RingRenderer renderer = new RingRenderer();

    public RingView(Object cell) {
        super(cell);
    }

    public CellViewRenderer getRenderer() {
        return renderer;
    }

    public static class RingRenderer extends VertexRenderer {

        public void paint(Graphics g) {
            Dimension d = getSize();
            if (getText() != null) {
                g.setColor(getForeground());
                g.setFont(((RingCell) view.getCell()).getFont());
                FontMetrics fm = g.getFontMetrics();
                g.drawString(getText(), (d.width - fm.stringWidth(getText())) / 2, (d.height + fm.getAscent() - fm.getDescent()) / 2);
            }
            if (selected) {
                ((Graphics2D) g).setStroke(GraphConstants.SELECTION_STROKE);
                g.setColor(highlightColor);
                g.drawRect(0, 0, d.width - 1, d.height - 1);
            }
        }
    }
}
