/*
 * Shows an undecorated one-row popup that builds a lexon from the given first term in a context.
 * The row holds a role combo, a co-role combo, an editable term combo, an upper-form combo and
 * small Ok and Cancel icon buttons side by side. Both role combos are built on the same roles
 * Vector, and roles typed through "New Role..." are appended to it. Ok looks up the typed term
 * among the Concept items; on a match it adds a Lexon to the result list and hides, and otherwise
 * it offers to create the concept through TermPropertiesDialog, which also puts the new concept in
 * the list. Cancel replaces the list with null, so after the dialog returns, getNewOntoObjects
 * yields any new concepts followed by the lexon, or null.
 */
package vub.starlab.dogmamodeler.obwindow;

import java.util.Vector;

import vub.starlab.OntologyBase.ontologyobjects.Concept;
import vub.starlab.OntologyBase.ontologyobjects.Context;
import vub.starlab.OntologyBase.ontologyobjects.Lexon;
import vub.starlab.dogmamodeler.settings.DMCore;

/*
*  NEW LEXON FORM.
*  used to create new lexon. can create new terms or recycle already existing
*/
public class NewLexonForm extends javax.swing.JDialog implements java.awt.event.KeyListener
{
        /**
         * Source term of the lexon. When it or context is null, Ok still hides the dialog but adds
         * no lexon.
         */
        private Concept term1 = null;
        private Vector roles = null;
        private Vector terms = null;
        private javax.swing.JComboBox rolesCombo  = null;
        private javax.swing.JComboBox corolesCombo = null;
        private javax.swing.JComboBox termsCombo  = null;
        private javax.swing.JComboBox lexonUpperForm = null;
        private Context context = null;
        private Object[] listOfNLanguages;
        private java.awt.Frame parent = null;
        /**
         * Collects created objects in order: each concept made through the term dialog, then the
         * lexon. Cancel sets it to null.
         */
        private Vector newOntoObjects = new Vector();
        private javax.swing.JButton okButton = new javax.swing.JButton();
        private javax.swing.JButton cancelButton = new javax.swing.JButton();
        private DMCore core = null;

