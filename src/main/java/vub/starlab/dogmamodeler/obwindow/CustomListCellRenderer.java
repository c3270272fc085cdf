package vub.starlab.dogmamodeler.obwindow;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import vub.starlab.OntologyBase.ontologyobjects.Lexon;

/**
 * Shows Lexon values as a single line of text. All other values pass unchanged to the default
 * renderer.
 */
class CustomListCellRenderer extends DefaultListCellRenderer {

    /**
     * Constructor for the CustomListCellRenderer object
     */
    public CustomListCellRenderer(){
        super();
    }

    /**
     * Returns a custom cell renderer component.
     * <p/>
     * <p/>
     * If the value is a Lexon object, the object is shown like "term1  role / coRole  term2".
     *
     * @return The listCellRendererComponent value
     */
    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                           boolean isSelected, boolean cellHasFocus) {
        if (value instanceof Lexon) {
            Lexon lexon = (Lexon) value;
            // Terms are separated by two spaces and roles by " / ", e.g. "Person  lives in / home
            // of  City".
            value = lexon.getFirstTerm()+"  "+lexon.getRole()+" / "+lexon.getCoRole()+"  "+lexon.getSecondTerm();
        }
        return super.getListCellRendererComponent(
                list, value, index, isSelected, cellHasFocus);
    }
}
