/*
 * Builds a fixed-position Swing form for choosing validator options: three tabs of checkboxes,
 * radio buttons and text fields above a row of four buttons. The constructor calls initComponents,
 * which creates every widget first and then configures each one, adds it to its tab panel and
 * places it with absolute bounds. Two ButtonGroups tie the radio buttons into exclusive sets, one
 * for the first-letter rule and one for the spacing character. The chosen settings are held only
 * in the component fields themselves.
 */
package vub.starlab.validator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Panel to manage the settings of validator.
 */
public class ValidatorSettingsPanel extends JPanel {

    /**
     * Groups the three first-letter radio buttons so that picking one clears the others; none is
     * set selected here, so the group starts with no choice.
     */
    private ButtonGroup firstLetterButtonGroup;
    private JButton jButton1; // Ok
    private JButton jButton2; // Restore Defaults
    private JButton jButton3; // Cancel
    private JButton jButton4; // Help
    private JCheckBox jCheckBox1;
    private JCheckBox jCheckBox10;
    private JCheckBox jCheckBox11;
    private JCheckBox jCheckBox12;
    private JCheckBox jCheckBox13;
    private JCheckBox jCheckBox14;
    private JCheckBox jCheckBox2;
    private JCheckBox jCheckBox3;
    private JCheckBox jCheckBox4;
    private JCheckBox jCheckBox5;
    private JCheckBox jCheckBox6;
    private JCheckBox jCheckBox7;
    private JCheckBox jCheckBox8;
    private JCheckBox jCheckBox9;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JRadioButton jRadioButton1;
    private JRadioButton jRadioButton2;
    private JRadioButton jRadioButton3;
    private JRadioButton jRadioButton4;
    private JRadioButton jRadioButton5;
    private JRadioButton jRadioButton6;
    private JRadioButton jRadioButton7;
    private JTabbedPane jTabbedPane1;
    private JTextField jTextField1;
    private JTextField jTextField2;
    /**
     * Groups the four spacing radio buttons; the last of them, "Other:", is paired on screen with
     * jTextField2 for a custom character.
     */
    private ButtonGroup spacingCaracterButtonGroup;

    /** Creates new form ValidatorSettingsPanel */
    public ValidatorSettingsPanel() {
        // Every component field stays null until this call returns, so nothing may touch the
        // widgets before construction finishes.
        initComponents();
    }