        public NewLexonForm(java.awt.Frame parent, Context context, Concept term1, java.awt.Point location, Vector roles, Vector terms, Object[] listOfNLanguages, DMCore core)
        {
                super(parent, true);
                this.core = core;
                getContentPane().setLayout(null);
                this.parent = parent;
                this.listOfNLanguages = listOfNLanguages;
                this.roles = roles;
                this.terms = terms;
                this.term1 = term1;
                this.context = context;
                // The combos must exist before they are added to the content pane below.
                initTermsCombo();
                initRolesCombo();
                initCoRolesCombo();
                setUndecorated(true);
                // location is an offset from the parent frame's top-left corner, not a screen
                // position.
                setLocation(parent.getLocation().x+location.x,parent.getLocation().y+location.y);
                // 520 is the width of the whole row: four combos of width 120 at x 0, 120, 240 and
                // 360, then Ok at 480 and Cancel at 500, each 20 wide.
                setSize(520, 20);
                lexonUpperForm = new javax.swing.JComboBox(new Object[] {"LexonUpperForm", "Attribution", "Subbsumption", "Property-of", "Parthood", "Dependence"});
                lexonUpperForm.setBounds(360,0, 120, 20);
                getContentPane().add(rolesCombo);
                getContentPane().add(corolesCombo);
                getContentPane().add(termsCombo);
                getContentPane().add(lexonUpperForm);
                // ok "button"
                okButton.setBounds(480, 0, 20, 20);
                okButton.addActionListener(new java.awt.event.ActionListener()
                {
                        public void actionPerformed(java.awt.event.ActionEvent evt)
                        {
                                okButtonPressed();
                        }
                });
                okButton.setToolTipText("Ok");
                // cancel "button"
                cancelButton.setBounds(500, 0, 20, 20);
                cancelButton.setToolTipText("Cancel");
                cancelButton.addActionListener(new java.awt.event.ActionListener()
                {
                        public void actionPerformed(java.awt.event.ActionEvent evt)
                        {
                                cancelButtonPressed();
                        }
                });
                okButton.setIcon(new javax.swing.ImageIcon(getClass().getClassLoader().getResource("gif/ok.gif")));
                cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getClassLoader().getResource("gif/cancel.gif")));
                // add "buttons"
                getContentPane().add(okButton);
                getContentPane().add(cancelButton);
                // add KeyListeners
                rolesCombo.addKeyListener(this);
                corolesCombo.addKeyListener(this);
        }

        /*
        *  combos initialization
        */
        private void initRolesCombo()
        {
                // The "New Role..." entry is expected among the roles. Choosing it asks for a
                // name; cancelling that prompt leaves the entry selected, which addLexon turns
                // into an empty role.
                rolesCombo  = new javax.swing.JComboBox(roles);
                rolesCombo.setBounds(0,0, 120, 20);
                rolesCombo.addActionListener(new java.awt.event.ActionListener()
                {
                   public void actionPerformed(java.awt.event.ActionEvent e)
                   {
                           if (rolesCombo.getSelectedItem() instanceof String)
                           {
                                String selected = (String)rolesCombo.getSelectedItem();
                                if (selected.equals("New Role..."))
                                {
                                        String value = javax.swing.JOptionPane.showInputDialog(null, "Type Role Name");
                                        if (value != null) addNewRole(rolesCombo, value);
                                }
                           }
                   }
                });
        }

        private void initCoRolesCombo()
        {
                // Uses the same roles Vector as the first combo, so a role added through either
                // one is stored for both.
                corolesCombo = new javax.swing.JComboBox(roles);
                corolesCombo.setBounds(120,0, 120, 20);
                corolesCombo.addActionListener(new java.awt.event.ActionListener()
                {
                   public void actionPerformed(java.awt.event.ActionEvent e)
                   {
                           if (corolesCombo.getSelectedItem() instanceof String)
                           {
                                   String selected = (String)corolesCombo.getSelectedItem();
                                   if (selected.equals("New Role..."))
                                {
                                   String value = javax.swing.JOptionPane.showInputDialog(null, "Type Role Name");
                                   if (value != null) addNewRole(corolesCombo, value);
                                }
                           }
                   }
                });
        }

        /**
         * The typed name is either matched to an existing role or appended to roles. In both cases
         * the result is selected in the combo the request came from.
         */
        private void addNewRole(javax.swing.JComboBox currentCombo, String role)
        {
                boolean exist = false;
                // Names match case-insensitively, so no second spelling is added. The combo is
                // then set to the stored spelling, e.g. "HasPart" when "haspart" is typed.
                for (int i=0; i<roles.size(); i++)
                        if (roles.get(i).toString().equalsIgnoreCase(role))
                        {
                           exist = true;
                           currentCombo.setSelectedItem(roles.get(i));
                           // Pushing i past the end stops the loop after the first match.
                           i = roles.size(); //stop
                        }
                if (!exist)
                {
                        roles.add(role);
                        currentCombo.setSelectedItem(role);
                }
        }

        private void initTermsCombo()
        {
                termsCombo = new javax.swing.JComboBox(terms);
                // Editable so that a term can be typed; Ok reads the editor text, not the selected
                // item.
                termsCombo.setEditable(true);
                termsCombo.setBounds(240,0, 120, 20);
                termsCombo.addActionListener(new java.awt.event.ActionListener()
                {
                   public void actionPerformed( java.awt.event.ActionEvent e )
                   {
                           if (termsCombo.getSelectedItem() instanceof String)
                           {
                                String selected = (String)termsCombo.getSelectedItem();
                                // Opens the term dialog with an empty label, whereas the no-match
                                // path in okButtonPressed passes the typed text instead.
                                if (selected.equals("New Term..."))
                                {
                                        addNewTerm("");
                                }
                           }
                   }
                });
                javax.swing.ComboBoxEditor cbe = termsCombo.getEditor();
                // In an editable combo, keys go to the editor component, so the listener is placed
                // there rather than on the combo.
                cbe.getEditorComponent().addKeyListener(this);
        }

        /**
         * When the term dialog reports Ok, the new concept is recorded in the result, added to the
         * term combo and selected; otherwise nothing changes.
         */
        private void addNewTerm(String termLabel)
        {
                TermPropertiesDialog termPropertiesDialog = new TermPropertiesDialog(parent, context.getContextID(), termLabel, core);
                termPropertiesDialog.setLocationRelativeTo(parent);
                termPropertiesDialog.setVisible(true);
                if (termPropertiesDialog.okButtonIsPressed())
                {
                        newOntoObjects.add(termPropertiesDialog.getNewConcept());
                        termsCombo.addItem(termPropertiesDialog.getNewConcept());
                        termsCombo.setSelectedItem(termPropertiesDialog.getNewConcept());
                }
        }

        // builds the new lexon from the selections and adds it to the new onto objects
        private void addLexon()
        {
                // Role selections are cast to String, so each roles entry must be a String. The
                // "New Role..." entry maps to an empty role.
                String role1     = ((String)rolesCombo.getSelectedItem()).equalsIgnoreCase("New Role...") ? "" : (String)rolesCombo.getSelectedItem();
                String role2    = ((String)corolesCombo.getSelectedItem()).equalsIgnoreCase("New Role...") ? "" : (String)corolesCombo.getSelectedItem();
                if ((term1 != null) && (context != null))
                {
                        // The cast holds because okButtonPressed only calls this after selecting a
                        // Concept item.
                        Concept term2 = (Concept)termsCombo.getSelectedItem();
                        Lexon newLexon  =  new Lexon(term1.getTerm(), role1, role2, term2.getTerm(), -1, context.getContextID());
                        newOntoObjects.add(newLexon);
                }
        }

        // get new concepts and lexon (after dialog was closed); null if cancelled
        public Vector getNewOntoObjects()
        {
                return newOntoObjects;
        }

        public void keyTyped(java.awt.event.KeyEvent e) {}
        public void keyReleased(java.awt.event.KeyEvent e) {}
        public void keyPressed(java.awt.event.KeyEvent e)
        {
                if (e.getKeyCode() == e.VK_ENTER) okButtonPressed();
                else if (e.getKeyCode() == e.VK_ESCAPE) cancelButtonPressed();
        }

        private void okButtonPressed()
        {
                javax.swing.ComboBoxEditor cbe = termsCombo.getEditor();
                // An empty editor text shows an error and keeps the dialog open.
                if (cbe.getItem().toString().length()<1) javax.swing.JOptionPane.showMessageDialog(null, "Please, type a term", "New Term", javax.swing.JOptionPane.ERROR_MESSAGE);
                else
                {
                        boolean isExist = false;
                        // The first term matching case-insensitively on toString wins and becomes
                        // the selection; the "New Term..." entry is not a term.
                        for (int i=0; i<termsCombo.getItemCount(); i++)
                                if (termsCombo.getItemAt(i) instanceof Concept && cbe.getItem().toString().equalsIgnoreCase(termsCombo.getItemAt(i).toString()))
                                {
                                        isExist = true;
                                        termsCombo.setSelectedIndex(i);
                                        i = termsCombo.getItemCount();
                                }
                        // On a match the dialog is only hidden, not disposed, unlike on cancel.
                        if (isExist)
                        {
                                addLexon();
                                setVisible(false);
                        }
                        else
                        {
                                int value = javax.swing.JOptionPane.showConfirmDialog(null, "Concept doesn't exist. do you want to add new one?", "DogmaModeler", javax.swing.JOptionPane.OK_CANCEL_OPTION);
                                // The typed text becomes the initial label of the new concept, and
                                // that concept is then selected, but no lexon is added on this
                                // press. For example, typing "Car" with no match, confirming and
                                // saving the term leaves the popup open; a second Ok then finds
                                // "Car" and adds the lexon.
                                if (value == javax.swing.JOptionPane.OK_OPTION) addNewTerm(cbe.getItem().toString());
                        }
                }
        }

        private void cancelButtonPressed()
        {
                // Null tells the caller the dialog was cancelled. Concepts already created through
                // the term dialog are dropped from the result as well.
                newOntoObjects = null;
                setVisible(false);
                dispose();
        }
}
