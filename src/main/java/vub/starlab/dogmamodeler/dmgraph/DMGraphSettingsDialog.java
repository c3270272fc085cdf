package vub.starlab.dogmamodeler.dmgraph;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import vub.starlab.ORMML.elements.ORMMeta;

/**
 * This is a dialog for setting the meta data of the model 
 * (DMModel document), set preferences for the layout of the DMGraph 
 * and set IsA relations specific for this model.
 */
public class DMGraphSettingsDialog extends JDialog implements KeyListener, ContainerListener {

    /** Meta data including information about the model (Author, Title,... )
     * and information about the content of ORMModel or meta information
     * about elements of ORMModel objects */
    private ORMMeta oRMMeta = null;

    /** Font size of the object type names in the model */
    private int objectFontSize = 18;

    /** Font size of the role names in the relations in the model */
    private int relationFontSize = 18;
    
    /** Group of 'IsA' relations of roles and coroles */
    private IsARelationsGroup isARelationsGroup = null;

    /** Whether the okButton was pressed */
    private boolean isOkButtonPressed = false;

    /** Meta data edited in the dialog */
    private Vector metadata = new Vector();
    
    /** Old meta data stored, in case of cancel. */
    private	Vector old_metadata = new Vector();

    /** Creates new form DMGraphSettingsDialog */
    public DMGraphSettingsDialog(Frame parent, boolean modal, ORMMeta oRMMeta,Object[] languages) {
        // Listeners go on before initComponents, so the container listener on the existing root
        // and content panes catches every component added there and gives it the key listener.
        super(parent, modal);
        addKeyAndContainerListenerRecursively(this);
        
        // add all meta data existing in the model to the Vector "metadata"
        metadata = oRMMeta.getMetaData();

        // put the meta data fetched in a backup Vector .. containing all MetaData
        old_metadata = new Vector(metadata);
        // initComponents builds MetaDataPanel from the metadata field, so metadata must be set
        // before it runs. old_metadata is a separate Vector holding the same element references,
        // and Cancel writes it back.
        this.oRMMeta = oRMMeta;
	  
        initComponents();
        this.oRMMeta = oRMMeta;
        
    }

    /**
     * Builds the three tabs and the Ok/Cancel/Help row with absolute bounds. The tabs end at y=290
     * and the buttons start at y=300.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jTabbedPane1 = new JTabbedPane();
        jPanel2 = new MetaDataPanel(metadata);
        isARelationsGroupPanel = new IsARelationsGroupPanel();
        layoutPanel = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        objectFontSizeTField = new JTextField();
        relationFontSizeTField = new JTextField();
        okButton = new JButton();
        cancelButton = new JButton();
        helpButton = new JButton();

        // With a null layout, a component only shows once setBounds gives it a size. Every add
        // below is paired with setBounds for that reason.
        getContentPane().setLayout(null);

        setTitle("Graph Settings");
        // Closing the window only hides and disposes the dialog. isOkButtonPressed stays false and
        // old_metadata is not written back.
        addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent evt) {
                    closeDialog(evt);
                }
            });

        jTabbedPane1.setFocusable(false);
        jPanel2.setLayout(new BorderLayout());
        jTabbedPane1.addTab("Meta Data", jPanel2);

        jTabbedPane1.addTab("IsA Ralations", isARelationsGroupPanel);

        layoutPanel.setLayout(null);

        jLabel1.setText("Objects Font Size");
        layoutPanel.add(jLabel1);
        jLabel1.setBounds(30, 30, 130, 30);

        jLabel2.setText("Relations Font Size");
        layoutPanel.add(jLabel2);
        jLabel2.setBounds(30, 90, 130, 30);

        layoutPanel.add(objectFontSizeTField);
        objectFontSizeTField.setBounds(180, 30, 40, 30);

        layoutPanel.add(relationFontSizeTField);
        relationFontSizeTField.setBounds(180, 90, 40, 30);

        jTabbedPane1.addTab("Layout", layoutPanel);

        getContentPane().add(jTabbedPane1);
        jTabbedPane1.setBounds(0, 0, 390, 290);

        okButton.setText("Ok");
        okButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    okButtonActionPerformed(evt);
                }
            });
        getContentPane().add(okButton);
        okButton.setBounds(90, 300, 100, 30);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    cancelButtonActionPerformed(evt);
                }
            });
        getContentPane().add(cancelButton);
        cancelButton.setBounds(190, 300, 100, 30);

        helpButton.setText("Help");
        helpButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    helpButtonActionPerformed(evt);
                }
            });
        getContentPane().add(helpButton);
        helpButton.setBounds(290, 300, 100, 30);

        setSize(new Dimension(405, 371));
    }//GEN-END:initComponents

    /**
     * The panel's meta data goes into oRMMeta before the title check. If the check fails, those
     * edits are already applied and the dialog stays open.
     */
    private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        // Add the elements of the meta data panel to the meta data
        oRMMeta.addMetaData(((MetaDataPanel)jPanel2).getMetaData()); 

