/*
 * One FrequencyRenderer instance serves every FrequencyView and, through this static field, every
 * RingView. JGraph configures the renderer for a view before it paints, so paint reads the current
 * view's cell to choose the font.
 */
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
 * The view of a frequency constraint cell: its label (for example ">=1" or "2 - 5"), centered in the
 * cell's font, without a box. RingView draws its label with the same renderer.
 */
public class FrequencyView extends VertexView {
    /**
     * Shared across views, so all per-cell state must come from the view set by the last
     * configuration.
     */
    public static FrequencyRenderer renderer = new FrequencyRenderer();

    public FrequencyView(Object cell) {
        super(cell);
    }

    public CellViewRenderer getRenderer() {
        return renderer;
    }

    public static class FrequencyRenderer extends VertexRenderer {

        public void paint(Graphics g) {
            Dimension d = getSize();
            if (getText() != null) {
                g.setColor(getForeground());
                Object cell = view.getCell();
                // Any cell that is not a RingCell is cast to FrequencyCell, so another cell type
                // with this renderer throws ClassCastException.
                g.setFont(cell instanceof RingCell ? ((RingCell) cell).getFont() : ((FrequencyCell) cell).getFont());
                FontMetrics fm = g.getFontMetrics();
                // Centering example: a cell 60 wide and 30 high, with text 20 wide, ascent 12 and
                // descent 3, puts x at 20 and the baseline at (30+12-3)/2 = 19.
                g.drawString(getText(), (d.width - fm.stringWidth(getText())) / 2, (d.height + fm.getAscent() - fm.getDescent()) / 2);
            }
            // Drawn after the text, so the highlight lies on top of it.
            if (selected) {
                ((Graphics2D) g).setStroke(GraphConstants.SELECTION_STROKE);
                g.setColor(highlightColor);
                g.drawRect(0, 0, d.width - 1, d.height - 1);
            }
        }
    }
}
