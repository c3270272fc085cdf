/*
 * Shows three fixed definitions for the term "City" as radio buttons and returns the one the user
 * picks. The constructor builds all components through initComponents. Pressing OK or closing the
 * window hides and disposes the dialog. The caller then reads the choice through
 * getSelectedDefinition, which maps the selected button back to its definition text.
 */
package vub.starlab.dogmamodeler.obwindow;

import javax.swing.JDialog;

public class CityLexiconDialog_ extends JDialog {

    /**
     * Groups the three radio buttons so that selecting one clears the others.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JRadioButton jRadioButton1;
    private javax.swing.JRadioButton jRadioButton2;
    private javax.swing.JRadioButton jRadioButton3;

    /**
     * Creates new form CityLexiconDialog_
     */
    public CityLexiconDialog_(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // The fields stay null until this runs, so getSelectedDefinition depends on it.
        initComponents();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents()
    {
        buttonGroup1 = new javax.swing.ButtonGroup();
        jRadioButton1 = new javax.swing.JRadioButton();
        jRadioButton2 = new javax.swing.JRadioButton();
        jRadioButton3 = new javax.swing.JRadioButton();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jButton1 = new javax.swing.JButton();
        // With no layout manager, each component appears only where its setBounds call places it,
        // so adding or resizing a component needs new coordinates.
        getContentPane().setLayout(null);
        setTitle("Link with a lexicon/thesaurus");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        // Preselecting the first option gives getSelectedDefinition a selection even if the user
        // never clicks a button.
        jRadioButton1.setSelected(true);
        buttonGroup1.add(jRadioButton1);
        jRadioButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButton1ActionPerformed(evt);
            }
        });

        getContentPane().add(jRadioButton1);
        jRadioButton1.setBounds(20, 50, 20, 20);

        buttonGroup1.add(jRadioButton2);
        getContentPane().add(jRadioButton2);
        jRadioButton2.setBounds(20, 100, 20, 21);

        buttonGroup1.add(jRadioButton3);
        getContentPane().add(jRadioButton3);
        jRadioButton3.setBounds(20, 150, 21, 21);

        // The first definition is split over jLabel1 and jLabel2, on rows y 50 and 70, because a
        // label shows one line; both rows sit beside jRadioButton1.
        jLabel1.setText("A large and densely populated urnban area; may include several ");
        getContentPane().add(jLabel1);
        jLabel1.setBounds(50, 50, 380, 16);

        jLabel2.setText("independant administrative districts");
        getContentPane().add(jLabel2);
        jLabel2.setBounds(50, 70, 370, 16);

        jLabel3.setText("An incorporated administrative district established by state charter");
        getContentPane().add(jLabel3);
        jLabel3.setBounds(50, 100, 390, 16);

        jLabel4.setText("People living in a large densely populated municipality");
        getContentPane().add(jLabel4);
        jLabel4.setBounds(50, 150, 380, 16);

        jLabel5.setText("Term: \"City\"");
        getContentPane().add(jLabel5);
        jLabel5.setBounds(40, 20, 70, 16);

        jButton1.setText("Ok");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        getContentPane().add(jButton1);
        jButton1.setBounds(170, 200, 110, 26);

        // The window fits the widest label, which ends at x 50 + 390 = 440, and the OK button,
        // which ends at y 200 + 26 = 226.
        setSize(new java.awt.Dimension(472, 291));
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Passing null is harmless because closeDialog never reads its argument.
        closeDialog(null);
    }

    /**
     * Returns the selected definition.
     *
     * @return the selected definition.
     */
    public java.lang.String getSelectedDefinition() {
        // Each returned string must match its label text; the first joins jLabel1 and jLabel2 with
        // a single space. Any state other than buttons one or two falls through to the third
        // definition.
        if (jRadioButton1.isSelected()) {
            return "A large and densely populated urnban area; may include several independant administrative districts";
        } else if (jRadioButton2.isSelected()) {
            return "An incorporated administrative district established by state charter";
        } else {
            return "People living in a large densely populated municipality";
        }
    }

    private void jRadioButton1ActionPerformed(java.awt.event.ActionEvent evt)
    {
    }

    /**
     * Closes the dialog
     */
    private void closeDialog(java.awt.event.WindowEvent evt)
    {
        // The radio buttons keep their selection after dispose, so getSelectedDefinition can still
        // be called once the dialog has closed.
        setVisible(false);
        dispose();
    }

}
