/*
 * Shows a fixed-size, screen-centred settings dialog with three tabs of validation switches for
 * ORM-ML models and Ok, Restore Defaults, Cancel and Help buttons. The constructor builds all
 * components once through initComponents, placing each at absolute coordinates. Callers read the
 * chosen settings back through the boolean getters and getSchemaURL, which query the live
 * components, so they reflect whatever is on screen even after the dialog is hidden. Ok also
 * copies the schema location into the shared static ORMMLData.URL_SCHEMA, which is the only state
 * this class writes outside itself.
 */
package vub.starlab.validator;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import vub.starlab.ORMML.ORMMLData;

/**
 * This class is a dialog box to set Validation settings for 
 * the validator of the ORM model 
 */

public class ValidatorSettingDialog extends JDialog {
	
	/**
	 * Holds the schema location; its text is read by getSchemaURL and published on Ok.
	 */
	private JTextField SchemaLocationTextField;
	/**
	 * Groups the three first-letter radio buttons so at most one can be selected; none is selected
	 * when the dialog opens.
	 */
	private ButtonGroup firstLetterButtonGroup;
	private JButton jButton1;
	private JButton jButton2;
	private JButton jButton3;
	private JButton jButton4;
	private JCheckBox jCheckBox10;
	private JCheckBox jCheckBox13;
	private JCheckBox jCheckBox14;
	private JCheckBox jCheckBox7;
	private JCheckBox jCheckBox8;
	private JCheckBox jCheckBox9;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JRadioButton jRadioButton1;
	private JRadioButton jRadioButton2;
	private JRadioButton jRadioButton3;
	private JRadioButton jRadioButton4;
	private JRadioButton jRadioButton5;
	private JRadioButton jRadioButton6;
	private JRadioButton jRadioButton7;
	private JTabbedPane jTabbedPane1;
	private JTextField jTextField2;
	private JCheckBox ontoCheckBox;
	/**
	 * Same for the four spacing-character choices, the last of which pairs with the free text
	 * field jTextField2.
	 */
	private ButtonGroup spacingCaracterButtonGroup;
	private JCheckBox patternOneCheckBox;
	private JCheckBox patternTwoCheckBox;
	private JCheckBox patternFourCheckBox;
	private JCheckBox patternThreeCheckBox;
	private JCheckBox patternFiveCheckBox;
	private JCheckBox patternSixCheckBox;
	private JCheckBox schemaValidationCheckBox;
	
