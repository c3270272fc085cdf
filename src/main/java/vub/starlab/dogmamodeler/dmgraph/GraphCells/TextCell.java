/*
 * A text cell that shows a user object as its label and carries a ref string. makeInstance creates
 * one, sets its ref, and gives it the supplied bounds, no fill, a 38-point derived default font
 * and a black border. It then inserts the cell into the graph model in one call.
 */
package vub.starlab.dogmamodeler.dmgraph.GraphCells;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Map;

import vub.starlab.dogmamodeler.dmgraph.DMGraph;

/**
 * implements a text cell.
 */
public class TextCell extends DefaultGraphCell implements DMCell {

    private Font font = new Font("my", Font.PLAIN, 18);
    private String ref = "";

    public TextCell() {

        super();
    }

    public Object clone() {
        return null;
    }

    public TextCell(Object userObject, Rectangle bounds) {
        super(userObject);
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public Font getFont() {
        return font;
    }

    public static void makeInstance(DMGraph graph, Object userObject, Rectangle bounds, String ref) {
        Map viewMap = new Hashtable();

        // Create Cell
        TextCell cell = new TextCell(userObject, bounds);
        cell.setRef(ref);
        AttributeMap map = new AttributeMap();

        // Cell
        GraphConstants.setBounds(map, bounds);
        // Not opaque, so the cell background is left unpainted and whatever lies behind shows
        // through.
        GraphConstants.setOpaque(map, false);
        GraphConstants.setFont(map, GraphConstants.DEFAULTFONT.deriveFont((float) 38));
        GraphConstants.setBorderColor(map, Color.black);

        viewMap.put(cell, map);

        // Insert the Cell
        Object[] insert = new Object[]{cell};
        // Only the cell is inserted; it gets no child ports.
        graph.getModel().insert(insert, viewMap, null, null, null);
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }
}
