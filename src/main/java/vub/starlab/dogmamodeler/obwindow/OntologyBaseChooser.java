/*
 * Dialog for choosing one ontology from a given vector through a combo box, with a button that
 * opens the representation settings dialog for the shared OntologyBaseTreeSettings. OK stores the
 * selected ontology and closes; Cancel, Escape and the window close box close without storing one,
 * so chosenOntology remains null unless OK was pressed. Enter and Escape act as OK and Cancel
 * through a key listener that is attached recursively to every component. A container listener
 * extends the key listener to components added later and removes it from components taken out.
 * After the dialog closes, the caller reads getChosenOntology() and isCLOpened().
 */
package vub.starlab.dogmamodeler.obwindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import vub.starlab.OntologyBase.ontologyobjects.Ontology;

public class OntologyBaseChooser extends JDialog implements KeyListener, ContainerListener{
	
  private Frame parent = null;
  private Vector ontologies = null;
  private Ontology chosenOntology = null;

	private OntologyBaseTreeSettings ontologyBaseTreeSettings = null;

  /** Creates new form OntologyBaseChooser */
  public OntologyBaseChooser(Frame parent, boolean modal, Vector ontologies, 
		OntologyBaseTreeSettings ontologyBaseTreeSettings) {
    super(parent, modal);
    this.parent = parent;
    this.ontologies = ontologies;
    this.ontologyBaseTreeSettings = ontologyBaseTreeSettings;
    // Runs before initComponents, when only the dialog's own pane hierarchy exists; the widgets
    // built afterwards get the key listener through componentAdded when jPanel1 is added to the
    // already-listened content pane.
    addKeyAndContainerListenerRecursively(this);
    initComponents();
  }
  
  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {
    jPanel1 = new javax.swing.JPanel();
    jTabbedPane1 = new javax.swing.JTabbedPane();
    jPanel2 = new javax.swing.JPanel();
    jLabel1 = new javax.swing.JLabel();
    // ontologies must be non-null; the combo shows a snapshot from toArray(), so later changes to
    // the vector are not reflected.
    jComboBox1 = new javax.swing.JComboBox(ontologies.toArray());
    jButton1 = new javax.swing.JButton();
    isCLOpenedCheckBox = new javax.swing.JCheckBox();
    okButton = new javax.swing.JButton();
    cancelButton = new javax.swing.JButton();
    helpButton = new javax.swing.JButton();

    setTitle("List of Ontology Bases");
    setResizable(false);
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent evt) {
        closeDialog(evt);
      }
    });

    jPanel1.setLayout(null);

    jPanel2.setLayout(null);

    jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/gif/ontobaseicon.gif")));
    jLabel1.setText("Choose Ontology Base");
    jPanel2.add(jLabel1);
    jLabel1.setBounds(20, 30, 190, 40);

    // Preselects the first ontology so that OK returns it; with an empty vector nothing is
    // selected and OK yields null.
    if (ontologies.size() > 0) jComboBox1.setSelectedIndex(0);
    jPanel2.add(jComboBox1);
    jComboBox1.setBounds(240, 40, 250, 25);

    jButton1.setText("Representation Settings");
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        jButton1ActionPerformed(evt);
      }
    });
    jPanel2.add(jButton1);
    jButton1.setBounds(240, 140, 190, 26);

    isCLOpenedCheckBox.setSelected(true);
    isCLOpenedCheckBox.setText("Open Commitment Library for this Ontology Base");
    // The box is always checked and the user cannot change it, so isCLOpened() returns true.
    isCLOpenedCheckBox.setEnabled(false);
    jPanel2.add(isCLOpenedCheckBox);
    isCLOpenedCheckBox.setBounds(20, 200, 302, 24);

    jTabbedPane1.addTab("General", jPanel2);

    jPanel1.add(jTabbedPane1);
    jTabbedPane1.setBounds(0, 0, 540, 280);

    okButton.setText("Ok");
    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        okButtonActionPerformed(evt);
      }
    });

    jPanel1.add(okButton);
    okButton.setBounds(140, 300, 70, 26);

    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        cancelButtonActionPerformed(evt);
      }
    });

    jPanel1.add(cancelButton);
    cancelButton.setBounds(240, 300, 73, 26);

    helpButton.setText("Help");
    helpButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        helpButtonActionPerformed(evt);
      }
    });

    jPanel1.add(helpButton);
    helpButton.setBounds(340, 300, 70, 26);

    getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);
    
    setSize(new java.awt.Dimension(554, 376));
  }

  private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
  	OntologyBaseTreeSettingsDialog ontologyBaseTreeSettingsDialog = 
	  	new  OntologyBaseTreeSettingsDialog(parent, true, ontologyBaseTreeSettings);
  	// Modal, so this handler blocks until the settings dialog is closed; the dialog works on the
  	// same settings object this chooser was given.
  	ontologyBaseTreeSettingsDialog.setVisible(true);
   }

  private void helpButtonActionPerformed(java.awt.event.ActionEvent evt) {
    JOptionPane.showMessageDialog(parent, "Under construction!!", "Under construction", 
            JOptionPane.INFORMATION_MESSAGE, 
            new ImageIcon(this.getClass().getClassLoader().getResource("gif/underconstruction.gif")));
  }
  
  private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
    chosenOntology = null;
    closeDialog(null);
  }
  
  private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
    // Every combo item must be an Ontology, otherwise this cast fails.
    chosenOntology = (Ontology)jComboBox1.getSelectedItem();
  	closeDialog(null);
  }

  /** Closes the dialog */
  private void closeDialog(java.awt.event.WindowEvent evt) {
    // Disposing releases the window, but the chosenOntology and checkbox state stay readable
    // through the getters.
    setVisible(false);
    dispose();
  }

  /**
   * Walks the whole component tree depth-first so that a key press in any focused child reaches
   * keyPressed.
   */
  private void addKeyAndContainerListenerRecursively(Component c) {
    //Add KeyListener to the Component passed as an argument
    c.addKeyListener(this);

    //Check if the component is a container.
    if (c instanceof Container) {
      //Register as ContainerListener so that you'll be notified when
      //components are added/removed to the Container
      Container cont = (Container)c;
      cont.addContainerListener(this);

      //Get the Container's array of children Components.
      Component[] children = cont.getComponents();

      //For every child repeat the above operation.
      for (int i = 0; i < children.length; i++) {
          addKeyAndContainerListenerRecursively(children[i]);
      }
    }
  }


  /**
   * Mirror of the add walk, so a removed subtree stops forwarding keys and container events to
   * this dialog.
   */
  private void removeKeyAndContainerListenerRecursively(Component c) {
    //Remove KeyListener to the Component passed as an argument
    c.removeKeyListener(this);

    //Check if the component is a container.
    if (c instanceof Container) {
      //Unregister as ContainerListener.
      Container cont = (Container)c;
      cont.removeContainerListener(this);

      //Get the Container's array of children Components.
      Component[] children = cont.getComponents();

      //For every child repeat the above operation.
      for (int i = 0; i < children.length; i++) {
        removeKeyAndContainerListenerRecursively(children[i]);
      }
    }
  }

  // KeyListener methods

  public void keyPressed(KeyEvent e) {
  	// Enter confirms the current combo selection and Escape cancels; both close the dialog
  	// immediately.
  	if (e.getKeyCode() == KeyEvent.VK_ENTER) {
  		okButtonActionPerformed(null);
  	} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) { 
  		cancelButtonActionPerformed(null);
  	}
  }
  public void keyReleased(KeyEvent e) {
  }

  public void keyTyped(KeyEvent e) {
  }
  
  // ContainerListener methods
  
  public void componentAdded(ContainerEvent e) {
    // Keeps the key and container listeners on components added at any depth after construction.
    addKeyAndContainerListenerRecursively(e.getChild());
  }
  public void componentRemoved(ContainerEvent e) {
    removeKeyAndContainerListenerRecursively(e.getChild());
  }


    
  private javax.swing.JButton cancelButton;
  private javax.swing.JButton helpButton;
  private javax.swing.JCheckBox isCLOpenedCheckBox;
  private javax.swing.JButton jButton1;
  private javax.swing.JComboBox jComboBox1;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JTabbedPane jTabbedPane1;
  private javax.swing.JButton okButton;

	public Ontology getChosenOntology() {
		// Null after Cancel, Escape or closing the window, or when OK was pressed with nothing
		// selected.
		return chosenOntology;
	}

	public boolean isCLOpened() {
		// Reads the checkbox directly, which stays valid after the dialog is disposed.
		return isCLOpenedCheckBox.isSelected();
	}
    
}
