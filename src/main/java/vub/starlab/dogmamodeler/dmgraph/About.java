/*
 * Shows a fixed-size, non-resizable dialog of contact and link rows with an OK button that hides
 * it. The three rows holding the mail address and the two web links listen for the mouse. Entering
 * one of them switches the dialog's cursor to a hand and leaving restores it. Pressing one maps
 * the row's label text back to a link and passes it to Utils.displayURL. That mapping compares the
 * text by identity against the fields, so the labels and the fields must share the same String
 * objects.
 */
package vub.starlab.dogmamodeler.dmgraph;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import vub.starlab.dogmamodeler.utils.Utils;

public class About extends JDialog implements MouseListener {
  private BorderLayout borderLayout1 = new BorderLayout();

  private String dialogName = "DogmaModeler v 2.148b";
  private String name = "To get more information contact Alex Sample:";
  private String email = "info@lab.example";
  private String tel = "+00 0 000 00 00";
  private String vub = "Example Research Lab";
  private String starlab = "http://www.lab.example/";
  private String dogmamodeler = "http://www.lab.example/research/dogma/dogmamodeler/";

  /**
   * getURL recognises a row only while its label still holds the very field String passed here.
   * Setting new text on a label, even equal text, makes it return the empty string.
   */
  private JLabel dialogNameLabel = new JLabel(dialogName);
  private JLabel nameLabel = new JLabel(name);
  private JLabel emailLabel = new JLabel(email);
  private JLabel telLabel = new JLabel(tel);
  private JLabel vubLabel = new JLabel(vub);
  private JLabel starlabLabel = new JLabel(starlab);
  private JLabel dogmamodelerLabel = new JLabel(dogmamodeler);
  private JButton okButton = new JButton();

  private JPanel mainPane = new JPanel();
  private JPanel dialogNamePane = new JPanel();
  private JPanel namePane = new JPanel();
  private JPanel emailPane = new JPanel();
  private JPanel telPane = new JPanel();
  private JPanel vubPane = new JPanel();
  private JPanel starlabPane = new JPanel();
  private JPanel dogmamodelerPane = new JPanel();
  private JPanel okButtonPane = new JPanel();

  /**
   * Builds the components in jbInit, and then pack sizes the dialog to their preferred sizes. An
   * exception during setup is only printed, which leaves a partly built dialog.
   */
  public About(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public About() {
    // No owner, an empty title and non-modal.
    this(null, "", false);
  }

  private void jbInit() throws Exception {
    // Minimum, maximum and preferred sizes are set to the same value on every pane and label, so
    // BoxLayout cannot stretch or shrink them. The rows stack top to bottom in a 500 by 250
    // column, and each row is 450 by 30.
    mainPane.setMaximumSize(new Dimension(500, 250));
    mainPane.setMinimumSize(new Dimension(500, 250));
    mainPane.setPreferredSize(new Dimension(500, 250));
    mainPane.setLayout(new BoxLayout(mainPane,BoxLayout.Y_AXIS));

    dialogNameLabel.setMaximumSize(new Dimension(450, 20));
    dialogNameLabel.setMinimumSize(new Dimension(450, 20));
    dialogNameLabel.setPreferredSize(new Dimension(450, 20));

    dialogNamePane.setMaximumSize(new Dimension(450, 30));
    dialogNamePane.setMinimumSize(new Dimension(450, 30));
    dialogNamePane.setPreferredSize(new Dimension(450, 30));
    dialogNamePane.setLayout(new BoxLayout(dialogNamePane,BoxLayout.X_AXIS));
    dialogNamePane.add(dialogNameLabel);

    nameLabel.setMaximumSize(new Dimension(450, 20));
    nameLabel.setMinimumSize(new Dimension(450, 20));
    nameLabel.setPreferredSize(new Dimension(450, 20));

    namePane.setMaximumSize(new Dimension(450, 30));
    namePane.setMinimumSize(new Dimension(450, 30));
    namePane.setPreferredSize(new Dimension(450, 30));
    namePane.setLayout(new BoxLayout(namePane,BoxLayout.X_AXIS));
    namePane.add(nameLabel);
    
    emailLabel.setMaximumSize(new Dimension(130, 20));
    emailLabel.setMinimumSize(new Dimension(130, 20));
    emailLabel.setPreferredSize(new Dimension(130, 20));
    emailLabel.setFont(new Font("Monospaced",4, 12));


    emailPane.setMaximumSize(new Dimension(450, 30));
    emailPane.setMinimumSize(new Dimension(450, 30));
    emailPane.setPreferredSize(new Dimension(450, 30));
    emailPane.setLayout(new BoxLayout(emailPane,BoxLayout.X_AXIS));
    // The listener goes on the pane, not the label, so the event source seen in getURL is the
    // pane, and its first child is the label.
    emailPane.addMouseListener(this);
    
    emailPane.add(emailLabel);
    
    telLabel.setMaximumSize(new Dimension(130, 20));
    telLabel.setMinimumSize(new Dimension(130, 20));
    telLabel.setPreferredSize(new Dimension(130, 20));

    telPane.setMaximumSize(new Dimension(450, 30));
    telPane.setMinimumSize(new Dimension(450, 30));
    telPane.setPreferredSize(new Dimension(450, 30));
    telPane.setLayout(new BoxLayout(telPane,BoxLayout.X_AXIS));
    
    // The telephone and organisation rows register no mouse listener, so they are not clickable.
    telPane.add(telLabel);

    vubLabel.setMaximumSize(new Dimension(130, 20));
    vubLabel.setMinimumSize(new Dimension(130, 20));
    vubLabel.setPreferredSize(new Dimension(130, 20));

    vubPane.setMaximumSize(new Dimension(450, 30));
    vubPane.setMinimumSize(new Dimension(450, 30));
    vubPane.setPreferredSize(new Dimension(450, 30));
    vubPane.setLayout(new BoxLayout(vubPane,BoxLayout.X_AXIS));
    vubPane.add(vubLabel);

    starlabLabel.setMaximumSize(new Dimension(450, 20));
    starlabLabel.setMinimumSize(new Dimension(450, 20));
    starlabLabel.setPreferredSize(new Dimension(450, 20));
    starlabLabel.setFont(new Font("Monospaced",4, 12));

    starlabPane.setMaximumSize(new Dimension(450, 30));
    starlabPane.setMinimumSize(new Dimension(450, 30));
    starlabPane.setPreferredSize(new Dimension(450, 30));
    starlabPane.setLayout(new BoxLayout(starlabPane,BoxLayout.X_AXIS));
    starlabPane.addMouseListener(this);

    starlabPane.add(starlabLabel);

    dogmamodelerLabel.setMaximumSize(new Dimension(399, 20));
    dogmamodelerLabel.setMinimumSize(new Dimension(399, 20));
    dogmamodelerLabel.setPreferredSize(new Dimension(399, 20));
    dogmamodelerLabel.setFont(new Font("Monospaced",4, 12));

    dogmamodelerPane.setMaximumSize(new Dimension(450, 30));
    dogmamodelerPane.setMinimumSize(new Dimension(450, 30));
    dogmamodelerPane.setPreferredSize(new Dimension(450, 30));
    dogmamodelerPane.setLayout(new BoxLayout(dogmamodelerPane,BoxLayout.X_AXIS));
    dogmamodelerPane.addMouseListener(this);

    dogmamodelerPane.add(dogmamodelerLabel);

    okButton.setText("OK");
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });

