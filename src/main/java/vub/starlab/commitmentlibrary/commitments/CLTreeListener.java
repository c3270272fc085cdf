package vub.starlab.commitmentlibrary.commitments;

import java.awt.Cursor;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import vub.starlab.ORMML.ORMMLData;
import vub.starlab.ORMML.elements.MLObject;
import vub.starlab.ORMML.elements.MLObject_Role;
import vub.starlab.ORMML.elements.MLPredicate;
import vub.starlab.ORMML.elements.MLSubtype;
import vub.starlab.OntologyBase.ontologyobjects.Commitment;
import vub.starlab.dogmamodeler.settings.TransferableData;
import vub.starlab.verbalization.Verbalizer;

/** 
 * 
 * <CODE>CLTreeListener</CODE> is a listener to an instance of <CODE>CLTree</CODE>. It implements the functionality
 * of expanding the two higher-tier subnodes of a selected commitment in <CODE>CLTree</CODE>
 * 
 */
public class CLTreeListener implements TreeWillExpandListener,DragSourceListener,DragGestureListener{
    
    /** 
     * Holds value of property tree. 
     * 
     */
    private JTree tree;
    
    /** 
     * Holds value of property dragSource. 
     * 
     */
    private DragSource dragSource;
    
    /** 
     * Holds value of property treeModel. 
     * 
     */
    private DefaultTreeModel treeModel;
    
    /**
     * Creates a new instance of CLTreeListener which listens to a <CODE>CLTree</CODE> instance for dragging events
     * @param tree an instance of the commitment tree
     * @param dragSource an instance of java.awt.dnd.DragSource, needed for dragging
     */
    public CLTreeListener(JTree tree, DragSource dragSource) {
        // This constructor serves dragging only. treeModel stays null, so this instance must not
        // receive expansion events.
        this.tree=tree;
        this.dragSource=dragSource;
    }
    
    /**
     * Creates a new instance of CLTreeListener which listens to a <CODE>CLTree</CODE>
     * @param tree an instance of the commitment tree
     * @param treeModel model of the tree
     */
    public CLTreeListener(JTree tree, DefaultTreeModel treeModel) {
        // This constructor serves expansion only. dragSource stays null, so this instance must not
        // receive drag gestures.
        this.tree=tree;
        this.treeModel=treeModel;
    }
    