    /**
     * modal is passed to JDialog, so a modal dialog blocks its caller in setVisible(true) until
     * the dialog is hidden or disposed.
     */
    public ValidatorSettingDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }


    /**
     * Creates every component first, then fills the three tab panels, then places the tabs and
     * buttons on jPanel1, and finally sizes and centres the dialog; nothing is packed, so the
     * explicit bounds decide all sizes.
     */
    private void initComponents() {
        firstLetterButtonGroup = new ButtonGroup();
        spacingCaracterButtonGroup = new ButtonGroup();
        jPanel1 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        jPanel2 = new JPanel();
        patternOneCheckBox = new JCheckBox();
        patternTwoCheckBox = new JCheckBox();
        patternThreeCheckBox = new JCheckBox();
        patternFourCheckBox = new JCheckBox();
        patternFiveCheckBox = new JCheckBox();
        patternSixCheckBox = new JCheckBox();
        jCheckBox7 = new JCheckBox();
        jCheckBox8 = new JCheckBox();
        jCheckBox9 = new JCheckBox();
        jCheckBox10 = new JCheckBox();
        jPanel3 = new JPanel();
        ontoCheckBox = new JCheckBox();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jPanel4 = new JPanel();
        schemaValidationCheckBox = new JCheckBox();
        jCheckBox13 = new JCheckBox();
        jCheckBox14 = new JCheckBox();
        jLabel3 = new JLabel();
        SchemaLocationTextField = new JTextField();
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

        // Closing through the window frame disposes the dialog, whereas Ok and Cancel only hide it
        // and keep it reusable.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("DogfmaModeler Validator Settings");
        setResizable(false);
        // With null layouts every child needs setBounds, or it keeps a zero size and stays
        // invisible.
        jPanel1.setLayout(null);

        //////////////////////// Logical Validations ///////////////////
        jPanel2.setLayout(null);

        // The six pattern checks start switched on, while the four checks below them start off.
        patternOneCheckBox.setSelected(true);
        // setLabel sets the same button text as setText.
        patternOneCheckBox.setLabel("Pettern 1: Top common supertype");
        jPanel2.add(patternOneCheckBox);
        // Rows are spaced 40 pixels apart from y 25, so the tenth row sits at y 385.
        patternOneCheckBox.setBounds(25, 25, 570, 25);

        patternTwoCheckBox.setSelected(true);
        patternTwoCheckBox.setLabel("Pettern 2: Exlusive constraint between types");
        jPanel2.add(patternTwoCheckBox);
        patternTwoCheckBox.setBounds(25, 65, 570, 25);

        patternThreeCheckBox.setSelected(true);
        patternThreeCheckBox.setLabel("Pettern 3: Exclusion-Mandatory");
        jPanel2.add(patternThreeCheckBox);
        patternThreeCheckBox.setBounds(25, 105, 570, 25);

        patternFourCheckBox.setSelected(true);
        patternFourCheckBox.setLabel("Pettern 4: Frequency-Value");
        jPanel2.add(patternFourCheckBox);
        patternFourCheckBox.setBounds(25, 145, 570, 25);

        patternFiveCheckBox.setSelected(true);
        patternFiveCheckBox.setLabel("Pettern 5: Value-Exclusion");        
        jPanel2.add(patternFiveCheckBox);
        patternFiveCheckBox.setBounds(25, 185, 570, 25);

        patternSixCheckBox.setSelected(true);
        patternSixCheckBox.setLabel("Pettern 6: Set-comparison constraints");
        jPanel2.add(patternSixCheckBox);
        patternSixCheckBox.setBounds(25, 225, 570, 25);

        jCheckBox7.setLabel("All ObjectTypes should be connected together as one network");
        jPanel2.add(jCheckBox7);
        jCheckBox7.setBounds(25, 265, 570, 25);

        jCheckBox8.setLabel("Disallow implications among set-comparison constraints");
        jPanel2.add(jCheckBox8);
        jCheckBox8.setBounds(25, 305, 570, 25);

        jCheckBox9.setLabel("Disallow implications among subtype relations");
        jPanel2.add(jCheckBox9);
        jCheckBox9.setBounds(25, 345, 570, 25);

        jCheckBox10.setLabel("Disallow implications among Mandatory and (Subset and Equality) constraints");
        jPanel2.add(jCheckBox10);
        jCheckBox10.setBounds(25, 385, 570, 25);

        jTabbedPane1.addTab("Logical Validations", jPanel2);

        ////////////////////////Ontological Validations /////////////// 
        jPanel3.setLayout(null);

        ontoCheckBox.setSelected(true);
        jPanel3.add(ontoCheckBox);
        // The checkbox has no text of its own; the two labels to its right act as its caption, the
        // upper one ending in "the" and the lower one continuing with "Ontology base".
        ontoCheckBox.setBounds(40, 40, 30, 21);

        jLabel1.setText("Ontology base");
        jPanel3.add(jLabel1);
        jLabel1.setBounds(70, 56, 490, 20);

        jLabel2.setText("All Fact Types in the ontological commitment must correspond to lexons in the ");
        jPanel3.add(jLabel2);
        jLabel2.setBounds(70, 34, 490, 20);

        jTabbedPane1.addTab("Ontological Validations", jPanel3);

        //////////////// Sytax and Lexcical Validations  //////////////
        jPanel4.setLayout(null);
        
        // Read by isSchemaValidationIsOn; the location field below is published on Ok whatever
        // this box shows.
        schemaValidationCheckBox.setSelected(true);
        schemaValidationCheckBox.setText("Validate ORM-ML according to the ORM-ML schema at:");
        jPanel4.add(schemaValidationCheckBox);
        schemaValidationCheckBox.setBounds(20, 50, 580, 23);

        jCheckBox13.setText("The first letter, of the first word, of a term or a role label should be:");
        jPanel4.add(jCheckBox13);
        jCheckBox13.setBounds(20, 140, 570, 23);

        jCheckBox14.setText("Spacing character, in terms and role labels");
        jPanel4.add(jCheckBox14);
        jCheckBox14.setBounds(20, 240, 560, 23);

        jLabel3.setText("Location :");
        jPanel4.add(jLabel3);
        jLabel3.setBounds(40, 80, 80, 20);

        SchemaLocationTextField.setText("http://schemas.example/ormml.v1.3.xsd");
        jPanel4.add(SchemaLocationTextField);
        SchemaLocationTextField.setBounds(110, 80, 420, 20);

        // Adding each radio button to its group makes selecting one deselect the others in that
        // row.
        firstLetterButtonGroup.add(jRadioButton1);
        jRadioButton1.setText("Capital letter");
        jPanel4.add(jRadioButton1);
        jRadioButton1.setBounds(40, 180, 160, 23);

        firstLetterButtonGroup.add(jRadioButton2);
        jRadioButton2.setText("Small letter");
        jPanel4.add(jRadioButton2);
        jRadioButton2.setBounds(210, 180, 160, 23);

        firstLetterButtonGroup.add(jRadioButton3);
        jRadioButton3.setText("Not important");
        jPanel4.add(jRadioButton3);
        jRadioButton3.setBounds(380, 180, 170, 23);

        spacingCaracterButtonGroup.add(jRadioButton4);
        jRadioButton4.setText("Space character");
        jPanel4.add(jRadioButton4);
        jRadioButton4.setBounds(50, 280, 130, 23);

        spacingCaracterButtonGroup.add(jRadioButton5);
        jRadioButton5.setText("Underscore");
        jPanel4.add(jRadioButton5);
        jRadioButton5.setBounds(180, 280, 110, 23);

        spacingCaracterButtonGroup.add(jRadioButton6);
        jRadioButton6.setText("None");
        jPanel4.add(jRadioButton6);
        jRadioButton6.setBounds(310, 280, 100, 23);

        spacingCaracterButtonGroup.add(jRadioButton7);
        jRadioButton7.setText("Other:");
        jPanel4.add(jRadioButton7);
        jRadioButton7.setBounds(420, 280, 80, 23);
        // jTextField2 sits right of "Other:" at x 500 and is not tied to the radio button, so it
        // stays editable for every choice.
        jPanel4.add(jTextField2);
        jTextField2.setBounds(500, 280, 80, 20);

        jTabbedPane1.addTab("Syntax and Lexical Validations", jPanel4);
        jPanel1.add(jTabbedPane1);
        // The tab pane takes 630 by 460 pixels from (20,20), leaving room below for the button row
        // at y 500.
        jTabbedPane1.setBounds(20, 20, 630, 460);

        jButton1.setText("Ok");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jPanel1.add(jButton1);
        jButton1.setBounds(90, 500, 80, 23);

        jButton2.setText("Restore Defaults");
        jPanel1.add(jButton2);
        jButton2.setBounds(200, 500, 140, 23);

        jButton3.setText("Cancel");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jPanel1.add(jButton3);
        jButton3.setBounds(385, 500, 80, 23);

        jButton4.setText("Help");
        jPanel1.add(jButton4);
        jButton4.setBounds(510, 500, 80, 23);

        // jPanel1 fills the centre of the content pane's default BorderLayout.
        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres a 675 by 585 window; on a 1920 by 1080 screen it lands at x (1920-675)/2 = 622
		// and y (1080-585)/2 = 247, integer division dropping the halves.
		setBounds((screenSize.width - 675) / 2, (screenSize.height - 585) / 2, 675, 585 );
    }


    /**
     * Cancel hides without reverting anything, so edits made before it remain visible to the
     * getters and reappear when the dialog is shown again, while URL_SCHEMA keeps its earlier
     * value.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {                                         
       this.setVisible(false);
    }                                        

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {                                         
       // The static field is set before hiding, so code resuming after a modal setVisible(true)
       // already sees the new location; the text is copied as typed, without trimming or checking,
       // even when empty.
       ORMMLData.URL_SCHEMA = this.getSchemaURL();
       this.setVisible(false);
    }
    
    /**
     * Getters for the class
     */        
    
    /**
     * Get the value of patternOneCheckBox
     */
    public boolean isPatternOneOn() {
        // Reads the checkbox at call time, so the result is true by default and follows the user's
        // last click.
        return this.patternOneCheckBox.isSelected();
    }

    /**
     * Get the value of patternTwoCheckBox
     */
    public boolean isPatternTwoOn() {
        return this.patternTwoCheckBox.isSelected();
    }

    /**
     * Get the value of patternThreeCheckBox
     */
    public boolean isPatternThreeOn() {
        return this.patternThreeCheckBox.isSelected();
    }

    /**
     * Get the value of patternFourCheckBox
     */
    public boolean isPatternFourOn() {
        return this.patternFourCheckBox.isSelected();
    }

    /**
     * Get the value of patternFiveCheckBox
     */
    public boolean isPatternFiveOn() {
        return this.patternFiveCheckBox.isSelected();
    }

    /**
     * Get the value of patternSixCheckBox
     */
    public boolean isPatternSixOn() {
        return this.patternSixCheckBox.isSelected();
    }
   
    /**
     * Get the value of schemaValidationIsOn
     */
    public boolean isSchemaValidationIsOn() {
        // Like the pattern getters, it reads the live checkbox, which starts selected.
        return this.schemaValidationCheckBox.isSelected();
    }
   
    /**
     * Get the schema location
     */
    public String getSchemaURL() {
        // Returns the field's current text, which may differ from URL_SCHEMA if the user edited it
        // and then pressed Cancel.
        return this.SchemaLocationTextField.getText();
    }
    
    /**
     * Get the value of ontoCheckBox
     */
    public boolean isOntoOn() {
        // Reflects the ontology-base check, selected by default.
        return this.ontoCheckBox.isSelected();
    }

}
