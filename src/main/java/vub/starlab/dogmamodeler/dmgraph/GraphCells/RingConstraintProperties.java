/*
 * A dialog that lets the user pick a ring constraint type from a combo box. showDialog fills the
 * combo with "undefined" followed by the given types, preselects the current type and shows the
 * dialog. When the dialog is built as modal, that call blocks until the dialog closes. Ok stores
 * the selected item, while Cancel and the window's close button only close it. In those cases
 * getSelectedRingConstraintType returns null, or whatever an earlier Ok stored.
 */
package vub.starlab.dogmamodeler.dmgraph.GraphCells;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Class to edit the ring constraint properties
 */
public class RingConstraintProperties extends JDialog {

    /** Creates new form */
    public RingConstraintProperties(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        RingTypeCombo = new JComboBox();
        jLabel1 = new JLabel();
        okButton = new JButton();
        cancelButton = new JButton();
        // Null layout, so every component is placed by the absolute setBounds calls below, sized
        // to fit the fixed dialog size set at the end.
        getContentPane().setLayout(null);

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        getContentPane().add(RingTypeCombo);
        RingTypeCombo.setBounds(95, 25, 330, 25);

        jLabel1.setText("RingType");
        getContentPane().add(jLabel1);
        jLabel1.setBounds(15, 30, 60, 20);

        okButton.setText("Ok");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        getContentPane().add(okButton);
        okButton.setBounds(140, 70, 95, 26);

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        getContentPane().add(cancelButton);
        cancelButton.setBounds(265, 70, 100, 26);

        setSize(new Dimension(459, 134));
    }

    private void okButtonActionPerformed(ActionEvent evt)
    {
        // Picking "undefined" stores that string rather than null, so callers receive it as a
        // choice.
        currentRingConstraintType = (String) RingTypeCombo.getSelectedItem();
        closeDialog(null);
    }

    private void cancelButtonActionPerformed(ActionEvent evt)
    {
        closeDialog(null);
    }

    /** Closes the dialog */
    private void closeDialog(WindowEvent evt)
    {

        this.setVisible(false);
        // Hiding before disposing lets a blocked modal showDialog call return; the event argument
        // is not used, which is why the buttons pass null.
        this.dispose();
    }

    private JLabel jLabel1;
    private JComboBox RingTypeCombo;
    private JButton okButton;
    private JButton cancelButton;

    private String currentRingConstraintType = null;

    /**
     * @return the ring constraint type chosen with Ok, or null if none was chosen.
     */
    public String getSelectedRingConstraintType() {
        return currentRingConstraintType;
    }

    public void showDialog(String[] ringConstrainTypes, String currentRingConstraintType) {
        // Items are appended, so each call adds "undefined" and the types after whatever the combo
        // already holds.
        RingTypeCombo.addItem("undefined");
        for (int i = 0; i < ringConstrainTypes.length; i++) {
            RingTypeCombo.addItem(ringConstrainTypes[i]);
        }
        // Selection is set before setVisible, since with a modal dialog setVisible does not return
        // until the dialog is closed.
        RingTypeCombo.setSelectedItem(currentRingConstraintType);
        setVisible(true);
    }
}
