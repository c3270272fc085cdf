package vub.starlab.dogmamodeler.obwindow;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Hashtable;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** Renders IconRelations entries as a panel **/
class IconRelationRenderer extends DefaultListCellRenderer {
    private Hashtable iconRelationTable = new Hashtable();
    /**
     * Return the component that has been configured to display the specified value.
     *
     * @param list the list that the value is being rendered into
     * @param value the value to be rendered
     * @return the component that has been configured to display the specified value
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus) {
        // A fresh panel is built for each call, so cells share no components.
        if(value instanceof IconRelations){
            IconRelations iconRelations = (IconRelations)value;
            JPanel iconRelationsPanel = new JPanel();
            JCheckBox isIconRelationAppliedCheckBox = new JCheckBox();
            isIconRelationAppliedCheckBox.setSelected(iconRelations.isApplied());
            JLabel iconLabel = new JLabel("Icon");
            if (iconRelations.getURL() != null){
                ImageIcon icon = new ImageIcon(iconRelations.getURL());
                iconLabel.setIcon(icon);
            }
            JTextField relationsTextField = new JTextField();
            String relations = "";
            for (int i = 0; i < iconRelations.getRelations().size(); i++){
                // Each role is quoted and followed by a comma. For roles a and b this gives
                // "a","b", with a trailing comma that the next step drops.
                relations += "\"" + iconRelations.getRelations().get(i).toString() + "\"" + ",";
            }
            // The guard leaves an empty relation list as an empty string.
            if (relations.length()>1)
                relations = relations.substring(0,relations.length() - 1);
            iconRelationsPanel.setToolTipText(relations);
            relationsTextField.setText(relations);
            // Set the layout of the panel
            iconRelationsPanel.setLayout(null);
            // The 200x30 cell holds the checkbox at 0-20, the icon label at 20-50 and the text
            // field at 50-200.
            iconRelationsPanel.setBounds(0,0,200,30);
            iconRelationsPanel.setPreferredSize(new Dimension(200,30));
            iconRelationsPanel.add(isIconRelationAppliedCheckBox);
            isIconRelationAppliedCheckBox.setBounds(0,0,20,30);
            iconRelationsPanel.add(iconLabel);
            iconLabel.setBounds(20,0,30,30);
            iconRelationsPanel.add(relationsTextField);
            relationsTextField.setBounds(50,0,150,30);
            // Now configure the color of the panel based on whether it is selected or not
            if(isSelected) {
                iconRelationsPanel.setBackground(list.getSelectionBackground());
                iconRelationsPanel.setForeground(list.getSelectionForeground());
            }else                 {
                iconRelationsPanel.setBackground(list.getBackground());
                iconRelationsPanel.setForeground(list.getForeground());
            }
            return iconRelationsPanel;
        } else {
            // Values that are not IconRelations get a placeholder label.
            return new JLabel("Test Err!");
        }
    }
}
