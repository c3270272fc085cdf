/*
 * Lets the user edit the language, term and gloss of one natural language definition of a concept
 * in a modal dialog. The constructor either copies an existing MultiLexicalization into the fields
 * or, when given null, leaves them blank for a new one. Ok writes all three field texts back into
 * that object, creating it for conceptID first if needed, and then disposes the dialog. The caller
 * then reads the object through getNewMultiLexicalization. Cancel and the window close button
 * dispose without touching the object.
 */
package vub.starlab.dogmamodeler.obwindow;

import vub.starlab.OntologyBase.ontologyobjects.MultiLexicalization;

/**
 * DIALOG FOR EDITING A NATURAL LANGUAGE DEFINITION (language, term, gloss) OF A CONCEPT
 */
public class NLDefinitionForm_ extends javax.swing.JDialog
{

        /**
         * The object being edited. Null means a new definition, which is only created when Ok is
         * pressed. When not null, Ok changes this same instance, so the caller's reference sees
         * the edits.
         */
        private MultiLexicalization editingLanguage;
        /**
         * Concept the new MultiLexicalization is built for; it is only read when editingLanguage
         * is still null at Ok.
         */
        private int conceptID;

        /** Creates new form */
        public NLDefinitionForm_(java.awt.Frame parent, MultiLexicalization editingLanguage, int conceptID)
        {
                super(parent, true);
                // Must run before the fields are filled below, since it is what creates the text
                // components.
                initComponents();
                this.conceptID = conceptID;
                this.editingLanguage = editingLanguage;
                if (editingLanguage == null) setTitle("New Language Definition");
                else
                {
                        languageField.setText(editingLanguage.getNLanguage());
                        termField.setText(editingLanguage.getTerm());
                        glossTextArea.setText(editingLanguage.getGloss());
                        setTitle("Language Definition");
                }
        }

        /** This method is called from within the constructor to
         * initialize the form.
         */
        private void initComponents()//GEN-BEGIN:initComponents
        {
            jLabel1 = new javax.swing.JLabel();
            jLabel2 = new javax.swing.JLabel();
            jLabel3 = new javax.swing.JLabel();
            languageField = new javax.swing.JTextField();
            termField = new javax.swing.JTextField();
            glossTextArea = new javax.swing.JTextArea();
            okButton = new javax.swing.JButton();
            cancelButton = new javax.swing.JButton();

            // With no layout manager, each component keeps the pixel bounds set on it, so moving
            // one means editing its setBounds call.
            getContentPane().setLayout(null);

            addWindowListener(new java.awt.event.WindowAdapter()
            {
                public void windowClosing(java.awt.event.WindowEvent evt)
                {
                    closeDialog(evt);
                }
            });

            jLabel1.setText("Language");
            getContentPane().add(jLabel1);
            jLabel1.setBounds(30, 30, 70, 16);

            jLabel2.setText("Term");
            getContentPane().add(jLabel2);
            jLabel2.setBounds(30, 80, 50, 16);

            jLabel3.setText("Gloss");
            getContentPane().add(jLabel3);
            jLabel3.setBounds(30, 130, 60, 16);

            getContentPane().add(languageField);
            languageField.setBounds(100, 30, 190, 20);

            getContentPane().add(termField);
            termField.setBounds(100, 80, 170, 20);

            getContentPane().add(glossTextArea);
            glossTextArea.setBounds(100, 130, 190, 80);

            okButton.setText("Ok");
            okButton.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    okButtonActionPerformed(evt);
                }
            });

            getContentPane().add(okButton);
            okButton.setBounds(70, 240, 80, 26);

            cancelButton.setText("Cancel");
            cancelButton.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    cancelButtonActionPerformed(evt);
                }
            });

            getContentPane().add(cancelButton);
            cancelButton.setBounds(190, 240, 80, 26);

            // Sized so the buttons, whose bottom edge is at y 266, fit inside.
            setSize(new java.awt.Dimension(334, 326));
        }//GEN-END:initComponents

        private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_cancelButtonActionPerformed
        {//GEN-HEADEREND:event_cancelButtonActionPerformed
            closeDialog(null);
        }//GEN-LAST:event_cancelButtonActionPerformed

        private void okButtonActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_okButtonActionPerformed
        {//GEN-HEADEREND:event_okButtonActionPerformed
            if (editingLanguage == null) editingLanguage = new MultiLexicalization(conceptID);
            editingLanguage.setNLanguage(languageField.getText());
            editingLanguage.setTerm(termField.getText());
            editingLanguage.setGloss(glossTextArea.getText());
            // Disposes right after saving. The result stays readable through the getter because it
            // is held in a field, not in the components.
            closeDialog(null);
        }//GEN-LAST:event_okButtonActionPerformed

        /** Closes the dialog */
        private void closeDialog(java.awt.event.WindowEvent evt)//GEN-FIRST:event_closeDialog
        {
            setVisible(false);
            dispose();
        }//GEN-LAST:event_closeDialog

        /**
         * Returns null when a new definition was cancelled or closed. When an existing one was
         * passed in, returns that same object whether or not Ok was pressed.
         */
        public MultiLexicalization getNewMultiLexicalization()
        {
                return editingLanguage;
        }

        // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JTextArea glossTextArea;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JButton okButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JTextField languageField;
    private javax.swing.JTextField termField;
    // End of variables declaration//GEN-END:variables

}
