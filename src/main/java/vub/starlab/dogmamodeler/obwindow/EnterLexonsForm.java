/*
 * Implements a modal dialog for typing lexons, each made of two terms and two roles, into one
 * context of the ontology base. The constructor reads the context's concepts and all roles from
 * the database connection into four list models, and each model backs one of the four lists
 * beneath the four text fields. Releasing a key in a field re-sorts that field's model by the
 * typed text and completes the field from the model's first element; pressing on a list entry
 * copies it into the matching field. The Add button or Enter validates the fields, offers to
 * create terms that are not listed, stores any new concept in both term models and then writes the
 * lexon. Escape or the Close button hides and disposes the dialog.
 */
package vub.starlab.dogmamodeler.obwindow;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;

import vub.starlab.OntologyBase.DBAPIExtended;
import vub.starlab.OntologyBase.exceptions.LexonAlreadyExistsException;
import vub.starlab.OntologyBase.ontologyobjects.IConcept;
import vub.starlab.OntologyBase.ontologyobjects.IContext;
import vub.starlab.dogmamodeler.settings.DMCore;

public class EnterLexonsForm extends javax.swing.JDialog implements KeyListener, ContainerListener {
    /**
     * Backs term1List and serves getConcept lookups for Term 1. It is kept apart from
     * term2ListModel so each list can be re-sorted by its own field's text.
     */
    private ConceptsDataListModel term1ListModel = null;
    /**
     * Backs role1List; re-sorted by role1Field's text on every key release that is not an action
     * key.
     */
    private RolesDataListModel role1ListModel = null;
    private RolesDataListModel role2ListModel = null;
    private ConceptsDataListModel term2ListModel = null;
    /**
     * Context the lexons are written to. It stays null unless a non-null context is passed to the
     * constructor.
     */
    private IContext context = null;
    /**
     * Gives access to the main frame, the database connection and the message pane. It is assigned
     * only inside the same null check as context.
     */
    private DMCore core = null;
    
    public EnterLexonsForm(IContext context,DMCore core) throws SQLException{
        // Modal, with the main frame as owner, so setVisible(true) on this dialog blocks its
        // caller until the dialog is closed.
        super(core.getMainFrame(), true);
        DBAPIExtended OB = core.getDBAPIConnection();
        Vector concepts = OB.getConceptsInContext(context);
        Vector roles = OB.getRoles();
        // Both term models and both role models are built from the same fetched vectors, so the
        // two term lists start with the same concepts and the two role lists with the same roles.
        term1ListModel = new ConceptsDataListModel(concepts);
        term2ListModel = new ConceptsDataListModel(concepts);
        role1ListModel = new RolesDataListModel(roles);
        role2ListModel = new RolesDataListModel(roles);
        // Runs before initComponents so the container listener is already on the root and content
        // panes. mainPanel is filled first and added to the content pane last, so that one
        // componentAdded event gives every field, list and button this class's key listener.
        addKeyAndContainerListenerRecursively(this);
        initComponents();
        if (context != null){
            ontoLabel.setText("Ontology: " + context.getOntologyName());
            contextLabel.setText("Context: " + context.getContextName());
            this.context = context;
            this.core = core;
        }
    }
    
