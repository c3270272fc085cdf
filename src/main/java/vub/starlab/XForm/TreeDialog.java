/*
 * Shows, in a dialog, a tree of attributes built from an ORMML model and rooted at a chosen
 * object, then writes an XForm generated from that tree. showDialog loads the model and checks the
 * root name. generateTree must first record each linked non-LOT object's shortest distance from
 * the root (assignLevelToANode), because generateGroup uses those levels to decide which objects
 * to nest. Objects one level deeper are expanded below the current node, and objects on the same
 * level go through tie-break rules. Generate wraps the generator's output with the header and
 * footer text and saves it as UTF-8.
 */
package vub.starlab.XForm;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import vub.starlab.ORMML.ORMMLData;
import vub.starlab.ORMML.elements.MLConstraint;
import vub.starlab.ORMML.elements.MLMandatory;
import vub.starlab.ORMML.elements.MLObject;
import vub.starlab.ORMML.elements.MLObject_Role;
import vub.starlab.ORMML.elements.MLPredicate;
import vub.starlab.ORMML.elements.MLSubtype;

public class TreeDialog extends JDialog {
  private JPanel panel1 = new JPanel();
  private JPanel buttonsPanel = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JButton generateButton = new JButton("Generate XForm");
  private JButton cancelButton = new JButton("Cancel");
  /**
   * Stays null until generateTree runs, so the Generate action relies on showDialog having built a
   * tree first.
   */
  private JTree jTree1 = null;
  private Frame topFrame = null;
  private String XFormOutputPath = null;
  private ORMMLData oRMMLData = null;
  /**
   * Either may be null; the Generate action then leaves out that part of the output.
   */
  private File header, footer;
  /**
   * IDs of receiver-end roles already used to nest one object inside an equal-level peer.
   * generateGroup checks this so the same predicate is not nested again from its other end.
   */
  private Vector passedRoles = new Vector();

