/*
 * Keeps an editable list of "role/co-role" strings in a list model shown by a JList. The Add
 * button appends the text field's content after checking that it has exactly one slash, and Delete
 * removes the selected entry. setIsARelationsGroup loads the list from a group, and
 * getIsARelationsGroup builds a new group from the current list, so the panel holds its own copy
 * between those calls.
 */
package vub.starlab.dogmamodeler.dmgraph;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * A tab for defining which pairs of (Role,CoRole) should be considered
 * as 'IsA' relations.
 */

public class IsARelationsGroupPanel extends JPanel {

    /** All role/corole pairs shown in the list */
    private DefaultListModel relationListModel = new DefaultListModel();

     /** Creates new form IsARelationsGroupPanel */
    public IsARelationsGroupPanel() {
        initComponents();
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        jLabel1 = new JLabel();
        newRoleField = new JTextField();
        jScrollPane1 = new JScrollPane();
        // The JList is backed by relationListModel, so add and delete only change the model and
        // the list redraws itself.
        relationsList = new JList(relationListModel);
        addButton = new JButton();
        deleteButton = new JButton();
        jLabel2 = new JLabel();

        // A null layout means every child is placed by the absolute setBounds calls below.
        setLayout(null);

        // Minimum, maximum and preferred size are all fixed at 440x230.
        setMaximumSize(new Dimension(440, 230));
        setMinimumSize(new Dimension(440, 230));
        setPreferredSize(new Dimension(440, 230));
        jLabel1.setText("List of Role/InvRole to be mapped ");
        add(jLabel1);
        jLabel1.setBounds(40, 10, 260, 30);

        add(newRoleField);
        newRoleField.setBounds(20, 70, 120, 19);

        jScrollPane1.setViewportView(relationsList);

        add(jScrollPane1);
        jScrollPane1.setBounds(160, 70, 210, 140);

        addButton.setText("Add");
        addButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    addButtonActionPerformed(evt);
                }
            });

        add(addButton);
        addButton.setBounds(20, 110, 100, 30);

        deleteButton.setText("Delete");
        deleteButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    deleteButtonActionPerformed(evt);
                }
            });

        add(deleteButton);
        deleteButton.setBounds(20, 160, 100, 30);

        jLabel2.setText("and presented as 'subsumption' relationship");
        add(jLabel2);
        jLabel2.setBounds(90, 30, 300, 30);

    }//GEN-END:initComponents

    /** Deletes currently selected relation name from the list */
    private void deleteButtonActionPerformed(ActionEvent evt) {
        // getSelectedIndex gives -1 when nothing is selected, and with several rows selected it
        // gives the lowest one, so only that row is removed.
        if (relationsList.getSelectedIndex() != -1) {
            relationListModel.removeElementAt(relationsList.getSelectedIndex());
        }
    }

    /** Adds the role/corole pair typed in the text field to the list */
    private void addButtonActionPerformed(ActionEvent evt) {
        // Exactly one slash is needed: for "owns/ownedBy" the first and last index of "/" are both
        // 4, so it is accepted, while "a/b/c" (1 vs 3) and "ab" (-1) are rejected. Empty sides
        // such as "role/" still pass, and duplicates are not checked.
        if( newRoleField.getText().indexOf("/") != -1 && newRoleField.getText().indexOf("/") == newRoleField.getText().lastIndexOf("/")){
            if (!newRoleField.getText().equals("")) {
                relationListModel.addElement(newRoleField.getText());
            }
            // The field is cleared and focused again so the next pair can be typed at once.
            newRoleField.setText("");
            newRoleField.requestFocus();
        } else {
            JOptionPane.showMessageDialog(getTopLevelAncestor(), "Please, enter role and co-role separated by one \"/\"", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /** Return list of elements */
    public IsARelationsGroup getIsARelationsGroup() {
        // Each call builds a new group and copies the strings in list order, so changing the
        // result does not touch the panel.
        IsARelationsGroup isARelationsGroup = new IsARelationsGroup();

        for (int i = 0; i < relationListModel.getSize(); i++) {
            isARelationsGroup.addRelation((String) relationListModel.getElementAt(i));
        }
        return isARelationsGroup;
    }

    /** Fill the list with the relations of the given group */
    public void setIsARelationsGroup(IsARelationsGroup isARelationsGroup) {
        // The model is cleared first so entries from an earlier call do not pile up; the elements
        // are added as the same objects, and a null group throws NullPointerException.
        relationListModel.removeAllElements();
        for (int i=0; i < isARelationsGroup.getRelations().size(); i++)
            relationListModel.addElement(isARelationsGroup.getRelations().elementAt(i));
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton addButton;
    private JButton deleteButton;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JTextField newRoleField;
    private JList relationsList;
    // End of variables declaration//GEN-END:variables

}
