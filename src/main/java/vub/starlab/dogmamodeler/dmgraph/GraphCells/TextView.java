/*
 * The shared TextRenderer draws a text cell's label left aligned. It takes the font from the
 * TextCell of the view it was configured for and puts the baseline one ascent below the top. When
 * the cell is selected, it draws a highlight rectangle around the whole cell.
 */
package vub.starlab.dogmamodeler.dmgraph.GraphCells;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.VertexRenderer;
import org.jgraph.graph.VertexView;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

/**
 * The view of a text cell: the text of the cell in the cell's font, without a box.
 */
public class TextView extends VertexView {
    /**
     * One instance serves every TextView.
     */
    public static TextRenderer renderer = new TextRenderer();

    public TextView(Object cell) {
        super(cell);
    }

    public CellViewRenderer getRenderer() {
        return renderer;
    }

    public static class TextRenderer extends VertexRenderer {

        public void paint(Graphics g) {
            Dimension d = getSize();
            if (getText() != null) {
                g.setColor(getForeground());
                // The view's cell must be a TextCell, or this cast throws ClassCastException.
                g.setFont(((TextCell) view.getCell()).getFont());
                // x = 2 leaves a small left margin, and a baseline at the ascent places the
                // tallest glyphs at the top edge.
                g.drawString(getText(), 2, g.getFontMetrics().getAscent());
            }
            if (selected) {
                ((Graphics2D) g).setStroke(GraphConstants.SELECTION_STROKE);
                g.setColor(highlightColor);
                g.drawRect(0, 0, d.width - 1, d.height - 1);
            }
        }
    }
}