    /**
     * Builds the form with absolute positioning: four fields in a row, their labels above, a
     * scrolled list under each field, and the Add and Close buttons. The labels at the top show
     * the ontology and the context.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        mainPanel = new javax.swing.JPanel();
        term1Field = new javax.swing.JTextField();
        role1Field = new javax.swing.JTextField();
        role2Field = new javax.swing.JTextField();
        term2Field = new javax.swing.JTextField();
        term1Label = new javax.swing.JLabel();
        role1Label = new javax.swing.JLabel();
        role2Label = new javax.swing.JLabel();
        term2Label = new javax.swing.JLabel();
        addButton = new javax.swing.JButton();
        term1ScrollPane = new javax.swing.JScrollPane();
        term1List = new javax.swing.JList(term1ListModel);
        role1ScrollPane = new javax.swing.JScrollPane();
        role1List = new javax.swing.JList(role1ListModel);
        role2ScrollPane = new javax.swing.JScrollPane();
        role2List = new javax.swing.JList(role2ListModel);
        term2ScrollPane = new javax.swing.JScrollPane();
        term2List = new javax.swing.JList(term2ListModel);
        closeButton1 = new javax.swing.JButton();
        ontoLabel = new javax.swing.JLabel();
        contextLabel = new javax.swing.JLabel();
        
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("DogmaModeler");
        setResizable(false);
        // With a null layout every child needs its own setBounds. A child without one would stay
        // zero-sized and not be shown.
        mainPanel.setLayout(null);
        
        mainPanel.add(term1Field);
        term1Field.setBounds(50, 120, 150, 20);
        mainPanel.add(role1Field);
        role1Field.setBounds(210, 120, 100, 20);
        mainPanel.add(role2Field);
        role2Field.setBounds(320, 120, 100, 20);
        mainPanel.add(term2Field);
        term2Field.setBounds(430, 120, 150, 20);
        term1Label.setText("Term 1");
        mainPanel.add(term1Label);
        term1Label.setBounds(50, 90, 150, 15);
        role1Label.setText("Role 1");
        mainPanel.add(role1Label);
        role1Label.setBounds(210, 90, 100, 15);
        role2Label.setText("Role 2");
        mainPanel.add(role2Label);
        role2Label.setBounds(320, 90, 100, 15);
        term2Label.setText("Term 2");
        mainPanel.add(term2Label);
        term2Label.setBounds(430, 90, 150, 15);
        addButton.setText("Add");
        addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });
        
        mainPanel.add(addButton);
        addButton.setBounds(590, 120, 80, 20);
        term1List.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                term1ListMousePressed(evt);
            }
        });
        
        term1ScrollPane.setViewportView(term1List);
        
        mainPanel.add(term1ScrollPane);
        term1ScrollPane.setBounds(50, 160, 150, 250);
        role1List.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                role1ListMousePressed(evt);
            }
        });
        
        role1ScrollPane.setViewportView(role1List);
        
        mainPanel.add(role1ScrollPane);
        role1ScrollPane.setBounds(210, 160, 100, 250);
        role2List.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                role2ListMousePressed(evt);
            }
        });
        
        role2ScrollPane.setViewportView(role2List);
        
        mainPanel.add(role2ScrollPane);
        role2ScrollPane.setBounds(320, 160, 100, 250);
        term2List.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                term2ListMousePressed(evt);
            }
        });
        
        term2ScrollPane.setViewportView(term2List);
        
        mainPanel.add(term2ScrollPane);
        term2ScrollPane.setBounds(430, 160, 150, 250);
        closeButton1.setText("Close");
        closeButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeButton1ActionPerformed(evt);
            }
        });
        
        mainPanel.add(closeButton1);
        closeButton1.setBounds(580, 390, 80, 23);
        mainPanel.add(ontoLabel);
        ontoLabel.setBounds(50, 30, 580, 20);
        mainPanel.add(contextLabel);
        contextLabel.setBounds(50, 60, 570, 20);
        // Adding mainPanel here fires componentAdded on the content pane, which attaches the key
        // listener to mainPanel and all its children.
        getContentPane().add(mainPanel, java.awt.BorderLayout.CENTER);
        java.awt.Dimension screenSize =Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the fixed 686 x 492 window. On a 1280 x 1024 screen the origin is ((1280-686)/2,
        // (1024-492)/2) = (297, 266).
        setBounds((screenSize.width-686)/2, (screenSize.height-492)/2, 686, 492);
    }//GEN-END:initComponents
    
    private void addButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addButtonActionPerformed
        addLexon();
        
    }//GEN-LAST:event_addButtonActionPerformed
    
    private void term2ListMousePressed(MouseEvent evt) {//GEN-FIRST:event_term2ListMousePressed
        // Returns -1 when the list has no selection. The guard below then leaves the field
        // untouched.
        int index = term2List.getSelectedIndex();
        if (index < 0) return;
        term2Field.setText(term2ListModel.getElementAt(index).toString());
        // Moves focus back to the field so typing and Enter continue from there.
        term2Field.grabFocus();
    }//GEN-LAST:event_term2ListMousePressed
    
    private void role2ListMousePressed(MouseEvent evt) {//GEN-FIRST:event_role2ListMousePressed
        int index = role2List.getSelectedIndex();
        if (index < 0) return;
        role2Field.setText(role2ListModel.getElementAt(index).toString());
        role2Field.grabFocus();
    }//GEN-LAST:event_role2ListMousePressed
    
    private void role1ListMousePressed(MouseEvent evt) {//GEN-FIRST:event_role1ListMousePressed
        int index = role1List.getSelectedIndex();
        if (index < 0) return;
        role1Field.setText(role1ListModel.getElementAt(index).toString());
        role1Field.grabFocus();
    }//GEN-LAST:event_role1ListMousePressed
    
    private void term1ListMousePressed(MouseEvent evt) {//GEN-FIRST:event_term1ListMousePressed
        int index = term1List.getSelectedIndex();
        if (index < 0) return;
        term1Field.setText(term1ListModel.getElementAt(index).toString());
        term1Field.grabFocus();
    }//GEN-LAST:event_term1ListMousePressed
    
    private void closeButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_closeButton1ActionPerformed
        this.setVisible(false);
        this.dispose();
    }//GEN-LAST:event_closeButton1ActionPerformed
    
    /**
     * Validates the four fields, then resolves each term to a concept and writes the lexon only
     * when both concepts are known. Declining a prompt, closing the term dialog without a concept,
     * or a failed insert leaves that concept null. The lexon is then skipped and the typed text
     * stays for editing.
     */
    private void addLexon(){
        String term1 = term1Field.getText();
        String role1 = role1Field.getText();
        String role2 = role2Field.getText();
        String term2 = term2Field.getText();
        // On failure checkCorrectness has already shown a message and focused the bad field, so
        // nothing further is done here.
        if (checkCorrectness()){
            // Looks up the concept by the text typed in the field. A term that is not listed gives
            // null and leads to the offer to create it.
            IConcept c1 = term1ListModel.getConcept(term1);
            if (c1 == null){
                int value = JOptionPane.showConfirmDialog(this, "Term 1 doesn't exist. Do you want to add it?","DogmaModeler", JOptionPane.YES_NO_OPTION);
                if (value == JOptionPane.YES_OPTION){
                    TermPropertiesDialog tpd = new TermPropertiesDialog(core.getMainFrame(), context.getContextID(), term1,core);
                    tpd.setVisible(true);
                    // Read after the term dialog returns. Null means no concept came back, so c1
                    // stays null and the lexon is not added.
                    c1 = tpd.getNewConcept();
                    if (c1 != null){
                        // The dialog may return a term other than the one typed; if that term is
                        // already listed, the listed concept is used instead and nothing is stored.
                        IConcept verifyConcept = term1ListModel.getConcept(c1.getTerm());
                        if (verifyConcept != null)
                            c1 = verifyConcept;
                        else
                            c1 = addTermToDB(c1);
                    }
                }
            }
            // Term 2 is resolved the same way as Term 1. The search uses term2ListModel, which
            // addTermToDB keeps in step with term1ListModel, so a term created for Term 1 in this
            // same call is already found here.
            IConcept c2 = term2ListModel.getConcept(term2);
            if (c2 == null){
                int value = JOptionPane.showConfirmDialog(this, "Term 2 doesn't exist. Do you want to add it?","DogmaModeler", JOptionPane.YES_NO_OPTION);
                if (value == JOptionPane.YES_OPTION){
                    TermPropertiesDialog tpd = new TermPropertiesDialog(null, context.getContextID(), term2,core);
                    tpd.setVisible(true);
                    c2 = tpd.getNewConcept();
                    if (c2 != null){
                        IConcept verifyConcept = term2ListModel.getConcept(c2.getTerm());
                        if (verifyConcept != null)
                            c2 = verifyConcept;
                        else
                            c2 = addTermToDB(c2);
                    }
                }
            }
            // Both concepts must be resolved; otherwise the method ends without another message.
            if (c1 != null && c2 != null){
                try{
                // Stores the concepts' own terms rather than the typed text, so a term renamed in
                // the term dialog is written under its new name. This call comes first in the try
                // block, so a duplicate or SQL failure skips all the resetting below.
                addLexonToDB(c1, role1, role2, c2);
                term1Field.setText("");
                role1Field.setText("");
                role2Field.setText("");
                term2Field.setText("");
                // Re-sorts every model with an empty prefix to match the cleared fields. Focus
                // returns to Term 1 for the next lexon.
                term1ListModel.resortData("");
                role1ListModel.resortData("");
                term2ListModel.resortData("");
                role2ListModel.resortData("");
                term1Field.requestFocus();
                role1List.setSelectedIndex(-1);
                role2List.setSelectedIndex(-1);
                term1List.setSelectedIndex(-1);
                term2List.setSelectedIndex(-1);
                } catch (Exception e){
                    // Reports a LexonAlreadyExistsException, SQLException or other failure in the
                    // main message pane. The dialog stays open with its text intact.
                    core.addMessageToMessagePane("Error:" + e.getMessage());
                }
            }
        }
    }
    
