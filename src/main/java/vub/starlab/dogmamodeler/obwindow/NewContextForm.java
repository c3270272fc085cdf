/*
 * Creates a context in an ontology through the DBAPIExtended calls or, once updateContext has been
 * called, edits the description and deployed flag of an existing one. The Ok handler checks that a
 * core is present and the ID field is not empty. It then either adds the context and keeps the
 * returned object, or changes the held context and sends it to updateContext; successes and errors
 * are both reported to the core's message pane. Enter and Escape pressed in any component act as
 * Ok and Cancel, because the dialog installs itself as key listener on its whole component tree
 * and keeps that in step as components are added or removed. getNewContext hands the result back.
 */
package vub.starlab.dogmamodeler.obwindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JOptionPane;

import vub.starlab.OntologyBase.DBAPIExtended;
import vub.starlab.OntologyBase.exceptions.ContextAlreadyExistsException;
import vub.starlab.OntologyBase.ontologyobjects.Context;
import vub.starlab.OntologyBase.ontologyobjects.IContext;
import vub.starlab.OntologyBase.ontologyobjects.Ontology;
import vub.starlab.dogmamodeler.settings.DMCore;

public class NewContextForm extends javax.swing.JDialog implements KeyListener, ContainerListener
{
	private Ontology ontology = null;
	/**
	 * Context returned by getNewContext. It is set by a successful add or to the context passed to
	 * updateContext, and stays null after a cancelled or failed create.
	 */
	private IContext newContext = null;
	private DMCore core = null;
	private DBAPIExtended	OBAPI;
	/**
	 * Selects the branch in the Ok handler. Only updateContext sets it, and nothing resets it.
	 */
	private boolean isEditing = false; 

	public NewContextForm(java.awt.Frame parent, boolean modal, Ontology ontology, DMCore core, DBAPIExtended OBAPI)
	{
		super(parent, modal);
		this.ontology = ontology;
		this.core = core;
		this.OBAPI = OBAPI;
		// Runs before initComponents, while the dialog holds only its own panes. The container
		// listener it puts on the content pane then sees mainPanel being added at the end of
		// initComponents and reaches every component inside it.
		addKeyAndContainerListenerRecursively(this);
		initComponents();
		this.contextIDField.requestFocus();
	}
	
	/**
	 * Switches the dialog to edit mode for an existing context and shows it. The ID field is made
	 * read-only, so only the description and the deployed flag can change, and both are written
	 * back only when Ok is pressed.
	 */
	public void updateContext(Context context)
	{
		setTitle("Context Properties");
		this.newContext = context;
		this.isEditing = true;
		this.contextIDField.setText(context.toString());
		this.descriptionTextPane.setText(context.getDescription());
		this.contextIDField.setEditable(false);
		this.deployFlagCheckBox.setSelected(context.isDeployed());
		setVisible(true);
	}
	
    private void initComponents()//GEN-BEGIN:initComponents
    {
        mainPanel = new javax.swing.JPanel();
        tabbedPane = new javax.swing.JTabbedPane();
        generalPanel = new javax.swing.JPanel();
        ontologyBaseNameLabel = new javax.swing.JLabel();
        contextIDLabel = new javax.swing.JLabel();
        descriptionLabel = new javax.swing.JLabel();
        // The combo holds only the given ontology and is disabled below, so it shows where the
        // context goes without letting the user pick another.
        ontologyBaseNameCombobox = new javax.swing.JComboBox(new Object[]{ontology});
        contextIDField = new javax.swing.JTextField();
        descriptionTextPane = new javax.swing.JTextPane();
        deployFlagCheckBox = new javax.swing.JCheckBox();
        securityPanel = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        helpButton = new javax.swing.JButton();

        setTitle("Create New Context");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter()
        {
            public void windowClosing(java.awt.event.WindowEvent evt)
            {
                closeDialog(evt);
            }
        });

        mainPanel.setLayout(null);

        tabbedPane.setFocusable(false);
        generalPanel.setLayout(null);

        ontologyBaseNameLabel.setText("OntologyBase Name");
        generalPanel.add(ontologyBaseNameLabel);
        ontologyBaseNameLabel.setBounds(10, 30, 140, 14);

        contextIDLabel.setText("Context ID");
        generalPanel.add(contextIDLabel);
        contextIDLabel.setBounds(10, 60, 140, 14);

        descriptionLabel.setText("Description");
        generalPanel.add(descriptionLabel);
        descriptionLabel.setBounds(10, 100, 130, 14);

        ontologyBaseNameCombobox.setEnabled(false);
        generalPanel.add(ontologyBaseNameCombobox);
        ontologyBaseNameCombobox.setBounds(150, 20, 220, 22);

        generalPanel.add(contextIDField);
        contextIDField.setBounds(150, 60, 220, 19);

        generalPanel.add(descriptionTextPane);
        descriptionTextPane.setBounds(150, 100, 290, 100);

        deployFlagCheckBox.setText("Deployed");
        generalPanel.add(deployFlagCheckBox);
        deployFlagCheckBox.setBounds(140, 220, 220, 23);

        tabbedPane.addTab("General", generalPanel);

        tabbedPane.addTab("Security", securityPanel);

        tabbedPane.addTab("Foundational Settings", jPanel1);

        mainPanel.add(tabbedPane);
        tabbedPane.setBounds(0, 0, 460, 280);