    /**
     * Fills the two higher-tier subnodes of a selected commitment in <CODE>CLTree</CODE>. Two nodes are added per Commitment node:
     * <LI>Concepts, which holds the included concepts, each with its lexons
     * <LI>Rules, which are instantiated by the specific rules verbalised from this Commitment
     * 
     */
    public void treeWillExpand(TreeExpansionEvent e) {
        // Restored at the end of this method. An exception thrown in between leaves the wait
        // cursor showing.
        tree.getTopLevelAncestor().setCursor(new Cursor(Cursor.WAIT_CURSOR));
        DefaultMutableTreeNode expandedNode=(DefaultMutableTreeNode)e.getPath().getLastPathComponent();
        // The childCount==0 check makes loading lazy and one-time. Collapsing and re-expanding
        // does not duplicate children.
        if (expandedNode.getUserObject() instanceof Commitment && expandedNode.getChildCount()==0){
            Commitment commitment = (Commitment)expandedNode.getUserObject();
            
            DefaultMutableTreeNode concepts = new DefaultMutableTreeNode("Concepts",true);
            // Concepts is inserted before Rules, which fixes their order under the commitment.
            treeModel.insertNodeInto(concepts,expandedNode,expandedNode.getChildCount());
            
            // addLexons tolerates null data and then leaves Concepts empty.
            ORMMLData oRMMLData=ORMMLData.getORMMLData(commitment.getORMML());
            addLexons(concepts,oRMMLData);

            DefaultMutableTreeNode rules = new DefaultMutableTreeNode("Rules",true);
            treeModel.insertNodeInto(rules,expandedNode,expandedNode.getChildCount());
            addRules(rules,oRMMLData);   
        }else if (expandedNode.getUserObject() instanceof FileNode && expandedNode.getChildCount()==0){
            DefaultMutableTreeNode concepts = new DefaultMutableTreeNode("Concepts",true);
            treeModel.insertNodeInto(concepts,expandedNode,expandedNode.getChildCount());
            
            // File nodes get the same Concepts/Rules structure, read from the file on first
            // expansion.
            ORMMLData oRMMLData=ORMMLData.getORMMLData(((FileNode)expandedNode.getUserObject()).getFile());
            addLexons(concepts,oRMMLData);

            DefaultMutableTreeNode rules = new DefaultMutableTreeNode("Rules",true);
            treeModel.insertNodeInto(rules,expandedNode,expandedNode.getChildCount());
            addRules(rules,oRMMLData);   
        }
        tree.getTopLevelAncestor().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));                    
    }
    
    /**
     * Auxiliary method that fills the <CODE>Concepts</CODE> subnode of a <CODE>Commitment</CODE> with
     * one node per concept in the committed ontology; the lexons and subtypes in which a concept plays a role
     * are added as leaf nodes under that concept.
     * @param concepts the concept root node of a commitment
     * @param ormmlData a reference to an ORMMLData object from which the concepts and lexons are read.
     * @see LexonNodeObject
     */
    private void addLexons(DefaultMutableTreeNode concepts, ORMMLData ormmlData){
        // Maps each object name to its concept node so lexons can be attached. With duplicate
        // names, later nodes replace earlier ones in the map, so the earlier nodes receive no
        // lexons.
        Hashtable conceptsTable=new Hashtable();
        if (ormmlData!=null){
            Vector objects = ormmlData.getObjects();
            for (int i=0;i<objects.size();i++){
                MLObject mlObject = (MLObject)objects.elementAt(i);
                DefaultMutableTreeNode concept=new DefaultMutableTreeNode(new TermNodeObject(mlObject.getName()),true);
                treeModel.insertNodeInto(concept,concepts,concepts.getChildCount());
                conceptsTable.put(mlObject.getName(),concept);
            }
            Vector predicates = ormmlData.getPredicates();
            for (int i=0;i<predicates.size();i++){
                MLPredicate predicate = (MLPredicate)predicates.elementAt(i);
                // Each predicate must have at least two object roles, or get throws. Roles beyond
                // the second are ignored.
                MLObject_Role firstObjectRole=(MLObject_Role)predicate.getObject_Roles().get(0);
                MLObject_Role secondObjectRole=(MLObject_Role)predicate.getObject_Roles().get(1);
                //first
                if (firstObjectRole.getRole()!=null&&firstObjectRole.getRole().length()>0){
                    LexonNodeObject firstLexon = new LexonNodeObject(firstObjectRole.getObjectName(),firstObjectRole.getRole(),secondObjectRole.getRole(),secondObjectRole.getObjectName(),"");
                    // The object name must appear among the objects, otherwise parent is null and
                    // insertNodeInto throws.
                    DefaultMutableTreeNode parent=(DefaultMutableTreeNode)conceptsTable.get(firstObjectRole.getObjectName());
                    // allowsChildren=false makes lexons render as leaves in a model that asks
                    // allowsChildren.
                    DefaultMutableTreeNode lexonNode=new DefaultMutableTreeNode(firstLexon,false);
                    treeModel.insertNodeInto(lexonNode,parent,parent.getChildCount());                                
                }
                //second
                if (secondObjectRole.getRole()!=null&&secondObjectRole.getRole().length()>0){
                    LexonNodeObject secondLexon = new LexonNodeObject(secondObjectRole.getObjectName(),secondObjectRole.getRole(),firstObjectRole.getRole(),firstObjectRole.getObjectName(),"");
                    DefaultMutableTreeNode parent=(DefaultMutableTreeNode)conceptsTable.get(secondObjectRole.getObjectName());
                    DefaultMutableTreeNode lexonNode=new DefaultMutableTreeNode(secondLexon,false);
                    treeModel.insertNodeInto(lexonNode,parent,parent.getChildCount());                                
                }
                
            }
            Vector subtypes = ormmlData.getSubtypes();
            for (int i=0;i<subtypes.size();i++){
                MLSubtype subtype = (MLSubtype)subtypes.elementAt(i);
                // Subtypes always add both directions, without checking for empty roles.
                LexonNodeObject firstLexon = new LexonNodeObject(subtype.getChild(),subtype.getChildRole(),subtype.getParentRole(),subtype.getParent(),"");
                DefaultMutableTreeNode parent=(DefaultMutableTreeNode)conceptsTable.get(subtype.getChild());
                DefaultMutableTreeNode lexonNode=new DefaultMutableTreeNode(firstLexon,false);
                treeModel.insertNodeInto(lexonNode,parent,parent.getChildCount());                                
                //second
                LexonNodeObject secondLexon = new LexonNodeObject(subtype.getParent(),subtype.getParentRole(),subtype.getChildRole(),subtype.getChild(),"");
                parent=(DefaultMutableTreeNode)conceptsTable.get(subtype.getParent());
                lexonNode=new DefaultMutableTreeNode(secondLexon,false);
                treeModel.insertNodeInto(lexonNode,parent,parent.getChildCount());                                
            }

        
        }
    }
    
    /**
     * Auxiliary method that fills the <CODE>Rules</CODE> subnode of a <CODE>Commitment</CODE> with its verbalized constraints
     * @param rulesNode the node with constraints from a Commitment
     * @param ormmlData a reference to an ORMMLData object whose constraints are verbalized.
     */
    private void addRules(DefaultMutableTreeNode rulesNode,ORMMLData ormmlData){
        // Constraint groups are appended in a fixed order: mandatory, uniqueness, subset,
        // equality, exclusion, exclusive, total.
        Verbalizer verbalizer = new Verbalizer(ormmlData);
        Vector vMandatories=verbalizer.getVMandatories();
        for (int i=0;i<vMandatories.size();i++){
            DefaultMutableTreeNode constraintNode=new DefaultMutableTreeNode(vMandatories.elementAt(i),false);
            treeModel.insertNodeInto(constraintNode,rulesNode,rulesNode.getChildCount());
        }

        Vector vUniquenesses=verbalizer.getVUniquenesses();
        for (int i=0;i<vUniquenesses.size();i++){
            DefaultMutableTreeNode constraintNode=new DefaultMutableTreeNode(vUniquenesses.elementAt(i),false);
            treeModel.insertNodeInto(constraintNode,rulesNode,rulesNode.getChildCount());
        }

        Vector vSubsets=verbalizer.getVSubsets();
        for (int i=0;i<vSubsets.size();i++){
            DefaultMutableTreeNode constraintNode=new DefaultMutableTreeNode(vSubsets.elementAt(i),false);
            treeModel.insertNodeInto(constraintNode,rulesNode,rulesNode.getChildCount());
        }

        Vector vEqualities=verbalizer.getVEqualities();
        for (int i=0;i<vEqualities.size();i++){
            DefaultMutableTreeNode constraintNode=new DefaultMutableTreeNode(vEqualities.elementAt(i),false);
            treeModel.insertNodeInto(constraintNode,rulesNode,rulesNode.getChildCount());
        }
        Vector vExclusions=verbalizer.getVExclusions();
        for (int i=0;i<vExclusions.size();i++){
            DefaultMutableTreeNode constraintNode=new DefaultMutableTreeNode(vExclusions.elementAt(i),false);
            treeModel.insertNodeInto(constraintNode,rulesNode,rulesNode.getChildCount());
        }
        
        Vector vExclusives=verbalizer.getVExclusives();
        for (int i=0;i<vExclusives.size();i++){
            DefaultMutableTreeNode constraintNode=new DefaultMutableTreeNode(vExclusives.elementAt(i),false);
            treeModel.insertNodeInto(constraintNode,rulesNode,rulesNode.getChildCount());
        }

        Vector vTotals=verbalizer.getVTotals();
        for (int i=0;i<vTotals.size();i++){
            DefaultMutableTreeNode constraintNode=new DefaultMutableTreeNode(vTotals.elementAt(i),false);
            treeModel.insertNodeInto(constraintNode,rulesNode,rulesNode.getChildCount());
        }
        
        
    }
    
    /**
     * Never vetoes, so nodes can always collapse. Loaded children stay in the model.
     */
    public void treeWillCollapse(TreeExpansionEvent e) {
    }
    
    public void dragEnter(DragSourceDragEvent dsde) {
    }
    
    public void dragOver(DragSourceDragEvent dsde) {
    }
    
    public void dropActionChanged(DragSourceDragEvent dsde) {
    }
    
    public void dragExit(DragSourceEvent dse) {
    }
    
    /**
     * Nothing is removed from the tree after a move drop.
     */
    public void dragDropEnd(DragSourceDropEvent dsde) {
        
    }
    
    /**
     * initializes the dragging process.
     * @param dge the gesture recognized in the JTree.
     */
    public void dragGestureRecognized(DragGestureEvent dge) {
        
        // gets the last selected object
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
        
        
        // Null when nothing is selected, and the gesture is then ignored.
        if (node != null) {
            // gets the selected object
            Object nodeInfo = node.getUserObject();
            // in case it is a commitment or a commitment file
            if (nodeInfo instanceof Commitment ||nodeInfo instanceof FileNode) {
                // Wraps the user object itself, a Commitment or FileNode, so the drop target
                // receives that object.
                TransferableData data=new TransferableData(nodeInfo);
                // dragging of this TransferableObject is started
                dragSource.startDrag(dge,DragSource.DefaultMoveDrop,data,this);
            }
            else {  System.out.println("nothing was selected"); }
        }
    }
}
