/*
 * Shows a modal tabbed dialog whose Option tab closes it with one of four outcomes, while the
 * Color, Reasoning and Settings tabs hold further choices that stay readable afterwards. Each
 * outcome handler writes the toCompose, toAdd and isCancelPressed flags and then hides and
 * disposes the dialog, so a caller blocked in a modal show resumes and can query the getters. The
 * chosen color lives only as the background of a disabled swatch button, set by eight preset
 * buttons or by the custom color chooser. Keyboard handling works by registering the dialog itself
 * as key listener on every component, and as container listener on every container so that
 * components attached later are covered too. Enter fires the focused choice button and Escape
 * cancels.
 */
package vub.starlab.dogmamodeler.dmgraph;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JColorChooser;
import javax.swing.JFrame;

/**
 * Modal chooser that asks whether to open, add or compose an axiomatization. After it closes,
 * callers read the outcome: isCancelPressed for Cancel, Escape or closing the window, isToAdd for
 * Add, isToCompose for Compose, and all three false for Open. getChosenColor and the pattern
 * getters report the Color and Reasoning tabs.
 */
public class ComposeChooser extends javax.swing.JDialog implements KeyListener, ContainerListener {

  /**
   * Owner frame, reused as the parent of the custom color chooser opened from the Color tab.
   */
  private Frame parent = null;

  /**
   * Outcome flags; all three start false, which is exactly what the Open outcome reports. Only the
   * Cancel path sets isCancelPressed, and no handler clears it again.
   */
  private boolean toCompose = false;
  private boolean toAdd = false;
  private boolean isCancelPressed = false;

  private javax.swing.JButton addButton;
  private javax.swing.ButtonGroup buttonGroup1;
  private javax.swing.JButton cancelButton;
  /**
   * Disabled so it works only as a swatch; its background is the sole record of the chosen color,
   * read back by getChosenColor.
   */
  private javax.swing.JButton chosenColorButton;
  private javax.swing.JLabel chosenColorLabel;
  private javax.swing.JPanel colorPanel;
  private javax.swing.JButton color_0_204_204Button;
  private javax.swing.JButton color_0_255_102Button;
  private javax.swing.JButton color_204_255_204Button;
  private javax.swing.JButton color_255_102_102Button;
  private javax.swing.JButton color_255_204_204Button;
  private javax.swing.JButton color_255_255_204Button;
  private javax.swing.JButton color_51_102_255Button;
  private javax.swing.JButton color_51_204_255Button;
  private javax.swing.JButton composeButton;
  private javax.swing.JButton cutomColorButton;
  private javax.swing.JButton drawButton;
  private javax.swing.JLabel jLabel1;
  private javax.swing.JLabel jLabel2;
  private javax.swing.JLabel jLabel3;
  private javax.swing.JLabel jLabel4;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  private javax.swing.JRadioButton jRadioButton1;
  private javax.swing.JRadioButton jRadioButton2;
  private javax.swing.JPanel optionPanel;
  private javax.swing.JCheckBox patt1CheckBox;
  private javax.swing.JCheckBox patt2CheckBox;
  private javax.swing.JCheckBox patt3CheckBox;
  private javax.swing.JCheckBox patt4CheckBox;
  private javax.swing.JCheckBox patt5CheckBox;
  private javax.swing.JCheckBox patt6CheckBox;
  private javax.swing.JLabel questionLabel;
  private javax.swing.JTabbedPane tabbedPane;


  /**
   * Pass modal as true when the caller reads the outcome flags right after showing the dialog,
   * since only a modal dialog makes show block until a button closes it.
   */
  public ComposeChooser(java.awt.Frame parent, boolean modal) {
    super(parent, modal);

    this.parent = parent;

    // Listeners are attached before initComponents. At this point the walk reaches the dialog's
    // root, layered and content panes, so when initComponents later adds the tabbed pane to the
    // content pane, componentAdded fires and the walk covers the whole tab tree at once. Widgets
    // placed on panels that are not yet attached raise no event here, but that same walk reaches
    // them.
    this.addKeyAndContainerListenerRecursively(ComposeChooser.this);

    initComponents();
  }

