/*
 * Modal dialog that either collects the fields for a new Ontology or edits the status and
 * documentation of an existing one. To create an ontology, a caller shows the dialog and then
 * reads getNewOntology, which stays null unless Ok was pressed. To edit one, a caller uses
 * updateOntology, which fills the fields, shows the dialog and blocks until it closes. The
 * constructor registers the dialog as key and container listener before any component exists, so
 * every component added later also gets the key listener, and Enter or Escape act as Ok or Cancel
 * from any focused component.
 */
package vub.starlab.dogmamodeler.obwindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import vub.starlab.OntologyBase.ontologyobjects.Ontology;

/**
 * Implements both listener interfaces itself, so the one dialog object can be attached to every
 * component and to every container inside it.
 */
public class NewOntologyBaseDialog extends JDialog implements KeyListener,ContainerListener
{
  // Variables declaration
  private Ontology newOntology = null;
  /**
   * Selects the branch okButtonActionPerformed takes; only updateOntology sets it to true, so the
   * dialog is in create mode unless edit mode was entered before showing.
   */
  private boolean isEditing=false;
  /**
   * Set only by Ok in edit mode and returned by updateOntology; Cancel, Escape or closing the
   * window leave it false.
   */
  private boolean isUpdated=false;
  /**
   * Items for the language combo box; Ok casts the selected item to String, so in create mode the
   * items are expected to be strings.
   */
  private Object[] nlanguages;
  private javax.swing.JButton cancelButton;
  private javax.swing.JLabel documentationLabel;
  private javax.swing.JTextPane documentationTextPane;
  private javax.swing.JButton helpButton;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JLabel jLabel4;
  private javax.swing.JLabel jLabel5;
  private javax.swing.JLabel jLabel6;
  private javax.swing.JLabel jLabel7;
  private javax.swing.JLabel jLabel8;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JPanel jPanel3;
  private javax.swing.JPanel jPanel4;
  private javax.swing.JTabbedPane jTabbedPane1;
  private javax.swing.JTextField jTextField1;
  private javax.swing.JTextField jTextField2;
  private javax.swing.JTextField jTextField3;
  private javax.swing.JTextField jTextField4;
  private javax.swing.JTextField jTextField5;
  private javax.swing.JTextField jTextField6;
  private javax.swing.JTextField jTextField7;
  private javax.swing.JComboBox languageComboBox;
  private javax.swing.JButton okButton;
  private javax.swing.JTextField ontologyBaseNameField;
  private javax.swing.JLabel ontologyBaseNameLabelk;
  private javax.swing.JTextField ownerField;
  private javax.swing.JLabel ownerLabel;
  private javax.swing.JTextField statusField;
  private javax.swing.JLabel statusLabel;

  /**
   * Passing true makes the dialog modal, so a later setVisible(true) blocks the calling code until
   * closeDialog hides the dialog.
   */
  public NewOntologyBaseDialog(Frame parent,Object[] nlanguages)
  {
    super(parent,true);
    this.nlanguages=nlanguages;
    // Runs before initComponents, when only the dialog and its root, layered and content panes
    // exist. The container listener is therefore already in place, and componentAdded wires each
    // panel and button as initComponents adds it.
    addKeyAndContainerListenerRecursively(this);
    initComponents();
    ontologyBaseNameField.requestFocus();
  }