        // if a name has been wrongly typed, show an error message
        //  to put the correct title
        if( (oRMMeta.getMetaElement("Title")).length()>1 ){
            // isARelationsGroup is assigned only here. getIsARelationsGroup returns null until Ok
            // passes the title check.
            isARelationsGroup = ((IsARelationsGroupPanel)isARelationsGroupPanel).getIsARelationsGroup();
            
            // If parsing fails, the dialog still closes as accepted and the old sizes are kept. If
            // the object size parses but the relation size does not, only the object size changes.
            try {
                objectFontSize = Integer.parseInt(objectFontSizeTField.getText());
                relationFontSize = Integer.parseInt(relationFontSizeTField.getText());
            } catch (NumberFormatException e){
                JOptionPane.showMessageDialog(this,"wrong parameters was entered for the font size (LayoutTab)");
            }
            
            // This is reached only when the title is longer than one character, so an empty or
            // one-letter title blocks Ok.
            isOkButtonPressed = true;
            closeDialog(null);
        } else {
            JOptionPane.showMessageDialog(this,"Please, type correctly the name of the comitment");
        }
    }//GEN-LAST:event_okButtonActionPerformed

    private void helpButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_helpButtonActionPerformed
        JOptionPane.showMessageDialog(null,"Under construction!!", "Under construction",JOptionPane.INFORMATION_MESSAGE, new ImageIcon(getClass().getClassLoader().getResource("gif/underconstruction.gif")));
    }//GEN-LAST:event_helpButtonActionPerformed

    /**
     * Writes back the snapshot taken in the constructor, so the edits Ok already merged are
     * overwritten with the earlier values.
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        /* Restore the old meta data and close the dialog */
        
        oRMMeta.addMetaData(old_metadata);
        closeDialog(null);
    }//GEN-LAST:event_cancelButtonActionPerformed

    /** Closes the dialog */
    private void closeDialog(WindowEvent evt) {//GEN-FIRST:event_closeDialog
        setVisible(false);
        dispose();
    }//GEN-LAST:event_closeDialog

    /** Whether ok button was pressed */
    public boolean isOkButtonPressed() {
        return isOkButtonPressed;
    }

    /** Showing the dialog */
    public void showDialog(int objectFontSize, int relationFontSize, IsARelationsGroup isARelationsGroup) {
        // The fields hold these values until Ok parses new ones, so a failed parse returns the
        // values given here.
        this.objectFontSize = objectFontSize;
        this.relationFontSize = relationFontSize;
        
        ((IsARelationsGroupPanel)isARelationsGroupPanel).setIsARelationsGroup(isARelationsGroup);
        
        
        objectFontSizeTField.setText(Integer.toString(objectFontSize));
        relationFontSizeTField.setText(Integer.toString(relationFontSize));
        
        // When the dialog was built modal, this call blocks until closeDialog hides it. Callers
        // can read the getters as soon as it returns.
        this.setVisible(true);
    }
    
    /** Return font size for objects */
    public int getObjectFontSize() {
        return objectFontSize;
    }
    
    /** Return font size for relations */
    public int getRelationFontSize() {
        return relationFontSize;
    }

    /** Return IsA relation group */
    public IsARelationsGroup getIsARelationsGroup() {
        return isARelationsGroup;
    }
      
    /**
     * Every component gets this listener, so Enter anywhere, text fields included, acts as Ok and
     * Escape acts as Cancel. The event argument is unused, so null is passed.
     */
    public void keyPressed(KeyEvent e){ 
        if( e.getKeyCode() == KeyEvent.VK_ENTER){ 
            okButtonActionPerformed(null); 
        } else if( e.getKeyCode() == KeyEvent.VK_ESCAPE){
            cancelButtonActionPerformed(null);
        }
    }

    public void keyReleased(KeyEvent e){}
    public void keyTyped(KeyEvent e){}    
    /**
     * Keeps Enter/Escape working for components added after construction, such as tab contents or
     * nested panels.
     */
    public void componentAdded(ContainerEvent e){ 
        addKeyAndContainerListenerRecursively( e.getChild());
    } 
    /**
     * Containers also get the container listener, so components added later at any depth are
     * covered.
     */
    private void addKeyAndContainerListenerRecursively(Component c){
        c.addKeyListener(this); 
        if(c instanceof Container){
            Container cont = (Container)c;
            cont.addContainerListener(this); 
            Component[] children = cont.getComponents();
            for(int i = 0; i < children.length; i++){
                addKeyAndContainerListenerRecursively(children[i]);
            } 
        } 
    } 

    /**
     * Mirrors componentAdded, so a removed subtree no longer forwards keys to this dialog.
     */
    public void componentRemoved( ContainerEvent e){
        removeKeyAndContainerListenerRecursively(e.getChild());
    }
    private void removeKeyAndContainerListenerRecursively( Component c) {
        c.removeKeyListener(this); 
        if( c instanceof Container){
            Container cont = (Container)c;
            cont.removeContainerListener(this); 
            Component[] children = cont.getComponents();
            for(int i = 0; i < children.length; i++){
                removeKeyAndContainerListenerRecursively( children[i]);
            } 
        } 
    }
 

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton cancelButton;
    private JButton helpButton;
    private JPanel isARelationsGroupPanel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel2;
    private JTabbedPane jTabbedPane1;
    private JPanel layoutPanel;
    private JTextField objectFontSizeTField;
    private JButton okButton;
    private JTextField relationFontSizeTField;
    // End of variables declaration//GEN-END:variables

}