        okButton.setText("Ok");
        okButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                okButtonActionPerformed(evt);
            }
        });

        mainPanel.add(okButton);
        okButton.setBounds(70, 290, 80, 23);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cancelButtonActionPerformed(evt);
            }
        });

        mainPanel.add(cancelButton);
        cancelButton.setBounds(200, 290, 80, 23);

        helpButton.setText("Help");
        helpButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                helpButtonActionPerformed(evt);
            }
        });

        mainPanel.add(helpButton);
        helpButton.setBounds(330, 290, 80, 23);

        getContentPane().add(mainPanel, java.awt.BorderLayout.CENTER);

        setSize(new java.awt.Dimension(468, 359));
    }//GEN-END:initComponents

	private void helpButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_helpButtonActionPerformed
	{//GEN-HEADEREND:event_helpButtonActionPerformed
	}//GEN-LAST:event_helpButtonActionPerformed

	/**
	 * Only hides, unlike closeDialog, so the dialog is not disposed and newContext keeps whatever
	 * it held.
	 */
	private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cancelButtonActionPerformed
	{//GEN-HEADEREND:event_cancelButtonActionPerformed
		setVisible(false);
	}//GEN-LAST:event_cancelButtonActionPerformed

	private void okButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_okButtonActionPerformed
	{//GEN-HEADEREND:event_okButtonActionPerformed
		// Without a core no message can be reported, so a popup is shown instead and nothing is
		// saved.
		if (core != null)
		{
			if (contextIDField.getText() != null && contextIDField.getText().length() > 0)
			{
				try 
				{
					// In create mode the deployed check box is not read: the third argument passed
					// is always false, followed by the description text.
					if (!isEditing)
					{
						newContext = OBAPI.addContextInOntology(contextIDField.getText(), ontology.toString(), 
																						 false, descriptionTextPane.getText());
						core.addMessageToMessagePane("New context \"" + 
																				 newContext.toString() + "\" is succesfully added");
					}
					else
					{
						if (newContext != null)
						{
							newContext.setDescription(descriptionTextPane.getText());
							newContext.setDeployed(deployFlagCheckBox.isSelected());
							OBAPI.updateContext(newContext);
							core.addMessageToMessagePane("Properties are succesfully updated");
						}
					}
				}
				catch (ContextAlreadyExistsException ex) 
				{
					core.addMessageToMessagePane("Error : context with this label is already already exists in ontologybase=" + ontology.getOntologyName());
				}
				catch (Exception ex) 
				{
					core.addMessageToMessagePane("Error : " + ex.getMessage());				
				}
			}
			else
			{
				JOptionPane.showMessageDialog(this, "Context Name must have more than one symbol");
			}
		}
		else
		{
			JOptionPane.showMessageDialog(this, "Cannot Find OB Server");
		}
		// Every path ends here, so the dialog also hides after an empty ID, a missing core or a
		// failed call.
		setVisible(false);
	}//GEN-LAST:event_okButtonActionPerformed

	/** Closes the dialog */
	private void closeDialog(java.awt.event.WindowEvent evt)//GEN-FIRST:event_closeDialog
	{
		setVisible(false);
		dispose();
	}//GEN-LAST:event_closeDialog
	
	public IContext getNewContext()
	{
		return newContext;
	}
	
	/**
	 * Key events go to the focused component, not the dialog, so every component in the tree needs
	 * the listener. Containers also get the container listener so that children added later are
	 * covered.
	 */
	private void addKeyAndContainerListenerRecursively(Component c) 
	{
		c.addKeyListener(this);
		if (c instanceof Container) 
		{
			Container cont = (Container) c;
			cont.addContainerListener(this);
			Component[] children = cont.getComponents();
			for (int i = 0; i < children.length; i++) 
			{
				addKeyAndContainerListenerRecursively(children[i]);
			}
		}
	}

	
	/**
	 * Mirror of the add walk, used when a component leaves the tree so that it no longer forwards
	 * keys here.
	 */
	private void removeKeyAndContainerListenerRecursively(Component c) 
	{
		c.removeKeyListener(this);
		if (c instanceof Container) 
		{
			Container cont = (Container) c;
			cont.removeContainerListener(this);
			Component[] children = cont.getComponents();
			for (int i = 0; i < children.length; i++) 
			{
				removeKeyAndContainerListenerRecursively(children[i]);
			}
		}		
	}
	
	/**
	 * Calls the button handlers directly with a null event. Neither handler reads the event, so
	 * Enter and Escape behave exactly like the buttons.
	 */
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER){
			okButtonActionPerformed(null);
		} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE){
			cancelButtonActionPerformed(null);
		}
	}

  public void keyReleased(KeyEvent e) {}

	public void keyTyped(KeyEvent e) {}
	
	/**
	 * A newly added subtree gets the key and container listeners, including any children it
	 * already holds.
	 */
	public void componentAdded(ContainerEvent e) 
	{
		addKeyAndContainerListenerRecursively(e.getChild());
	}
	
	public void componentRemoved(ContainerEvent e) 
	{
		removeKeyAndContainerListenerRecursively(e.getChild());
	}
	// Variables declaration//GEN-BEGIN:variables
	private javax.swing.JButton cancelButton;
	private javax.swing.JTextField contextIDField;
	private javax.swing.JLabel contextIDLabel;
	private javax.swing.JCheckBox deployFlagCheckBox;
	private javax.swing.JLabel descriptionLabel;
	private javax.swing.JTextPane descriptionTextPane;
	private javax.swing.JPanel generalPanel;
	private javax.swing.JButton helpButton;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel mainPanel;
	private javax.swing.JButton okButton;
	private javax.swing.JComboBox ontologyBaseNameCombobox;
	private javax.swing.JLabel ontologyBaseNameLabel;
	private javax.swing.JPanel securityPanel;
	private javax.swing.JTabbedPane tabbedPane;
	// End of variables declaration//GEN-END:variables

}