  /**
   * Builds the window with absolute bounds on null layouts: a three-tab pane above a row of Ok,
   * Cancel and Help buttons, in a non-resizable 461 by 410 window. Only the General tab's fields
   * are read back by the Ok handler.
   */
  private void initComponents () {//GEN-BEGIN:initComponents
    jPanel1 = new javax.swing.JPanel();
    jTabbedPane1 = new javax.swing.JTabbedPane();
    jPanel2 = new javax.swing.JPanel();
    ontologyBaseNameField = new javax.swing.JTextField();
    ownerField = new javax.swing.JTextField();
    statusField = new javax.swing.JTextField();
    ontologyBaseNameLabelk = new javax.swing.JLabel();
    ownerLabel = new javax.swing.JLabel();
    statusLabel = new javax.swing.JLabel();
    documentationLabel = new javax.swing.JLabel();
    documentationTextPane = new javax.swing.JTextPane();
    jLabel8 = new javax.swing.JLabel();
    // The combo box is built from nlanguages, so the constructor must assign that field before
    // calling this method.
    languageComboBox = new javax.swing.JComboBox(nlanguages);
    jPanel3 = new javax.swing.JPanel();
    jPanel4 = new javax.swing.JPanel();
    jLabel1 = new javax.swing.JLabel();
    jLabel2 = new javax.swing.JLabel();
    jLabel3 = new javax.swing.JLabel();
    jLabel4 = new javax.swing.JLabel();
    jLabel5 = new javax.swing.JLabel();
    jLabel6 = new javax.swing.JLabel();
    jLabel7 = new javax.swing.JLabel();
    jTextField1 = new javax.swing.JTextField();
    jTextField2 = new javax.swing.JTextField();
    jTextField3 = new javax.swing.JTextField();
    jTextField4 = new javax.swing.JTextField();
    jTextField5 = new javax.swing.JTextField();
    jTextField6 = new javax.swing.JTextField();
    jTextField7 = new javax.swing.JTextField();
    helpButton = new javax.swing.JButton();
    cancelButton = new javax.swing.JButton();
    okButton = new javax.swing.JButton();

    getContentPane().setLayout(null);

    setResizable(false);
    // Closing from the title bar goes through closeDialog just like Cancel, leaving newOntology
    // and isUpdated unchanged.
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent evt) {
        closeDialog(evt);
      }
    }
    );

    jPanel1.setLayout(null);

    jTabbedPane1.setFocusable(false);
    jTabbedPane1.setMinimumSize(new java.awt.Dimension(500, 370));
    jTabbedPane1.setPreferredSize(new java.awt.Dimension(500, 370));
    jPanel2.setLayout(null);

    jPanel2.setMaximumSize(new java.awt.Dimension(500, 350));
    jPanel2.setMinimumSize(new java.awt.Dimension(500, 350));
    jPanel2.setPreferredSize(new java.awt.Dimension(500, 350));
    jPanel2.add(ontologyBaseNameField);
    ontologyBaseNameField.setBounds(160, 30, 250, 20);

    jPanel2.add(ownerField);
    ownerField.setBounds(160, 70, 180, 20);

    jPanel2.add(statusField);
    statusField.setBounds(160, 110, 180, 20);

    ontologyBaseNameLabelk.setText("OntologyBase Name");
    jPanel2.add(ontologyBaseNameLabelk);
    ontologyBaseNameLabelk.setBounds(20, 30, 140, 15);

    ownerLabel.setText("Owner");
    jPanel2.add(ownerLabel);
    ownerLabel.setBounds(20, 70, 110, 15);

    statusLabel.setText("Status");
    jPanel2.add(statusLabel);
    statusLabel.setBounds(20, 110, 110, 15);

    documentationLabel.setText("Documentation");
    jPanel2.add(documentationLabel);
    documentationLabel.setBounds(20, 150, 120, 15);

    jPanel2.add(documentationTextPane);
    documentationTextPane.setBounds(160, 150, 250, 100);

    jLabel8.setText("Default NLanguage");
    jPanel2.add(jLabel8);
    jLabel8.setBounds(20, 270, 140, 15);

    jPanel2.add(languageComboBox);
    languageComboBox.setBounds(160, 270, 180, 19);

    jTabbedPane1.addTab("General", null, jPanel2, "");

    jPanel3.setLayout(null);

    jPanel3.setMaximumSize(new java.awt.Dimension(500, 370));
    jPanel3.setMinimumSize(new java.awt.Dimension(500, 370));
    jPanel3.setPreferredSize(new java.awt.Dimension(500, 370));
    jTabbedPane1.addTab("Security", jPanel3);

    jPanel4.setLayout(null);

    jLabel1.setText("Created at");
    jPanel4.add(jLabel1);
    jLabel1.setBounds(40, 20, 130, 15);

    jLabel2.setText("Created by");
    jPanel4.add(jLabel2);
    jLabel2.setBounds(40, 60, 130, 15);

    jLabel3.setText("Modified at");
    jPanel4.add(jLabel3);
    jLabel3.setBounds(40, 100, 130, 15);

    jLabel4.setText("Number of terms");
    jPanel4.add(jLabel4);
    jLabel4.setBounds(40, 140, 130, 15);

    jLabel5.setText("Number of contexts");
    jPanel4.add(jLabel5);
    jLabel5.setBounds(40, 180, 130, 15);

    jLabel6.setText("Number of roles");
    jPanel4.add(jLabel6);
    jLabel6.setBounds(40, 220, 140, 15);

    jLabel7.setText("Number of lexons");
    jPanel4.add(jLabel7);
    jLabel7.setBounds(40, 260, 140, 15);

    jPanel4.add(jTextField1);
    jTextField1.setBounds(180, 20, 250, 20);

    jPanel4.add(jTextField2);
    jTextField2.setBounds(180, 60, 250, 20);

    jPanel4.add(jTextField3);
    jTextField3.setBounds(180, 100, 250, 20);

    jPanel4.add(jTextField4);
    jTextField4.setBounds(180, 140, 90, 20);

    jPanel4.add(jTextField5);
    jTextField5.setBounds(180, 180, 90, 20);

    jPanel4.add(jTextField6);
    jTextField6.setBounds(180, 220, 90, 20);

    jPanel4.add(jTextField7);
    jTextField7.setBounds(180, 260, 90, 20);

    jTabbedPane1.addTab("Statistics", jPanel4);

    jPanel1.add(jTabbedPane1);
    jTabbedPane1.setBounds(0, 0, 460, 330);

    // jPanel1 is added only after its tab pane is complete, so the componentAdded callback
    // registers listeners on the whole subtree in one recursive pass.
    getContentPane().add(jPanel1);
    jPanel1.setBounds(0, 0, 460, 330);

    helpButton.setText("Help");
    helpButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        helpButtonActionPerformed(evt);
      }
    }
    );

    getContentPane().add(helpButton);
    helpButton.setBounds(290, 340, 90, 23);

    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        cancelButtonActionPerformed(evt);
      }
    }
    );

    getContentPane().add(cancelButton);
    cancelButton.setBounds(170, 340, 80, 23);

    okButton.setText("Ok");
    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        okButtonActionPerformed(evt);
      }
    }
    );

    getContentPane().add(okButton);
    okButton.setBounds(50, 340, 80, 23);

    setSize(new java.awt.Dimension(461, 410));
  }//GEN-END:initComponents

  /**
   * In create mode, builds a new Ontology from the name, status, documentation and selected
   * language, passing two fixed strings for the remaining constructor arguments, then closes so
   * getNewOntology can return it. The event argument is never read, which is why keyPressed can
   * call this with null.
   */
  private void okButtonActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
    if (!isEditing)
    {
        newOntology=new Ontology(ontologyBaseNameField.getText(),"dm","dm",statusField.getText()
                     ,documentationTextPane.getText(),(String)languageComboBox.getSelectedItem());
        closeDialog(null);
    }
    else
    {
        // In edit mode only documentation and status are written back, into the Ontology passed to
        // updateOntology. Name and language are disabled there.
        newOntology.setDocumentation(documentationTextPane.getText());
        newOntology.setStatus(statusField.getText());
        // Set before closing because updateOntology reads it only after the modal setVisible call
        // returns.
        isUpdated=true;
        closeDialog(null);
    }
  }//GEN-LAST:event_okButtonActionPerformed

  private void helpButtonActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_helpButtonActionPerformed
    // Shows a placeholder message with an icon loaded from the classpath resource
    // gif/underconstruction.gif.
    JOptionPane.showMessageDialog(this, "Under construction!!",
        "Under construction", JOptionPane.INFORMATION_MESSAGE, new ImageIcon(this.getClass().getClassLoader().getResource("gif/underconstruction.gif")));
  }//GEN-LAST:event_helpButtonActionPerformed

  private void cancelButtonActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
    // Closes without touching newOntology or isUpdated, so a create-mode caller then sees null and
    // an edit-mode caller sees false.
    closeDialog(null);
  }//GEN-LAST:event_cancelButtonActionPerformed

  /** Closes the dialog */
  private void closeDialog (java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
    // Hiding the modal dialog releases the caller blocked in setVisible(true), and dispose then
    // frees its native window resources.
    setVisible(false);
    dispose();
  }//GEN-LAST:event_closeDialog

  /**
   * Returns null if the dialog closed without Ok in create mode; after updateOntology it is the
   * same object the caller passed in.
   */
  public Ontology getNewOntology()
  {
    return newOntology;
  }

  /**
   * Switches the dialog to edit mode and fills it from ontology. The name comes from toString().
   * Returns true when Ok changed the ontology, so the caller can store it.
   */
  public boolean updateOntology(Ontology ontology)
  {
    // Call this on a dialog that is not yet visible. The fields are filled first, then
    // setVisible(true) blocks because the dialog is modal, and isUpdated is read only after the
    // user closes it.
    setTitle("Ontology Properties");
    newOntology=ontology;
    isEditing=true;
    ontologyBaseNameField.setText(ontology.toString());
    // The name is shown read-only and the language box disabled, matching the Ok branch, which
    // writes back only status and documentation.
    ontologyBaseNameField.setEditable(false);
    statusField.setText(ontology.getStatus());
    documentationTextPane.setText(ontology.getDocumentation());
    // On a non-editable combo box, this changes the selection only if the ontology's language is
    // among the nlanguages items.
    languageComboBox.setSelectedItem(ontology.getDefaultNLanguage());
    languageComboBox.setEnabled(false);
    ownerField.requestFocus();
    this.setVisible(true);
    return isUpdated;
  }

  /**
   * Attaches this dialog as key listener to c and, if c is a container, also as container
   * listener, then recurses into its present children. Children added later are covered by
   * componentAdded, so the whole component tree stays wired.
   */
  private void addKeyAndContainerListenerRecursively(Component c) {
    c.addKeyListener(this);

    //If this Component is a Container, then add the KeyListener and
    //ContainerListener to all of its children
    if (c instanceof Container) {
      //Register child Components and Containers
      Container cont = (Container) c;
      cont.addContainerListener(this);

      Component[] children = cont.getComponents();

      for(int i=0; i < children.length; i++) {
        addKeyAndContainerListenerRecursively(children[i]);
      }
    }
  }

  /**
   * Mirror of the add method, called from componentRemoved so that a detached subtree no longer
   * forwards keys to this dialog.
   */
  private void removeKeyAndContainerListenerRecursively(Component c) {
    c.removeKeyListener(this);
    if (c instanceof Container) {
      Container cont = (Container) c;
      cont.removeContainerListener(this);
      Component[] children = cont.getComponents();

      for(int i=0; i < children.length; i++) {
        removeKeyAndContainerListenerRecursively(children[i]);
      }
    }
  }

  //KeyListener
  public void keyPressed(KeyEvent e) {
    // Key events come from whichever component has focus, and each one carries this listener.
    // Enter runs the same Ok logic as the button, and Escape closes like Cancel.
    if (e.getKeyCode()==KeyEvent.VK_ENTER)
        okButtonActionPerformed(null);
    else
        if (e.getKeyCode()==KeyEvent.VK_ESCAPE)
            cancelButtonActionPerformed(null);
  }
  public void keyReleased(KeyEvent e) {}
  public void keyTyped(KeyEvent e) {}

  //ContainerListener
  public void componentAdded(ContainerEvent e) {
    // Wires each new child, and any subtree it already holds, to the same key and container
    // listeners.
    addKeyAndContainerListenerRecursively(e.getChild());
  }
  public void componentRemoved(ContainerEvent e) {
    removeKeyAndContainerListenerRecursively(e.getChild());
  }

}
