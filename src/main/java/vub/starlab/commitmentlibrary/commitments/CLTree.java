/*
 * Shows a library of commitments for one ontology base as a Swing tree in a scroll pane, loaded
 * either through the database API held by core or from .ormml files in a directory. Each
 * openLibrary variant and closeLibrary discards the current tree, model and scroll pane and builds
 * new ones in the shared root and treeModel fields, so any earlier reference to them goes stale.
 * Filling an expanded commitment or file node is left to a CLTreeListener given the tree and
 * model. Dragging goes to a second CLTreeListener given the shared dragSource. A right-click
 * popup, attached only by the database variant, locks, unlocks or deletes a commitment.
 */
package vub.starlab.commitmentlibrary.commitments;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import vub.starlab.ORMML.ORMMLData;
import vub.starlab.ORMML.elements.ORMMeta;
import vub.starlab.OntologyBase.DBAPIExtended;
import vub.starlab.OntologyBase.exceptions.CommitmentIsLockedException;
import vub.starlab.OntologyBase.ontologyobjects.Commitment;
import vub.starlab.dogmamodeler.settings.DMCore;

/** 
 * 
 * <CODE>CLTree</CODE> implements a tree, in which commitments are saved and organized that may be used in an ontology in Dogma Modeler. The commitments tree was implemented using a JTree with customized renderer and listener.
 * @see javax.swing.JTree
 * 
 * 
 */
public class CLTree extends JPanel {
    
    /** 
     * Holds value of property clTree. 
     * 
     */
    private JTree clTree;
    
    /** 
     * Holds value of property scrollPane. 
     * 
     */
    private JScrollPane scrollPane;
    
    /** Creates a new instance of CLTree
     * @param core reference to a DMCore object
     */
    public CLTree(DMCore core) {
        this.core=core;
        initComponents();
    }
    
    /**
     * This is called from the the constructor and sets attributes and events of the JTree
     */
    private void initComponents() {
        scrollPane = new JScrollPane();
        
        
        // The root field initializer has already run here, so the tree starts with the "not
        // connected" node. This model is built without asksAllowsChildren, unlike the models built
        // later.
        treeModel = new DefaultTreeModel(root);
        clTree = new JTree(treeModel);
        clTree.setCellRenderer(new CLTreeRenderer());
        // At this stage only expansion is handled; no mouse listener or drag recognizer is
        // attached until a library is opened.
        clTree.addTreeWillExpandListener(new CLTreeListener(clTree,treeModel));
        
        setLayout(new BorderLayout());
        
        scrollPane.setViewportView(clTree);
        
        add(scrollPane, BorderLayout.CENTER);
    }
    