  /**
   * If jbInit throws, the trace is printed and the owner frame and the 300x500 size are never set.
   */
  public TreeDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
    topFrame = frame;
    setSize(new Dimension(300,500));
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  /**
   * Non-modal, no owner and an empty title.
   */
  public TreeDialog() {
    this(null, "", false);
  }
  private void jbInit() throws Exception  {
    panel1.setLayout(borderLayout1);
    buttonsPanel.add(generateButton, null);
    buttonsPanel.add(cancelButton, null);
    this.getContentPane().add(panel1, BorderLayout.CENTER);
    JPanel panel2 = new JPanel();
    // The buttons panel sits in a second panel at the south edge, so the tree added later to
    // panel1 fills the center.
    panel2.add(buttonsPanel, BorderLayout.CENTER);
    this.getContentPane().add(panel2, BorderLayout.SOUTH);

    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelButton_actionPerformed(e);
      }
    });
    generateButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        generateButton_actionPerformed(e);
      }
    });
  }
  /**
   * Only hiding is passed through; setVisible(true) does nothing, and showDialog shows the dialog
   * by calling super.setVisible(true) directly.
   */
  public void setVisible(boolean isVisible){
    if (!isVisible){
      super.setVisible(false);
    }
  }
  /**
   * Shows the dialog only if the ORMML source loads and startWord names an object in it; otherwise
   * a message is shown and the dialog stays hidden.
   */
  public void showDialog(String ormml, String startWord, File theHeader, File theFooter,String xFormOutputPath){
    header=theHeader;
    footer=theFooter;
    XFormOutputPath = xFormOutputPath;
    oRMMLData = ORMMLData.getORMMLData(ormml);
    if (oRMMLData != null){
      if (getMLObject(startWord) != null){
        generateTree(startWord);
        super.setVisible(true);
      }
      else
        JOptionPane.showMessageDialog(topFrame, "Wrong root node was specified");
    }
    else
      JOptionPane.showMessageDialog(topFrame, "Path to ORMML file is incorrect or XML-file is not well formed");
  }
  /**
   * Levels must be computed before generateGroup runs, because generateGroup reads the level of
   * every non-LOT it meets and would fail on a missing entry.
   */
  private void generateTree(String startWord){
    DefaultMutableTreeNode root = new DefaultMutableTreeNode(startWord);
      jTree1 = new JTree(root);
      panel1.add(new JScrollPane(jTree1));
      assignLevelToANode(null, startWord);
      generateGroup(root, null, startWord,true);
  }

  private Hashtable _node_Level = new Hashtable();
  // stores for each object its shortest distance (level) from the root object
  private void assignLevelToANode(String sender, String receiver){
    if (sender == null){
      _node_Level.put(receiver, new Integer(1));
    }else{
      // The sender always has a level already, because a node recurses only after its own level
      // has been stored.
      int senderLevel = ((Integer)_node_Level.get(sender)).intValue();
      if (_node_Level.get(receiver) == null){
          _node_Level.put(receiver, new Integer(senderLevel+1));
      }else{
        if (senderLevel +1 < ((Integer)_node_Level.get(receiver)).intValue())
          _node_Level.put(receiver, new Integer(senderLevel+1));
      }
    }
    // Neighbours whose level is not greater than the receiver's are skipped. Along any chain of
    // calls the levels therefore rise by one each step, which stops the recursion on cyclic
    // models.
    Vector nolots = getConnectedNolotNames(receiver);
    for (int i=0; i<nolots.size();i++){
      if (_node_Level.keySet().contains(nolots.get(i))){
        int nodeLevel = ((Integer)_node_Level.get((String)nolots.get(i))).intValue();
        int receiverLevel = ((Integer)_node_Level.get(receiver)).intValue();
        if (nodeLevel > receiverLevel){
          assignLevelToANode(receiver, (String)nolots.get(i));
        }
      }else{
        assignLevelToANode(receiver, (String) nolots.get(i));
      }
    }

  }
  /**
   * Returns names of the non-LOT objects at the other end of any two-role predicate with
   * objectName, plus all direct subtypes of objectName. Subtype children are added without a LOT
   * check, and a name can appear more than once.
   */
  private Vector getConnectedNolotNames(String objectName){
    Vector nolots = new Vector();

    for (int i=0;i<oRMMLData.getPredicates().size(); i++){
      MLPredicate pr = (MLPredicate)oRMMLData.getPredicates().get(i);
      MLObject o = null;

      // Only the first two object roles of a predicate are read, so every predicate is assumed to
      // have at least two.
      if (((MLObject_Role)pr.getObject_Roles().get(0)).getObjectName().equals(objectName)){
        o = getMLObject(((MLObject_Role)pr.getObject_Roles().get(1)).getObjectName());}
      else if (((MLObject_Role)pr.getObject_Roles().get(1)).getObjectName().equals(objectName)){
        o = getMLObject(((MLObject_Role)pr.getObject_Roles().get(0)).getObjectName());
      }

      // Ends whose name matches no object are skipped, as are LOTs.
      if ( o != null && !o.isLOT()){
        nolots.add(o.getName());
      }
    }
    for (int i=0; i< oRMMLData.getSubtypes().size(); i++){
      MLSubtype subtype = (MLSubtype)oRMMLData.getSubtypes().get(i);
      if (subtype.getParent().equals(objectName)){
        nolots.add(subtype.getChild());
      }
    }
    return nolots;
  }

  /**
   * Adds to root the attributes of receiver: LOT ends as leaves, then subtypes, then non-LOT ends
   * chosen by level. With addNOLOTConnections false, only LOT leaves and subtypes are added, so a
   * peer nested at the same level is not expanded further.
   */
  private void generateGroup(DefaultMutableTreeNode root, String sender, String receiver, boolean addNOLOTConnections){
    Vector lots = new Vector();
    Vector nolots = new Vector();
    for (int i=0;i<oRMMLData.getPredicates().size(); i++){
      MLPredicate pr = (MLPredicate)oRMMLData.getPredicates().get(i);
      Attribute att=null;
  // check if the node is connected to the parent node
      if ( ((MLObject_Role)pr.getObject_Roles().get(0)).getObjectName().equals(receiver)){
        att = new Attribute(pr,((MLObject_Role)pr.getObject_Roles().get(1)).getObjectName());
      }else if (((MLObject_Role)pr.getObject_Roles().get(1)).getObjectName().equals(receiver)){
        att = new Attribute(pr, ((MLObject_Role)pr.getObject_Roles().get(0)).getObjectName());
      }
  //if the node is connected
      if (att != null){
        MLObject o = this.getMLObject(att.getName());
  // separate LOTs
        if (o != null && o.isLOT()){
          lots.add(att);
        }
        else
        // add the nolot nodes, unless this node was reached from one on its own level
        if (o != null && !att.getName().equals(sender) && addNOLOTConnections){
            nolots.add(att);
        }
      }
    }
    // LOT leaves are added first, then subtypes, then nested non-LOTs; this fixes the child order
    // in the tree.
    for (int i=0;i<lots.size();i++){
      Attribute att = (Attribute)lots.get(i);
      root.add(new DefaultMutableTreeNode(att));
    }
    this.generateSubtypes(root, receiver);
    for (int i=0;i<nolots.size();i++){
      Attribute att = (Attribute)nolots.get(i);
      DefaultMutableTreeNode subroot = new DefaultMutableTreeNode(att);
      int nodeLevel = ((Integer)_node_Level.get(receiver)).intValue();
      int nextNodeLevel = ((Integer)_node_Level.get(att.getName())).intValue();
      // Deeper objects are always nested and fully expanded. Objects with a lower level than the
      // receiver fall through both branches and are left out here.
      if (nodeLevel<nextNodeLevel){
        root.add(subroot);
        generateGroup(subroot, receiver, att.getName(),true);
      }
      else if (nodeLevel == nextNodeLevel){
        // or1 is the role on the receiver's end and or2 the role on the other object's end,
        // whichever position each holds in the predicate.
        MLPredicate predicate = att.getPredicate();
        MLObject_Role or1, or2;
        if ( ((MLObject_Role)predicate.getObject_Roles().get(0)).getObjectName().equals(receiver)){
          or1 = (MLObject_Role) predicate.getObject_Roles().get(0);
          or2 = (MLObject_Role) predicate.getObject_Roles().get(1);
        } else{
          or1 = (MLObject_Role) predicate.getObject_Roles().get(1);
          or2 = (MLObject_Role) predicate.getObject_Roles().get(0);
        }
//if 'receiver end' is mandatory - full list of all subentities is included
        if (this.isMandatory(or1.getID())){
          root.add(subroot);
         generateGroup(subroot, receiver, att.getName(),false);
        } else
        //if 'att end' has no role name
          if (or2.getRole().length()< 2){
            root.add(subroot);
            generateGroup(subroot, receiver, att.getName(),false);
          }else
          //if 'receiver end' has a role name
          if (or1.getRole().length()>= 2 ){
            // From here both ends have role names of two or more characters and neither end is
            // mandatory. The object with more non-LOT links, then more LOT links, becomes the
            // parent.
            if (!this.isMandatory(or2.getID())){
              int receiverNOLOTs = getNOLOTs(receiver).size();
              int attNOLOTs = getNOLOTs(att.getName()).size();
              if (receiverNOLOTs > attNOLOTs){
                root.add(subroot);
                generateGroup(subroot, receiver, att.getName(),false);
              } else
              if (receiverNOLOTs == attNOLOTs){
                int receiverLOTs = getLOTs(receiver).size();
                int attLOTs = getLOTs(att.getName()).size();
                if (receiverLOTs > attLOTs){
                  root.add(subroot);
                  generateGroup(subroot, receiver, att.getName(),false);
                }else if ((receiverLOTs == attLOTs) && ( !passedRoles.contains(or2.getID()))){
                  root.add(subroot);
                  generateGroup(subroot, receiver, att.getName(),false);
                passedRoles.add(or1.getID());
                }
              }
            }
          }
      } //end if nodeLevel = nextNodeLevel
    } //end for
  }

  /**
   * Same scan as getNOLOTs but keeps the LOT ends. Callers use only the count, which goes into the
   * tie-break in generateGroup.
   */
  private Vector getLOTs(String objectName){
    Vector lots = new Vector();
    for (int i=0;i<oRMMLData.getPredicates().size(); i++){
      MLPredicate pr = (MLPredicate)oRMMLData.getPredicates().get(i);
      Attribute att = null;
      if (((MLObject_Role)pr.getObject_Roles().get(0)).getObjectName().equals(objectName)){
        att = new Attribute(pr,((MLObject_Role)pr.getObject_Roles().get(1)).getObjectName());
      }
      else if (((MLObject_Role)pr.getObject_Roles().get(1)).getObjectName().equals(objectName)){
        att = new Attribute(pr, ((MLObject_Role)pr.getObject_Roles().get(0)).getObjectName());
      }

      if (att != null){
        MLObject o = getMLObject(att.getName());
        if (o != null && o.isLOT()){
          lots.add(att);
        }
      }
    }
    return lots;

  }

  /**
   * Counts each predicate once per match, so two predicates to the same object count twice.
   */
  private Vector getNOLOTs(String objectName){
    Vector nolots = new Vector();
    for (int i=0;i<oRMMLData.getPredicates().size(); i++){
      MLPredicate pr = (MLPredicate)oRMMLData.getPredicates().get(i);
      Attribute att = null;
      if (((MLObject_Role)pr.getObject_Roles().get(0)).getObjectName().equals(objectName)){
        att = new Attribute(pr,((MLObject_Role)pr.getObject_Roles().get(1)).getObjectName());
      }
      else if (((MLObject_Role)pr.getObject_Roles().get(1)).getObjectName().equals(objectName)){
        att = new Attribute(pr, ((MLObject_Role)pr.getObject_Roles().get(0)).getObjectName());
      }

      if (att != null){
        MLObject o = getMLObject(att.getName());
        if (o != null && !o.isLOT()){
          nolots.add(att);
        }
      }
    }
    return nolots;

  }


  /**
   * True if any constraint of type "Mandatory" lists RoleID; the loop goes on after a match but
   * the result cannot change.
   */
  private boolean isMandatory(String RoleID){
    boolean out = false;
    for (int i=0; i<oRMMLData.getConstraints().size(); i++){
      MLConstraint con = (MLConstraint)oRMMLData.getConstraints().get(i);
      if (con.getType().equals("Mandatory")){
        MLMandatory man = (MLMandatory)con.getConstraint();
        if (man.getObjectRoleIDs().contains(RoleID)){
          out = true;
        }
      }
    }
    return out;
  }

  /**
   * Each subtype becomes a child node wrapping a predicate built here rather than read from the
   * model, with "Types" as the parent end's role name. Its attributes are then expanded in full,
   * with the parent as sender.
   */
  private void generateSubtypes(DefaultMutableTreeNode root, String objectName) {
    Vector subtypes = getSubtypes(objectName);
    if (subtypes.size()>0){
      for (int k=0; k<subtypes.size(); k++){
        MLPredicate predicate = new MLPredicate();
        predicate.addObject_Role(new MLObject_Role("-1", objectName, "Types"));
        predicate.addObject_Role(new MLObject_Role("-1", ((MLObject)subtypes.get(k)).getName(), ""));
        Attribute att = new Attribute(predicate, ((MLObject)subtypes.get(k)).getName());
        DefaultMutableTreeNode subroot = new DefaultMutableTreeNode(att);
        root.add(subroot);
        // The sender is the parent, so a predicate linking the subtype back to its parent is not
        // nested again.
        generateGroup(subroot, objectName, att.getName(),true);
      }
    }
  }

  /**
   * Returns the model objects for the direct children of objectName, in the order the subtypes
   * appear.
   */
  private Vector getSubtypes(String objectName){
    Vector out = new Vector();
    Vector subtypes = oRMMLData.getSubtypes();
    for (int i=0; i<subtypes.size(); i++){
      MLSubtype subtype = (MLSubtype)subtypes.get(i);
      if (subtype.getParent().equals(objectName))
        out.add(this.getMLObject(subtype.getChild()));
    }
    return out;
  }

  /**
   * Linear scan that returns the last object with this name, or null when none matches.
   */
  private MLObject getMLObject(String name) {
    MLObject o = null;
    for (int i=0; i<oRMMLData.getObjects().size(); i++){
      MLObject o1 = (MLObject)oRMMLData.getObjects().get(i);
      if (o1.getName().equals(name))
        o = o1;
    }
    return o;
  }

  private void cancelButton_actionPerformed(ActionEvent e) {
    setVisible(false);
  }

  /**
   * Builds the whole document in memory: XML declaration, the form element, header text, the
   * generator's output for the current tree, footer text, then the closing tag.
   */
  private void generateButton_actionPerformed(ActionEvent e) {
    try{
      String out = "<?xml version=\"1.0\"?>\n";
      // No line break follows the opening tag, so the header text starts on the same line.
      out = out + "<form name=\"example\">";
      if (header != null)
        out = out + this.getContentOfFile(header)+"\n";
      XFormGeneratorFromTree gen = new XFormGeneratorFromTree(jTree1, oRMMLData);
      out = out + gen.getXForm();
      if (footer != null)
        out = out + this.getContentOfFile(footer)+"\n";
      out = out + "</form>";

      //save output to file
      File outputFile = new File(this.XFormOutputPath);
      // Any existing file is replaced. The string is written as UTF-8.
      if (outputFile.exists())
        outputFile.delete();
      // Creating the file fails if its parent directory does not exist, and that lands in the
      // catch below.
      outputFile.createNewFile();
      FileOutputStream fos = new FileOutputStream(outputFile);
      try {
        fos.write(out.getBytes("UTF-8"));
      } finally {
        fos.close();
      }
      // The dialog is hidden only on success. On any exception the trace is printed, an error
      // message is shown and the dialog stays open.
      this.setVisible(false);
      JOptionPane.showMessageDialog(topFrame, "The XForm was successefully generated and saved in "+ outputFile.getPath() + " file", "File is saved", JOptionPane.INFORMATION_MESSAGE);

    }catch(Exception ex){
      ex.printStackTrace();
      JOptionPane.showMessageDialog(topFrame, "The XForm could not be generated: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
    }
  }
  /**
   * Returns an empty string for a missing file. Otherwise it returns every line followed by a
   * newline, so the line endings of the source file are not kept.
   */
  private String getContentOfFile(File file) throws Exception{
    String out = "";
    if (file.exists()){
      // FileReader decodes with the platform default charset, while the result is later written as
      // UTF-8.
      BufferedReader in = new BufferedReader(new FileReader(file));
      try {
        String i = in.readLine();
        while (i != null){
          out = out + i + "\n";
          i = in.readLine();
        }
      } finally {
        in.close();
      }
    }
    return out;
  }

}
