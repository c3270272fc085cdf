/*
 * Draws connector edges with circular ends: the circles are red, the line is black, and a
 * selection outline and a text label are added when needed. Every view returns one shared static
 * renderer. The renderer's createLineEnd supplies the circle shapes and shortens the line to meet
 * them. Its paint method builds the edge shapes and then draws view.beginShape, view.endShape and
 * view.lineShape in that order.
 */
package vub.starlab.dogmamodeler.dmgraph.GraphCells;

import org.jgraph.JGraph;
import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.EdgeRenderer;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.GraphConstants;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

/**
 * This view will be used for a Connector cell.
 * It defines a renderer that draws the line ends as circles.
 *
 */
public class ORConnectorView
        extends EdgeView {
    /**
     * One renderer instance serves all views, so it must not keep per-edge state between paints.
     */
    public static ORConnectorRenderer renderer = new ORConnectorRenderer();


    public ORConnectorView(Object cell) {
        super(cell);
    }

    public CellViewRenderer getRenderer() {
        return renderer;
    }

    public static class ORConnectorRenderer
            extends EdgeRenderer {
        protected Shape createLineEnd(int size, int style, Point2D src, Point2D dst) {
            // The distance is clamped to at least 1, so coincident points do not divide by zero.
            // (ax, ay) is a vector of length size that points from dst back toward src.
            int d = (int) Math.max(1.0, dst.distance(src));
            int ax = (int) -(size * (dst.getX() - src.getX())) / d;
            int ay = (int) -(size * (dst.getY() - src.getY())) / d;
            // Example: src (0,0), dst (10,0), size 4 gives d=10, ax=-4 and ay=0. The circle then
            // sits at x=6, y=-2, with width 4, and its edge touches dst.
            Ellipse2D ellipse = new Ellipse2D.Double(dst.getX() + (ax / 2) - (size / 2),
                    dst.getY() + (ay / 2) - (size / 2), size, size);

            // Updates the end point
            dst.setLocation(dst.getX(), dst.getY());
            // The endpoint moves by (ax, ay), to (6,0) in the example, so the line stops at the
            // far side of the circle.
            dst.setLocation(dst.getX() + ax, dst.getY() + ay);

            return ellipse;
        }

        public void paint(Graphics g) {

            Shape edgeShape = createShape();
            if (edgeShape != null) {
                Graphics2D g2 = (Graphics2D) g;
                g2.setStroke(new BasicStroke(lineWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
                // The shapes are in graph coordinates, so this shift places them relative to this
                // renderer's origin.
                g.translate(-getX(), -getY());

                // Paint Shapes (2D Pass)
                g.setColor(getForeground());
                if (view.beginShape != null) {
                    g2.setColor(Color.red);
                    if (beginFill)
                        g2.fill(view.beginShape);
                    g2.draw(view.beginShape);
                }
                if (view.endShape != null) {
                    g2.setColor(Color.red);
                    if (endFill)
                        g2.fill(view.endShape);
                    g2.draw(view.endShape);
                }
                g2.setColor(Color.black);
                // Paint Line
                if (lineDash != null)
                    g2.setStroke(new BasicStroke(lineWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, lineDash, 0));
                g2.draw(view.lineShape);

                // Paint Selection (3D Pass)
                if (selected) {
                    // The selection pass redraws the outlines in the highlight colour with the
                    // fixed selection stroke.
                    g2.setStroke(GraphConstants.SELECTION_STROKE);
                    g2.setColor(highlightColor);
                    if (view.beginShape != null)
                        g2.draw(view.beginShape);
                    g2.draw(view.lineShape);
                    if (view.endShape != null)
                        g2.draw(view.endShape);
                }

                // Paint Label
                if (((JGraph) graph.get()).getEditingCell() != view.getCell()) {
                    // This runs only when the cell is not being edited in place, so the label
                    // never overlaps the editor.
                    Object label = ((JGraph) graph.get()).convertValueToString(view.getCell());
                    if (label != null) {
                        // The stroke is reset so the label does not inherit the dash or selection
                        // stroke.
                        g2.setStroke(new BasicStroke(1));
                        g.setFont(getFont());
                        paintLabel(g, label.toString(), getLabelPosition(view), true);
                    }
                }
            }
        }

    }
}
