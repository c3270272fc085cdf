/*
 * Edits an OntologyBaseTreeSettings object in a Swing dialog with two tabs. The constructor builds
 * the widgets, then setSettings copies the settings into them: radio buttons, checkboxes, a list
 * of role strings and a list of IconRelations groups, each backed by its own DefaultListModel.
 * While the dialog is open, the buttons edit those models. Ok writes every widget state and both
 * lists back into the settings and marks isOkPressed. Cancel or closing the window disposes the
 * dialog without that write-back, though Set Icon, Apply and Don't Apply change shared group
 * objects at once.
 */
package vub.starlab.dogmamodeler.obwindow;

import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class OntologyBaseTreeSettingsDialog extends javax.swing.JDialog {
    
    /**
     * Built as field initializers, so both models exist before initComponents passes them to the
     * JList constructors; this one holds plain role strings, the next holds IconRelations groups.
     */
    private DefaultListModel relationListModel=new DefaultListModel();
    private DefaultListModel iconRelationListModel=new DefaultListModel();
    
    /**
     * Kept by reference and not copied: setSettings reads from it and the Ok handler writes into
     * it.
     */
    private OntologyBaseTreeSettings ontologyBaseTreeSettings=null;
    
    /**
     * Set only by the Ok handler; it stays false when the dialog is closed through Cancel or the
     * window's close box.
     */
    private boolean isOkPressed=false;
    
    /** Creates new form OntologyBaseTreeSettingsDialog */
    public OntologyBaseTreeSettingsDialog(java.awt.Frame parent, boolean modal,OntologyBaseTreeSettings ontologyBaseTreeSettings) {
        super(parent, modal);
        this.ontologyBaseTreeSettings=ontologyBaseTreeSettings;
        
        // Must come before setSettings, which fills the widgets that initComponents creates.
        initComponents();
        
        setSettings();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        expandLexonRadioGroup = new javax.swing.ButtonGroup();
        roleLabelsRadioGroup = new javax.swing.ButtonGroup();
        roleIconsRadioGroup = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel2 = new javax.swing.JPanel();
        doNotAllowRadio = new javax.swing.JRadioButton();
        allowExpandingRadio = new javax.swing.JRadioButton();
        allowSpecificExpandingRadio = new javax.swing.JRadioButton();
        newRoleField = new javax.swing.JTextField();
        addRoleButton = new javax.swing.JButton();
        DeleteRoleButton = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        // The list shows whatever relationListModel holds, so the handlers edit the model and
        // never the list directly.
        relationList = new javax.swing.JList(relationListModel);
        jPanel3 = new javax.swing.JPanel();
        roleLabelsCheckbox = new javax.swing.JCheckBox();
        roleIconsCheckbox = new javax.swing.JCheckBox();
        hideAllRoleLabelsRadio = new javax.swing.JRadioButton();
        hideCoRoleOnlyRadio = new javax.swing.JRadioButton();
        hideAllRoleIconsRadio = new javax.swing.JRadioButton();
        showOneIconForSetOfRelationsRadio = new javax.swing.JRadioButton();
        relationsField = new javax.swing.JTextField();
        setIconButton = new javax.swing.JButton();
        addRelationsButton = new javax.swing.JButton();
        deleteRelationsButton = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        iconRelationList = new javax.swing.JList(iconRelationListModel);
        doNotApplyButton = new javax.swing.JButton();
        applyButton = new javax.swing.JButton();
        okButton = new javax.swing.JButton();
        CancelButton = new javax.swing.JButton();
        helpButton = new javax.swing.JButton();

        // The icon list draws its entries through IconRelationRenderer; the handlers that change a
        // group repaint the list so the edited entry is drawn again.
        iconRelationList.setCellRenderer(new IconRelationRenderer());
        setTitle("Ontology Base Tree Settings");
        // Closing the window goes through the same closeDialog path as Cancel, so the settings
        // object is not written.
        addWindowListener(new java.awt.event.WindowAdapter()
        {
            public void windowClosing(java.awt.event.WindowEvent evt)
            {
                closeDialog(evt);
            }
        });

        // With a null layout, each child is placed only by the setBounds call after it, so moving
        // a widget means changing those numbers.
        jPanel1.setLayout(null);

        jPanel2.setLayout(null);

        // Starts selected so the expand group has a choice before setSettings runs; the
        // ButtonGroup keeps at most one of the three radios selected.
        doNotAllowRadio.setSelected(true);
        doNotAllowRadio.setText("Do not allow to expand lexons");
        expandLexonRadioGroup.add(doNotAllowRadio);
        jPanel2.add(doNotAllowRadio);
        doNotAllowRadio.setBounds(80, 23, 300, 30);

        allowExpandingRadio.setText("Allow expanding all lexons(make tree behave like a graph)");
        expandLexonRadioGroup.add(allowExpandingRadio);
        jPanel2.add(allowExpandingRadio);
        allowExpandingRadio.setBounds(80, 73, 390, 30);

        allowSpecificExpandingRadio.setText("Allow expanding specific lexons");
        expandLexonRadioGroup.add(allowSpecificExpandingRadio);
        jPanel2.add(allowSpecificExpandingRadio);
        allowSpecificExpandingRadio.setBounds(80, 123, 290, 30);

        jPanel2.add(newRoleField);
        newRoleField.setBounds(100, 170, 120, 19);

        addRoleButton.setText("Add");
        addRoleButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                addRoleButtonActionPerformed(evt);
            }
        });

        jPanel2.add(addRoleButton);
        addRoleButton.setBounds(110, 200, 90, 30);

        DeleteRoleButton.setText("Delete");
        DeleteRoleButton.setMaximumSize(new java.awt.Dimension(68, 26));
        DeleteRoleButton.setMinimumSize(new java.awt.Dimension(68, 26));
        DeleteRoleButton.setPreferredSize(new java.awt.Dimension(68, 26));
        DeleteRoleButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                DeleteRoleButtonActionPerformed(evt);
            }
        });

        jPanel2.add(DeleteRoleButton);
        DeleteRoleButton.setBounds(110, 240, 90, 30);

        jScrollPane1.setViewportView(relationList);

        jPanel2.add(jScrollPane1);
        jScrollPane1.setBounds(230, 160, 160, 110);

        // The first tab holds the expand choices and the role list; the second holds the label and
        // icon options and the icon group list.
        jTabbedPane1.addTab("Expanding", jPanel2);

        jPanel3.setLayout(null);

        jPanel3.setFont(new java.awt.Font("Dialog", 0, 10));
        roleLabelsCheckbox.setText("Role Labels");
        roleLabelsCheckbox.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(java.awt.event.ItemEvent evt)
            {
                roleLabelsCheckboxItemStateChanged(evt);
            }
        });

        jPanel3.add(roleLabelsCheckbox);
        roleLabelsCheckbox.setBounds(50, 10, 290, 23);

        roleIconsCheckbox.setText("Role Icons");
        roleIconsCheckbox.addItemListener(new java.awt.event.ItemListener()
        {
            public void itemStateChanged(java.awt.event.ItemEvent evt)
            {
                roleIconsCheckboxItemStateChanged(evt);
            }
        });

        jPanel3.add(roleIconsCheckbox);
        roleIconsCheckbox.setBounds(50, 70, 380, 23);

        hideAllRoleLabelsRadio.setText("Hide all Role Labels");
        roleLabelsRadioGroup.add(hideAllRoleLabelsRadio);
        jPanel3.add(hideAllRoleLabelsRadio);
        hideAllRoleLabelsRadio.setBounds(100, 30, 310, 23);

        hideCoRoleOnlyRadio.setText("Hide Co-Role Only");
        roleLabelsRadioGroup.add(hideCoRoleOnlyRadio);
        jPanel3.add(hideCoRoleOnlyRadio);
        hideCoRoleOnlyRadio.setBounds(100, 50, 310, 23);

        hideAllRoleIconsRadio.setText("Hide all Role Icons");
        roleIconsRadioGroup.add(hideAllRoleIconsRadio);
        jPanel3.add(hideAllRoleIconsRadio);
        hideAllRoleIconsRadio.setBounds(100, 90, 340, 23);

        showOneIconForSetOfRelationsRadio.setText("Show one Icon for each/set of relation(s)");
        roleIconsRadioGroup.add(showOneIconForSetOfRelationsRadio);
        jPanel3.add(showOneIconForSetOfRelationsRadio);
        showOneIconForSetOfRelationsRadio.setBounds(100, 110, 350, 23);

        jPanel3.add(relationsField);
        relationsField.setBounds(100, 140, 100, 19);

        setIconButton.setText("Set Icon");
        setIconButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                setIconButtonActionPerformed(evt);
            }
        });

        jPanel3.add(setIconButton);
        setIconButton.setBounds(100, 180, 100, 20);

        addRelationsButton.setText("Add");
        addRelationsButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                addRelationsButtonActionPerformed(evt);
            }
        });

        jPanel3.add(addRelationsButton);
        addRelationsButton.setBounds(100, 160, 100, 20);

        deleteRelationsButton.setText("Delete");
        deleteRelationsButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                deleteRelationsButtonActionPerformed(evt);
            }
        });

        jPanel3.add(deleteRelationsButton);
        deleteRelationsButton.setBounds(100, 240, 100, 20);

        jScrollPane2.setViewportView(iconRelationList);

        jPanel3.add(jScrollPane2);
        jScrollPane2.setBounds(210, 140, 210, 120);

        doNotApplyButton.setText("Don't Apply");
        doNotApplyButton.setActionCommand("Do Not Apply");
        doNotApplyButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                doNotApplyButtonActionPerformed(evt);
            }
        });

        jPanel3.add(doNotApplyButton);
        doNotApplyButton.setBounds(100, 220, 100, 20);

        applyButton.setText("Apply");
        applyButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                applyButtonActionPerformed(evt);
            }
        });

        jPanel3.add(applyButton);
        applyButton.setBounds(100, 200, 100, 20);

        jTabbedPane1.addTab("Relations", null, jPanel3, "null");

        jPanel1.add(jTabbedPane1);
        jTabbedPane1.setBounds(0, 0, 490, 320);

        okButton.setText("Ok");
        okButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                okButtonActionPerformed(evt);
            }
        });

        jPanel1.add(okButton);
        okButton.setBounds(90, 340, 90, 30);

        CancelButton.setText("Cancel");
        CancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                CancelButtonActionPerformed(evt);
            }
        });

        jPanel1.add(CancelButton);
        CancelButton.setBounds(210, 340, 90, 30);

        helpButton.setText("Help");
        helpButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                helpButtonActionPerformed(evt);
            }
        });

        jPanel1.add(helpButton);
        helpButton.setBounds(330, 340, 90, 30);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        // 507 by 443 leaves room for the 490 by 320 tab pane at the top and the button row from y
        // 340 to 370.
        setSize(new java.awt.Dimension(507, 443));
    }//GEN-END:initComponents
    
    private void helpButtonActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_helpButtonActionPerformed
        // The message box has no parent and uses an icon loaded from the class path.
        JOptionPane.showMessageDialog(null,"Under construction!!","Under construction",JOptionPane.INFORMATION_MESSAGE,new ImageIcon(getClass().getClassLoader().getResource("gif/underconstruction.gif")));
    }//GEN-LAST:event_helpButtonActionPerformed
    
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_okButtonActionPerformed
        // Each radio is written separately, so the settings get one flag per choice rather than a
        // single mode value.
        ontologyBaseTreeSettings.setDoNotExpandLexons(doNotAllowRadio.isSelected());
        ontologyBaseTreeSettings.setExpandAllLexons(allowExpandingRadio.isSelected());
        ontologyBaseTreeSettings.setExpandSpecificLexons(allowSpecificExpandingRadio.isSelected());
        // The Vector the settings return is emptied and refilled in list order, so entries deleted
        // in the dialog also leave that Vector.
        Vector specificRoles=ontologyBaseTreeSettings.getSpecificRoles();
        specificRoles.removeAllElements();
        for (int i=0;i<relationListModel.getSize();i++)
            specificRoles.addElement(relationListModel.getElementAt(i));
        
        ontologyBaseTreeSettings.setUseRoleLabelsSettings(roleLabelsCheckbox.isSelected());
        ontologyBaseTreeSettings.setHideAllRoleLabels(hideAllRoleLabelsRadio.isSelected());
        // The co-role choice is read from its radio.
        ontologyBaseTreeSettings.setHideCoRoleOnly(hideCoRoleOnlyRadio.isSelected());
        
        ontologyBaseTreeSettings.useRoleIconsSettings(roleIconsCheckbox.isSelected());
        ontologyBaseTreeSettings.setHideAllRoleIcons(hideAllRoleIconsRadio.isSelected());
        ontologyBaseTreeSettings.setShowIconForSetOfRelations(showOneIconForSetOfRelationsRadio.isSelected());        
        // Rebuilt the same way as the role Vector: cleared, then refilled in display order from
        // the icon list model.
        Vector iconRelations=ontologyBaseTreeSettings.getIconRelations();
        iconRelations.removeAllElements();
        for (int i=0;i<iconRelationListModel.getSize();i++)
            iconRelations.addElement(iconRelationListModel.getElementAt(i));
        
        // The dialog is only hidden and not disposed, so the caller can still query isOkPressed
        // afterwards.
        isOkPressed=true;
        setVisible(false);
    }//GEN-LAST:event_okButtonActionPerformed
    
    public boolean isOkPressed()
    {
        return isOkPressed;
    }
    private void setIconButtonActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_setIconButtonActionPerformed
        // -1 means no entry is selected, and then the file chooser is not opened at all.
        if (iconRelationList.getSelectedIndex()!=-1)
        {
            String URL=null;
            
            JFileChooser fc = new JFileChooser();
            int value=fc.showOpenDialog(null);
            if (value==JFileChooser.APPROVE_OPTION)
            {
                // A file path is stored, not a URL form. The list model holds the same
                // IconRelations objects that setSettings took from the settings, so this change
                // reaches those objects at once, whether or not Ok is pressed later.
                URL=fc.getSelectedFile().getPath();
                ((IconRelations)iconRelationListModel.getElementAt(iconRelationList.getSelectedIndex())).setURL(URL);
                // Repaint makes the renderer draw the changed entry again.
                iconRelationList.repaint();
                iconRelationList.validate();
            }
                
        }
    }//GEN-LAST:event_setIconButtonActionPerformed
    
    private void deleteRelationsButtonActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_deleteRelationsButtonActionPerformed
        if (iconRelationList.getSelectedIndex()!=-1)
        {
            // Removes the entry from the model only; the settings Vector loses it when Ok rebuilds
            // that Vector.
            iconRelationListModel.removeElementAt(iconRelationList.getSelectedIndex());
        }
    }//GEN-LAST:event_deleteRelationsButtonActionPerformed
    
    private void doNotApplyButtonActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_doNotApplyButtonActionPerformed
        // Clears the applied flag on the selected group in place, so, as with Set Icon, the change
        // reaches the settings' own object even without Ok.
        if (iconRelationList.getSelectedIndex()!=-1)
        {
            ((IconRelations)iconRelationListModel.getElementAt(iconRelationList.getSelectedIndex())).setApplied(false);
            iconRelationList.repaint();
            iconRelationList.validate();
        }        
    }//GEN-LAST:event_doNotApplyButtonActionPerformed
    
    private void applyButtonActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_applyButtonActionPerformed
        // Sets the applied flag in place on the shared group object; with no selection, nothing
        // happens.
        if (iconRelationList.getSelectedIndex()!=-1)
        {
            ((IconRelations)iconRelationListModel.getElementAt(iconRelationList.getSelectedIndex())).setApplied(true);
            iconRelationList.repaint();
            iconRelationList.validate();
        }
    }//GEN-LAST:event_applyButtonActionPerformed
    
    private void addRelationsButtonActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_addRelationsButtonActionPerformed
        String relations=relationsField.getText();
        // Only space characters are removed. For "a, b,c" this gives "a,b,c"; the loop takes "a"
        // and then "b" off the front and leaves "c". Empty pieces between commas are still added:
        // ",,x" adds "" twice in the loop and then "x".
        relations=relations.replaceAll(" ","");
        IconRelations iconRelations=new IconRelations();
        while (relations.indexOf(",")!=-1)
        {
            String aRelation=relations.substring(0,relations.indexOf(","));
            iconRelations.addRelation(aRelation);
            relations=relations.substring(relations.indexOf(",")+1);
        }
        // Any non-empty trailing piece is added, so the "e" above is kept.
        // The group itself is always appended, even when the field was blank and it holds no
        // relations.
        if (relations.length()>0)
            iconRelations.addRelation(relations);
        iconRelationListModel.addElement(iconRelations);
        // Clearing the field lets the next group be typed at once.
        relationsField.setText("");
    }//GEN-LAST:event_addRelationsButtonActionPerformed
    
    private void roleIconsCheckboxItemStateChanged(java.awt.event.ItemEvent evt)
    {//GEN-FIRST:event_roleIconsCheckboxItemStateChanged
        // Only enables or disables the two radios and keeps their selection; Ok reads isSelected
        // even from a disabled radio.
        if (roleIconsCheckbox.isSelected())
        {
            hideAllRoleIconsRadio.setEnabled(true);
            showOneIconForSetOfRelationsRadio.setEnabled(true);
        }
        else
        {
            hideAllRoleIconsRadio.setEnabled(false);
            showOneIconForSetOfRelationsRadio.setEnabled(false);
        }
    }//GEN-LAST:event_roleIconsCheckboxItemStateChanged
    
    private void roleLabelsCheckboxItemStateChanged(java.awt.event.ItemEvent evt)
    {//GEN-FIRST:event_roleLabelsCheckboxItemStateChanged
        // The label radios follow the checkbox the same way; the event argument is never read, so
        // setSettings can call this with null.
        if (roleLabelsCheckbox.isSelected())
        {
            hideAllRoleLabelsRadio.setEnabled(true);
            hideCoRoleOnlyRadio.setEnabled(true);
        }
        else
        {
            hideAllRoleLabelsRadio.setEnabled(false);
            hideCoRoleOnlyRadio.setEnabled(false);
        }
    }//GEN-LAST:event_roleLabelsCheckboxItemStateChanged
    
    private void DeleteRoleButtonActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_DeleteRoleButtonActionPerformed
        // A JList allows multiple selection by default, and getSelectedIndex returns the lowest
        // selected index, so only that one entry is removed.
        if (relationList.getSelectedIndex()!=-1)
            relationListModel.removeElementAt(relationList.getSelectedIndex());
    }//GEN-LAST:event_DeleteRoleButtonActionPerformed
    
    private void CancelButtonActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_CancelButtonActionPerformed
        // closeDialog ignores its argument, so null is enough here.
        closeDialog(null);
    }//GEN-LAST:event_CancelButtonActionPerformed
    
    private void addRoleButtonActionPerformed(java.awt.event.ActionEvent evt)
    {//GEN-FIRST:event_addRoleButtonActionPerformed
        // Only the exactly empty text is refused: blank text and duplicate roles are added as
        // typed.
        if (!(newRoleField.getText().equals("")))
        {
            relationListModel.addElement(newRoleField.getText());
        }
        newRoleField.setText("");
        // Focus goes back to the field so several roles can be entered in a row.
        newRoleField.requestFocus();
    }//GEN-LAST:event_addRoleButtonActionPerformed
    
    /** Closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt)
    {//GEN-FIRST:event_closeDialog
        // Disposing releases the dialog's window resources; this dialog instance is not reused
        // after Cancel.
        setVisible (false);
        dispose ();
    }//GEN-LAST:event_closeDialog
    
    private void setSettings()
    {
        // These radios share one ButtonGroup, so a true value selects that radio and the group
        // deselects the other two.
        doNotAllowRadio.setSelected(ontologyBaseTreeSettings.doNotExpandLexons());
        allowExpandingRadio.setSelected(ontologyBaseTreeSettings.expandAllLexons());
        allowSpecificExpandingRadio.setSelected(ontologyBaseTreeSettings.expandSpecificLexons());
        
        // The model gets the same elements as the settings' Vector; the Ok handler later rebuilds
        // that Vector from the model.
        for (int i=0;i<ontologyBaseTreeSettings.getSpecificRoles().size();i++)
            relationListModel.addElement(ontologyBaseTreeSettings.getSpecificRoles().get(i));
        
        roleLabelsCheckbox.setSelected(ontologyBaseTreeSettings.useRoleLabelsSettings());
        // Called directly because setSelected fires an item event only when the state changes.
        // When the setting is false, the box was already unchecked, no event arrives, and without
        // this call the radios would stay enabled.
        roleLabelsCheckboxItemStateChanged(null);
        hideAllRoleLabelsRadio.setSelected(ontologyBaseTreeSettings.hideAllRoleLabels());
        hideCoRoleOnlyRadio.setSelected(ontologyBaseTreeSettings.hideCoRoleOnly());
        
        roleIconsCheckbox.setSelected(ontologyBaseTreeSettings.useRoleIcons());
        // Same reason as for the label radios: the enabled state must match the checkbox even when
        // setSelected fired no event.
        roleIconsCheckboxItemStateChanged(null);
        hideAllRoleIconsRadio.setSelected(ontologyBaseTreeSettings.hideAllRoleIcons());
        showOneIconForSetOfRelationsRadio.setSelected(ontologyBaseTreeSettings.showIconForSetOfRelations());
        
        Vector iconRelations=ontologyBaseTreeSettings.getIconRelations();
        
        for (int i=0;i<iconRelations.size();i++)
        {
            // The objects are added by reference and not copied, which is why the icon handlers
            // change the settings' groups directly.
            iconRelationListModel.addElement((IconRelations)iconRelations.get(i));
        }        
        
        // Starts the relation entry field empty.
        relationsField.setText("");
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton CancelButton;
    private javax.swing.JButton DeleteRoleButton;
    private javax.swing.JButton addRelationsButton;
    private javax.swing.JButton addRoleButton;
    private javax.swing.JRadioButton allowExpandingRadio;
    private javax.swing.JRadioButton allowSpecificExpandingRadio;
    private javax.swing.JButton applyButton;
    private javax.swing.JButton deleteRelationsButton;
    private javax.swing.JRadioButton doNotAllowRadio;
    private javax.swing.JButton doNotApplyButton;
    private javax.swing.ButtonGroup expandLexonRadioGroup;
    private javax.swing.JButton helpButton;
    private javax.swing.JRadioButton hideAllRoleIconsRadio;
    private javax.swing.JRadioButton hideAllRoleLabelsRadio;
    private javax.swing.JRadioButton hideCoRoleOnlyRadio;
    private javax.swing.JList iconRelationList;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTextField newRoleField;
    private javax.swing.JButton okButton;
    private javax.swing.JList relationList;
    private javax.swing.JTextField relationsField;
    private javax.swing.JCheckBox roleIconsCheckbox;
    private javax.swing.ButtonGroup roleIconsRadioGroup;
    private javax.swing.JCheckBox roleLabelsCheckbox;
    private javax.swing.ButtonGroup roleLabelsRadioGroup;
    private javax.swing.JButton setIconButton;
    private javax.swing.JRadioButton showOneIconForSetOfRelationsRadio;
    // End of variables declaration//GEN-END:variables
    
}