    /**
     * Writes the lexon to the database by term names and context ID. An existing lexon surfaces as
     * LexonAlreadyExistsException to the caller.
     */
    private void addLexonToDB(IConcept c1, String role1, String role2, IConcept c2) throws SQLException,LexonAlreadyExistsException{
        core.getDBAPIConnection().addLexon(c1.getTerm(), role1, role2, c2.getTerm(), context.getContextID());
    }
    
    /**
     * Inserts the concept and puts the concept returned by the database into both term models, so
     * later getConcept lookups from either field find it. On any failure it reports the error and
     * returns null, which makes addLexon skip the lexon.
     */
    private IConcept addTermToDB(IConcept newConcept){
        try {
            newConcept = core.getDBAPIConnection().addConcept(newConcept);
            term1ListModel.addElement(newConcept);
            term2ListModel.addElement(newConcept);
            return newConcept;
        } catch (Exception e){
            core.addMessageToMessagePane("Error:" + e.getMessage());
            return null;
        }
    }
    
    /**
     * Checks the fields in the order Term 1, Role 1, Role 2, Term 2 and stops at the first bad
     * one. For example, with Term 1 "Person" and Role 1 empty, only the Role 1 message is shown
     * and Role 1 gets focus. Surrounding spaces are not trimmed, so a field holding only a space
     * passes the length test.
     */
    private boolean checkCorrectness(){
        String term1 = term1Field.getText(); 
        String role1 = role1Field.getText();
        String role2 = role2Field.getText();
        String term2 = term2Field.getText();
        
        if (term1.length() < 1 || hasSpecialCharacters(term1)){
            JOptionPane.showMessageDialog(this, "Please, type correctly the label of Term 1", "DogmaModeler", JOptionPane.ERROR_MESSAGE);
            term1Field.requestFocus();
            return false;
        }
        if (role1.length() < 1 || hasSpecialCharacters(role1)){
            JOptionPane.showMessageDialog(this, "Please, type correctly the label of Role 1", "DogmaModeler", JOptionPane.ERROR_MESSAGE);
            role1Field.requestFocus();
            return false;
        }
        
        if (role2.length() < 1 || hasSpecialCharacters(role2)){
            JOptionPane.showMessageDialog(this, "Please, type correctly the label of Role 2", "DogmaModeler", JOptionPane.ERROR_MESSAGE);
            role2Field.requestFocus();
            return false;
        }
        
        if (term2.length() < 1 || hasSpecialCharacters(term2)){
            JOptionPane.showMessageDialog(this, "Please, type correctly the label of Term 2", "DogmaModeler", JOptionPane.ERROR_MESSAGE);
            term2Field.requestFocus();
            return false;
        }
        return true;
    }
    
