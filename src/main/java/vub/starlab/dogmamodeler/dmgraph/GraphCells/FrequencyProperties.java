/*
 * A Swing dialog that lets the user edit a minimum and a maximum frequency as text and reads them
 * back as ints. A caller builds it, calls showDialog with the current bounds, and once the dialog
 * is hidden reads getMinimum and getMaximum. Ok parses both fields and stores them only if both
 * parse, then closes the dialog. Cancel and the window close button just close it, leaving the
 * values set by showDialog in place.
 */
package vub.starlab.dogmamodeler.dmgraph.GraphCells;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * A dialog to let the user define the frequency properties for a relationtype.
 * 
 */
public class FrequencyProperties extends JDialog {
	/**
	 * This keeps its value until Ok succeeds. After Cancel, the getters return the values passed
	 * to showDialog.
	 */
	private int maximum = 0;
	/**
	 * Keeps the same rule as maximum: it holds the value from showDialog until Ok parses both
	 * fields.
	 */
	private int minimum = 0;

	
	/**
	 * @return Returns the minimum.
	 */
	public int getMinimum() {
		return minimum;
	}
	
	/**
	 * @return Returns the maximum.
	 */
	public int getMaximum() {
		return maximum;
	}
		
	/** Creates new form FrequencyProperties */
    public FrequencyProperties(Frame parent, boolean modal) {
        super(parent, modal);
        // Must run before showDialog, which writes into the text fields created here.
        initComponents();
    }
    
    private void initComponents() {//GEN-BEGIN:initComponents
        minimumField = new JTextField();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        maximumField = new JTextField();
        jLabel4 = new JLabel();
        OkButton = new JButton();
        cancelButton = new JButton();
        
        // The null layout means every component below is placed by its setBounds call, and setSize
        // fixes the window at 386 by 190.
        getContentPane().setLayout(null);
        
        setTitle("Frequency definition");
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                // Closing the window goes through the same path as Cancel, so the stored values
                // are left unchanged.
                closeDialog(evt);
            }
        });
        
        getContentPane().add(minimumField);
        minimumField.setBounds(110, 25, 85, 20);
        
        jLabel1.setText("Minimum");
        getContentPane().add(jLabel1);
        jLabel1.setBounds(45, 25, 52, 20);
        
        jLabel2.setText("Must be one or greater");
        getContentPane().add(jLabel2);
        jLabel2.setBounds(215, 25, 129, 20);
        
        jLabel3.setText("Maximum");
        getContentPane().add(jLabel3);
        jLabel3.setBounds(45, 70, 56, 20);
        
        getContentPane().add(maximumField);
        maximumField.setBounds(110, 70, 85, 20);
        
        jLabel4.setText("Blank = no max");
        getContentPane().add(jLabel4);
        jLabel4.setBounds(215, 70, 95, 16);
        
        OkButton.setText("Ok");
        OkButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                OkButtonActionPerformed(evt);
            }
        });
        
        getContentPane().add(OkButton);
        OkButton.setBounds(80, 110, 80, 26);
        
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });
        
        getContentPane().add(cancelButton);
        cancelButton.setBounds(200, 110, 81, 26);
        
        setSize(new Dimension(386, 190));
    }//GEN-END:initComponents
    
    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // Nothing is parsed here, so the getters still return the values passed to showDialog.
        closeDialog(null);
    }//GEN-LAST:event_cancelButtonActionPerformed
	
    
    /**
     * If the dialog was built with modal true, setVisible blocks until the dialog is hidden, so
     * the caller can read the getters as soon as this returns.
     */
    public void showDialog(int min, int max){
    	minimum = min;
    	maximum = max;
    	// init the text of the fields including the old data 
        minimumField.setText(Integer.toString(min));
    	maximumField.setText(Integer.toString(max));
    	// make the dialog box appear
    	setVisible(true);	
    }
    private void OkButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_OkButtonActionPerformed
    	// A blank field keeps its default of 0. For example, an empty maximum field gives
    	// getMaximum() == 0.
    	int max = 0;
    	int min = 0;
    	try {
    		if (maximumField.getText().length() > 0)
    			max = Integer.parseInt(maximumField.getText());
    		if (minimumField.getText().length() > 0)
	    		min = Integer.parseInt(minimumField.getText());

				
			// These assignments come after both parses, so one bad field leaves both stored values
			// unchanged. For example, min "2" with max "x" keeps the old pair.
			minimum = min;
			maximum = max;
		    closeDialog(null);
    	}
    	catch (Exception e){
    		// The dialog stays open so the user can correct the text and press Ok again.
    		JOptionPane.showMessageDialog(null,"Please type numbers");
  		     	
    	}
       	
        
    }//GEN-LAST:event_OkButtonActionPerformed
    
    /** Closes the dialog */
    private void closeDialog(WindowEvent evt) {//GEN-FIRST:event_closeDialog
        // Hiding the dialog is what lets a modal showDialog call return to its caller.
        setVisible(false);
        dispose();
    }//GEN-LAST:event_closeDialog
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton OkButton;
    private JLabel jLabel4;
    private JLabel jLabel1;
    private JTextField maximumField;
    private JLabel jLabel3;
    private JLabel jLabel2;
    private JButton cancelButton;
    private JTextField minimumField;
    // End of variables declaration//GEN-END:variables
    
}
