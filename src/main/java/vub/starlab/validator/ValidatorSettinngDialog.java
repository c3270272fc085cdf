/*
 * Shows a dialog of six checkboxes that switch individual validators on or off. A caller builds it
 * with a parent frame and a modal flag, shows it, and after it closes reads the choices through
 * the is...IsOn getters, which return each checkbox's current state directly. Both the Ok button
 * and the window's close control go through closeDialog, which hides and disposes the dialog. The
 * checkbox objects remain referenced after disposal, so the getters still report the last choices.
 */
package vub.starlab.validator;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Dialog to manage the settings of validator.
 */
public class ValidatorSettinngDialog extends JDialog {

    private JCheckBox typeCompatabiltyCheckBox;
    private JButton okButton;
    private JCheckBox consistencyCheckBox;
    private JCheckBox schemaCheckBox;
    private JCheckBox setCheckBox;
    private JCheckBox cardinalityCheckBox;
    private JCheckBox mandatoryCheckBox;

    /** Creates new form ValidatorSettinngDialog */
    public ValidatorSettinngDialog(Frame parent, boolean modal) {
        // The superclass constructor must run first; with modal set to true, a later
        // setVisible(true) blocks the caller until the dialog is hidden.
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        schemaCheckBox = new JCheckBox();
        cardinalityCheckBox = new JCheckBox();
        okButton = new JButton();
        typeCompatabiltyCheckBox = new JCheckBox();
        mandatoryCheckBox = new JCheckBox();
        setCheckBox = new JCheckBox();
        consistencyCheckBox = new JCheckBox();

        // Absolute positioning: each checkbox and the button are placed only by their setBounds
        // calls.
        getContentPane().setLayout(null);

        setTitle("Validator settings");
        // Routing the close event through closeDialog disposes the dialog instead of only hiding
        // it, which is the JDialog default.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        schemaCheckBox.setText("Validation according to XMLSchema v 1.2");
        getContentPane().add(schemaCheckBox);
        schemaCheckBox.setBounds(30, 40, 360, 24);

        cardinalityCheckBox.setText("Cardinality Validation");
        getContentPane().add(cardinalityCheckBox);
        cardinalityCheckBox.setBounds(30, 90, 270, 24);

        okButton.setText("Ok");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        getContentPane().add(okButton);
        okButton.setBounds(130, 340, 100, 26);

        typeCompatabiltyCheckBox.setText("Type Compatibility Validator");
        getContentPane().add(typeCompatabiltyCheckBox);
        typeCompatabiltyCheckBox.setBounds(30, 140, 290, 24);

        mandatoryCheckBox.setText("Mandatory Set Validator");
        // A ChangeListener on a button fires on any model change, including rollover and press,
        // not only on selection toggles, so the handler must test isSelected itself.
        mandatoryCheckBox.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                mandatorySetIsChange(evt);
            }
        });

        getContentPane().add(mandatoryCheckBox);
        mandatoryCheckBox.setBounds(30, 190, 300, 24);

        setCheckBox.setText("Set Validator");
        getContentPane().add(setCheckBox);
        setCheckBox.setBounds(30, 240, 280, 24);

        consistencyCheckBox.setText("Consistency Validator");
        getContentPane().add(consistencyCheckBox);
        consistencyCheckBox.setBounds(30, 290, 260, 24);

        // The window height of 429 leaves room below the Ok button, which ends at y=340+26=366,
        // for the title bar and borders.
        setSize(new Dimension(369, 429));
    }

    private void mandatorySetIsChange(ChangeEvent evt) {
        if (mandatoryCheckBox.isSelected()) {
        }
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        // No window event exists for a button click, so null is passed; closeDialog never reads
        // its argument.
        closeDialog(null);
    }

    private void closeDialog(WindowEvent evt) {
        // Hiding first releases a modal caller blocked in setVisible, and dispose then frees the
        // dialog's native resources.
        setVisible(false);
        dispose();
    }

    /**
     * No checkbox is selected at creation, so this and the other getters return false until the
     * user ticks the matching box.
     */
    public boolean isSchemaValidationIsOn() {
        return schemaCheckBox.isSelected();
    }

    public boolean isCardinalityValidationIsOn() {
        return cardinalityCheckBox.isSelected();
    }

    public boolean isTypeCompatabiltyValidationIsOn(){
        return typeCompatabiltyCheckBox.isSelected();
    }

    public boolean isMandatorySetValidationIsOn(){
        return mandatoryCheckBox.isSelected();
    }

    public boolean isSetValidationIsOn(){
        return setCheckBox.isSelected();
    }

    public boolean isConsitencyValidationIsOn(){
        return consistencyCheckBox.isSelected();
    }
}
