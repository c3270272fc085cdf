/*
 * Dialog for editing a vector of relation groups, each holding a name, an applied flag and a list
 * of relation labels. The combo box lists the groups, and setSelectedItem loads the chosen group's
 * flag and labels into the checkbox and list. The new-group, add and delete buttons and the
 * checkbox write straight into the group objects and the caller's vector as the user acts, not
 * when OK is pressed. OK only records isOkPressed and hides the dialog; the caller then reads
 * isOkPressed() and getRelationGroups().
 */
package vub.starlab.dogmamodeler.obwindow;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class OBTreeSettings  extends JDialog{
	
  private JPanel panel1 = new JPanel();
  private JPanel borderPanel = new JPanel();
  private JComboBox groupNameComboBox = new JComboBox();
  private DefaultListModel listModel = new DefaultListModel();
  private JList relationList = new JList(listModel);
  private JScrollPane scrollPane = new JScrollPane(relationList);
  private JCheckBox jCheckBox1 = new JCheckBox();
  private JButton addButton = new JButton();
  private JButton deleteButton = new JButton();
  private JButton okButton = new JButton();
  private JButton newGroupButton = new JButton("Add new group");
  private JButton cancelButton = new JButton();
  private JLabel groupeNameLabel = new JLabel("Groupe Name");
  private JLabel relationsLabel = new JLabel("List of relations");
  /**
   * The same vector object passed in by the caller, so group additions are visible to it; a null
   * argument is replaced by an empty vector in jbInit.
   */
  private Vector groups = null;
  /**
   * Set to true by OK and never reset, so it stays true if the dialog is shown again.
   */
  private boolean isOkPressed = false;

  public OBTreeSettings(Frame frame, String title, boolean modal, Vector relationGroups) {
    super(frame, title, modal);
    groups = relationGroups;
    try {
      // Exceptions from building the form are printed and swallowed, which can leave the dialog
      // partly built.
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  
  
  public OBTreeSettings() {
    // Parentless, untitled, non-modal dialog that starts with an empty group vector.
    this(null, "", false, null);
  }



  private void jbInit() throws Exception {
    // Needed so the new-group button can add to the vector when no groups were given.
    if (groups == null) groups = new Vector();
    groupNameComboBox.removeAllItems();
    for (int i=0; i<groups.size(); i++) {
	  groupNameComboBox.addItem(groups.get(i));
    }
    // Adding the first item to an empty combo model selects it, so this loads the first group into
    // the checkbox and list; no action listener is registered yet, so no event fires.
    if (groupNameComboBox.getItemCount()>0)
      setSelectedItem((RelationGroup)groupNameComboBox.getSelectedItem());
    // With a null layout every component is placed by absolute bounds, which is why the size is
    // fixed at 400x300 and resizing is disabled.
    panel1.setLayout(null);
    
    borderPanel.setBorder(BorderFactory.createEtchedBorder());
    borderPanel.setBounds(new Rectangle(17, 6, 150, 119));
    groupeNameLabel.setBounds(new Rectangle(25, 5, 126, 26));
    relationsLabel.setBounds(new Rectangle(178, 5, 150, 26));
    groupNameComboBox.setBounds(new Rectangle(30, 35, 126, 26));
    groupNameComboBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        GroupNameComboBox_actionPerformed(e);
      }
    });
    scrollPane.setBounds(new Rectangle(178, 35, 186, 172));
    jCheckBox1.setText("Apply");
    jCheckBox1.setBounds(new Rectangle(30, 60, 126, 26));
    jCheckBox1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Clicks are ignored when no group exists, because the handler would call setApplied on a
        // null selection.
        if (groupNameComboBox.getItemCount()>0)
        jCheckBox1_actionPerformed(e);
      }
    });
    newGroupButton.setBounds(new Rectangle(30, 90, 126, 26));
    newGroupButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		    // showInputDialog returns null on cancel; any other input, including an empty string,
		    // creates a group, which is added to both the combo and the vector and then selected.
		    Object groupName = JOptionPane.showInputDialog(null, "Enter the Name of the group");
		    if (groupName != null) {
			    RelationGroup group = new RelationGroup((String)groupName);
			    groupNameComboBox.addItem(group);
			    groups.add(group);
			    setSelectedItem(group);
			  }
		  }
    });
    addButton.setBounds(new Rectangle(30, 129, 126, 26));
    addButton.setText("Add Relation");
    addButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        RelationGroup group = (RelationGroup)groupNameComboBox.getSelectedItem();
        if (group == null) return;
	      Object relationName = JOptionPane.showInputDialog(null, "Enter the relation label");
	      if (relationName != null) {
	          // The visible list model and the group's relation vector are kept in parallel, so
	          // every add and delete touches both.
	          listModel.addElement(relationName);
	          group.addRelation((String)relationName);
	      }
      }
    });
    deleteButton.setBounds(new Rectangle(30, 169, 126, 26));
    deleteButton.setText("Delete");
    deleteButton.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	      RelationGroup group = (RelationGroup)groupNameComboBox.getSelectedItem();
	      if (group == null) return;
	      Object relationName = relationList.getSelectedValue();
	      if (relationName != null) {
		      listModel.removeElement(relationName);
		      // removeElement removes only the first equal element, so a duplicated label is
		      // deleted one occurrence at a time.
		      group.getRaltions().removeElement(relationName);
		    }
	    }
    });
    okButton.setBounds(new Rectangle(69, 231, 126, 26));
    okButton.setToolTipText("");
    okButton.setText("Ok");
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed();
      }
    });
    cancelButton.setBounds(new Rectangle(209, 231, 126, 26));
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelButton_actionPerformed();
      }
    });
    panel1.add(groupeNameLabel, null);
    panel1.add(relationsLabel, null);
    panel1.add(groupNameComboBox, null);
    panel1.add(jCheckBox1, null);
    panel1.add(scrollPane,null);
    panel1.add(addButton, null);
    panel1.add(deleteButton, null);
    panel1.add(okButton, null);
    panel1.add(cancelButton, null);
    panel1.add(newGroupButton, null);

    // Added last so it sits at the back of the z-order, where its etched border frames the
    // controls on the left without covering them.
    panel1.add(borderPanel, null);
    setResizable(false);
    setSize(new Dimension(400, 300));
    getContentPane().add(panel1, BorderLayout.CENTER);

  }
  
  /**
   * Syncs the checkbox and list with the group, replacing whatever the list showed before; group
   * must be non-null.
   */
  private void setSelectedItem(RelationGroup group) {
    groupNameComboBox.setSelectedItem(group);
    jCheckBox1.setSelected(group.isApplied());
    listModel.removeAllElements();
    for (int i=0; i<group.getRaltions().size();i++) {
      listModel.addElement(group.getRaltions().get(i));
    }
  }

  private void GroupNameComboBox_actionPerformed(ActionEvent e) {
    RelationGroup group = (RelationGroup)groupNameComboBox.getSelectedItem();
    // Also runs when the selection changes programmatically, e.g. after a new group is added.
    setSelectedItem(group);
  }
  
  private void jCheckBox1_actionPerformed(ActionEvent e) {
    RelationGroup group = (RelationGroup)groupNameComboBox.getSelectedItem();
    // The flag is stored in the group immediately, before OK or Cancel is pressed.
    group.setApplied(jCheckBox1.isSelected());
  } 
  
  private void okButton_actionPerformed() {
    isOkPressed = true;
    // Hidden rather than disposed, so the caller can still query the result afterwards.
    setVisible(false);
  }
  
  private void cancelButton_actionPerformed() {
    setVisible(false);
  }
  
  public boolean isOkPressed() {
    return isOkPressed;
  }
    
  public Vector getRelationGroups() {
    // Includes groups created while the dialog was open.
    return groups;
  }
}
