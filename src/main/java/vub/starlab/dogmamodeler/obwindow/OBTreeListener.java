/*
 * Fills a JTree lazily from the ontology base API and lets lexon nodes be dragged out of it. When
 * a childless node is about to expand, treeWillExpand queries by the node's user object: an
 * Ontology gets its contexts, a Context its concepts, a Concept the lexons of its term in the
 * enclosing context, and a LexonNode the lexons of its second term. Whether each lexon child may
 * take children of its own depends on the tree settings and, for lexon expansion, a check for
 * terms already shown on the path. Children are added to nodes directly, and the model is then
 * reloaded at the expanded node. One constructor serves dragging and the other expansion, and each
 * fills only the fields that role reads.
 */
package vub.starlab.dogmamodeler.obwindow;

import java.awt.Cursor;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import vub.starlab.OntologyBase.DBAPIExtended;
import vub.starlab.OntologyBase.ontologyobjects.Concept;
import vub.starlab.OntologyBase.ontologyobjects.Context;
import vub.starlab.OntologyBase.ontologyobjects.Lexon;
import vub.starlab.OntologyBase.ontologyobjects.Ontology;
import vub.starlab.dogmamodeler.settings.TransferableData;
import vub.starlab.dogmamodeler.utils.SortVector;

public class OBTreeListener implements TreeWillExpandListener,
                                                  DragSourceListener, DragGestureListener{

      private DBAPIExtended OBAPI;
      private JTree tree;
      private DragSource dragSource;
      private DefaultTreeModel treeModel;
      private Vector relationGroups=null;
      private OntologyBaseTreeSettings ontologyBaseTreeSettings=null;
      /**
       * Read by setVectorOrdered; "asc" or "desc" sorts contexts and concepts, and any other value
       * keeps the API order.
       */
      private String ordering="unordered";


    /**
     * Drag constructor: sets only tree and dragSource, the two fields that dragGestureRecognized
     * reads.
     */
    public OBTreeListener(JTree tree,DragSource dragSource)
    {
        super();
        this.tree=tree;
        this.dragSource=dragSource;

    }
    /**
     * Expansion constructor: sets the model, API, settings and ordering read by treeWillExpand;
     * dragSource stays null.
     */
    public OBTreeListener(JTree tree,DefaultTreeModel treeModel,DBAPIExtended OBAPI,Vector relationGroups,OntologyBaseTreeSettings ontologyBaseTreeSettings,String ordering)
    {
        super();
        this.tree=tree;
        this.treeModel=treeModel;
        this.OBAPI=OBAPI;
        this.relationGroups=relationGroups;
        this.ontologyBaseTreeSettings=ontologyBaseTreeSettings;
        this.ordering=ordering;
    }

    /**
     * Delegates to SortVector for "desc" or "asc" and otherwise returns the input unchanged; the
     * match is case-sensitive, so "ASC" leaves the order as it is.
     */
    private Vector setVectorOrdered(Vector vector)
    {
        if (ordering.equals("desc"))
        {
            return SortVector.sortDescending(vector);
        }
        else
        if (ordering.equals("asc"))
        {
            return SortVector.sortAscending(vector);
        }

        return vector;
    }

    public void treeWillExpand(TreeExpansionEvent e) {
        try{
            // The default cursor is restored both at the end of the try block and in the catch, so
            // a failing query does not leave the wait cursor showing.
            tree.setCursor (new Cursor (Cursor.WAIT_CURSOR));
                //Get the expanded node
                DefaultMutableTreeNode expandedNode = (DefaultMutableTreeNode)(e.
                    getPath().getLastPathComponent());
                // The zero-child test makes each node query only once: treeWillCollapse keeps the
                // children, so a later expansion reuses them.
                if ((expandedNode.getUserObject() instanceof Ontology) &&
                    (expandedNode.getChildCount()==0)) {
                //Expanded node is an Ontology so load its related Contexts from the OB API
                Vector contexts=this.setVectorOrdered(OBAPI.getContextsInOntology((Ontology)expandedNode.getUserObject()));
                // Contexts, like concepts below, pass through setVectorOrdered before becoming
                // child nodes.
                DefaultMutableTreeNode node;
                for (int i=0;i<contexts.size();i++)
                {
                    node  =new DefaultMutableTreeNode(contexts.get(i));
                    expandedNode.add(node);
                }
            } else if ((expandedNode.getUserObject() instanceof Context) &&
                        (expandedNode.getChildCount()==0))
            {
                //Context node is expanded!
                Vector terms=this.setVectorOrdered(OBAPI.getConceptsInContext((Context)expandedNode.
                                                                  getUserObject()));
                DefaultMutableTreeNode node;
                for(int i=0;i<terms.size();i++)
                {
                    node=new DefaultMutableTreeNode(terms.get(i));
                    expandedNode.add(node);
                }

            }else if ((expandedNode.getUserObject() instanceof Concept) &&
                        (expandedNode.getChildCount()==0))
            {
                //Term node is expanded
                //ok, we have to get now the related lexons!
                //first we will get the current Context
                Context context=null;
                // Walks up from the concept's parent until it reaches a node holding a Context,
                // because lexons are queried per context; the concept is expected to sit below
                // such a node.
                DefaultMutableTreeNode contextNode=(DefaultMutableTreeNode)expandedNode.getParent();
                Ontology ontology;
                while (context==null)
                {
                    if (contextNode.getUserObject() instanceof Context)
                        {
                            context=(Context)contextNode.getUserObject();
                            //get also current Ontology
                            ontology=(Ontology)((DefaultMutableTreeNode)contextNode.getParent()).
                                                                      getUserObject();
                        }
                    else contextNode=(DefaultMutableTreeNode)contextNode.getParent();
                }

                //ok, now we know the current Concept and also the current Context, we can query now
                //the database for lexons from that Concept
                Vector lexons=OBAPI.getLexonsInContext(((Concept)expandedNode.getUserObject()).getTerm(),
                                                       context);


                LexonNode lnode;
                DefaultMutableTreeNode node=null;
                // The settings modes are checked in this order: no lexon child may take children,
                // only those whose role is in the specific roles may, or all may. If none reports
                // true, no lexon children are added. Lexons skip setVectorOrdered and keep the
                // API's order.
                if (ontologyBaseTreeSettings.doNotExpandLexons())
                {
                    for (int i=0;i<lexons.size();i++)
                    {
                       lnode=new LexonNode((Lexon)lexons.get(i),
                                            ontologyBaseTreeSettings);
                       // With allowsChildren false, DefaultMutableTreeNode.add throws
                       // IllegalStateException on this node, so it can never be filled later.
                       node=new DefaultMutableTreeNode(lnode,false);
                       expandedNode.add(node);
                    }
                }
                else if (ontologyBaseTreeSettings.expandSpecificLexons())
                {
                    for (int i=0;i<lexons.size();i++)
                    {
                         lnode=new LexonNode((Lexon)lexons.get(i),
                                            ontologyBaseTreeSettings);
                        // For example, if the specific roles hold "has" and a lexon's role is
                        // "HAS", the case-insensitive match lets that child take children.
                        if (isInAGroup(lnode.getRole()))
                            node=new DefaultMutableTreeNode(lnode,true);
                        else
                            node=new DefaultMutableTreeNode(lnode,false);
                        expandedNode.add(node);
                    }

                }
                else if (ontologyBaseTreeSettings.expandAllLexons())
                {
                    for (int i=0;i<lexons.size();i++)
                    {
                         lnode=new LexonNode((Lexon)lexons.get(i),
                                            ontologyBaseTreeSettings);
                         node=new DefaultMutableTreeNode(lnode,true);
                         expandedNode.add(node);
                    }
                }
            //finished with the lexons
        }else
            if ((expandedNode.getUserObject() instanceof LexonNode) &&
                        (expandedNode.getChildCount()==0))
            {
                //LexonNode expanded
                LexonNode expandedLexonNode=(LexonNode)expandedNode.getUserObject();

                //first we will get the current Context
                Context context=null;
                // Same upward search for the enclosing Context as in the concept branch.
                DefaultMutableTreeNode contextNode=(DefaultMutableTreeNode)expandedNode.getParent();
                Ontology ontology;
                while (context==null)
                {
                    if (contextNode.getUserObject() instanceof Context)
                        {
                            context=(Context)contextNode.getUserObject();
                            //get also current Ontology
                            ontology=(Ontology)((DefaultMutableTreeNode)contextNode.getParent()).
                                                                      getUserObject();
                        }
                    else contextNode=(DefaultMutableTreeNode)contextNode.getParent();
                }
                // The children are the lexons the API returns for this lexon's second term in that
                // same context, so each expansion follows the chain one term further.
                DefaultMutableTreeNode node=null;

                //ok, now we know the current Concept and also the current Context, we can query now
                //the database for lexons from that Concept
                //we have to search only lexons which have as FirstTerm a certain concept
                Vector lexons=OBAPI.getLexonsInContext(
                        expandedLexonNode.getSecondTerm(),context);

                LexonNode lnode;
                for (int i=0;i<lexons.size();i++)
                {
                    lnode=new LexonNode((Lexon)lexons.get(i),
                                                ontologyBaseTreeSettings);
                    //in order not to run into a loop
                    //we have to test the existence of the SecondTerm of
                    //the lexon we have to attach to the tree.
                    //We have to check if there is nowhere in the parents of the
                    //current node the label of the to ba added lexonnode
                    if ((!isAlreadyShown(lnode.getSecondTerm(),expandedNode))&&
                            ((isInAGroup(lnode.getRole()))||
                            (!ontologyBaseTreeSettings.expandSpecificLexons())))
                    {
                         // Reached when the child's second term does not appear higher up the path
                         // and either its role is a specific role or specific-role mode is off.
                         // For example, under Concept car, expanding lexon car has wheel may
                         // return wheel part-of car; its second term car matches the Concept
                         // ancestor, so that child takes the no-children branch and the chain
                         // cannot loop.
                         node=new DefaultMutableTreeNode(lnode,true);
                         node.setAllowsChildren(true);
                    }
                    else
                        node=new DefaultMutableTreeNode(lnode,false);

                    expandedNode.add(node);
                }
        }
            tree.setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
            // The nodes were added directly rather than through the model's insert methods, so
            // this reload is what tells the tree that the subtree changed.
            treeModel.reload(expandedNode);

        } catch (Exception ex)
        {
           System.out.println("Unexcpected error while querrying DB");
           ex.printStackTrace();
           tree.setCursor (new Cursor (Cursor.DEFAULT_CURSOR));
           // On failure, any children already added are removed and the node is reloaded, so the
           // next expansion sees zero children and queries again.
           Object failedNode=e.getPath().getLastPathComponent();
           if (treeModel!=null && failedNode instanceof DefaultMutableTreeNode)
           {
               ((DefaultMutableTreeNode)failedNode).removeAllChildren();
               treeModel.reload((DefaultMutableTreeNode)failedNode);
           }
        }
    }

    //return true if term already shown
    private boolean isAlreadyShown(String termLabel, DefaultMutableTreeNode expandedNode)
    {
        // Walks ancestors from the expanded node's parent up to the nearest Context, comparing
        // termLabel case-insensitively with each Concept's term and each LexonNode's second term.
        // Returns true on the first match and false once the Context is reached; the expanded node
        // itself is not compared.
        boolean isAlreadyShown=false;
        Context context=null;
        DefaultMutableTreeNode contextNode=(DefaultMutableTreeNode)expandedNode.getParent();
        while (context==null && !isAlreadyShown)
        {
            if (contextNode.getUserObject() instanceof Concept)
                {
                   Concept term=((Concept)contextNode.getUserObject());
                   if (termLabel.equalsIgnoreCase(term.getTerm()))
                   {
                       isAlreadyShown=true;
                       break;
                   }
                }
            else if ((contextNode.getUserObject() instanceof LexonNode))
            {
               String term=((LexonNode)contextNode.getUserObject()).getSecondTerm();
               if (termLabel.equalsIgnoreCase(term))
               {
                  isAlreadyShown=true;
                  break;
               }

            }
            else if (contextNode.getUserObject() instanceof Context)
                context=(Context)contextNode.getUserObject();
            contextNode=(DefaultMutableTreeNode)contextNode.getParent();
        }

        return isAlreadyShown;
    }


    private boolean isInAGroup(String role)
    {
        // A role counts as in a group when it equals, ignoring case, any string in the settings'
        // specific roles; a null list matches nothing.
        Vector specificRoles=ontologyBaseTreeSettings.getSpecificRoles();
        if (specificRoles!=null)
            for (int i=0;i<specificRoles.size();i++)
                if (role.equalsIgnoreCase((String)specificRoles.get(i)))
                    return true;
        return false;
    }


    /**
     * Nothing is removed on collapse, so loaded children stay cached for the next expansion.
     */
    public void treeWillCollapse(TreeExpansionEvent e) {

    }

    
    /**
     * These drag source callbacks do nothing; only the start of the gesture is handled.
     */
    public void dragEnter(DragSourceDragEvent dsde) {}
    public void dragOver(DragSourceDragEvent dsde) {}
    public void dropActionChanged(DragSourceDragEvent dsde) {}
    public void dragExit(DragSourceEvent dse) {}
    public void dragDropEnd(DragSourceDropEvent dsde) {}

    /**
     * Drags the tree's last selected node, not necessarily the node under the pointer. Only a
     * LexonNode starts a drag, wrapping its Lexon in TransferableData with the move cursor and
     * this as listener; any other selection just prints a message, and no selection does nothing.
     */
    public void dragGestureRecognized(DragGestureEvent dge) {
       DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.
                                                     getLastSelectedPathComponent();
      if (node != null) {
        Object nodeInfo = node.getUserObject();
        if (nodeInfo instanceof LexonNode) {
            TransferableData data = new TransferableData(((LexonNode)nodeInfo).getLexon());
            dragSource.startDrag(dge, DragSource.DefaultMoveDrop, data, this);
        } else
            System.out.println("nothing was selected");
      }
    }

}