    // This pane keeps the default FlowLayout of JPanel, which centres the button.
    okButtonPane.setMaximumSize(new Dimension(450, 30));
    okButtonPane.setMinimumSize(new Dimension(450, 30));
    okButtonPane.setPreferredSize(new Dimension(450, 30));
    okButtonPane.add(okButton);


    mainPane.add(dialogNamePane,null);
    mainPane.add(namePane,null);
    mainPane.add(emailPane,null);
    mainPane.add(telPane,null);
    mainPane.add(vubPane,null);
    mainPane.add(starlabPane,null);
    mainPane.add(dogmamodelerPane,null);
    mainPane.add(okButtonPane,null);


    getContentPane().setLayout(borderLayout1);
    // WEST gives mainPane its preferred width of 500, and with setResizable(false) the packed size
    // stays fixed.
    getContentPane().add(mainPane,BorderLayout.WEST);
    setResizable(false);
  }

  void okButton_actionPerformed(ActionEvent e) {
    // Hides the dialog rather than disposing it, so it can be shown again with its components
    // intact.
    setVisible(false);
  }

  public void mousePressed(MouseEvent e) {
      // The link opens on press, before the mouse is released. Only the three linked panes
      // register this listener.
      Utils.displayURL(getURL(e));
  }
 
  public void mouseExited(MouseEvent e) {
      // The cursor is set on the whole dialog rather than on the pane, so the hand stays until the
      // pointer leaves the row.
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
  }
  
  public void mouseEntered(MouseEvent e) {
      setCursor(new Cursor(Cursor.HAND_CURSOR));
  }

  public void mouseReleased(MouseEvent e) {} 
  
  public void mouseClicked(MouseEvent e) {}

  private String getURL(MouseEvent e) {
      String URL="";
      // the labels hold the very String instances of the fields, so identity comparison works
      String source=((JLabel) ((JPanel) e.getSource()).getComponent(0)).getText();
      // The mail row gets a "mailto:" prefix, while the two web rows return their text unchanged.
      // Text matching no field falls through to the empty string.
      if (source==email) return "mailto:"+source;
      else if (source==starlab) return starlab;
      else if (source==dogmamodeler) return dogmamodeler;
      return URL;
  }
  public static void main(String[] args) {
    JFrame frame = new JFrame("");
    // The dialog is modal, so setVisible blocks until OK hides it, and only then is the owner
    // frame disposed.
    About about = new About(frame, "About", true);
    about.setVisible(true);
    frame.dispose();
  }
}