    /**
     * All components are created up front and configured afterwards, so creation order has no
     * effect on placement; each widget's position and size come only from its setBounds call.
     */
    private void initComponents() {
        firstLetterButtonGroup = new ButtonGroup();
        spacingCaracterButtonGroup = new ButtonGroup();
        jTabbedPane1 = new JTabbedPane();
        jPanel1 = new JPanel();
        jCheckBox1 = new JCheckBox();
        jCheckBox2 = new JCheckBox();
        jCheckBox3 = new JCheckBox();
        jCheckBox4 = new JCheckBox();
        jCheckBox5 = new JCheckBox();
        jCheckBox6 = new JCheckBox();
        jCheckBox7 = new JCheckBox();
        jCheckBox8 = new JCheckBox();
        jCheckBox9 = new JCheckBox();
        jCheckBox10 = new JCheckBox();
        jPanel2 = new JPanel();
        jCheckBox11 = new JCheckBox();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jPanel3 = new JPanel();
        jCheckBox12 = new JCheckBox();
        jCheckBox13 = new JCheckBox();
        jCheckBox14 = new JCheckBox();
        jLabel3 = new JLabel();
        jTextField1 = new JTextField();
        jRadioButton1 = new JRadioButton();
        jRadioButton2 = new JRadioButton();
        jRadioButton3 = new JRadioButton();
        jRadioButton4 = new JRadioButton();
        jRadioButton5 = new JRadioButton();
        jRadioButton6 = new JRadioButton();
        jRadioButton7 = new JRadioButton();
        jTextField2 = new JTextField();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jButton3 = new JButton();
        jButton4 = new JButton();

        // With a null layout, a child appears only where setBounds puts it; a child added without
        // bounds keeps a zero size and is not visible.
        setLayout(null);

        jPanel1.setLayout(null);

        // setLabel sets the same button text as setText, which is what the third tab uses.
        jCheckBox1.setLabel("Pettern 1: Top common supertype");
        jPanel1.add(jCheckBox1);
        // The checkboxes step down 40 pixels at a time from y=25, so the tenth lands at
        // 25+9*40=385 and still fits inside the 460-pixel-high tabbed pane.
        jCheckBox1.setBounds(25, 25, 570, 25);
        // The accessible name replaces the visible label for assistive technology, so a screen
        // reader announces only this short prefix; just the first two boxes set one.
        jCheckBox1.getAccessibleContext().setAccessibleName("Pettern 1:");

        jCheckBox2.setLabel("Pettern 2: Exlusive constraint between types");
        jPanel1.add(jCheckBox2);
        jCheckBox2.setBounds(25, 65, 570, 25);
        jCheckBox2.getAccessibleContext().setAccessibleName("Pettern 2:");

        jCheckBox3.setLabel("Pettern 3: Exclusion-Mandatory");
        jPanel1.add(jCheckBox3);
        jCheckBox3.setBounds(25, 105, 570, 25);

        jCheckBox4.setLabel("Pettern 4: Frequency-Value");
        jPanel1.add(jCheckBox4);
        jCheckBox4.setBounds(25, 145, 570, 25);

        jCheckBox5.setLabel("Pettern 5: Value-Exclusion");
        jPanel1.add(jCheckBox5);
        jCheckBox5.setBounds(25, 185, 570, 25);

        jCheckBox6.setLabel("Pettern 6: Set-comparison constraints");

        jPanel1.add(jCheckBox6);
        jCheckBox6.setBounds(25, 225, 570, 25);

        jCheckBox7.setLabel("All ObjectTypes should be connected together as one network");
        jPanel1.add(jCheckBox7);
        jCheckBox7.setBounds(25, 265, 570, 25);

        jCheckBox8.setLabel("Disallow implications among set-comparison constraints");
        jPanel1.add(jCheckBox8);
        jCheckBox8.setBounds(25, 305, 570, 25);

        jCheckBox9.setLabel("Disallow implications among subtype relations");
        jPanel1.add(jCheckBox9);
        jCheckBox9.setBounds(25, 345, 570, 25);

        jCheckBox10.setLabel("Disallow implications among Mandatory and (Subset and Equality) constraints");
        jPanel1.add(jCheckBox10);
        jCheckBox10.setBounds(25, 385, 570, 25);

        // Tabs are indexed in the order addTab is called, so this tab is index 0, the ontological
        // tab is 1 and the syntax tab is 2.
        jTabbedPane1.addTab("Logical Validations", jPanel1);

        jPanel2.setLayout(null);

        // This checkbox has no text of its own; its meaning is carried by the two labels placed to
        // its right.
        jPanel2.add(jCheckBox11);
        jCheckBox11.setBounds(40, 40, 30, 21);

        jLabel1.setText("Ontology base");
        jPanel2.add(jLabel1);
        // jLabel1 sits at y=56, below jLabel2 at y=34, so on screen the sentence starts in jLabel2
        // and ends in jLabel1.
        jLabel1.setBounds(70, 56, 450, 20);

        jLabel2.setText("All Fact Types in the ontological commitment must correspond to lexons in the ");
        jPanel2.add(jLabel2);
        jLabel2.setBounds(70, 34, 470, 20);

        jTabbedPane1.addTab("Ontological Validations", jPanel2);

        jPanel3.setLayout(null);

        jCheckBox12.setText("Validate ORM-ML according to the ORM-ML schema at:");
        jPanel3.add(jCheckBox12);
        jCheckBox12.setBounds(20, 50, 580, 23);

        jCheckBox13.setText("The first letter, of the first word, of a term or a role label should be:");
        jPanel3.add(jCheckBox13);
        jCheckBox13.setBounds(20, 140, 570, 23);

        jCheckBox14.setText("Spacing character, in terms and role labels");
        jPanel3.add(jCheckBox14);
        jCheckBox14.setBounds(20, 240, 560, 23);

        jLabel3.setText("Location :");
        jPanel3.add(jLabel3);
        jLabel3.setBounds(40, 80, 80, 20);

        // Editable default schema location shown beside the "Location :" label; its text is read
        // from the field as the user leaves it.
        jTextField1.setText("http://schemas.example/ormml-v12.xsd");
        jPanel3.add(jTextField1);
        jTextField1.setBounds(110, 80, 420, 20);

        // Joining the group is what makes these three buttons exclusive; layout placement is
        // independent of group membership.
        firstLetterButtonGroup.add(jRadioButton1);
        jRadioButton1.setText("Capital letter");
        jPanel3.add(jRadioButton1);
        jRadioButton1.setBounds(40, 180, 160, 23);

        firstLetterButtonGroup.add(jRadioButton2);
        jRadioButton2.setText("Small letter");
        jPanel3.add(jRadioButton2);
        jRadioButton2.setBounds(210, 180, 160, 23);

        firstLetterButtonGroup.add(jRadioButton3);
        jRadioButton3.setText("Not important");
        jPanel3.add(jRadioButton3);
        jRadioButton3.setBounds(380, 180, 170, 23);

        spacingCaracterButtonGroup.add(jRadioButton4);
        jRadioButton4.setText("Space character");
        jPanel3.add(jRadioButton4);
        jRadioButton4.setBounds(50, 280, 130, 23);

        spacingCaracterButtonGroup.add(jRadioButton5);
        jRadioButton5.setText("Underscore");
        jPanel3.add(jRadioButton5);
        // The spacing row sits at x=50, 180, 310 and 420 with uneven widths, and the "Other:"
        // button at 420+80 ends exactly where jTextField2 begins at x=500.
        jRadioButton5.setBounds(180, 280, 81, 23);

        spacingCaracterButtonGroup.add(jRadioButton6);
        jRadioButton6.setText("None");
        jPanel3.add(jRadioButton6);
        jRadioButton6.setBounds(310, 280, 51, 23);

        spacingCaracterButtonGroup.add(jRadioButton7);
        jRadioButton7.setText("Other:");
        jPanel3.add(jRadioButton7);
        jRadioButton7.setBounds(420, 280, 80, 23);

        // The field has no label of its own and is read together with the "Other:" radio button to
        // its left.
        jPanel3.add(jTextField2);
        jTextField2.setBounds(500, 280, 80, 20);

        jTabbedPane1.addTab("Syntax and Lexical Validations", jPanel3);

        add(jTabbedPane1);
        // The tabbed pane runs from y=20 to 20+460=480, leaving a 20-pixel gap above the button
        // row at y=500.
        jTabbedPane1.setBounds(20, 20, 630, 460);

        jButton1.setText("Ok");
        add(jButton1);
        jButton1.setBounds(90, 500, 80, 23);

        jButton2.setText("Restore Defaults");
        add(jButton2);
        jButton2.setBounds(200, 500, 140, 23);

        jButton3.setText("Cancel");
        add(jButton3);
        jButton3.setBounds(385, 500, 80, 23);

        jButton4.setText("Help");
        // The anonymous listener forwards each Help click to jButton4ActionPerformed.
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });
        add(jButton4);
        jButton4.setBounds(510, 500, 80, 23);

    }

    /**
     * Called once per Help button click through the listener registered in initComponents.
     */
    private void jButton4ActionPerformed(ActionEvent evt) {
    }
}