    /**
     * True when the text holds a double quote, a backtick or a single quote. For example, "John's"
     * gives true and "John" gives false.
     */
    private boolean hasSpecialCharacters(String str){
        if (str.indexOf("\"") == -1 && str.indexOf("`") == -1 && str.indexOf("'") == -1)
            return false;
        return true;
    }

    /**
     * Gives every component under c this object as key listener, and each container this object as
     * container listener as well. Key events then reach keyPressed and keyReleased whichever
     * component has focus, not only the dialog itself.
     */
    private void addKeyAndContainerListenerRecursively(Component c) {
        c.addKeyListener(this);
        // If the Component is a container, apply the listeners to all
        // of its children as well.
        if (c instanceof Container) {
            Container cont = (Container)c;
            cont.addContainerListener(this);
            final Component children[] = cont.getComponents();
            
            for (int i = 0; i < children.length; i++)
                addKeyAndContainerListenerRecursively(children[i]);
        }
    }
    
    /**
     * Mirror of addKeyAndContainerListenerRecursively. It detaches both listeners from a removed
     * subtree so its components stop sending events here.
     */
    private void removeKeyAndContainerListenerRecursively(Component c) {
        c.removeKeyListener(this);
        // If the Component is a container, remove the listeners from all
        // of its children as well.
        if (c instanceof Container) {
            Container cont = (Container)c;
            cont.removeContainerListener(this);
            final Component children[] = cont.getComponents();
            
            for (int i = 0; i < children.length; i++)
                removeKeyAndContainerListenerRecursively(children[i]);
        }
    }
    
    // Listen to the containers, so that when new components are added to an active Container
    // you can add the listener to the new Components.
    public void componentAdded(ContainerEvent e) {
        // Extends the listeners to components added after construction, including whole subtrees
        // such as mainPanel.
        addKeyAndContainerListenerRecursively(e.getChild());
    }
    
    public void componentRemoved(ContainerEvent e) {
        removeKeyAndContainerListenerRecursively(e.getChild());
    }
    
