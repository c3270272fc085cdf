package vub.starlab.dogmamodeler.dmgraph.GraphCells;

import org.jgraph.JGraph;
import org.jgraph.graph.CellView;
import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.VertexRenderer;
import org.jgraph.graph.VertexView;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import vub.starlab.dogmamodeler.dmgraph.DMGraph;

/**
 * The view of an object type cell: a rounded box in the cell's background color with the name of
 * the object type in its middle. The box of a lexical object type (LOT) is drawn dashed.
 */
public class ObjectTypeView extends VertexView {
    public static ObjectTypeRenderer renderer = new ObjectTypeRenderer();

    public ObjectTypeView(Object cell) {
        super(cell);
    }

    public CellViewRenderer getRenderer() {
        return renderer;
    }

    public static class ObjectTypeRenderer extends VertexRenderer {
        JGraph graph;

        // The graph is kept for its object font size
        public Component getRendererComponent(JGraph graph, CellView view, boolean sel, boolean focus, boolean preview) {
            this.graph = graph;
            return super.getRendererComponent(graph, view, sel, focus, preview);
        }

        public void paint(Graphics g) {
            int b = borderWidth;
            Graphics2D g2 = (Graphics2D) g;
            Dimension d = getSize();
            g.setColor(getBackground());
            g.fillRoundRect(0, 0, d.width - b, d.height - b, 20, 20);
            if (bordercolor != null) {
                g.setColor(bordercolor);
                if (((ObjectTypeCell) view.getCell()).isLOT())
                    g2.setStroke(new BasicStroke(b, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[]{5}, 0));
                else
                    g2.setStroke(new BasicStroke(b));
                g.drawRoundRect(0, 0, d.width - b, d.height - b, 20, 20);
            }
            if (selected) {
                g2.setStroke(GraphConstants.SELECTION_STROKE);
                g.setColor(highlightColor);
                g.drawRoundRect(0, 0, d.width - b, d.height - b, 20, 20);
            }
            // The name is centered in the object font size of the graph
            if (getText() != null) {
                g.setColor(getForeground());
                g.setFont(new Font("times new roman", Font.PLAIN, ((DMGraph) graph).getObjectFontSize()));
                FontMetrics fm = g.getFontMetrics();
                g.drawString(getText(), (d.width - fm.stringWidth(getText())) / 2, (d.height + fm.getAscent() - fm.getDescent()) / 2);
            }
        }
    }
}
