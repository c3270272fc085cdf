package vub.starlab.dogmamodeler.dmgraph.GraphCells;

import org.jgraph.JGraph;
import org.jgraph.graph.CellView;
import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.VertexRenderer;
import org.jgraph.graph.VertexView;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import vub.starlab.dogmamodeler.dmgraph.DMGraph;

/**
 * This is a the relation association view, it defines a renderer for the relation association cell2D
 * This renderer will make sure that the left and right role labels will be displayed an a border line
 * will sepperate the left and right role.
 */

public class RelationView extends VertexView {
    // Renderer for this view
    public RelationRenderer renderer = new RelationRenderer();

    /**
     * Constructor
     */
    public RelationView(Object cell) {
        super(cell);
        // Each view has its own renderer because the renderer holds the cell, which must be a
        // RelationCell or the cast fails.
        renderer.object = (RelationCell) getCell();


    }

    protected CellViewRenderer getCellViewRenderer() {
        return renderer;
    }


    public CellViewRenderer getRenderer() {
        return renderer;
    }


    /**
     * Paints in its own renderer (the cell) to recieve and manage the relationcell
     */
    public class RelationRenderer extends VertexRenderer {
        RelationCell object;
        JGraph graph;

        // The graph is kept for its relation font size
        public Component getRendererComponent(JGraph graph, CellView view, boolean sel, boolean focus, boolean preview) {
            this.graph = graph;
            return super.getRendererComponent(graph, view, sel, focus, preview);
        }

        // Paint the self made object
        public void paint(Graphics g) {


            int b = borderWidth;
            Graphics2D g2 = (Graphics2D) g;
            Dimension d = getSize();
            // selected is restored in the finally block, so only the cleared border and opacity
            // outlast that block.
            boolean tmp = selected;


            if (super.isOpaque()) {
                g.setColor(super.getBackground());
                g.fillRect(b - 1, b - 1, d.width - b, d.height - b);
            }
            try {
                setBorder(null);
                setOpaque(false);
                selected = false;
                super.paint(g);
            } finally {
                selected = tmp;
            }


            //draws the green bracket that groups relations that have to be part of a ring constraint
            if (object.isRingConstraint()) {
                g.setColor(Color.green);
                // The ring bracket is two verticals at a quarter and three quarters of the width,
                // joined at y 2, inside the top 20%. For example, width 201, height 101 and b=1
                // give x 50 and 150 and a bottom at y 20.
                g.drawLine((d.width - b) / 4, 2, (d.width - b) / 4, (int) ((d.height - b) * 0.2));
                g.drawLine((d.width - b) / 2 + (d.width - b) / 4, 2, (d.width - b) / 2 + (d.width - b) / 4, (int) ((d.height - b) * 0.2));
                g.drawLine((d.width - b) / 4, 2, (d.width - b) / 2 + (d.width - b) / 4, 2);


            }


            //Set the lower part of the Relation cell to the background color
            g.setColor(getBackground());
            // Only the lower 80% is filled, so the top band stays clear for the ring bracket and
            // the upper ports at offset 200.
            g.fillRect(0, 0 + (int) ((d.height - b) * 0.2), d.width - b, d.height - b - (int) ((d.height - b) * 0.2));


//Draw a rectangle around the lower part of the view
            if (bordercolor != null) {
                g.setColor(bordercolor);
                g2.setStroke(new BasicStroke(b));
                // The box plus a divider at half width separate the left and right role areas.
                g.drawRect(0, 0 + (int) ((d.height - b) * 0.2), d.width - b, d.height - b - (int) ((d.height - b) * 0.2));
                g.drawLine((d.width - b) / 2, (int) ((d.height - b) * 0.2), (d.width - b) / 2, d.height - b);


                //draw the leftRole and rightRole

                g.setFont(new Font("times new roman", Font.PLAIN, ((DMGraph) graph).getRelationFontSize()));
                // The baseline works out to d.height - 6 whatever b is. The right role starts just
                // past the divider.
                g.drawString(object.getLeftRole(), b + 2, b - 1 + d.height - b - 5);
                g.drawString(object.getRightRole(), b + 2 + (d.width - b) / 2, b - 1 + d.height - b - 5);
            }

            // If Relation Cell is selected paint in selection color
            if (selected) {

                // Always use the same stroke (ignore zoom)
                g2.setStroke(GraphConstants.SELECTION_STROKE);
                // Use the graph's highlight color
                g.setColor(highlightColor);
                // The selected outline and role text are repainted over the normal ones in the
                // highlight color. When bordercolor is null, only this pass draws the role names.
                g.drawRect(0, (int) ((d.height - b) * 0.2), d.width - b, d.height - b - (int) ((d.height - b) * 0.2));

                g.drawLine((d.width - b) / 2, (int) ((d.height - b) * 0.2), (d.width - b) / 2, d.height - b);

                //draw the leftRole and rightRole

                g.setFont(new Font("times new roman", Font.PLAIN, ((DMGraph) graph).getRelationFontSize()));
                g.drawString(object.getLeftRole(), b + 2, b - 1 + d.height - b - 5);
                g.drawString(object.getRightRole(), b + 2 + (d.width - b) / 2, b - 1 + d.height - b - 5);
            }


        }
    }
}