  /**
   * Every panel uses a null layout, so each widget needs explicit bounds; moving or adding a
   * widget means setting its bounds by hand. The tab pane fills 390 by 200 inside a 395 by 263
   * window.
   */
  private void initComponents() {
    buttonGroup1 = new javax.swing.ButtonGroup();
    tabbedPane = new javax.swing.JTabbedPane();
    optionPanel = new javax.swing.JPanel();
    questionLabel = new javax.swing.JLabel();
    drawButton = new javax.swing.JButton();
    composeButton = new javax.swing.JButton();
    // Compose starts hidden and, further down, disabled; only setCVisible(true) makes it usable,
    // so by default the dialog offers Open, Add and Cancel.
    composeButton.setVisible(false);
    addButton = new javax.swing.JButton();
    cancelButton = new javax.swing.JButton();
    colorPanel = new javax.swing.JPanel();
    color_255_255_204Button = new javax.swing.JButton();
    color_204_255_204Button = new javax.swing.JButton();
    color_255_204_204Button = new javax.swing.JButton();
    color_255_102_102Button = new javax.swing.JButton();
    color_51_204_255Button = new javax.swing.JButton();
    color_0_204_204Button = new javax.swing.JButton();
    chosenColorLabel = new javax.swing.JLabel();
    chosenColorButton = new javax.swing.JButton();
    color_51_102_255Button = new javax.swing.JButton();
    color_0_255_102Button = new javax.swing.JButton();
    cutomColorButton = new javax.swing.JButton();
    jPanel1 = new javax.swing.JPanel();
    patt1CheckBox = new javax.swing.JCheckBox();
    jLabel1 = new javax.swing.JLabel();
    patt2CheckBox = new javax.swing.JCheckBox();
    patt3CheckBox = new javax.swing.JCheckBox();
    patt4CheckBox = new javax.swing.JCheckBox();
    patt5CheckBox = new javax.swing.JCheckBox();
    patt6CheckBox = new javax.swing.JCheckBox();
    jLabel4 = new javax.swing.JLabel();
    jPanel2 = new javax.swing.JPanel();
    jLabel3 = new javax.swing.JLabel();
    jLabel2 = new javax.swing.JLabel();
    jRadioButton1 = new javax.swing.JRadioButton();
    jRadioButton2 = new javax.swing.JRadioButton();

    getContentPane().setLayout(null);

    setTitle("DogmaModeler");
    // Closing the window counts as Cancel, so isCancelPressed gets set instead of all flags
    // staying false, which would read as Open.
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosing(java.awt.event.WindowEvent evt) {
        cancelButtonActionPerformed(null);
      }
    });

    optionPanel.setLayout(null);

    questionLabel.setText("Do you want to Open, Add, or Compose this axiomatization?");
    optionPanel.add(questionLabel);
    questionLabel.setBounds(10, 10, 370, 20);

    drawButton.setText("Open");
    drawButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        drawButtonActionPerformed(evt);
      }
    });

    optionPanel.add(drawButton);
    drawButton.setBounds(100, 60, 160, 23);

    composeButton.setText("Compose");
    // Disabled as well as hidden, so the Compose outcome needs setCVisible(true) to flip both
    // states.
    composeButton.setEnabled(false);
    composeButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        composeButtonActionPerformed(evt);
      }
    });

    optionPanel.add(composeButton);
    composeButton.setBounds(100, 140, 160, 23);

    addButton.setText("Add");
    addButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        addButtonActionPerformed(evt);
      }
    });

    optionPanel.add(addButton);
    addButton.setBounds(100, 100, 160, 23);

    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        cancelButtonActionPerformed(evt);
      }
    });

    optionPanel.add(cancelButton);
    cancelButton.setBounds(270, 130, 80, 30);

    tabbedPane.addTab("Option", optionPanel);

    colorPanel.setLayout(null);

    color_255_255_204Button.setBackground(new java.awt.Color(255, 255, 204));
    color_255_255_204Button.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        color_255_255_204ButtonActionPerformed(evt);
      }
    });

    colorPanel.add(color_255_255_204Button);
    color_255_255_204Button.setBounds(20, 10, 80, 20);

    color_204_255_204Button.setBackground(new java.awt.Color(204, 255, 204));
    color_204_255_204Button.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        color_204_255_204ButtonActionPerformed(evt);
      }
    });

    colorPanel.add(color_204_255_204Button);
    color_204_255_204Button.setBounds(110, 10, 80, 20);

    color_255_204_204Button.setBackground(new java.awt.Color(255, 204, 204));
    color_255_204_204Button.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        color_255_204_204ButtonActionPerformed(evt);
      }
    });

    colorPanel.add(color_255_204_204Button);
    color_255_204_204Button.setBounds(20, 70, 80, 20);

    color_255_102_102Button.setBackground(new java.awt.Color(255, 102, 102));
    color_255_102_102Button.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        color_255_102_102ButtonActionPerformed(evt);
      }
    });

    colorPanel.add(color_255_102_102Button);
    color_255_102_102Button.setBounds(110, 70, 80, 20);

    color_51_204_255Button.setBackground(new java.awt.Color(51, 204, 255));
    color_51_204_255Button.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        color_51_204_255ButtonActionPerformed(evt);
      }
    });

    colorPanel.add(color_51_204_255Button);
    color_51_204_255Button.setBounds(20, 100, 80, 20);

    color_0_204_204Button.setBackground(new java.awt.Color(0, 204, 204));
    color_0_204_204Button.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        color_0_204_204ButtonActionPerformed(evt);
      }
    });

    colorPanel.add(color_0_204_204Button);
    color_0_204_204Button.setBounds(20, 40, 80, 20);

    chosenColorLabel.setText("Chosen Color:");
    colorPanel.add(chosenColorLabel);
    chosenColorLabel.setBounds(220, 20, 100, 14);

    // Starts white, so a caller that never visits the Color tab receives white from
    // getChosenColor.
    chosenColorButton.setBackground(new java.awt.Color(255, 255, 255));
    chosenColorButton.setEnabled(false);
    colorPanel.add(chosenColorButton);
    chosenColorButton.setBounds(220, 40, 120, 110);

    color_51_102_255Button.setBackground(new java.awt.Color(51, 102, 255));
    color_51_102_255Button.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        color_51_102_255ButtonActionPerformed(evt);
      }
    });

    colorPanel.add(color_51_102_255Button);
    color_51_102_255Button.setBounds(110, 100, 80, 20);

    color_0_255_102Button.setBackground(new java.awt.Color(0, 255, 102));
    color_0_255_102Button.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        color_0_255_102ButtonActionPerformed(evt);
      }
    });

    colorPanel.add(color_0_255_102Button);
    color_0_255_102Button.setBounds(110, 40, 80, 20);

    cutomColorButton.setText("Custom Color");
    cutomColorButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        cutomColorButtonActionPerformed(evt);
      }
    });

    colorPanel.add(cutomColorButton);
    cutomColorButton.setBounds(18, 130, 170, 30);

    tabbedPane.addTab("Color", colorPanel);

    jPanel1.setLayout(null);

    patt1CheckBox.setText("Pattern 1: Top common supertype");
    jPanel1.add(patt1CheckBox);
    patt1CheckBox.setBounds(20, 40, 330, 23);

    jLabel1.setText("Choose from the following consistancy constraint");
    jPanel1.add(jLabel1);
    jLabel1.setBounds(10, 0, 370, 20);

    patt2CheckBox.setText("Pattern 2: Exlusive constraint between types");
    jPanel1.add(patt2CheckBox);
    patt2CheckBox.setBounds(20, 60, 330, 23);

    patt3CheckBox.setText("Pattern 3: Exclusion-Mandatory");
    jPanel1.add(patt3CheckBox);
    patt3CheckBox.setBounds(20, 80, 330, 23);

    patt4CheckBox.setText("Pattern 4: Frequency-Value");
    jPanel1.add(patt4CheckBox);
    patt4CheckBox.setBounds(20, 100, 330, 23);

    patt5CheckBox.setText("Pattern 5: Value-Exclusion");
    jPanel1.add(patt5CheckBox);
    patt5CheckBox.setBounds(20, 120, 330, 23);

    patt6CheckBox.setText("Pattern 6: Set-comparison constraints");
    jPanel1.add(patt6CheckBox);
    patt6CheckBox.setBounds(20, 140, 330, 23);

    jLabel4.setText("patterns to validaite the composition :");
    jPanel1.add(jLabel4);
    jLabel4.setBounds(10, 20, 370, 20);

    tabbedPane.addTab("Reasoning", jPanel1);

    jPanel2.setLayout(null);

    jLabel3.setText("Include the content of this commitment in resulted composition");
    jPanel2.add(jLabel3);
    jLabel3.setBounds(20, 20, 360, 30);

    jLabel2.setText("Include only the URL of this commitment in the composition");
    jPanel2.add(jLabel2);
    jLabel2.setBounds(20, 60, 360, 30);

    // The group makes the two radio buttons mutually exclusive; selecting the first up front means
    // the group never starts with nothing selected.
    buttonGroup1.add(jRadioButton1);
    jRadioButton1.setSelected(true);
    jPanel2.add(jRadioButton1);
    jRadioButton1.setBounds(0, 20, 21, 30);

    buttonGroup1.add(jRadioButton2);
    jPanel2.add(jRadioButton2);
    jRadioButton2.setBounds(0, 60, 20, 30);

    tabbedPane.addTab("Settings", jPanel2);

    getContentPane().add(tabbedPane);
    // The tab pane is the only child of the content pane; adding it here is what triggers
    // componentAdded and spreads the key and container listeners through all four tabs.
    tabbedPane.setBounds(0, 0, 390, 200);

    setSize(new java.awt.Dimension(395, 263));
  }

  /**
   * Clears both choice flags before setting the cancel flag so no earlier choice survives. The
   * event argument is ignored, which lets the window and key handlers pass null.
   */
  private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
    toCompose = false;
    toAdd = false;
    isCancelPressed = true;
    closeDialog(null);
  }

  /**
   * Add outcome: only toAdd ends up true.
   */
  private void addButtonActionPerformed(java.awt.event.ActionEvent evt) {
    toCompose = false;
    toAdd = true;
    closeDialog(null);
  }

  /**
   * Compose outcome: only toCompose ends up true; reachable only after setCVisible(true).
   */
  private void composeButtonActionPerformed(java.awt.event.ActionEvent evt) {
    toCompose = true;
    toAdd = false;
    closeDialog(null);
  }

  /**
   * Open is signalled by leaving both choice flags false; isCancelPressed is not touched and stays
   * false from construction.
   */
  private void drawButtonActionPerformed(java.awt.event.ActionEvent evt) {
    toCompose = false;
    toAdd = false;
    closeDialog(null);
  }

  private void cutomColorButtonActionPerformed(java.awt.event.ActionEvent evt) {
    // showDialog blocks, starting from the current swatch color, and returns null if the chooser
    // is cancelled or closed.
    Color color = JColorChooser.showDialog(parent, "DogmaModeler", chosenColorButton.getBackground());
    // The null check keeps the previous swatch color when the chooser returns nothing.
    if(color != null) {
      chosenColorButton.setBackground(color);
    }
  }

  /**
   * Each preset handler copies the same RGB triple its button shows as background into the swatch;
   * a new preset needs a button with bounds, a listener in initComponents and a handler like
   * these.
   */
  private void color_51_102_255ButtonActionPerformed(java.awt.event.ActionEvent evt) {
    chosenColorButton.setBackground(new Color(51, 102, 255));
  }

  private void color_255_102_102ButtonActionPerformed(java.awt.event.ActionEvent evt) {
    chosenColorButton.setBackground(new Color(255, 102, 102));
  }

  private void color_0_255_102ButtonActionPerformed(java.awt.event.ActionEvent evt) {
    chosenColorButton.setBackground(new Color(0, 255, 102));
  }

  private void color_204_255_204ButtonActionPerformed(java.awt.event.ActionEvent evt) {
    chosenColorButton.setBackground(new Color(204, 255, 204));
  }

  private void color_51_204_255ButtonActionPerformed(java.awt.event.ActionEvent evt) {
    chosenColorButton.setBackground(new Color(51, 204, 255));
  }

  private void color_255_204_204ButtonActionPerformed(java.awt.event.ActionEvent evt) {
    chosenColorButton.setBackground(new Color(255, 204, 204));
  }

  private void color_0_204_204ButtonActionPerformed(java.awt.event.ActionEvent evt) {
    chosenColorButton.setBackground(new Color(0, 204, 204));
  }

  private void color_255_255_204ButtonActionPerformed(java.awt.event.ActionEvent evt) {
    chosenColorButton.setBackground(new Color(255, 255, 204));
  }

  /**
   * Hiding then disposing lets a modal show call in the caller return and frees the native window.
   * The flags and the widget states stay readable on this object afterwards.
   */
  private void closeDialog(java.awt.event.WindowEvent evt) {
    setVisible(false);
    dispose();
  }

  /**
   * Demo entry point: opens the dialog modally over a new frame that is never shown, and does not
   * read the outcome.
   */
  public static void main(String args[]) {
    new ComposeChooser(new JFrame(), true).show();
  }

  /**
   * Sets enabled and visible together; call it before showing the dialog, since the Compose
   * outcome is reachable, by click or by Enter, only while the button is visible and enabled.
   */
  public void setCVisible(boolean vis) {
    composeButton.setEnabled(vis);
    composeButton.setVisible(vis);
  }

  /**
   * Returns the swatch color packed as an ARGB int through getRGB, with alpha in the top byte. For
   * the default white, 255,255,255 with alpha 255 gives 0xFFFFFFFF, which is -1 as an int; the
   * 51,102,255 preset gives 0xFF3366FF.
   */
  public int getChosenColor() {
    return chosenColorButton.getBackground().getRGB();
  }

  /**
   * True only after the Compose button or Enter on it closed the dialog.
   */
  public boolean isToCompose() {
    return toCompose;
  }

  public boolean isToAdd() {
    return toAdd;
  }

  /**
   * Lets callers tell Cancel, Escape or window closing apart from Open, since both leave toCompose
   * and toAdd false.
   */
  public boolean isCancelPressed() {
    return isCancelPressed;
  }

  /**
   * Walks c's current subtree depth first; componentAdded calls it again for any subtree attached
   * later, so the dialog keeps hearing keys from the whole tree.
   */
  private void addKeyAndContainerListenerRecursively(Component c) {
    //Add KeyListener to the Component c
    c.addKeyListener(this);

    //If the Component c is a Container, then add ContainerListener to
    //it  add KeyAndContainerListener recursively to its Components
    if(c instanceof Container) {
      Container cont = (Container)c;
      cont.addContainerListener(this);
      Component[] children = cont.getComponents();
      for(int i = 0; i < children.length; i++)
        addKeyAndContainerListenerRecursively(children[i]);
    }
  }

  /**
   * Mirror of the add walk, run from componentRemoved so detached subtrees stop reporting keys and
   * container events to this dialog.
   */
  private void removeKeyAndContainerListenerRecursively(Component c) {
    //Remove KeyListener from the Component c
    c.removeKeyListener(this);

    //If the Component c is a Container, then remove ContainerListener from
    //it  remove KeyAndContainerListener recursively from its Components
    if(c instanceof Container) {
      Container cont = (Container)c;
      cont.removeContainerListener(this);
      Component[] children = cont.getComponents();
      for(int i = 0; i < children.length; i++)
        removeKeyAndContainerListenerRecursively(children[i]);
    }
  }

  /**
   * Enter acts only when Open, Add or Compose owns focus; on Cancel or any other component it does
   * nothing here. Escape cancels from whichever component has focus, since every component carries
   * this listener.
   */
  public void keyPressed(KeyEvent e) {
    if(e.getKeyCode() == KeyEvent.VK_ENTER) {
      // isFocusOwner is checked in order Open, Add, Compose; at most one can own focus, so the
      // order does not change the outcome.
      if(drawButton.isFocusOwner())
        drawButtonActionPerformed(null);
      else if(addButton.isFocusOwner())
        addButtonActionPerformed(null);
      else if(composeButton.isFocusOwner())
        composeButtonActionPerformed(null);
    }
    else if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
      cancelButtonActionPerformed(null);
    }
  }

  /**
   * Only keyPressed does anything; these two empty bodies complete the KeyListener contract.
   */
  public void keyReleased(KeyEvent e) {}

  public void keyTyped(KeyEvent e) {}

  /**
   * Keeps the listener tree complete when children are attached after construction, as happens
   * throughout initComponents.
   */
  public void componentAdded(ContainerEvent e) {
    addKeyAndContainerListenerRecursively(e.getChild());
  }

  /**
   * Stops listening to a subtree once it leaves the dialog, so no listener from this dialog stays
   * on a component that has been removed.
   */
  public void componentRemoved(ContainerEvent e) {
    removeKeyAndContainerListenerRecursively(e.getChild());
  }
  
  /**
   * The pattern getters read each check box directly, so they report the last state before the
   * dialog closed; all six default to unchecked.
   */
  public boolean isPattern1IsOn() {
    return patt1CheckBox.isSelected();
  }
  
  public boolean isPattern2IsOn() {
    return patt2CheckBox.isSelected();
  }
  
  public boolean isPattern3IsOn() {
    return patt3CheckBox.isSelected();
  }
  
  public boolean isPattern4IsOn() {
    return patt4CheckBox.isSelected();
  }
  
  public boolean isPattern5IsOn() {
    return patt5CheckBox.isSelected();
  }
  
  /**
   * Like the other five, it gives no ordering or dependency between patterns; each check box is
   * independent.
   */
  public boolean isPattern6IsOn() {
    return patt6CheckBox.isSelected();
  }
}