    /**
     * Creates a popap menu with possible options of a selected node in a JTree
     * @param e an object from the MouseEvent class
     */
    private void createPopapMenu(MouseEvent e){
        JPopupMenu menu = new JPopupMenu();
        JMenuItem menuItem=null; 
        final Point location = new Point(e.getX(),e.getY());
        // Null when the press is not over a row; the menu is then shown empty.
        TreePath path = clTree.getPathForLocation(location.x, location.y);
        if (path != null){
            // Moves the selection to the clicked row, so a right-click also selects the node the
            // menu acts on.
            clTree.setSelectionPath(path);
            final DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) path.getLastPathComponent();
            // Only commitment nodes get menu items; the root, file, concept and rule nodes produce
            // an empty popup.
            if (selectedNode.getUserObject() instanceof Commitment){   //the selected node is a commitment                
                final Commitment commitment= (Commitment)selectedNode.getUserObject();                
                final JCheckBox chb = new JCheckBox("Set commitment \"" + selectedNode.getUserObject().toString() + "\" locked");
                // The checkbox starts from the lock state held by the Commitment object.
                chb.setSelected(commitment.isLocked());
                chb.setBackground(Color.WHITE);
                chb.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                        try{
                            core.getDBAPIConnection().setCommitmentLocked(commitment,chb.isSelected());
                        }catch (SQLException ex){
                            // Toggles the checkbox back so it matches the unchanged database
                            // state. setSelected fires no ActionEvent, so this does not call the
                            // listener again.
                            chb.setSelected(!chb.isSelected());
                            core.addMessageToMessagePane("Error: "+ex.getMessage());
                            ex.printStackTrace();
                        }
                    }
                });
                menu.add(chb);
                menu.addSeparator();

                menuItem = new JMenuItem("Delete Commitment");                
                menuItem.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e)
                    {                        
                        int value=JOptionPane.showConfirmDialog(getTopLevelAncestor(),"Are you sure you want do delete commitment "+commitment.getName());
                        // 0 is JOptionPane.YES_OPTION; No, Cancel or closing the dialog leave the
                        // commitment untouched.
                        if (value==0){
                            try{
                                core.getDBAPIConnection().deleteCommitment(commitment);
                                // The node is removed only after the database call returns
                                // normally. A locked commitment, reported by
                                // CommitmentIsLockedException, therefore stays in the tree.
                                treeModel.removeNodeFromParent(selectedNode);
                            }catch (SQLException ex){
                                core.addMessageToMessagePane("Error: "+ex.getMessage());
                                ex.printStackTrace();
                            }catch (CommitmentIsLockedException exc){
                                core.addMessageToMessagePane(exc.getMessage());                                
                            }
                        }
                    }
                });
                menu.add(menuItem);
            }
        }
        menu.show(clTree,location.x,location.y);
    }
        
    /**
     * <CODE>openLibrary</CODE> populates the commitments tree with the commitment nodes loaded from the database.
     * <I><B>Postcondition:</B></I>
     * <LI> If no ontology base name is given a message is shown.
     * <LI> Otherwise the commitments tree is populated with the commitments from the database.
     * @param ontologyBaseName the name of the ontology base for which a commitments tree is opened.
     * @param ontologyBaseURL the URL of the ontology base for which a commitments tree is opened.
     * 
     */
    public void openLibrary(String ontologyBaseName,String ontologyBaseURL){
        // Without core the call does nothing, not even a message.
        if (core!=null){
            if (ontologyBaseName!=null){
                // The old scroll pane must leave BorderLayout.CENTER before the new one is added
                // there.
                if (scrollPane!=null)
                    remove(scrollPane);
                // The root label shows the server URL of the connection that core returns for
                // ontologyBaseURL.
                root=new DefaultMutableTreeNode("Commitments Library ("+core.getDBConnection(ontologyBaseURL).getServerURL()+")");
                // asksAllowsChildren is true, so commitment nodes created with allowsChildren true
                // show an expand handle while still childless. Expanding one is what triggers the
                // lazy fill in treeWillExpand.
                treeModel = new DefaultTreeModel(root,true);
                clTree = new JTree(treeModel);
                clTree.setCellRenderer(new CLTreeRenderer());
                // The expansion listener must get this new model, since it inserts the Concepts
                // and Rules nodes through it.
                clTree.addTreeWillExpandListener(new CLTreeListener(clTree,treeModel));
                clTree.addMouseListener(new MouseListener(){
                    public void mousePressed(MouseEvent mouseEvent){
                        // Reacts to the press rather than the click, and only for the right
                        // button.
                        if (SwingUtilities.isRightMouseButton(mouseEvent))
                            createPopapMenu(mouseEvent);
                    }
                    
                    public void mouseClicked(MouseEvent mouseEvent){}
                    public void mouseReleased(MouseEvent mouseEvent){}
                    public void mouseEntered(MouseEvent mouseEvent){}
                    public void mouseExited(MouseEvent mouseEvent){}
                });
                
                clTree.setCellRenderer(new CLTreeRenderer());
                // Must run after root and treeModel are replaced, because the loader appends to
                // those fields.
                loadCommitmentsFromDB(ontologyBaseName);
                clTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
                scrollPane = new JScrollPane(clTree);
                CLTreeListener clTreeListener=new CLTreeListener(clTree,dragSource);
                // Registers a move-only drag recognizer on the new tree; the listener starts a
                // drag only for commitment or file nodes.
                dragSource.createDefaultDragGestureRecognizer(clTree,DnDConstants.ACTION_MOVE,clTreeListener);
                add(scrollPane, BorderLayout.CENTER);
                repaint();
                // Revalidation is needed after swapping the scroll pane so the layout shows the
                // new component.
                validate();
            }else{
                core.addMessageToMessagePane("No connection to DB, cannot open commitment library");
            }
        }
        
    }
    
    private void loadCommitmentsFromDB(String ontoname){
        if (core!=null){
            try{
                DBAPIExtended OBAPI = core.getDBAPIConnection();
                // Without an API connection the tree keeps only its root node.
                if (OBAPI == null ){
                    core.addMessageToMessagePane("Open an ontology base");
                    return;
                }
                // Commitments are appended in the order the API returns them, each allowing
                // children so it can be expanded later.
                Vector commitments=OBAPI.getCommitmentsInOntology(ontoname);
                
                for(int i =0;i<commitments.size();i++){
                    Commitment commitment=(Commitment)commitments.get(i);
                    DefaultMutableTreeNode node = new DefaultMutableTreeNode(commitment,true);
                    treeModel.insertNodeInto(node,root,root.getChildCount());
                }
            }catch(SQLException e){core.addMessageToMessagePane("Error: "+e.getMessage());e.printStackTrace();}
        }
    }
    
    /**
     * Unlike the database variant, this one needs no core, attaches no popup menu, and does
     * nothing silently when ontologyBaseName is null.
     */
    public void openLibrary(File directory, String ontologyBaseName){
        if (ontologyBaseName!=null){
            if (scrollPane!=null)
                remove(scrollPane);
            // The root label shows the directory path in place of a server URL.
            root=new DefaultMutableTreeNode("Commitments Library ("+directory.toString()+")");
            treeModel = new DefaultTreeModel(root,true);
            clTree = new JTree(treeModel);
            clTree.setCellRenderer(new CLTreeRenderer());
            clTree.addTreeWillExpandListener(new CLTreeListener(clTree,treeModel));
            // Loads after the new root and model are in place, for the same reason as the database
            // variant.
            loadCommitmentsFromDirectory(directory,ontologyBaseName);
            clTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
            scrollPane = new JScrollPane(clTree);
            CLTreeListener clTreeListener=new CLTreeListener(clTree,dragSource);
            dragSource.createDefaultDragGestureRecognizer(clTree,DnDConstants.ACTION_MOVE,clTreeListener);
            add(scrollPane, BorderLayout.CENTER);
            repaint();
            
            validate();
        }            
    }
    
    private void loadCommitmentsFromDirectory(File directory, String ontoname){
        // listFiles returns null when directory is not a readable directory, and then no
        // commitments are loaded.
        File files[] = directory.listFiles();
        if (files==null)
            return;
        for (int i=0;i<files.length;i++){
                // A substring test, so any name containing ".ormml", not only a suffix, is parsed.
                if (files[i].getName().indexOf(".ormml")!=-1){
                    ORMMLData ormmldata = ORMMLData.getORMMLData(files[i]);
                    // Files that yield no ORMMLData are skipped without a message.
                    if (ormmldata!=null){
                        ORMMeta meta=ormmldata.getORMMeta();
                        String ontoURL=meta.getOntologyBaseURL();
                        // A case-insensitive substring match, so ontoname "wine" matches a URL
                        // containing "Wine". An empty ontoname matches every file.
                        if (ontoURL.toLowerCase().indexOf(ontoname.toLowerCase())!=-1){
                            DefaultMutableTreeNode node;
                            // A Title of at least two characters labels the node. A one-character
                            // or missing Title falls back to the file name, so "A" gives the file
                            // name.
                            if (meta.getMetaElement("Title")!=null&&meta.getMetaElement("Title").length()>=2)
                                node = new DefaultMutableTreeNode(new FileNode(files[i],meta.getMetaElement("Title")));
                            else
                                node = new DefaultMutableTreeNode(new FileNode(files[i],files[i].getName()));
                            // Nodes are appended in listFiles order; DefaultMutableTreeNode allows
                            // children by default, so each file node can be expanded.
                            treeModel.insertNodeInto(node,root,root.getChildCount());
                        }
                    }
                }
        }
    }
    
    /**
     * Closes the opened library and it is displayed as non-connected.
     */
    public void closeLibrary(){
        // Drops whatever library was open. The replacement tree gets no expansion, mouse or drag
        // listener, so it only shows the disconnected root.
        if (scrollPane!=null)
            remove(scrollPane);
        setLayout(new BorderLayout());
        root=new DefaultMutableTreeNode("Commitments Library (not connected)");
        treeModel = new DefaultTreeModel(root,true);
        clTree = new JTree(treeModel);
        clTree.setCellRenderer(new CLTreeRenderer());
        scrollPane = new JScrollPane(clTree);
        add(scrollPane, BorderLayout.CENTER);
        // validate makes the layout pick up the new scroll pane; unlike openLibrary, no repaint is
        // requested.
        validate();
    }
    
    /** 
     * Holds value of property root. 
     * 
     */
    private DefaultMutableTreeNode root=new DefaultMutableTreeNode("Commitments Library (not connected)");
    
    /** 
     * Holds value of property dragSource. 
     * 
     */
    private DragSource dragSource = new DragSource();
    
    /** 
     * Holds value of property core. 
     * 
     */
    private DMCore core;
    
    /** 
     * Holds value of property treeModel. 
     * 
     */
    private DefaultTreeModel treeModel = null;    
}
