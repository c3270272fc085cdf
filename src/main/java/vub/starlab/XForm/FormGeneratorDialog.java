/*
 * Modal dialog that collects the inputs for form generation: a main object type, a language,
 * optional header and footer files, and a target path. It then passes these, with the ORM model
 * text, to a TreeDialog. The constructor builds the layout through jbInit and fills the language
 * box. showDialog fixes and disables the given language, shows the dialog and returns RETURNVALUE
 * once the dialog is hidden. That value is OK_OPTION after a successful Next and -1 after Cancel.
 * Browse buttons put the chosen paths into read-only fields, and Enter or Escape in any text field
 * acts like Next or Cancel.
 */
package vub.starlab.XForm;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FormGeneratorDialog extends JDialog implements KeyListener {
    /**
     * ORM model text, passed to the TreeDialog unchanged.
     */
    private String ormml = "";
    private JLabel mainObjectTypeLabel = new JLabel("   Main Object Type*:");
    private JLabel languageLabel = new JLabel("   Language:");
    private JLabel headerLabel = new JLabel("   Header:");
    private JLabel footerLabel = new JLabel("   Footer:");
    private JLabel saveAsLabel = new JLabel("   Save as*...");

    private JTextField mainObjectTypeTextField = new JTextField();
    private JTextField footerTextField = new JTextField();
    private JTextField headerTextField = new JTextField();
    private String[] languages = {
        "English","French","Dutch"};
    private JComboBox languageComboBox = new JComboBox();
    private JTextField saveAsTextField = new JTextField("");


    private JPanel dialogPanel = new JPanel();
    private JPanel okCancelPanel = new JPanel();
    private JPanel mainObjectTypePanel = new JPanel();
    private JPanel languagePanel = new JPanel();
    private JPanel headerPanel = new JPanel();
    private JPanel footerPanel = new JPanel();
    private JPanel saveAsPanel = new JPanel();

    BorderLayout borderLayout1 = new BorderLayout();
    private JButton generateButton = new JButton();
    private JButton cancelButton = new JButton();

    /**
     * Starts at -1, becomes OK_OPTION after Next succeeds and goes back to -1 on Cancel. Closing
     * the window with its frame button keeps the last value.
     */
    private int RETURNVALUE = -1;
    /**
     * Owner frame, used as the parent for file choosers, message boxes and the TreeDialog.
     */
    private Frame topFrame = null;
    private JButton browseHeaderButton = new JButton("Browse...");
    /**
     * Last file picked with the header Browse button; generation reads the header path from
     * headerTextField, not from this field.
     */
    private File headerFile = null;
    private JButton browseFooterButton = new JButton("Browse...");
    private File footerFile = null;
    private JButton saveAsButton = new JButton("Browse...");
    private File saveAsFile = null;

    /**
     * The title argument is not used, and the window is always titled "Form Generator". Any
     * exception while building, including one from a null Languages array, is only printed, which
     * leaves the dialog partly built.
     */
    public FormGeneratorDialog(Frame frame,String title,boolean modal,Object[] Languages,String ormml) {
        super(frame,"Form Generator",modal);
        topFrame = frame;
        this.ormml = ormml;
        try  {
            jbInit();
            pack();
            for(int i = 0;i < Languages.length;i++) {
                languageComboBox.addItem(Languages[i]);
            }
        }
        catch(Exception ex)    {
            ex.printStackTrace();
        }
    }

    /**
     * Builds each row as a horizontal BoxLayout panel with a 130-wide label and a 430-wide field
     * inside a fixed 650x30 row. It stacks the rows in a 651x260 panel and wires the buttons.
     * dialogPanel keeps the JPanel default FlowLayout, so each 650-wide row sits on its own line.
     */
    void jbInit() throws Exception  {
        //dialoPanel
        dialogPanel.setMaximumSize(new Dimension(651, 260));
        dialogPanel.setMinimumSize(new Dimension(651, 260));
        dialogPanel.setPreferredSize(new Dimension(651, 260));

        //mainObjectTypePanel
        mainObjectTypeLabel.setMaximumSize(new Dimension(130, 20));
        mainObjectTypeLabel.setMinimumSize(new Dimension(130, 20));
        mainObjectTypeLabel.setPreferredSize(new Dimension(130, 20));
        mainObjectTypeTextField.setMaximumSize(new Dimension(430, 20));
        mainObjectTypeTextField.setMinimumSize(new Dimension(430, 20));
        mainObjectTypeTextField.setPreferredSize(new Dimension(430, 20));
        mainObjectTypeTextField.setText("");
        mainObjectTypeTextField.addKeyListener(this);
        mainObjectTypePanel.setMaximumSize(new Dimension(650, 30));
        mainObjectTypePanel.setMinimumSize(new Dimension(650, 30));
        mainObjectTypePanel.setPreferredSize(new Dimension(650, 30));
        mainObjectTypePanel.setLayout(new BoxLayout(mainObjectTypePanel,BoxLayout.X_AXIS));
        mainObjectTypePanel.add(mainObjectTypeLabel, null);
        mainObjectTypePanel.add(mainObjectTypeTextField, null);

        //languagePanel
        languageLabel.setMaximumSize(new Dimension(130, 20));
        languageLabel.setMinimumSize(new Dimension(130, 20));
        languageLabel.setPreferredSize(new Dimension(130, 20));
        languageComboBox.setMaximumSize(new Dimension(130, 20));
        languageComboBox.setMinimumSize(new Dimension(130, 20));
        languageComboBox.setPreferredSize(new Dimension(130, 20));
        languagePanel.setMaximumSize(new Dimension(650, 30));
        languagePanel.setMinimumSize(new Dimension(650, 30));
        languagePanel.setPreferredSize(new Dimension(650, 30));
        languagePanel.setLayout(new BoxLayout(languagePanel,BoxLayout.X_AXIS));
        languagePanel.add(languageLabel, null);
        languagePanel.add(languageComboBox, null);

        //headerPanel
        headerLabel.setMaximumSize(new Dimension(130, 20));
        headerLabel.setMinimumSize(new Dimension(130, 20));
        headerLabel.setPreferredSize(new Dimension(130, 20));
        headerTextField.setMaximumSize(new Dimension(430, 20));
        headerTextField.setMinimumSize(new Dimension(430, 20));
        headerTextField.setPreferredSize(new Dimension(430, 20));
        headerTextField.addKeyListener(this);
        headerTextField.setText("");
        // Read-only, so the path can only come from the file chooser; the key listener still
        // catches Enter and Escape.
        headerTextField.setEditable(false);
        browseHeaderButton.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	        headerFile = getFile();
	        // A cancelled chooser or a missing file leaves the text as it was, but headerFile is
	        // still overwritten, possibly with null.
	        if(headerFile != null && headerFile.exists())
		   headerTextField.setText(headerFile.getPath());
	    }
	});
	headerPanel.setMaximumSize(new Dimension(650, 30));
        headerPanel.setMinimumSize(new Dimension(650, 30));
        headerPanel.setPreferredSize(new Dimension(650, 30));
        headerPanel.setLayout(new BoxLayout(headerPanel,BoxLayout.X_AXIS));
        headerPanel.add(headerLabel, null);
        headerPanel.add(headerTextField, null);
        headerPanel.add(browseHeaderButton, null);

        //footerPanel
        footerLabel.setMaximumSize(new Dimension(130, 20));
        footerLabel.setMinimumSize(new Dimension(130, 20));
        footerLabel.setPreferredSize(new Dimension(130, 20));
        footerPanel.setMaximumSize(new Dimension(650, 30));
        footerPanel.setMinimumSize(new Dimension(650, 30));
        footerPanel.setPreferredSize(new Dimension(650, 30));
        footerTextField.setMaximumSize(new Dimension(430, 20));
        footerTextField.setMinimumSize(new Dimension(430, 20));
        footerTextField.setPreferredSize(new Dimension(430, 20));
        footerTextField.setText("");
        footerTextField.setEditable(false);
        footerTextField.addKeyListener(this);
        browseFooterButton.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	        footerFile = getFile();
	        if(footerFile != null && footerFile.exists())
		    footerTextField.setText(footerFile.getPath());
	    }
	});
	footerPanel.setLayout(new BoxLayout(footerPanel,BoxLayout.X_AXIS));
	footerPanel.add(footerLabel, null);
        footerPanel.add(footerTextField, null);
        footerPanel.add(browseFooterButton, null);

        //saveAsPanel
        saveAsLabel.setMaximumSize(new Dimension(130, 20));
        saveAsLabel.setMinimumSize(new Dimension(130, 20));
        saveAsLabel.setPreferredSize(new Dimension(130, 20));
        saveAsTextField.setMaximumSize(new Dimension(430, 20));
        saveAsTextField.setMinimumSize(new Dimension(430, 20));
        saveAsTextField.setPreferredSize(new Dimension(430, 20));
        saveAsTextField.addKeyListener(this);
        saveAsTextField.setEditable(false);
        saveAsButton.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	        JFileChooser fc = new JFileChooser();
                fc.setCurrentDirectory(new File(""));
                int returnVal = fc.showSaveDialog(topFrame);
                // On cancel, saveAsFile keeps any earlier choice, and the field below is rewritten
                // with that earlier path.
                if(returnVal == JFileChooser.APPROVE_OPTION)
                    saveAsFile = fc.getSelectedFile();
                if(saveAsFile != null)  {
                    // Adds ".xml" only when the name contains ".xml" nowhere: "report" becomes
                    // "report.xml", while "a.xml.bak" stays unchanged.
                    if(saveAsFile.getName().indexOf(".xml") == -1)
                        saveAsFile = new File(saveAsFile.getPath()+".xml");
                    saveAsTextField.setText(saveAsFile.getPath());
                }
	    }
        });
        saveAsPanel.setMaximumSize(new Dimension(650, 30));
        saveAsPanel.setMinimumSize(new Dimension(650, 30));
        saveAsPanel.setPreferredSize(new Dimension(650, 30));
        saveAsPanel.setLayout(new BoxLayout(saveAsPanel,BoxLayout.X_AXIS));
        saveAsPanel.add(saveAsLabel, null);
        saveAsPanel.add(saveAsTextField, null);
        saveAsPanel.add(saveAsButton, null);

        //buttons
        generateButton.setText("Next..");
        generateButton.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	        generateButton_actionPerformed(e);
        }
        });
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	        cancelButton_actionPerformed(e);
        }
        });

        //dialogPanel
        this.getContentPane().add(dialogPanel,BorderLayout.CENTER);
   	// The button panel is added to dialogPanel last, so it appears below the input rows.
   	okCancelPanel.add(generateButton, null);
        okCancelPanel.add(cancelButton, null);
        dialogPanel.add(mainObjectTypePanel,null);
        dialogPanel.add(languagePanel,null);
        dialogPanel.add(headerPanel,null);
        dialogPanel.add(footerPanel,null);
        dialogPanel.add(saveAsPanel,null);
        dialogPanel.add(okCancelPanel,null);

    }
    /**
     * If Language is not one of the combo items, the non-editable combo keeps its current
     * selection; either way the user cannot change it afterwards.
     */
    public int showDialog(String Language) {
        languageComboBox.setSelectedItem(Language);
        languageComboBox.setEnabled(false);
        // For a modal dialog this call blocks until Next or Cancel hides the dialog, so the value
        // returned reflects the user's action.
        this.setVisible(true);
        return RETURNVALUE;
    }
    /**
     * Shows an open dialog parented to topFrame and returns the selected file, or null when the
     * user does not approve.
     */
    public File getFile() {
        JFileChooser fc = new JFileChooser();
        int returnVal = fc.showOpenDialog(topFrame);
        if(returnVal == JFileChooser.APPROVE_OPTION) {
            return fc.getSelectedFile();
        }
        return null;
    }
    void generateButton_actionPerformed(ActionEvent e) {
        // Validation checks only length: the object type needs at least 2 characters, so "A" is
        // rejected and "AB" accepted. The save path needs at least 4.
        if((mainObjectTypeTextField.getText() != null) && mainObjectTypeTextField.getText().length() >= 2) {
            if((saveAsTextField.getText() != null) && saveAsTextField.getText().length() >= 4) {
                // Hidden before the tree dialog opens, so only one of the two dialogs is on screen
                // at a time.
                this.setVisible(false);
       		File header = null;
		File footer = null;
		TreeDialog treeForm = new TreeDialog(topFrame,"XForm Tree",true);
		// Empty header or footer text gives new File(""), not null, so the TreeDialog always
		// receives File objects.
		header = new File(headerTextField.getText());
		footer = new File(footerTextField.getText());
		treeForm.setLocationRelativeTo(topFrame);
                treeForm.showDialog(ormml,mainObjectTypeTextField.getText(),header,footer,saveAsTextField.getText());

                // Set after showDialog returns, whatever the user did inside the tree dialog.
                RETURNVALUE = JOptionPane.OK_OPTION;
                this.setVisible(false);
            }
            else
                JOptionPane.showMessageDialog(topFrame," You didn't specify \"Save as\" field",
                                              "Attention!", JOptionPane.ERROR_MESSAGE);
        }
        else
            JOptionPane.showMessageDialog(topFrame," You didn't specify \"Main Object Type\" field",
                                          "Attention!", JOptionPane.ERROR_MESSAGE);
    }
    void cancelButton_actionPerformed(ActionEvent e) {
        // Reset so that a dialog reused after a successful run reports the cancel.
        RETURNVALUE = -1;
        this.setVisible(false);
    }
    /**
     * Reads the file line by line and ends every line, including the last, with "\n". A file that
     * does not exist yields "".
     */
    private String getContentOfFile(File file) throws Exception {
        String out = "";
        if(file.exists())  {
            BufferedReader in = new BufferedReader(new FileReader(file));
            String i = in.readLine();
            while(i != null)  {
                out += i + "\n";
                i = in.readLine();
            }
        }
        return out;
    }

    public void keyTyped(KeyEvent e)  {
    }

    public void keyReleased(KeyEvent e)  {
    }

    /**
     * Only the four text fields registered this listener in jbInit. The event passed on is null,
     * and the handlers do not read it.
     */
    public void keyPressed(KeyEvent e)  {
        if(e.getKeyCode() == KeyEvent.VK_ENTER)
            generateButton_actionPerformed(null);
        else if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
            cancelButton_actionPerformed(null);
    }
}