    /**
     * Handles keys pressed in any listened component. Escape closes the dialog as the Close button
     * does, and Enter tries to add the current lexon.
     */
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE){
            closeButton1ActionPerformed(null);
            return;
        }
        if (e.getKeyCode() == KeyEvent.VK_ENTER){
            addLexon();
        }
    }
    
    /**
     * Completes on key release, when the field already holds the typed character. For Term fields,
     * typing "pe" with "Person" first sets the text to "Person" and selects "rson" (selection 2 to
     * 6), so the next keystroke replaces the suggestion. Role fields keep the typed characters and
     * append only the rest of the first element.
     */
    public void keyReleased(KeyEvent e) {
        // top&down arrows are action keys
        // this method is key_pressed event for all others keys.
        
        if (!e.isActionKey()) {
            if (e.getSource() == term1Field){
                
                String enteredText = term1Field.getText();
                term1ListModel.resortData(enteredText);
                String first = term1ListModel.getFirstElement();
                
                // An empty first element means there is nothing to complete. Non-character keys
                // such as Backspace fail isCharKey, so deleted text is not filled straight back
                // in.
                if (first.length()>0 && isCharKey(e.getKeyCode())){
                    
                    term1Field.setText(first);
                    term1Field.setSelectionStart(enteredText.length());
                    term1Field.setSelectionEnd(first.length());
                }
            } else if (e.getSource() == term2Field){
                
                String enteredText = term2Field.getText();
                term2ListModel.resortData(enteredText);
                String first = term2ListModel.getFirstElement();
                
                if (first.length()>0 && isCharKey(e.getKeyCode())){
                    
                    term2Field.setText(first);
                    term2Field.setSelectionStart(enteredText.length());
                    term2Field.setSelectionEnd(first.length());
                }
            } else if (e.getSource() == role1Field){
                
                String enteredText = role1Field.getText();
                role1ListModel.resortData(enteredText);
                String first = role1ListModel.getFirstElement();
                
                if (first.length()>0 && isCharKey(e.getKeyCode())){
                    
                    // Unlike the term fields, the typed prefix is kept as entered and only the
                    // remaining part of the suggestion is appended.
                    role1Field.setText(enteredText + first.substring(enteredText.length()));
                    role1Field.setSelectionStart(enteredText.length());
                    role1Field.setSelectionEnd(first.length());
                }
            } else if (e.getSource() == role2Field){
                
                String enteredText = role2Field.getText();
                role2ListModel.resortData(enteredText);
                String first = role2ListModel.getFirstElement();
                
                if (first.length()>0 && isCharKey(e.getKeyCode())){
                    
                    role2Field.setText(enteredText + first.substring(enteredText.length()));
                    role2Field.setSelectionStart(enteredText.length());
                    role2Field.setSelectionEnd(first.length());
                }
            }
        }
        // Runs after every key release, action keys included, so a list selection left by an
        // earlier click does not stay after the text has changed.
        role1List.setSelectedIndex(-1);
        role2List.setSelectedIndex(-1);
        term1List.setSelectedIndex(-1);
        term2List.setSelectedIndex(-1);
    }
    
    /**
     * Modifier, Delete, Escape, Backspace, Enter and Tab keys do not trigger completion; otherwise deleted
     * text would be filled straight back in.
     */
    private boolean isCharKey(int keyCode){
        switch (keyCode) {
            case KeyEvent.VK_SHIFT:
            case KeyEvent.VK_ALT:
            case KeyEvent.VK_ALT_GRAPH:
            case KeyEvent.VK_CONTROL:
            case KeyEvent.VK_DELETE:
            case KeyEvent.VK_ESCAPE:
            case KeyEvent.VK_BACK_SPACE:
            case KeyEvent.VK_ENTER:
            case KeyEvent.VK_TAB:
                return false;
            default:
                return true;
        }
    }
    
    /**
     * Required by KeyListener; all key handling happens in keyPressed and keyReleased.
     */
    public void keyTyped(KeyEvent e) {
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.JButton closeButton1;
    private javax.swing.JLabel contextLabel;
    private javax.swing.JPanel mainPanel;
    private javax.swing.JLabel ontoLabel;
    private javax.swing.JTextField role1Field;
    private javax.swing.JLabel role1Label;
    private javax.swing.JList role1List;
    private javax.swing.JScrollPane role1ScrollPane;
    private javax.swing.JTextField role2Field;
    private javax.swing.JLabel role2Label;
    private javax.swing.JList role2List;
    private javax.swing.JScrollPane role2ScrollPane;
    private javax.swing.JTextField term1Field;
    private javax.swing.JLabel term1Label;
    private javax.swing.JList term1List;
    private javax.swing.JScrollPane term1ScrollPane;
    private javax.swing.JTextField term2Field;
    private javax.swing.JLabel term2Label;
    private javax.swing.JList term2List;
    private javax.swing.JScrollPane term2ScrollPane;
    // End of variables declaration//GEN-END:variables
    
}
