/*
 * Edits one ORM commitment as a JGraph diagram of object types, two-role relations, subtype links,
 * texts and constraint cells, and converts it to and from ORMMLData (model) and ORMGSData
 * (layout). Content arrives from dropped lexons and commitments, from opened files, and from
 * drawing, adding or composing a parsed DMCommitment. It leaves through getOutput or
 * generateIncludingORMML to .ormml/.ormgs files or the database. The title in oRMMeta is the
 * ownership tag compared with each cell's ref, and isModified, currentFile, thisCommitment and
 * roleIDCounter are shared by loading, saving and closing.
 */
package vub.starlab.dogmamodeler.dmgraph;

import org.jgraph.JGraph;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphModel;
import org.jgraph.graph.Port;
import org.jgraph.graph.PortView;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

import vub.starlab.ORMGS.ORMGSData;
import vub.starlab.ORMGS.ORMGSparser;
import vub.starlab.ORMGS.elements.GSEquality;
import vub.starlab.ORMGS.elements.GSExMandatory;
import vub.starlab.ORMGS.elements.GSExUniqueness;
import vub.starlab.ORMGS.elements.GSExclusion;
import vub.starlab.ORMGS.elements.GSExclusive;
import vub.starlab.ORMGS.elements.GSFrequency;
import vub.starlab.ORMGS.elements.GSORConnector;
import vub.starlab.ORMGS.elements.GSObject;
import vub.starlab.ORMGS.elements.GSPredicate;
import vub.starlab.ORMGS.elements.GSSubset;
import vub.starlab.ORMGS.elements.GSSubtype;
import vub.starlab.ORMGS.elements.GSText;
import vub.starlab.ORMGS.elements.GSTotal;
import vub.starlab.ORMML.ORMMLData;
import vub.starlab.ORMML.elements.MLConstraint;
import vub.starlab.ORMML.elements.MLEquality;
import vub.starlab.ORMML.elements.MLExclusion;
import vub.starlab.ORMML.elements.MLExclusive;
import vub.starlab.ORMML.elements.MLFrequency;
import vub.starlab.ORMML.elements.MLLanguage;
import vub.starlab.ORMML.elements.MLMandatory;
import vub.starlab.ORMML.elements.MLObject;
import vub.starlab.ORMML.elements.MLObject_Role;
import vub.starlab.ORMML.elements.MLPredicate;
import vub.starlab.ORMML.elements.MLRing;
import vub.starlab.ORMML.elements.MLSubset;
import vub.starlab.ORMML.elements.MLSubtype;
import vub.starlab.ORMML.elements.MLTotal;
import vub.starlab.ORMML.elements.MLUniqueness;
import vub.starlab.ORMML.elements.ORMMeta;
import vub.starlab.OntologyBase.exceptions.CommitmentIsAlreadyExistException;
import vub.starlab.OntologyBase.exceptions.CommitmentIsLockedException;
import vub.starlab.OntologyBase.exceptions.ConceptNotFoundException;
import vub.starlab.OntologyBase.exceptions.ContextNotFoundException;
import vub.starlab.OntologyBase.exceptions.OntologyNotFoundException;
import vub.starlab.OntologyBase.ontologyobjects.Commitment;
import vub.starlab.OntologyBase.ontologyobjects.Context;
import vub.starlab.OntologyBase.ontologyobjects.IConcept;
import vub.starlab.OntologyBase.ontologyobjects.Lexon;
import vub.starlab.commitmentlibrary.CC2;
import vub.starlab.commitmentlibrary.CParser;
import vub.starlab.commitmentlibrary.DMCommitment;
import vub.starlab.commitmentlibrary.commitments.FileNode;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.CRConnector;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.DMCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.DMCellViewFactory;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.DMPort;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.Equality;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ExMandatoryCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ExUniquenessCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ExclusionCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.FrequencyCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.Mandatory;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ORConnector;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ObjectTypeCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.RelationCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.RingCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.SubTypeConnector;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.Subset;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.SubtypeConstraintConnector;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.TextCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.UniquenessConnector;
import vub.starlab.dogmamodeler.settings.DMCore;
import vub.starlab.dogmamodeler.settings.TransferableData;
import vub.starlab.dogmamodeler.utils.FileUtils;

/**
 * The graph is its own drop target and key listener; the constructor wires both. Only drop,
 * keyPressed and keyReleased do any work.
 */
public class DMGraph extends JGraph 
                     implements DropTargetListener, KeyListener{
    
    /**
     * Only setAction and getAction touch this value here; any code reading it goes through
     * getAction.
     */
    private String action = "select";       // select|insert
    
    private MouseHandler mh = new MouseHandler(this);
    /**
     * Set by graphChanged, addCommitment and dropLexon. Cleared by a successful file or database
     * save, by closeCommitment and at the end of drawCommitment. closeCommitment reads it to
     * decide whether to ask about saving.
     */
    private boolean isModified = false;     // When true notification about content change  
    /**
     * Its "Title" element is the ref that marks cells as owned by this commitment.
     * setCommitmentMetaData, drawCommitment and closeCommitment each replace the whole object.
     */
    private ORMMeta oRMMeta = new ORMMeta();// contains info about commitment 
    /**
     * Starting font sizes. showSettingsDialog hands both to the dialog and stores the values
     * chosen there.
     */
    private int relationFontSize = 18;
    private int objectFontSize = 18;
    
    /**
     * Must be set through setDMCore before any dialog, message, drop or database method runs,
     * because those methods use it directly. updateUI uses a UI without a frame while it is null.
     */
    private DMCore core;
    
    /**
     * Next numeric suffix for role IDs made by dropLexon, which takes two per new relation.
     * drawCommitment raises it past every numeric suffix it loads, so new IDs do not repeat loaded
     * ones.
     */
    private int roleIDCounter = 1;
    /**
     * Tracked by keyPressed and keyReleased because nudging with the arrow keys needs both Ctrl
     * and Shift held at once.
     */
    private boolean isShiftPressed = false;
    private boolean isCtrlPressed = false;

    /**
     * The Graphics from the first paint call. dropLexon measures term and role text with it, so a
     * lexon can only be dropped after the graph has been painted once.
     */
    private Graphics myGraphics = null;
    /**
     * Used only as a flag: -1 until paint stores myGraphics, 1 afterwards.
     */
    private int maxWidth = -1;
    
    /**
     * The .ormml file of the last save. null means the next save opens a file chooser;
     * closeCommitment sets it back to null.
     */
    private File currentFile = null;
    /**
     * The commitment being edited. closeCommitment sets it to null, and the compose and add paths
     * refuse to run until createNewCommitment or a draw installs a new one.
     */
    private DMCommitment thisCommitment = new DMCommitment();


    /**
     * Starts with an empty DefaultGraphModel.
     */
    public DMGraph() {
        this(new DefaultGraphModel());
    }

    /**
     * Sets the editor defaults: inserted cells are not selected automatically, views come from
     * DMCellViewFactory, ports are hidden, the grid snaps every 6 units, edges cannot be pulled
     * off their ports, cells are not cloned by dragging, and the view opens at 64% zoom.
     */
    public DMGraph(GraphModel model) {
		super(model);
                // Drops onto this component arrive in drop below.
                setDropTarget(new DropTarget(this, this));
		setMarqueeHandler(mh);
                getGraphLayoutCache().setSelectsAllInsertedCells(false);
                // The custom cell types are drawn by views from this factory.
                getGraphLayoutCache().setFactory(new DMCellViewFactory());
		setPortsVisible(false);
		setGridEnabled(true);
                setGridSize(6);
                setDisconnectable(false);
                setCloneable(false);
                // drop divides the event location by this scale to get model coordinates.
                setScale(0.64);
                setBackground(Color.WHITE);
                // Keys typed into the graph reach keyPressed and keyReleased below.
                addKeyListener(this);
    }
    
    public void setAction(String action){
        this.action = action;
    }
    
    public String getAction(){
        return action;
    }
    
    /**
     * Deletes the selection except ORConnector edges. Such edges still go when a cell they touch
     * is removed, because removeCells clears every edge of each cell it removes. The reference
     * check is on, so nothing at all is removed if any selected cell belongs to another
     * commitment.
     */
    public void removeSelectedCells(){
        if (!isSelectionEmpty()){
            Object cells[] = this.getSelectionCells();
            Vector cellsTODelete = new Vector();
            for ( int i = 0; i < cells.length; i++) {
                if (! (cells[i] instanceof ORConnector))
                    cellsTODelete.add(cells[i]);
            }
            // The Vector is only a filter; removeCells gets a plain array.
            removeCells(cellsTODelete.toArray(), true);
        }
    }
    
    /**
     * Removes the cells, every edge attached to them and their descendants, such as ports. With
     * checkReference true the call is all-or-nothing: the first DMCell whose ref differs, ignoring
     * case, from the current title stops the whole removal with a message. reverseRoles and
     * showSettingsDialog rebuild cells themselves and pass false.
     */
    public void removeCells(Object []cells, boolean checkReference){
        // if any cell refers to a commitment imported within described commitment - don't remove it 
        // NOT allowed to remove from sub-commitment !!!
        if (checkReference){
            for (int i=0; i<cells.length; i++){
                if (cells[i] instanceof DMCell){
                    // The ref is compared without case; objects that are not DMCells are not
                    // checked.
                    if (!((DMCell)cells[i]).getRef().equalsIgnoreCase(oRMMeta.getMetaElement("Title"))){ // Cannot remove sub-commitment
                        core.addMessageToMessagePane("Cannot delete from sub commitment");
                        return;
                    }
                }
            }
        }
        // Remove EDGES
        Object []edges;
        Vector edgesv;
        for (int i=0; i<cells.length; i++){
            // The edges of each cell are removed before the cells, so no edge is left joined to a
            // port that is gone.
            if ( ( edges = DefaultGraphModel.getEdges(getModel(), new Object[]{cells[i]}).toArray() ) != null ){
                 edgesv = new Vector();
                 for (int k=0; k<edges.length; k++) edgesv.add(edges[k]);
                 getModel().remove(edgesv.toArray());
            }

        }
        // getDescendants adds each cell's children, so the ports are removed with their cells.
        getModel().remove( getDescendants( cells ) );
    }
    
    /**
     * Turns the drop point into model coordinates: at scale 0.64 a drop at (64, 128) becomes (100,
     * 200). Only the shapeFlavor flavour is handled. Its user object is routed by type: a Lexon is
     * drawn at that point, a Commitment or a FileNode goes through the compose dialog, which
     * ignores the location.
     */
    public void drop(DropTargetDropEvent dtde) {
        Point location = new Point((int)(dtde.getLocation().x / this.scale), (int)(dtde.getLocation().y / this.scale));
        TransferableData transferableObject = null;
        Object userObject = null;
        try{
            Transferable tr = dtde.getTransferable();        
            if (tr.isDataFlavorSupported(TransferableData.shapeFlavor)) {
                // The drop is accepted before its data is read; transfer failures below go to the
                // message pane.
                dtde.acceptDrop(DnDConstants.ACTION_MOVE |DnDConstants.ACTION_COPY_OR_MOVE);
                transferableObject = (TransferableData) dtde.getTransferable().getTransferData(TransferableData.shapeFlavor);
                userObject = transferableObject.getUserObject();
                if (userObject instanceof Lexon){
                    dropLexon((Lexon)userObject, location);
                }else if (userObject instanceof Commitment)
                    dropCommitment((Commitment)userObject);
                else
                    dropCommitment((FileNode)userObject);
            }
        }catch (UnsupportedFlavorException ex){
            // Failures are reported, not rethrown, so the drag source is not told about them.
            core.addMessageToMessagePane("Error: Unsupported datatransfer - " + ex.getMessage());
        }catch (IOException ex){
            core.addMessageToMessagePane("Error: IOException - " + ex.getMessage());
        }
    }
    /**
     * No feedback while dragging; all the work happens in drop.
     */
    public void dragEnter(DropTargetDragEvent dtde) {
        
    }
    public void dragExit(DropTargetEvent dte) {
        
    }
    public void dragOver(DropTargetDragEvent dtde) {
        
    }
    public void dropActionChanged(DropTargetDragEvent dtde) {
        
    }
    /**
     * Clearing either flag stops nudging as soon as Ctrl or Shift is let go.
     */
    public void keyReleased(KeyEvent e) {
        if (e.getKeyCode()==KeyEvent.VK_SHIFT){
            isShiftPressed = false;
        }
        if (e.getKeyCode()==KeyEvent.VK_CONTROL){
            isCtrlPressed = false;
        }
    }
    public void keyTyped(KeyEvent e) {
        
    }
    /**
     * The modifier flags are set before the arrow test, so the press that adds the last modifier
     * never nudges, since its key code is not an arrow. With Ctrl and Shift held each arrow moves
     * every selected cell by one model unit. Delete removes the selection with or without
     * modifiers.
     */
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode()==KeyEvent.VK_SHIFT){
            isShiftPressed = true;
        }
        if (e.getKeyCode()==KeyEvent.VK_CONTROL){
            isCtrlPressed = true;
        }

        Object[] cells = null;
        Object cell = null;
        Map map = null;

        cells = this.getSelectionCells();
        // Ctrl+Shift+arrow moves the selected cells by one unit
        if (cells != null && isCtrlPressed && isShiftPressed){
            // The same arrow moves every selected cell, each by one unit, so their layout relative
            // to one another is kept.
            for (int i=0; i<cells.length; i++){
                cell = cells[i];
                if (e.getKeyCode() == KeyEvent.VK_UP){
                    // A copy of the cell's attributes gets bounds shifted by one unit, and
                    // changeViewCell applies it through the layout cache. A cell at (40, 30)
                    // pressed Up lands at (40, 29) with width and height kept.
                    map = new AttributeMap(getModel().getAttributes(cell));
                    GraphConstants.setBounds(map, new Rectangle(getCellBounds(cell).getBounds().x, getCellBounds(cell).getBounds().y - 1, getCellBounds(cell).getBounds().width, getCellBounds(cell).getBounds().height));
                    changeViewCell(map, (DefaultGraphCell) cell);
                    // Only the local copy loses BOUNDS; changeViewCell has already made its own
                    // copy of the map.
                    map.remove(GraphConstants.BOUNDS);
                }
                else if (e.getKeyCode() == KeyEvent.VK_RIGHT){
                    // Right adds one to x: (40, 30) becomes (41, 30).
                    map = new AttributeMap(getModel().getAttributes(cell));
                    GraphConstants.setBounds(map, new Rectangle(getCellBounds(cell).getBounds().x+1, getCellBounds(cell).getBounds().y, getCellBounds(cell).getBounds().width, getCellBounds(cell).getBounds().height));
                    changeViewCell(map, (DefaultGraphCell) cell);
                    map.remove(GraphConstants.BOUNDS);
                }
                else if (e.getKeyCode() == KeyEvent.VK_DOWN){
                    // Down adds one to y, since model y grows downwards: (40, 30) becomes (40,
                    // 31).
                    map = new AttributeMap(getModel().getAttributes(cell));
                    GraphConstants.setBounds(map, new Rectangle(getCellBounds(cell).getBounds().x, getCellBounds(cell).getBounds().y+1, getCellBounds(cell).getBounds().width, getCellBounds(cell).getBounds().height));
                    changeViewCell(map, (DefaultGraphCell) cell);
                    map.remove(GraphConstants.BOUNDS);
                }
                else if (e.getKeyCode() == KeyEvent.VK_LEFT){
                    // Left takes one from x: (40, 30) becomes (39, 30).
                    map = new AttributeMap(getModel().getAttributes(cell));
                    GraphConstants.setBounds(map, new Rectangle(getCellBounds(cell).getBounds().x-1, getCellBounds(cell).getBounds().y, getCellBounds(cell).getBounds().width, getCellBounds(cell).getBounds().height));
                    changeViewCell(map, (DefaultGraphCell) cell);
                    map.remove(GraphConstants.BOUNDS);
                }
            }
        }
        // Works with or without modifiers, and after any nudge made by the same key event.
        if (e.getKeyCode() == KeyEvent.VK_DELETE){
            removeSelectedCells();
        }
    }
    
    /**
     * Lets other code see whether Shift is held, as tracked by the key handlers.
     */
    public boolean isShiftPressed(){
        return isShiftPressed;
    }
    
    /**
     * Read by code that draws the cells; showSettingsDialog is the only setter here.
     */
    public int getObjectFontSize(){
        return objectFontSize;
    }
    public int getRelationFontSize(){
        return relationFontSize;
    }

    /**
     * Call before any method that shows a dialog, writes a message or talks to the database.
     */
    public void setDMCore(DMCore core){
        this.core = core;
    }
    
    public DMCore getDMCore(){
        return core;
    }

    /**
     * True when the diagram has changes not yet written to a file or the database.
     */
    public boolean isModified(){
        return isModified;
    }
        
    public void setModified(boolean isModified){
        this.isModified = isModified;
    }
    
    /**
     * Returns the live meta object, not a copy, so changes made through it show at once in the
     * title, context and language lookups.
     */
    public ORMMeta getCommitmentMetaData(){
        return oRMMeta;
    }
    
    /**
     * If there is a commitment with model data, the new meta is also passed to that model's
     * addORMMeta, so both refer to it.
     */
    public void setCommitmentMetaData(ORMMeta oRMMeta){
        this.oRMMeta = oRMMeta;
        if (thisCommitment != null && thisCommitment.getORMMLData() != null){
            thisCommitment.getORMMLData().addORMMeta(oRMMeta);
        }
    }
    
    /**
     * The title is the ref that marks owned cells. setCommitmentTitle alone does not touch
     * existing cells; showSettingsDialog re-tags them through replaceAllReferences after a title
     * change.
     */
    public String getCommitmentTitle(){
        return oRMMeta.getMetaElement("Title");
    }
    
    public void setCommitmentTitle(String title){
        oRMMeta.setMetaElement("Title", title);
    }
    
    /**
     * The context label chosen in createNewCommitment; dropLexon looks up that context to refuse
     * lexons of other contexts.
     */
    public String getCommitmentContext(){
        return oRMMeta.getContextLabel();
    }
    
    public void setCommitmentContext(String contextLabel){
        oRMMeta.setContextLabel(contextLabel);
    }
    
    /**
     * dropLexon takes the text after the last "/" of this URL as the ontology name.
     */
    public String getCommitmentOBURL(){
        return oRMMeta.getOntologyBaseURL();
    }
    
    public void setCommitmentOBURL(String ontologyBaseURL){
        oRMMeta.setOntologyBaseURL(ontologyBaseURL);
    }
    
    /**
     * Opens the modal settings dialog on the live oRMMeta and, on OK, applies the is-a role pairs,
     * the font sizes, turns matching relations into subtype links, switches the language with
     * rollback, and re-tags cells after a title change. Returns true only when OK was pressed. The
     * old title, language and sizes are read first, because the comparisons afterwards read the
     * meta the dialog was given.
     */
    public boolean showSettingsDialog(){
        DMGraphSettingsDialog graphSettingsDialog = null;
        String oldCommitmentTitle = getCommitmentTitle();
        String oldLanguage = oRMMeta.getMetaElement("Language");
        int oldObjectFontSize=objectFontSize;
        int oldRelationFontSize=relationFontSize;
        // The top-level ancestor is cast to Frame for the modal owner; the language list comes
        // from core.
        graphSettingsDialog = new DMGraphSettingsDialog((Frame)(this.getTopLevelAncestor()), true, oRMMeta, core.getLanguages().toArray());
        graphSettingsDialog.setLocationRelativeTo(this.getTopLevelAncestor());
        graphSettingsDialog.showDialog(objectFontSize, relationFontSize, core.getIsARelationsGroup());
        // Cancel leaves the meta as the dialog left it, the fonts and the is-a group as they were,
        // and returns false.
        if (graphSettingsDialog.isOkButtonPressed()){
            // IsA relations as roleCorole 
            Vector isARelationsGroup = graphSettingsDialog.getIsARelationsGroup().getRelations();
            // Update Global IsARelationsGroup for CURRENT Diagram
            core.setIsARelationsGroup(graphSettingsDialog.getIsARelationsGroup());
            // Update fontSizes
            objectFontSize = graphSettingsDialog.getObjectFontSize();
            // The chosen sizes are stored before the comparison with the old object size further
            // down.
            relationFontSize = graphSettingsDialog.getRelationFontSize();
            // Reflect changes in isARelationsGroup to RELATIONS will change to Sub/Super Type
            String roleCorole = null, role = null, coRole = null;
            RelationCell rcell = null;
            Object lo, ro;
            Vector rcells = null;
            // Each pair is applied to every relation currently in the diagram, in both
            // orientations, so relations drawn before the pair was listed are converted too.
            for(int i=0;i<isARelationsGroup.size();i++){
                roleCorole = (String)isARelationsGroup.get(i);
                // Splits at the first "/": "is a/subsumes" gives role "is a" and coRole
                // "subsumes". Each entry must contain a "/".
                role = roleCorole.substring(0, roleCorole.indexOf("/"));
                coRole = roleCorole.substring(roleCorole.indexOf("/")+1);
                // Relations read as role/coRole become subtype connectors from the left object's
                // port to the right one's; the parent (right) plays coRole, as for a dropped lexon.
                rcells = getRelationCells(role, coRole);
                // Each converted relation passes its ref on to the new subtype connector, so
                // ownership is kept.
                for(int k=0; k<rcells.size(); k++){
                    rcell=(RelationCell)rcells.get(k);
                    lo = rcell.getLeftRoleObject(this);
                    ro = rcell.getRightRoleObject(this);
                    SubTypeConnector.makeInstance(this, 
                                                   (DMPort)getModel().getChild(lo, 0),
                                                   (DMPort)getModel().getChild(ro, 0),
                                                   coRole,
                                                   role,
                                                   rcell.getRef());
                }
                // The relations are removed only after the loop, because each is still needed to
                // find its two objects. The reference check is off, so relations of
                // sub-commitments are converted as well.
                removeCells(rcells.toArray(),false);
                // The mirrored case: a relation stored with coRole on the left and role on the
                // right becomes a link from its right object to its left one, with the same role
                // names as above.
                rcells = getRelationCells(coRole, role);
                for(int k=0; k<rcells.size(); k++){
                    rcell=(RelationCell)rcells.get(k);
                    lo = rcell.getLeftRoleObject(this);
                    ro = rcell.getRightRoleObject(this);
                    SubTypeConnector.makeInstance(this, 
                                                   (DMPort)getModel().getChild(ro, 0),
                                                   (DMPort)getModel().getChild(lo, 0),
                                                   coRole,
                                                   role,
                                                   rcell.getRef());
                }
                removeCells(rcells.toArray(),false);
            }
            // Only a changed object size causes a redraw; the relation size is just stored.
            if (objectFontSize != oldObjectFontSize) this.setObjectFontSize(objectFontSize);
          // Update language info for all the objects in the diagram
            if (!oldLanguage.equalsIgnoreCase(oRMMeta.getMetaElement("Language")) &&
                oRMMeta.getMetaElement("Language").length() >1){
                // setLanguage tries every object and reports whether all of them had the language.
                boolean all = this.setLanguage(oRMMeta.getMetaElement("Language"));
                if (!all){
                    JOptionPane.showMessageDialog(
                                          core.getMainFrame(),
                                          " Not All Objects have translation to "+oRMMeta.getMetaElement("Language")+"  !!!    "+ oldLanguage + " remains unchanged."
                                                );
                    // If any object lacks the new language, every object is switched back and the
                    // meta element restored, so the diagram stays in one language.
                    this.setLanguage(oldLanguage);
                    oRMMeta.setMetaElement("Language",oldLanguage);
                }
            }
            // check changes in Title for renovation
            if (!oldCommitmentTitle.equalsIgnoreCase(oRMMeta.getMetaElement("Title")))
                replaceAllReferences(oldCommitmentTitle);
            return true;
        }
        return false;
    }
    // produce table (hashtable) with pairs { "objectName" , objectcell(DefaultGraphCell) } of all the cells in  
    // current diagram graph
    public Hashtable getTableOfObjectCells(){
        // Keyed by each object cell's user object text, so among cells with the same name only the
        // last one in getRoots order is kept. A new table is built on each call.
        Hashtable tableOfCells = new Hashtable();
        Object[] cells = this.getRoots();
        for (int i = 0; i < cells.length; i++){
            if (cells[i] instanceof ObjectTypeCell){
                tableOfCells.put(((ObjectTypeCell)cells[i]).getUserObject().toString(), (ObjectTypeCell)cells[i]);
            }
        }
        return tableOfCells;
    }

    /**
     * Shows a color chooser starting at white; cancelling returns null and changes nothing. The
     * color is written into the cell's model attributes, set on the cell and pushed to its view
     * through changeViewCell.
     */
    public void changeCellColor(Object cell) {
        Color color = JColorChooser.showDialog(core.getMainFrame(), "Chose color", Color.white);
	if (color != null) {
	    AttributeMap map = this.getModel().getAttributes((DefaultGraphCell)cell);
            GraphConstants.setBackground(map, color);
            ((DefaultGraphCell)cell).setAttributes(map);
            changeViewCell(map, (DefaultGraphCell)cell);
	}
    }

    /**
     * Swaps a relation's two roles by building a new RelationCell at the same bounds with left and
     * right names and IDs exchanged, rebuilding every edge on the mirrored port of the new cell,
     * and then removing the old cell. The new cell keeps the old ref and gets color -1.
     */
    public void reverseRoles(RelationCell cell) {
        java.util.Hashtable hashtable = new java.util.Hashtable();
        // A set, so an edge joined to two ports of the cell, such as a uniqueness bar, is rebuilt
        // only once.
        java.util.HashSet edgesSet = new java.util.HashSet();

        for (int i = 0; i < getModel().getChildCount(cell); i++) {
            Object obj = getModel().getChild(cell, i);
            // Ports whose name contains TopUmiddle are not scanned; a uniqueness bar is still
            // found through its other end.
            if ((obj instanceof DMPort) && ((DMPort) obj).toString().indexOf("TopUmiddle") == -1) {
                java.util.Iterator iterator = ((DMPort) obj).edges();
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    DefaultEdge e = (DefaultEdge) iterator.next();
                    if (!edgesSet.contains(e)) {
                        edgesSet.add(e);
                    }
                } while (true);
            }
        }

        RelationCell tempCell;

        DMPort SourcePort;
        DMPort TargetPort;
        org.jgraph.graph.DefaultEdge edge;
        Rectangle r = getCellBounds(cell).getBounds();


        // IDs move with their role names: the new left role is the old right role with the old
        // right ID.
        tempCell = RelationCell.makeInstance(this, r, cell.getRightRole(), cell.getRightRoleID(), cell.getLeftRole(), cell.getLeftRoleID(), -1, cell.getRef());

        Object edges[] = edgesSet.toArray();
        for (int i = 0; i < edges.length; i++) {
            SourcePort = null;
            TargetPort = null;
            edge = (org.jgraph.graph.DefaultEdge) edges[i];

            String portName = "";

            // For each edge SourcePort becomes the end away from the old cell and portName the
            // name of the end on it.
            if (((DMPort) edge.getSource()).getParent() == cell) {
                SourcePort = (DMPort) edge.getTarget();
                portName = ((DMPort) edge.getSource()).toString();

            } else {
                SourcePort = (DMPort) edge.getSource();
                portName = edge.getTarget().toString();

            }
            //..pas ook de naam van de port aan
            if (portName.indexOf("left") != -1) {
                portName = portName.replaceFirst("left", "right");
                TargetPort = tempCell.getPort(this, portName);
            } else if (portName.indexOf("right") != -1) {
                portName = portName.replaceFirst("right", "left");
                TargetPort = tempCell.getPort(this, portName);
            } else {
                TargetPort = tempCell.getPort(this, portName);
            }
            // A subset or equality keeps its direction: an end on the old cell stays its source.
            boolean fromCell = ((DMPort) edge.getSource()).getParent() == cell;


            // Each edge type is rebuilt with its own factory, carrying over its ref; an
            // ORConnector also keeps its mandatory mark and that mark's ref.
            if (edge instanceof ORConnector) {
                ORConnector con = ORConnector.makeInstance(this, SourcePort, TargetPort, true, ((ORConnector) edge).getRef());
                if (((ORConnector) edge).isMandatory()) {
                    vub.starlab.dogmamodeler.dmgraph.GraphCells.Mandatory.setMandatory(this, con, ((ORConnector) edge).getManRef());
                }
            } else if (edge instanceof UniquenessConnector) {
                // A uniqueness bar has both ends on the relation, so its other end is mirrored
                // onto the new cell too.
                String name = SourcePort.toString();
                if (name.indexOf("left") != -1) {
                    name = name.replaceFirst("left", "right");
                    SourcePort = tempCell.getPort(this, name);
                } else if (name.indexOf("right") != -1) {
                    name = name.replaceFirst("right", "left");
                    SourcePort = tempCell.getPort(this, name);
                } else {
                    SourcePort = tempCell.getPort(this, name);
                }
                UniquenessConnector.makeInstance(this, SourcePort, TargetPort, ((vub.starlab.dogmamodeler.dmgraph.GraphCells.UniquenessConnector) edge).getRef());
            } else if (edge instanceof vub.starlab.dogmamodeler.dmgraph.GraphCells.CRConnector) {
                vub.starlab.dogmamodeler.dmgraph.GraphCells.CRConnector.connect(this, SourcePort, TargetPort, ((vub.starlab.dogmamodeler.dmgraph.GraphCells.CRConnector) edge).getRef());
            } else if (edge instanceof vub.starlab.dogmamodeler.dmgraph.GraphCells.Subset) {
                vub.starlab.dogmamodeler.dmgraph.GraphCells.Subset.makeInstance(this, fromCell ? TargetPort : SourcePort, fromCell ? SourcePort : TargetPort, ((vub.starlab.dogmamodeler.dmgraph.GraphCells.Subset) edge).getRef());
            } else if (edge instanceof vub.starlab.dogmamodeler.dmgraph.GraphCells.Equality) {
                vub.starlab.dogmamodeler.dmgraph.GraphCells.Equality.makeInstance(this, fromCell ? TargetPort : SourcePort, fromCell ? SourcePort : TargetPort, ((vub.starlab.dogmamodeler.dmgraph.GraphCells.Equality) edge).getRef());
            }
        }
        // The old cell goes last, after every edge has a replacement; removeCells also drops the
        // old edges with it.
        removeCells(new Object[]{cell}, false);

    }

    /**
     * The role IDs that one end of a subset or equality gives: the relation's left or right role
     * for a port on that side, both roles (left first) for a middle port.
     */
    private String[] getRoleIDs(RelationCell cell, DMPort port) {
        // Port names are tested for the lowercase words, so "Middleleft" counts as left. The
        // subset and equality export uses this for mixed port pairs.
        if (port.toString().indexOf("left") != -1) {
            return new String[]{cell.getLeftRoleID()};
        } else if (port.toString().indexOf("right") != -1) {
            return new String[]{cell.getRightRoleID()};
        }
        return new String[]{cell.getLeftRoleID(), cell.getRightRoleID()};
    }


    /**
     * With arg null the edit covers the selection and all its descendants, such as ports;
     * otherwise only arg. The edit goes through the layout cache as one change.
     */
    public void changeViewCell(Map param, DefaultGraphCell arg) {
        Object cells[] = null;
        if (arg == null) {
            cells = DefaultGraphModel.getDescendants(getModel(), this.getSelectionCells()).toArray();
        } else {
            cells = new Object[]{arg};
        }

        // Each cell gets its own copy of the attributes, and the caller's map is left untouched.
        // An empty map or no cells means no edit.
        param = new AttributeMap(param);
        if (cells != null && cells.length > 0 && !param.isEmpty()) {
            java.util.Map viewPermuation = new java.util.Hashtable();
            for (int i = 0; i < cells.length; i++) {
                viewPermuation.put(cells[i], new AttributeMap(param));
            }
            getGraphLayoutCache().edit(viewPermuation);
        }

    }

    /**
     * geeft port terug die het dichtst bij de punt ligt
     */
    public DMPort findClosestPort(Point opoint, Point rpoint, RelationCell relCell) {
        // Picks one of the three side ports of relCell nearest to opoint. The side is left when
        // rpoint lies left of the cell's horizontal centre, else right. For a cell at x 100 and
        // width 200 the centre is 200, so rpoint.x 150 searches Topleft, Middleleft and
        // Bottomleft, and 250 the right ones. Returns null if that side has no port.
        double t;
        double min = Double.MAX_VALUE;
        DMPort port = null;

        Rectangle r1 = getCellBounds(relCell).getBounds();
        int x = r1.x;
        int y = r1.y;


        PortView view = null;

        for (int i = 0; i < getModel().getChildCount(relCell); i++) {
            Object child = getModel().getChild(relCell, i);
            if (child instanceof DMPort) {
                // Integer division: a width of 201 still puts the centre at x + 100.
                if (rpoint.x < r1.x + (r1.width / 2)) {
                    // indexOf matches any port name containing these words.
                    if (child.toString().indexOf("Topleft") != -1 || child.toString().indexOf("Middleleft") != -1 || child.toString().indexOf("Bottomleft") != -1) {
                        view = (PortView) (getGraphLayoutCache().getMapping(child, false));
                        // Distance is measured from opoint to the port view's location.
                        t = opoint.distance(view.getLocation(null));
                        // Ties keep the earlier port in child order.
                        if (port == null || t < min) {
                            port = (DMPort) child;
                            min = t;
                        }
                    }
                } else {
                    if (child.toString().indexOf("Topright") != -1 || child.toString().indexOf("Middleright") != -1 || child.toString().indexOf("Bottomright") != -1) {
                        view = (PortView) (getGraphLayoutCache().getMapping(child, false));
                        t = opoint.distance(view.getLocation(null));
                        if (port == null || t < min) {
                            port = (DMPort) child;
                            min = t;
                        }
                    }
                }

            }
        }
        return port;
    }

    /**
     * Works on the current selection. For each ORConnector touching it, the relation end moves to
     * the relation port nearest the object. Subtype-constraint connectors are redrawn so they
     * follow their subtype links. The diagram is marked modified in every case.
     */
    public void graphChanged() {
        java.util.Vector obPortList = new java.util.Vector();
        java.util.Vector relPortList = new java.util.Vector();


        DMPort objectPort;
        DMPort relPort;
        DMPort newPort;


        Object cells[] = this.getSelectionCells();

        /*ORC on move*/
        Object temp[] = (DefaultGraphModel.getEdges(this.getModel(), cells)).toArray();
        for (int i = 0; i < temp.length; i++) {
            if (temp[i] instanceof vub.starlab.dogmamodeler.dmgraph.GraphCells.ORConnector) {
                objectPort = null;
                relPort = null;
                newPort = null;
                // The object end keeps its port and only the relation end may move, whichever end
                // of the edge the object is.
                if (((vub.starlab.dogmamodeler.dmgraph.GraphCells.ORConnector) temp[i]).getSourceObject() != null && ((vub.starlab.dogmamodeler.dmgraph.GraphCells.ORConnector) temp[i]).getSourceObject() instanceof ObjectTypeCell) {
                    objectPort = (vub.starlab.dogmamodeler.dmgraph.GraphCells.DMPort) ((vub.starlab.dogmamodeler.dmgraph.GraphCells.ORConnector) temp[i]).getSource();
                    relPort = (vub.starlab.dogmamodeler.dmgraph.GraphCells.DMPort) ((vub.starlab.dogmamodeler.dmgraph.GraphCells.ORConnector) temp[i]).getTarget();
                } else {
                    objectPort = (vub.starlab.dogmamodeler.dmgraph.GraphCells.DMPort) ((vub.starlab.dogmamodeler.dmgraph.GraphCells.ORConnector) temp[i]).getTarget();
                    relPort = (vub.starlab.dogmamodeler.dmgraph.GraphCells.DMPort) ((vub.starlab.dogmamodeler.dmgraph.GraphCells.ORConnector) temp[i]).getSource();

                }

                // Both ends must be ports before a closer one is looked for.
                if (objectPort != null && relPort != null) {
                    newPort = updateORConnector(objectPort, relPort);
                }

                if (newPort != null) {
                    // After the edit the object port is the source and the new relation port the
                    // target, whatever the original direction.
                    org.jgraph.graph.ConnectionSet cs = new org.jgraph.graph.ConnectionSet();
                    cs.connect(temp[i], objectPort, newPort);
                    getModel().edit(null, cs, null, null);
                }

            } else if (temp[i] instanceof vub.starlab.dogmamodeler.dmgraph.GraphCells.SubtypeConstraintConnector) {
                ((vub.starlab.dogmamodeler.dmgraph.GraphCells.SubtypeConstraintConnector) temp[i]).updateView();
            } else if (temp[i] instanceof vub.starlab.dogmamodeler.dmgraph.GraphCells.SubTypeConnector) {
                ((vub.starlab.dogmamodeler.dmgraph.GraphCells.SubTypeConnector) temp[i]).updateSubtypeConstraintConnectors();
            }
        }

        // Selected subtype-constraint connectors themselves are redrawn as well.
        for (int i = 0; i < cells.length; i++) {
            if (cells[i] instanceof SubtypeConstraintConnector) {
                ((SubtypeConstraintConnector) cells[i]).updateView();
            }
        }

        // Set even when nothing was reconnected.
        setModified(true);

    }

    /** Bepaald of een ORC moet hervormen nadat de ObjectType, waarmee deze ORC is  verbonden, verplaats werd.
     *  Als dat het geval is, dan wordt de dichtbute porort teruggegeven
     * @param objectPort     DMPort van de ObjectType
     * @param relationPort    Relation port
     * @return                 DMPort als er moet hervormd worden anders null
     */
    public DMPort updateORConnector(DMPort objectPort, DMPort relationPort) {

        // The reference point lies a quarter into the relation from its top-left corner for a left
        // port, or from its bottom-right for a right port, and findClosestPort then looks only at
        // that side. For bounds (100, 50, 200, 40) the points are (150, 60) and (250, 80). A port
        // named neither left nor right gives null.
        Rectangle rl = this.getCellBounds(relationPort.getParent()).getBounds();
        DMPort newPort = null;
        if (relationPort.toString().indexOf("left") != -1) {
            // The object's position is its bounds' top-left corner.
            newPort = this.findClosestPort(this.getCellBounds(objectPort).getBounds().getLocation(), new Point(rl.x + rl.width / 4, rl.y + rl.height / 4),
                    (RelationCell) relationPort.getParent());

        } else if (relationPort.toString().indexOf("right") != -1) {
            newPort = this.findClosestPort(this.getCellBounds(objectPort).getBounds().getLocation(), new Point(rl.x + rl.width - rl.width / 4, rl.y + rl.height - rl.height / 4),
                    (RelationCell) relationPort.getParent());
        }

        // null also when the nearest port is the one in use, so graphChanged makes no edit then.
        if (newPort != null && !newPort.equals(relationPort)) {
            return newPort;

        } else {
            return null;
        }

    }

    /**
     * Returns false, keeping the diagram, when the user cancels or closes the dialog, when the
     * file save is cancelled, or when it throws. On success every cell is removed, the meta is
     * replaced by a fresh ORMMeta, the file and the commitment are cleared, and the diagram counts
     * as unmodified.
     */
    public boolean closeCommitment() {
        // Without changes no dialog is shown and the commitment is closed. Closing the dialog is
        // treated like "cancel".
        int option = JOptionPane.NO_OPTION;
        if (isModified()) {
            option = JOptionPane.showConfirmDialog(this, "The commitment was modified. Do you want to save changes?", "DogmaModeler", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
        }
        if (option == JOptionPane.CANCEL_OPTION || option == JOptionPane.CLOSED_OPTION) {
            return false;
        }
        try {
            if (option == JOptionPane.YES_OPTION) {
                if (!saveCommitmentToFile()) {
                    return false;
                }
            }
        } catch (Exception ioe) {
            return false;
        }
        // getDescendants of the roots takes in ports too, so the model ends empty.
        getModel().remove(getDescendants(getRoots()));
        setModified(false);
        // This runs while thisCommitment is still set, so the fresh meta also reaches its model
        // data if there is any.
        setCommitmentMetaData(new ORMMeta());
        currentFile = null;
        thisCommitment = null;
        return true;
    }

    /**
     * Closes the current commitment first, then asks for a context of the opened ontology base and
     * starts a new DMCommitment with empty ORMMLData. If the settings dialog is cancelled, the
     * ontology URL and context are cleared and false is returned, while the new empty commitment
     * object stays in place.
     */
    public boolean createNewCommitment() {
        if (!closeCommitment()) return false;

        try {
            // No opened ontology base shows up as OntologyNotFoundException or
            // NullPointerException, both reported below.
            Vector contexts = core.getDBAPIConnection().getContextsInOntology(core.getDBAPIConnection().getOntology(core.getOpenedOntologyBase()));
            // Stops on an empty list, since contexts.get(0) is the preselected choice.
            if (contexts.size() == 0) {
                core.addMessageToMessagePane("Error: No contexts in the opened ontology base.");
                return false;
            }
            // Given a list of values, the dialog shows a combo of the contexts with the first
            // preselected; the icon is the classpath resource gif/frame.gif.
            Object value = JOptionPane.showInputDialog(core.getMainFrame(), "Please, choose a context", "DogmaModeler", JOptionPane.ERROR_MESSAGE, new ImageIcon(getClass().getClassLoader().getResource("gif/frame.gif")), contexts.toArray(), contexts.get(0));
            // null means the user cancelled the choice.
            if (value == null) {
                return false;
            }
            setCommitmentOBURL(core.getOpenedOntologyBaseURL());
            // The chosen value's text becomes the context label dropLexon later checks lexons
            // against.
            setCommitmentContext(value.toString());
            thisCommitment = new DMCommitment();
            thisCommitment.setORMMLData(new ORMMLData());
        } catch (java.sql.SQLException ex) {
            core.addMessageToMessagePane("Unexpected SQLException: " + ex.getMessage());
            return false;
        } catch (OntologyNotFoundException ex) {
            core.addMessageToMessagePane("Please open an ontology base");
            return false;
        } catch (NullPointerException ex) {
            core.addMessageToMessagePane("Please open an ontology base");
            return false;
        }

        // The settings dialog sets the title and language of the new commitment.
        if (!showSettingsDialog()) {
            setCommitmentOBURL("");
            setCommitmentContext("");
            return false;
        }

        return true;
    }

    /**
     * Writes the model from getOutput as UTF-8 ORMML into the .ormml file and the layout as ORMGS
     * into a .ormgs file derived from it. Returns true and clears isModified only after both
     * writes. IOException from file creation or writing reaches the caller.
     */
    public boolean saveCommitmentToFile() throws IOException {
        File currentFileGS = null;

        // The file chooser opens only when no file is set yet; later calls write to the same
        // files again. Cancelling the chooser returns false.
        if (currentFile == null) {
            JFileChooser jfc = new JFileChooser();
            int jfcAction = jfc.showSaveDialog(core.getMainFrame());
            // Any other result of the chooser leaves currentFile null, and false is returned
            // below.
            if (jfcAction == JFileChooser.APPROVE_OPTION) {
                currentFile = jfc.getSelectedFile();
                if (currentFile != null) {
                    // Anything at the chosen path is deleted before the extensions are set; the
                    // two files with set extensions are then created empty.
                    if (currentFile.exists()) {
                        currentFile.delete();
                    }
                    currentFileGS = new File(currentFile.getPath());
                    if (currentFileGS.exists()) {
                        currentFileGS.delete();
                    }
                    currentFile = FileUtils.setFileExtention(currentFile, "ormml");
                    currentFileGS = FileUtils.setFileExtention(currentFileGS, "ormgs");
                    currentFile.createNewFile();
                    currentFileGS.createNewFile();
                }
            }
        } else {
            // Later saves derive the layout file name from the stored model file.
            currentFileGS = FileUtils.setFileExtention(currentFile, "ormgs");
        }
        if (currentFile != null && currentFileGS != null) {
            // Index 0 is the model data and index 1 the layout data.
            Object output[] = getOutput();

            ORMMLData mldata = (ORMMLData) output[0];
            // Stored in the meta before the model is serialised, so the .ormml names its layout
            // file; opening reads this path back.
            mldata.getORMMeta().setORMGSPath(currentFileGS.getPath());
            ORMGSData gsdata = (ORMGSData) output[1];

            FileOutputStream dmsos = new FileOutputStream(currentFile);
            // Each file is opened, written whole and closed before the next.
            dmsos.write(mldata.generateORMML().getBytes("UTF-8"));
            dmsos.close();

            dmsos = new FileOutputStream(currentFileGS);
            dmsos.write(gsdata.generateORMGS().getBytes("UTF-8"));
            dmsos.close();
            // Only the flag changes; the meta and thisCommitment keep their state.
            isModified = false;
            return true;
        } else {
            return false;
        }
    }

    /**
     * The live commitment, or null after closeCommitment.
     */
    public DMCommitment getCommitment() {
        return thisCommitment;
    }

    /**
     * Tries without overwriting first; an existing name leads to a confirm dialog and a second try
     * with overwrite.
     */
    public void saveCommitmentToDB() {
        saveCommitmentToDB(false);
    }


    /**
     * Builds a Commitment from the title, the ORMML from getORMML, which also refreshes
     * thisCommitment's model data, the ORMGS from getOutput, the opened ontology base and the
     * context. A locked commitment or an SQL error is only reported, and isModified stays as it
     * was.
     */
    private void saveCommitmentToDB(boolean overwrite) {
        try {
            Commitment comm = new Commitment(getCommitmentTitle(), getORMML(), ((ORMGSData) getOutput()[1]).generateORMGS(), core.getOpenedOntologyBase(), getCommitmentContext());
            core.getDBAPIConnection().addCommitment(comm, overwrite);
            isModified = false;
            core.addMessageToMessagePane("Commitment has been succesfully saved");
        } catch (java.sql.SQLException ex) {
            core.addMessageToMessagePane("SQLException: " + ex.getMessage());
        } catch (CommitmentIsLockedException ex) {
            core.addMessageToMessagePane(ex.getMessage());
        } catch (CommitmentIsAlreadyExistException ex) {
            // OK retries with overwrite true; Cancel leaves the database and the flag unchanged.
            int value = JOptionPane.showConfirmDialog(core.getMainFrame(), "Commitment with this name already exist. Do you want overwrite?", "DogmaModeler", JOptionPane.OK_CANCEL_OPTION);
            if (value == JOptionPane.OK_OPTION) {
                saveCommitmentToDB(true);
            }
        }

    }

	/*
	 * Builds the graph cells and connectors (objects, subtypes, predicates,
	 * texts and constraints) from the ORM model data and its layout data.
	 */
	private void drawCommitment(ORMMLData oRMMLData, ORMGSData oRMGSData) {

		// Expects an empty graph and a thisCommitment with model data; the callers close first and
		// set thisCommitment before calling. The loaded meta becomes this diagram's meta, so its
		// title is the default ref for everything drawn.
		oRMMeta = oRMMLData.getORMMeta();
		thisCommitment.getORMMLData().addORMMeta(oRMMeta);

		String ref = oRMMeta.getMetaElement("Title");

		//Object Types
		Vector vector = oRMMLData.getObjects();

		for (int i = 0; i < vector.size(); i++) {
			MLObject mlobject = (MLObject) vector.get(i);
			// Each model object is expected to have a layout entry with the same name.
			GSObject gsobject = oRMGSData.getObject(mlobject.getName());

			ObjectTypeCell cell = ObjectTypeCell.makeInstance(this,
				mlobject.getName(), gsobject.getBounds(),
				mlobject.isLOT(), gsobject.getColor(), ref);
			// An empty model ref keeps the title given at creation.
			if (mlobject.getRef().length() > 0) {
				cell.setRef(mlobject.getRef());
			}

			cell.setLOT(mlobject.isLOT());

			cell.setObjectDescription(mlobject.getDescription());
			cell.setObjectDataType(mlobject.getDatatype());
			cell.setObjectULO(mlobject.getULO());

			Vector values = mlobject.getValues();
			for (int k = 0; k < values.size(); k++) {
				cell.addValue(values.get(k));

			}

			Vector Languages = mlobject.getLanguages();
			for (int k = 0; k < Languages.size(); k++) {
				cell.addLanguage((MLLanguage) Languages.get(k));

			}


			// The meta's language is applied once all translations of the object are added.
			cell.setCurrentLanguage(oRMMeta.getMetaElement("Language"));
		}

		//Sub-types - all
		vector = oRMMLData.getSubtypes();
		for (int i = 0; i < vector.size(); i++) {

			MLSubtype subtype = (MLSubtype) vector.get(i);
			oRMGSData.getSubtype(subtype.getChild(),
				subtype.getParent());

			// Both ends are found by name in a new table of object cells; a subtype naming an
			// unknown object is skipped.
			ObjectTypeCell parentCell
				= (ObjectTypeCell) getTableOfObjectCells().get(subtype.getParent());
			ObjectTypeCell childCell
				= (ObjectTypeCell) getTableOfObjectCells().get(subtype.getChild());

			if (parentCell != null && childCell != null) {

				// Child 0 of an object cell is used as its port for every link.
				DMPort childPort = (DMPort)getModel().getChild(childCell, 0);

				DMPort parentPort = (DMPort)getModel().getChild(parentCell, 0);


				// A subtype with an empty ref is tagged with the title.
				if (subtype.getRef().length() > 0) {
					SubTypeConnector
						.makeInstance(this, childPort, parentPort,
						subtype.getParentRole(), subtype.getChildRole(), subtype.getRef());
				} else {
					SubTypeConnector
						.makeInstance(this, childPort, parentPort,
						subtype.getParentRole(), subtype.getChildRole(), ref);

				}

			}
		}

		//Predicates
		vector = oRMMLData.getPredicates();
		// Only the first two object roles of each predicate are read.
		for (int i = 0; i < vector.size(); i++) {

			String reference = ref;

			MLPredicate predicate = (MLPredicate) vector.get(i);

			if (predicate.getRef().length() > 0) {
				reference = predicate.getRef();
			}

			MLObject_Role firstRole = (MLObject_Role) predicate
				.getObject_Roles().get(0);
			MLObject_Role secondRole = (MLObject_Role) predicate
				.getObject_Roles().get(1);
			GSPredicate gspredicate = oRMGSData.getPredicate(
				firstRole.getID(), secondRole.getID());

			// Fall back to role IDs prefixed with the model title
			if(gspredicate == null){
				// For title "T", role IDs "3" and "4" are looked up again as "T:3" and "T:4".
				gspredicate = oRMGSData.getPredicate(ref + ":" +
				firstRole.getID(),
				ref + ":" + secondRole.getID());
			}


			ObjectTypeCell leftRoleCell
				= (ObjectTypeCell) getTableOfObjectCells().get(firstRole.getObjectName());
			ObjectTypeCell rightRoleCell
				= (ObjectTypeCell) getTableOfObjectCells().get(
				secondRole.getObjectName());


			// A predicate whose objects are not both drawn is skipped.
			if (leftRoleCell != null && rightRoleCell != null) {

				DMPort firstCellPort = null;
				DMPort secondCellPort = null;

				DMPort toFirstCellPort = null;
				DMPort toSecondCellPort = null;


				// The layout connector of each role ID names the relation port, such as
				// "Middleleft", where the object's line attaches.
				GSORConnector leftConnector
					= oRMGSData.getORConnector(gspredicate.getFirstObjectRoleID());
				GSORConnector rightConnector
					= oRMGSData.getORConnector(gspredicate.getSecondObjectRoleID());

				firstCellPort
					= (DMPort)getModel().getChild(leftRoleCell, 0);
				secondCellPort
					= (DMPort)getModel().getChild(rightRoleCell, 0);

				RelationCell cell = getRelationCell(leftRoleCell, rightRoleCell,
					firstRole.getRole(), secondRole.getRole());
				// Keep the role ID counter above the numeric suffix of loaded role IDs
				if (firstRole.getID().indexOf(":") != -1) {
					// The text after the first ":" must parse as an int: "T:7" gives 7, and the
					// counter becomes 8 if it was at most 7.
					int intID
						= Integer.parseInt(firstRole.getID().substring(firstRole.getID().indexOf(":") +
						1));
					if (intID >= roleIDCounter) {
						roleIDCounter = intID + 1;
					}
				}

				if (secondRole.getID().indexOf(":") != -1) {
					int intID
						= Integer.parseInt(secondRole.getID().substring(secondRole.getID().indexOf(":")
						+
						1));
					if (intID >= roleIDCounter) {
						roleIDCounter = intID + 1;

					}

				}
				// The relation takes its bounds and color from the layout and its role names and
				// IDs from the model.
				cell = RelationCell.makeInstance(this, gspredicate.getBounds(),
					firstRole.getRole(), firstRole.getID(),
					secondRole.getRole(), secondRole.getID(),
					gspredicate.getColor(), reference);

				toFirstCellPort
					= cell.getPort(this, leftConnector.getPortType());
				toSecondCellPort
					= cell.getPort(this, rightConnector.getPortType());



				// Object lines are drawn only when all four ports exist; otherwise the relation
				// stays unconnected.
				if (secondCellPort != null && toSecondCellPort != null &&
					firstCellPort != null && toFirstCellPort != null) {
					ORConnector.makeInstance(this, secondCellPort,
						toSecondCellPort, true, reference);
					ORConnector.makeInstance(this, firstCellPort, toFirstCellPort,
						true, reference);

				}

			}
		}

		//Texts
		vector = oRMGSData.getTexts();
		// Texts exist only in the layout data and take the title as ref.
		for (int i = 0; i < vector.size(); i++) {
			GSText text = (GSText) vector.get(i);
			TextCell.makeInstance(this, text.getContent(), text.getBounds(), ref);
		}

		//Constraints
		vector = oRMMLData.getConstraints();
		// Each constraint uses its own ref if non-empty, else the title, and is rebuilt by type.
		// The branches find relations by role ID and use them directly, so predicates must be
		// drawn before constraints, as done above.
		for (int i = 0; i < vector.size(); i++) {

			MLConstraint constraint = (MLConstraint) vector.get(i);
			String reference = ref;
			if (constraint.getRef().length() > 0) {
				reference = constraint.getRef();
			}

			if (constraint.getConstraint() instanceof MLMandatory) {

				MLMandatory man = (MLMandatory) constraint.getConstraint();

				// A one-role mandatory marks that role's object line: the relation ports on the
				// role's side are searched, Topleft, Middleleft and Bottomleft for the left role
				// and the right ones otherwise, and an unmarked ORConnector found there gets the
				// mark.
				if (man.getObjectRoleIDs().size() == 1) {

					String roleID = (String) man.getObjectRoleIDs().get(0);
					RelationCell rcell = getRelationCell(roleID);
					Rectangle r = (Rectangle)getCellBounds(rcell).getBounds();

					for (int childIndex = 0;
						childIndex < getModel().getChildCount(rcell); childIndex++) {
						Object child = getModel().getChild(rcell, childIndex);
						if (child instanceof Port) {

							Iterator iterator = ((DMPort)child).edges();
							// Only the first edge of each port is looked at.
							if (iterator.hasNext()) {
								Object obj = iterator.next();
								if (obj instanceof ORConnector) {
									if (rcell.getLeftRoleID().equals(roleID)) {
										if (child.toString().indexOf("Topleft") != -1
											&& !((ORConnector)obj).isMandatory()) {
											Mandatory.setMandatory(this, (ORConnector)obj, reference);
										} else if (child.toString().indexOf("Middleleft") != -1
											&& !((ORConnector)obj).isMandatory()) {
											Mandatory.setMandatory(this, (ORConnector)obj, reference);
										} else if (child.toString().indexOf("Bottomleft") != -1
											&& !((ORConnector)obj).isMandatory()) {
											Mandatory.setMandatory(this, (ORConnector)obj, reference);
										}

									} else {

										if (child.toString().indexOf("Topright") != -1
											&& !((ORConnector)obj).isMandatory()) {
											Mandatory.setMandatory(this, (ORConnector)obj, reference);
										} else if (child.toString().indexOf("Middleright") != -1
											&& !((ORConnector)obj).isMandatory()) {
											Mandatory.setMandatory(this, (ORConnector)obj, reference);
										} else if (child.toString().indexOf("Bottomright") != -1
											&& !((ORConnector)obj).isMandatory()) {
											Mandatory.setMandatory(this, (ORConnector)obj, reference);
										}

									}

								}
							}
						}
					}

				} else if (man.getObjectRoleIDs().size() > 1) {
					GSExMandatory gsman
						= oRMGSData.getExMandatory(man.getObjectRoleIDs());
					ExMandatoryCell cell
						= ExMandatoryCell.makeInstance(this, gsman.getLocation(), reference);
					for (int j = 0; j < man.getObjectRoleIDs().size(); j++) {
						String roleID = (String) man.getObjectRoleIDs()
							.elementAt(j);
						RelationCell rcell = getRelationCell(roleID);

						DMPort port = rcell.getPort(this,
							gsman.getPortTypes().get(j).toString());

						CRConnector.connect(this,port,(DMPort)getModel().getChild(cell, 0), reference);
					}
				}

			} else if (constraint.getConstraint() instanceof MLUniqueness) {
				// One role gives a bar from that side's TopU port to TopUmiddle; two roles of one
				// relation give one bar from TopUright to TopUleft; other role sets get an
				// ExUniquenessCell. Edges on the TopU ports are removed first so the new bar
				// replaces any old one.
				MLUniqueness unique = (MLUniqueness) constraint.getConstraint();
				if (unique.getObjectRoleIDs().size() == 1) {

					RelationCell cell
						= getRelationCell((String) unique.getObjectRoleIDs().get(0));

					if (cell.getLeftRoleID().equals((String) unique.getObjectRoleIDs().get(0))) {
						// The edges are copied into a list first, so the port's edge set does not
						// change while it is walked.
						Iterator iterEd = new java.util.ArrayList(cell.getPort(this, "TopUleft").getEdges()).iterator();
						while (iterEd.hasNext()) {
							getModel().remove(new Object[]{iterEd.next()});
						}
						UniquenessConnector.makeInstance(this,cell.getPort(this,"TopUleft"), cell.getPort(this,"TopUmiddle"), reference);

					} else {
						Iterator iterEd = new java.util.ArrayList(cell.getPort(this, "TopUright").getEdges()).iterator();
						while (iterEd.hasNext()) {
							getModel().remove(new Object[]{iterEd.next()});
						}
						UniquenessConnector.makeInstance(this,cell.getPort(this,"TopUright"), cell.getPort(this,"TopUmiddle"), reference);

					}

				} else if (unique.getObjectRoleIDs().size() == 2 &&
					getRelationCell((String) unique.getObjectRoleIDs().get(0))
					== getRelationCell((String) unique.getObjectRoleIDs()
					.get(1))) {

					RelationCell cell
						= getRelationCell((String) unique.getObjectRoleIDs().get(0));


					Iterator iterEd = new java.util.ArrayList(cell.getPort(this, "TopUleft").getEdges()).iterator();
					while (iterEd.hasNext()) {
						getModel().remove(new Object[]{iterEd.next()});
					}

					iterEd = new java.util.ArrayList(cell.getPort(this, "TopUright").getEdges()).iterator();
					while (iterEd.hasNext()) {
						getModel().remove(new Object[]{iterEd.next()});
					}

					UniquenessConnector.makeInstance(this,cell.getPort(this, "TopUright"), cell.getPort(this, "TopUleft"), reference);

				} else if (unique.getObjectRoleIDs().size() > 1) {
					GSExUniqueness gsunique
						= oRMGSData.getExUniqueness(unique.getObjectRoleIDs());

					ExUniquenessCell cell
						= ExUniquenessCell.makeInstance(this, gsunique.getLocation(), reference);
					for (int j = 0; j < unique.getObjectRoleIDs().size(); j++) {
						String roleID = (String) unique.getObjectRoleIDs()
							.elementAt(j);
						RelationCell rcell = getRelationCell(
							(String) unique.getObjectRoleIDs().get(j));
						DMPort port = rcell.getPort(this,
							gsunique.getPortTypes().get(j).toString());
						CRConnector.connect(this, port,(DMPort)getModel().getChild(cell, 0), reference);
					}

				}
			} else if (constraint.getConstraint() instanceof MLSubset) {
				// The layout fixes the ports: the child role's port is the source of the subset
				// arrow and the parent role's port its target. Without layout data nothing is
				// drawn.
				MLSubset subset = (MLSubset) constraint.getConstraint();
				GSSubset gsSubset = oRMGSData.getSubset(
					subset.getParentObjectRoleIDs(),
					subset.getChildObjectRoleIDs());
				String childroleID = (String) subset.getChildObjectRoleIDs()
					.get(0);
				RelationCell childRcell = getRelationCell(childroleID);
				String parentroleID = (String) subset.getParentObjectRoleIDs()
					.get(0);
				RelationCell parentRcell = getRelationCell(parentroleID);

				if (gsSubset != null) {
					DMPort target = parentRcell.getPort(this,
						gsSubset.getParentORPortTypes().get(0).toString());
					DMPort source = childRcell.getPort(this,
						gsSubset.getChildORPortTypes().get(0).toString());

					// A Subset already joining these two ports, in either direction, is removed,
					// so reloading does not duplicate it.
					Iterator iterEd = new java.util.ArrayList(source.getEdges()).iterator();
					while (iterEd.hasNext()) {
						Object anEdge = iterEd.next();
						if (anEdge instanceof Subset) {
							Subset subs = (Subset) anEdge;
							if (subs.getTarget() == target &&
								subs.getSource() == source) {

								getModel().remove(new Object[]{anEdge});

							}
							if (subs.getTarget() == source &&
								subs.getSource() == target) {

								getModel().remove(new Object[]{anEdge});

							}
						}
					}

					Subset.makeInstance(this,source, target, reference);
				}
			} else if (constraint.getConstraint() instanceof MLEquality) {
				// Drawn like a subset: the first role list's port is the source, the second's the
				// target, and an old Equality between the same two ports is removed first.
				MLEquality equality = (MLEquality) constraint.getConstraint();

				String firstRoleID = (String) equality.getFirstObjectRoleIDs()
					.get(0);
				RelationCell firstRcell = getRelationCell(firstRoleID);
				String secondRoleID = (String) equality
					.getSecondObjectRoleIDs().get(0);
				RelationCell secondRcell = getRelationCell(secondRoleID);

				GSEquality gsequality = oRMGSData.getEquality(
					equality.getFirstObjectRoleIDs(),
					equality.getSecondObjectRoleIDs());
				if (gsequality != null) {
					DMPort source = firstRcell.getPort(this,
						gsequality.getFirstORPortTypes().get(0).toString());
					DMPort target = secondRcell.getPort(this,
						gsequality.getSecondORPortTypes().get(0).toString());

					Iterator iterEd = new java.util.ArrayList(source.getEdges()).iterator();
					while (iterEd.hasNext()) {
						Object anEdge = iterEd.next();
						if (anEdge instanceof Equality) {
							Equality eq = (Equality) anEdge;
							if (eq.getTarget() == target &&
								eq.getSource() == source) {

								getModel().remove(new Object[]{anEdge});
							}
							if (eq.getTarget() == source &&
								eq.getSource() == target) {

								getModel().remove(new Object[]{anEdge});
							}

						}
					}

					Equality.makeInstance(this,source, target, reference);
				}
			} else if (constraint.getConstraint() instanceof MLExclusion) {
				// With layout, the cell goes to the stored location and is joined to the stored
				// ports. Without it the cell gets a random point and ports follow the role count:
				// two roles per side use Topmiddle and Bottommiddle, one role the Top port of its
				// side on the first relation and the Bottom port on the second.
				MLExclusion mlexcl = (MLExclusion) constraint.getConstraint();

				DMPort source = null;
				DMPort target = null;

				String firstRoleID = (String) mlexcl.getFirstObjectRoleIDs()
					.get(0);
				RelationCell firstRcell = getRelationCell(firstRoleID);
				String secondRoleID = (String) mlexcl
					.getSecondObjectRoleIDs().get(0);
				RelationCell secondRcell = getRelationCell(secondRoleID);

				GSExclusion gsexcl = oRMGSData.getExclusion(
					mlexcl.getFirstObjectRoleIDs(),
					mlexcl.getSecondObjectRoleIDs());

				Vector roleids = new Vector();
				roleids.add(mlexcl.getFirstObjectRoleIDs().get(0));
				roleids.add(mlexcl.getSecondObjectRoleIDs().get(0));

				ExclusionCell cell = null;

				if (gsexcl != null) {
					cell = ExclusionCell.makeInstance(this,gsexcl.getLocation(),reference);

					// With more than two roles per side no port is chosen, so only the cell is
					// drawn.
					if (mlexcl.getFirstObjectRoleIDs().size() == 2 ||
						mlexcl.getFirstObjectRoleIDs().size() == 1) {
						source = firstRcell.getPort(this,
							gsexcl.getFirstORPortTypes().get(0).toString());
						target = secondRcell.getPort(this,
							gsexcl.getSecondORPortTypes().get(0).toString());
					}
				} else {
					cell = ExclusionCell.makeInstance(this,getRandomPoint(),reference);

					if (mlexcl.getFirstObjectRoleIDs().size() == 2) {
						source = firstRcell.getPort(this, "Topmiddle");
						target = secondRcell.getPort(this, "Bottommiddle");
					}

					if (mlexcl.getFirstObjectRoleIDs().size() == 1) {
						if (firstRcell.getLeftRoleID()
							.equals(firstRoleID)) {
							source = firstRcell.getPort(this, "Topleft");
						} else {
							source = firstRcell.getPort(this, "Topright");
						}
						if (secondRcell.getLeftRoleID()
							.equals(secondRoleID)) {
							target = secondRcell.getPort(this, "Bottomleft");
						} else {
							target = secondRcell.getPort(this, "Bottomright");
						}
					}
				}

				// Each end is joined to the exclusion cell's first port.
				if (source != null) {

					CRConnector
						.connect(this,source, (DMPort)getModel().getChild(cell, 0),reference);

				}
				if (target != null) {

					CRConnector
						.connect(this,target, (DMPort)getModel().getChild(cell, 0),reference);

				}

			} else if (constraint.getConstraint() instanceof MLExclusive) {
				// One ExclusionCell is made on the first child, at the stored location or else at
				// the top-left of the first subtype link, and a SubtypeConstraintConnector joins
				// it to each child's link. Each child must already have a subtype link to the
				// parent, drawn in the subtype pass above.
				MLExclusive mlexclusive = (MLExclusive) constraint
					.getConstraint();
				GSExclusive exclusive = oRMGSData.getExclusive(mlexclusive
					.getParent(), mlexclusive.getChilds());

				String parent = mlexclusive.getParent();
				Vector childs = mlexclusive.getChilds();

				ExclusionCell exCell = null;


				for (int j = 0; j < childs.size(); j++) {
					SubTypeConnector subTypeConnector = getSubtype(childs
						.elementAt(j).toString(), parent);
					Rectangle r = getCellBounds(subTypeConnector).getBounds();
					if (j == 0) {
						if (exclusive != null) {
							exCell = ExclusionCell.makeInstance(this, new
								Point(exclusive.getLocation().x,
								exclusive.getLocation().y),reference);
						} else {
							exCell = ExclusionCell.makeInstance(this,new Point(r.x, r.y),reference);
						}
					}

					SubtypeConstraintConnector.makeInstance(exCell, subTypeConnector,this);

				}

			} else if (constraint.getConstraint() instanceof MLTotal) {
				// Drawn like the exclusive case with an ExMandatoryCell: placed once for the first
				// child, then joined to each child's subtype link.
				MLTotal mltotal = (MLTotal) constraint.getConstraint();
				GSTotal total = oRMGSData.getTotal(mltotal.getParent(), mltotal
					.getChilds());

				String parent = mltotal.getParent();
				Vector childs = mltotal.getChilds();

				ExMandatoryCell exManCell = null;


				for (int j = 0; j < childs.size(); j++) {
					SubTypeConnector subTypeConnector = getSubtype(childs
						.elementAt(j).toString(), parent);
					Rectangle r = getCellBounds(subTypeConnector).getBounds();
					if (j == 0) {
						if (total != null) {
							exManCell = ExMandatoryCell.makeInstance(this, new
								Point(total.getLocation().x,
								total.getLocation().y),reference);
						} else {
							exManCell = ExMandatoryCell.makeInstance(this,new Point(r.x, r.y),reference);
						}
					}

					SubtypeConstraintConnector.makeInstance(exManCell, subTypeConnector,this);

				}


			} else if (constraint.getConstraint() instanceof MLRing) {
				// The ring cell sits 30 units above the relation's top-left: a relation at (200,
				// 100) gets it at (200, 70). Its two ports join the relation's Topleft and
				// Topright. Only the first role ID finds the relation.
				MLRing mlring = (MLRing) constraint
					.getConstraint();

				RelationCell relationCell
					= getRelationCell((String) mlring
					.getObjectRoleIDs().elementAt(0));

				Rectangle relationBounds = (Rectangle)getCellBounds(relationCell).getBounds();

				RingCell ringCell = RingCell.makeInstance(this,
					new Point(relationBounds.x, relationBounds.y - 30), reference);

					ringCell.setCurrentConstraint(mlring.getCurrentConstraint());

				DMPort ringCellPortLeft
					= (DMPort)getModel().getChild(ringCell, 0);
				DMPort ringCellPortRight
					= (DMPort)getModel().getChild(ringCell, 1);
				DMPort relationCellPortLeft
					= (DMPort)relationCell.getPort(this, "Topleft");
				DMPort relationCellPortRight
					= (DMPort)relationCell.getPort(this, "Topright");

				CRConnector.connect(this,ringCellPortLeft, relationCellPortLeft, reference);
				CRConnector.connect(this,ringCellPortRight, relationCellPortRight, reference);

			} else if (constraint.getConstraint() instanceof MLFrequency) {
				// Minimum and maximum are stored as text and must parse as ints. Only the first
				// role ID finds the layout entry, and without one nothing is drawn.
				MLFrequency mlFrequency
					= (MLFrequency) constraint.getConstraint();


				GSFrequency gsFrequency
					= oRMGSData.getFrequency((String) mlFrequency
					.getObjectRoleIDs().elementAt(0));



				if (gsFrequency != null) {
					FrequencyCell cell = FrequencyCell
						.makeInstance(this,gsFrequency.getLocation(),reference);

					cell
						.setMaximum(Integer.parseInt(mlFrequency.getMaximum()));
					cell
						.setMinimum(Integer.parseInt(mlFrequency.getMinimum()));

					RelationCell rcell = getRelationCell(
						gsFrequency.getRoleID());
					DMPort port = rcell.getPort(this,
						gsFrequency.getPortType());

					CRConnector.connect(this,port,(DMPort)getModel().getChild(cell, 0),reference);
				}

			}

		}

		// A loaded diagram starts unmodified; later edits set the flag.
		isModified = false;
	}

    /**
     * Merges another commitment into the diagram, drawn in colorRGB and tagged with the current
     * title. Unlike drawCommitment it reuses what exists: a relation between the same objects with
     * the same role names takes the incoming IDs, the ref and the color, and existing external
     * mandatory, uniqueness, exclusion, exclusive and total cells only take the ref. Each object's
     * languages are also registered with core.
     */
    private void addCommitment(ORMMLData oRMMLData, ORMGSData oRMGSData, int colorRGB) {
        Vector vector;
        
        //Add objecttypes
        vector = oRMMLData.getObjects();
        // Everything merged carries this diagram's title, not the incoming one, so it counts as
        // owned here for deletion and export.
        String ref = getCommitmentTitle();
        for (int i=0; i < vector.size(); i++) {
            MLObject mlobject = (MLObject) vector.get(i);
            GSObject gsobject = oRMGSData.getObject(mlobject.getName());
            // Object cells are always made anew, even if a cell of that name exists; later name
            // lookups keep one cell per name.
            ObjectTypeCell cell = ObjectTypeCell.makeInstance(this, mlobject.getName(), gsobject.getBounds(),
                                                              mlobject.isLOT(), colorRGB, ref);    
            
            Vector values = mlobject.getValues();
            
            for (int k=0; k < values.size(); k++) {
                cell.addValue(values.get(k));
            }
            
            Vector Languages = mlobject.getLanguages();
            
            for (int k=0; k<Languages.size(); k++) {
                cell.addLanguage((MLLanguage)Languages.get(k));
                core.addLanguage(((MLLanguage)Languages.get(k)).getLanguage());
            }
            // Set after creation too, so the cell's ref is the title.
            cell.setRef(ref);
            cell.setCurrentLanguage(oRMMeta.getMetaElement("Language"));
        }
        
        //Add subtypes
        vector = oRMMLData.getSubtypes();
        for (int i=0; i < vector.size(); i++) {
            MLSubtype subtype = (MLSubtype) vector.get(i);
            oRMGSData.getSubtype(subtype.getChild(), subtype.getParent());
            ObjectTypeCell parentCell = (ObjectTypeCell) getTableOfObjectCells().get(subtype.getParent());
            ObjectTypeCell childCell = (ObjectTypeCell) getTableOfObjectCells().get(subtype.getChild());
            // A subtype link is drawn only when both named objects are found.
            if (parentCell != null && childCell != null) {
                DMPort childPort = (DMPort) getModel().getChild(childCell, 0);
                DMPort parentPort = (DMPort) getModel().getChild(parentCell, 0);
                SubTypeConnector.makeInstance(this, childPort, parentPort,
                                                        subtype.getParentRole(), subtype.getChildRole(), ref);
            }
        }

        //Add predicates		
        vector = oRMMLData.getPredicates();
        for (int i=0; i < vector.size(); i++) {
            MLPredicate predicate = (MLPredicate) vector.get(i);
            
            // TO DO : currently only binary predicates exactlly 2 roles
            MLObject_Role firstRole = (MLObject_Role) predicate.getObject_Roles().get(0);
            MLObject_Role secondRole = (MLObject_Role) predicate.getObject_Roles().get(1);
            
            GSPredicate gspredicate = oRMGSData.getPredicate(firstRole.getID(), secondRole.getID());
            // The fallback prefixes the incoming model's title, not this diagram's.
            if (gspredicate==null) gspredicate = oRMGSData.getPredicate(
                oRMMLData.getORMMeta().getMetaElement("Title")+":"+firstRole.getID(), oRMMLData.getORMMeta().getMetaElement("Title")+":"+secondRole.getID());

            
            ObjectTypeCell leftRoleCell = (ObjectTypeCell) getTableOfObjectCells().get(firstRole.getObjectName());
            ObjectTypeCell rightRoleCell = (ObjectTypeCell) getTableOfObjectCells().get(secondRole.getObjectName());
            
            if (leftRoleCell != null && rightRoleCell != null) {
                DMPort firstCellPort = null, secondCellPort = null;
                DMPort toFirstCellPort, toSecondCellPort;
                GSORConnector leftConnector = oRMGSData.getORConnector(gspredicate.getFirstObjectRoleID());
                GSORConnector rightConnector = oRMGSData.getORConnector(gspredicate.getSecondObjectRoleID());
                firstCellPort = (DMPort) getModel().getChild(leftRoleCell, 0);
                secondCellPort = (DMPort) getModel().getChild(rightRoleCell, 0);
                
                toFirstCellPort = null; toSecondCellPort = null;

                // A relation between the same two objects with the same role names, in either
                // orientation, is reused.
                RelationCell cell = getRelationCell(leftRoleCell, rightRoleCell,
                                                    firstRole.getRole(), secondRole.getRole());
                if (cell == null) {
                    cell = RelationCell.makeInstance(this,
                                                     gspredicate.getBounds(),
                                                     firstRole.getRole(),
                                                     firstRole.getID(),
                                                     secondRole.getRole(),
                                                     secondRole.getID(),
                                                     colorRGB, ref);
                    toFirstCellPort = (DMPort) cell.getPort(this, leftConnector.getPortType());
                    toSecondCellPort = (DMPort) cell.getPort(this, rightConnector.getPortType());
                    if (secondCellPort != null && toSecondCellPort != null && firstCellPort !=null && toFirstCellPort!=null) {
                        ORConnector.makeInstance(this, secondCellPort, toSecondCellPort, true, ref);
                        ORConnector.makeInstance(this, firstCellPort, toFirstCellPort, true, ref);
                    }
                } else {
                    // The reused relation takes the incoming role IDs, so constraints of the
                    // merged model find it by those IDs below.
                    cell.setRef(ref);
                    cell.setLeftRoleID(firstRole.getID());
                    cell.setRightRoleID(secondRole.getID());
                    // Every object line of the reused relation takes the new ref too.
                    Vector connects = getORConnectors(cell);
                    for (int connIndex=0; connIndex < connects.size(); connIndex++)
                        ((ORConnector) connects.get(connIndex)).setRef(ref);
                    // The new color goes into the model attributes and the view, as in
                    // changeCellColor.
                    AttributeMap map = getModel().getAttributes(cell);
                    GraphConstants.setBackground(map, new Color(colorRGB));
                    ((DefaultGraphCell) cell).setAttributes(map);
                    changeViewCell(map, (DefaultGraphCell) cell);
                }
            }
        }
        
        //Add texts
        vector = oRMGSData.getTexts();
        for (int i=0; i < vector.size(); i++) {
            GSText text = (GSText) vector.get(i);
            TextCell.makeInstance(this, text.getContent(), text.getBounds(), ref);
        }

        //Add constraints
        vector = oRMMLData.getConstraints();
        for (int i=0; i < vector.size(); i++) {
            MLConstraint constraint = (MLConstraint) vector.get(i);
            if (constraint.getConstraint() instanceof MLMandatory) {
                MLMandatory man = (MLMandatory) constraint.getConstraint();
                // Marks the role's object line as in drawCommitment, but with the current title as
                // ref.
                if (man.getObjectRoleIDs().size() == 1) {
                    String roleID = (String) man.getObjectRoleIDs().get(0);
                    RelationCell rcell = getRelationCell(roleID);
                    getCellBounds(rcell);
                                        
                    for (int childIndex = 0; childIndex < getModel().getChildCount(rcell); childIndex++) {
                        Object child = getModel().getChild(rcell,childIndex);
                        if (child instanceof Port) {
                            Iterator iterator = ((DMPort)child).edges();
                            if (iterator.hasNext()) {
                                Object obj = iterator.next();
                                if (obj instanceof ORConnector) {
                                    if (((RelationCell)rcell).getLeftRoleID().equals(roleID)) {
                                        if (child.toString().indexOf("Topleft")!=-1 &&
                                            ((ORConnector)obj).isMandatory()==false) {
                                            Mandatory.setMandatory(this, (ORConnector)obj, ref);
                                        } else if (child.toString().indexOf("Middleleft")!=-1 &&
                                                   ((ORConnector)obj).isMandatory()==false) {
                                            Mandatory.setMandatory(this, (ORConnector)obj, ref);
                                        } else if (child.toString().indexOf("Bottomleft")!=-1 &&
                                                   ((ORConnector)obj).isMandatory()==false) {
                                            Mandatory.setMandatory(this, (ORConnector)obj, ref);
                                        }                                            
                                    } else {
                                        if (child.toString().indexOf("Topright")!=-1 &&
                                            ((ORConnector)obj).isMandatory()==false) {
                                            Mandatory.setMandatory(this, (ORConnector)obj, ref);
                                        } else if (child.toString().indexOf("Middleright")!=-1 &&
                                                   ((ORConnector)obj).isMandatory()==false) {
                                            Mandatory.setMandatory(this, (ORConnector)obj, ref);
                                        } else if (child.toString().indexOf("Bottomright")!=-1 &&
                                                   ((ORConnector)obj).isMandatory()==false) {
                                            Mandatory.setMandatory(this, (ORConnector)obj, ref);
                                        }                                            
                                    }
                                }
                            }
                        }
                    }
                } else if (man.getObjectRoleIDs().size() > 1) {
                    GSExMandatory gsman = oRMGSData.getExMandatory(man.getObjectRoleIDs());
                    // An existing cell over the same relations is only re-tagged instead of drawn
                    // again.
                    ExMandatoryCell cell = getExMandatory(man.getObjectRoleIDs());
                    if (cell == null) {
                        cell = ExMandatoryCell.makeInstance(this, gsman.getLocation(), ref);
                        for (int j=0; j < man.getObjectRoleIDs().size(); j++) {
                            String roleID = (String) man.getObjectRoleIDs().elementAt(j);
                            RelationCell rcell = getRelationCell(roleID);
                            DMPort port = (DMPort)rcell.getPort(this, gsman.getPortTypes().get(j).toString());
                            CRConnector.connect(this, port, (DMPort) getModel().getChild(cell, 0), ref);
                        }
                    } else {
                        cell.setRef(ref);
                        // Only connectors on the cell's first port are re-tagged.
                        Object child = getModel().getChild(cell, 0);
                        if ((child instanceof DMPort==true)) {
                            Iterator iterator = ((DMPort)child).edges();
                            while (iterator.hasNext()) {
                                if (iterator.hasNext()) {
                                    Object o =iterator.next();
                                    if (o instanceof CRConnector)  ((CRConnector)o).setRef(ref);
                                }
                            }
                        }
                    }
                }
            } else if (constraint.getConstraint() instanceof MLUniqueness) {
                MLUniqueness unique = (MLUniqueness) constraint.getConstraint();
                // Uniqueness bars are always rebuilt: old edges on the TopU ports are removed and
                // a new bar made.
                if (unique.getObjectRoleIDs().size() == 1) {
                    RelationCell cell = getRelationCell((String)unique.getObjectRoleIDs().get(0));
                    if (cell.getLeftRoleID().equals((String)unique.getObjectRoleIDs().get(0)))  {
                        Iterator iterEd = new java.util.ArrayList(cell.getPort(this, "TopUleft").getEdges()).iterator();
                        while (iterEd.hasNext()) getModel().remove(new Object[] {iterEd.next() });
                        UniquenessConnector.makeInstance(this, cell.getPort(this, "TopUleft"), cell.getPort(this, "TopUmiddle"), ref);
                    } else {
                        Iterator iterEd = new java.util.ArrayList(cell.getPort(this, "TopUright").getEdges()).iterator();
                        while (iterEd.hasNext()) getModel().remove(new Object[] {iterEd.next() });                       
                        UniquenessConnector.makeInstance(this, cell.getPort(this, "TopUright"), cell.getPort(this, "TopUmiddle"), ref);
                    }                                            
                } else if (unique.getObjectRoleIDs().size() == 2 &&
                           getRelationCell((String)unique.getObjectRoleIDs().get(0)) == getRelationCell((String)unique.getObjectRoleIDs().get(1))) {
                    RelationCell cell = getRelationCell((String)unique.getObjectRoleIDs().get(0));                  
                    Iterator iterEd = new java.util.ArrayList(cell.getPort(this, "TopUleft").getEdges()).iterator();
                    while (iterEd.hasNext()) getModel().remove(new Object[] {iterEd.next() });
                    iterEd = new java.util.ArrayList(cell.getPort(this, "TopUright").getEdges()).iterator();
                    while (iterEd.hasNext()) getModel().remove(new Object[] {iterEd.next() });
                    UniquenessConnector.makeInstance(this, cell.getPort(this, "TopUright"), cell.getPort(this, "TopUleft"), ref);
                } else if (unique.getObjectRoleIDs().size() > 1) {
                    // Role sets beyond one relation become an ExUniquenessCell, reused when one
                    // over the same relations exists.
                    GSExUniqueness gsunique = oRMGSData.getExUniqueness(unique.getObjectRoleIDs());
                    ExUniquenessCell cell = getExUniqueness(gsunique.getRoleIDs());
                    if (cell == null) {                     
                        cell = ExUniquenessCell.makeInstance(this, gsunique.getLocation(), ref);
                        for (int j=0; j < unique.getObjectRoleIDs().size(); j++) {
                            String roleID = (String) unique.getObjectRoleIDs().elementAt(j);                            
                            RelationCell rcell = getRelationCell((String)unique.getObjectRoleIDs().get(j));
                            DMPort port = (DMPort)rcell.getPort(this, gsunique.getPortTypes().get(j).toString());
                            CRConnector.connect(this, port, (DMPort) getModel().getChild(cell, 0), ref);
                        }
                    } else {
                        cell.setRef(ref);
                        Object child = getModel().getChild(cell, 0);
                        if ((child instanceof DMPort==true)) {
                            Iterator iterator = ((DMPort)child).edges();
                            while (iterator.hasNext()) {
                                if (iterator.hasNext()) {
                                    Object o =iterator.next();
                                    if (o instanceof CRConnector)  ((CRConnector)o).setRef(ref);
                                }
                            }
                        
                        }
                    }
                }
            } else if (constraint.getConstraint() instanceof MLSubset) {
                MLSubset subset = (MLSubset) constraint.getConstraint();
                GSSubset gsSubset = oRMGSData.getSubset(subset.getParentObjectRoleIDs(), subset.getChildObjectRoleIDs());
                String childroleID = (String) subset.getChildObjectRoleIDs().get(0);
                RelationCell childRcell = getRelationCell(childroleID);
                String parentroleID = (String) subset.getParentObjectRoleIDs().get(0);
                RelationCell parentRcell = getRelationCell(parentroleID);
                // As in drawCommitment, an old Subset between the same ports is replaced, and
                // nothing is drawn without layout.
                if (gsSubset != null) {
                    //Determine the source and target of a subset
                    DMPort target = (DMPort)parentRcell.getPort(this, gsSubset.getParentORPortTypes().get(0).toString());
                    DMPort source = (DMPort)childRcell.getPort(this, gsSubset.getChildORPortTypes().get(0).toString());                   
                    Iterator iterEd = new java.util.ArrayList(source.getEdges()).iterator();
                    while (iterEd.hasNext()) {
                        Object anEdge = iterEd.next();
                        if (anEdge instanceof Subset) {
                            Subset subs = (Subset)anEdge;
                            if (subs.getTarget()==target && subs.getSource() == source) getModel().remove(new Object[] {anEdge});
                            if (subs.getTarget()==source && subs.getSource() == target) getModel().remove(new Object[] {anEdge});
                        }
                    }
                    Subset.makeInstance(this, source, target, ref);
                }
           } else if (constraint.getConstraint() instanceof MLEquality) {
                MLEquality equality = (MLEquality) constraint.getConstraint();
                String firstRoleID = (String) equality.getFirstObjectRoleIDs().get(0);
                RelationCell firstRcell = getRelationCell(firstRoleID);
                String secondRoleID = (String) equality.getSecondObjectRoleIDs().get(0);
                RelationCell secondRcell = getRelationCell(secondRoleID);
      
                GSEquality gsequality = oRMGSData.getEquality(equality.getFirstObjectRoleIDs(), equality.getSecondObjectRoleIDs());
                // An old Equality between the same ports is replaced; nothing is drawn without
                // layout.
                if (gsequality != null) {
                    DMPort source = (DMPort)firstRcell.getPort(this, gsequality.getFirstORPortTypes().get(0).toString());
                    DMPort target = (DMPort)secondRcell.getPort(this, gsequality.getSecondORPortTypes().get(0).toString());                  
                    Iterator iterEd = new java.util.ArrayList(source.getEdges()).iterator();
                    while (iterEd.hasNext()) {
                        Object anEdge = iterEd.next();
                        if (anEdge instanceof Equality) {
                            Equality eq = (Equality)anEdge;
                            if (eq.getTarget()==target && eq.getSource() == source) getModel().remove(new Object[] {anEdge});
                            if (eq.getTarget()==source && eq.getSource() == target) getModel().remove(new Object[] {anEdge});
                        }
                    }
                    Equality.makeInstance(this, source, target, ref);
                }
            } else if (constraint.getConstraint() instanceof MLExclusion) {
                MLExclusion mlexcl = (MLExclusion) constraint.getConstraint();
                DMPort source = null;
                DMPort target = null;
                String firstRoleID = (String) mlexcl.getFirstObjectRoleIDs().get(0);
                RelationCell firstRcell = getRelationCell(firstRoleID);
                String secondRoleID = (String) mlexcl.getSecondObjectRoleIDs().get(0);
                RelationCell secondRcell = getRelationCell(secondRoleID);
                
                GSExclusion gsexcl = oRMGSData.getExclusion(mlexcl.getFirstObjectRoleIDs(), mlexcl.getSecondObjectRoleIDs());
           
                Vector roleids = new Vector();roleids.add(mlexcl.getFirstObjectRoleIDs().get(0)); roleids.add(mlexcl.getSecondObjectRoleIDs().get(0));
                // An existing exclusion is found from the relations of the first role of each
                // side.
                ExclusionCell cell = getExclusionCell(roleids);
                if (cell == null) {
                    if (gsexcl != null) {
                        cell = ExclusionCell.makeInstance(this, gsexcl.getLocation(), ref);
                        if ((mlexcl.getFirstObjectRoleIDs().size()==2) || (mlexcl.getFirstObjectRoleIDs().size()==1)) {
                            source= (DMPort)firstRcell.getPort(this, gsexcl.getFirstORPortTypes().get(0).toString());
                            target= (DMPort)secondRcell.getPort(this, gsexcl.getSecondORPortTypes().get(0).toString());
                       }
                    }
                    else {
                        cell = ExclusionCell.makeInstance(this, getRandomPoint(), ref);
                        if (mlexcl.getFirstObjectRoleIDs().size()==2) {
                          source= (DMPort)firstRcell.getPort(this, "Topmiddle");
                          target= (DMPort)secondRcell.getPort(this, "Bottommiddle");
                        }
                        if (mlexcl.getFirstObjectRoleIDs().size()==1) {
                            if (firstRcell.getLeftRoleID().equals(firstRoleID))
                                source = (DMPort)firstRcell.getPort(this, "Topleft");
                            else source = (DMPort)firstRcell.getPort(this, "Topright");
                            if (secondRcell.getLeftRoleID().equals(secondRoleID))
                                target = (DMPort)secondRcell.getPort(this, "Bottomleft");
                            else target = (DMPort)secondRcell.getPort(this, "Bottomright");
                        }
                    }
                    if (source!=null) CRConnector.connect(this, source, (DMPort)getModel().getChild(cell,0), ref);
                    if (target!=null) CRConnector.connect(this, target, (DMPort)getModel().getChild(cell,0), ref);
                } else {
                    cell.setRef(ref);
                    Object child = getModel().getChild(cell, 0);
                    if ((child instanceof DMPort==true)) {
                        Iterator iterator = ((DMPort)child).edges();
                        while (iterator.hasNext()) {
                            if (iterator.hasNext()) {
                                Object o =iterator.next();
                                if (o instanceof CRConnector)  ((CRConnector)o).setRef(ref);
                            }
                        }
                    }
                }
            } else if (constraint.getConstraint() instanceof MLExclusive) {
                MLExclusive mlexclusive = (MLExclusive) constraint.getConstraint();
                GSExclusive exclusive = oRMGSData.getExclusive(mlexclusive.getParent(), mlexclusive.getChilds());
                String parent=mlexclusive.getParent();
                Vector childs=mlexclusive.getChilds();

                // An existing exclusive over the same parent and children is only re-tagged.
                ExclusionCell exCell = getExclusive(childs,parent);
                if (exCell == null) {                   
                    for (int j=0; j < childs.size(); j++) {
                         SubTypeConnector subTypeConnector = getSubtype(childs.elementAt(j).toString(),parent);
                         Rectangle r = getCellBounds(subTypeConnector).getBounds();                                           
                         if (j==0) {
                             // first subtype
                            if (exclusive != null)
                               exCell = ExclusionCell.makeInstance(this,new Point(exclusive.getLocation().x,exclusive.getLocation().y), ref);
                           else
                               exCell = ExclusionCell.makeInstance(this,new Point(r.x,r.y), ref);
                         }
                    
                         SubtypeConstraintConnector.makeInstance(exCell, subTypeConnector, this);
                     }
                }
                else
                    exCell.setRef(ref);
            } else if (constraint.getConstraint() instanceof MLTotal) {
                MLTotal mltotal = (MLTotal) constraint.getConstraint();
                GSTotal total = oRMGSData.getTotal(mltotal.getParent(), mltotal.getChilds());
                String parent=mltotal.getParent();
                Vector childs=mltotal.getChilds();

                // An existing total over the same parent and children is only re-tagged.
                ExMandatoryCell exManCell = getTotal(childs, parent);
                if (exManCell == null) {                   
                    for (int j=0; j < childs.size(); j++) {
                         SubTypeConnector subTypeConnector = getSubtype(childs.elementAt(j).toString(),parent);
                         Rectangle r = getCellBounds(subTypeConnector).getBounds();
                                                                           
                         if (j==0) {
                             // first subtype                            
                            if (total != null)
                               exManCell = ExMandatoryCell.makeInstance(this,new Point(total.getLocation().x,total.getLocation().y), ref);
                            else
                               exManCell = ExMandatoryCell.makeInstance(this,new Point(r.x,r.y),ref);
                        }
                    
                        SubtypeConstraintConnector.makeInstance(exManCell, subTypeConnector ,this);
                    }
                }
                else
                    exManCell.setRef(ref);
            } else if (constraint.getConstraint() instanceof MLRing) {
                MLRing mlring = (MLRing) constraint.getConstraint();           
                
                // Ring and frequency constraints are always added as new cells; no existing one is
                // looked up.
                RelationCell relationCell = getRelationCell((String)mlring.getObjectRoleIDs().elementAt(0));
                Rectangle relationBounds = getCellBounds(relationCell).getBounds();
                
                RingCell ringCell = RingCell.makeInstance(this, new Point(relationBounds.x, relationBounds.y-30), ref);
                ringCell.setCurrentConstraint(mlring.getCurrentConstraint());
                        
                DMPort ringCellPortLeft = (DMPort)getModel().getChild(ringCell,0), ringCellPortRight = (DMPort)getModel().getChild(ringCell,1);
                // the ring is connected to the Topleft and Topright ports of the relation
                DMPort relationCellPortLeft = (DMPort)relationCell.getPort(this,"Topleft");
                DMPort relationCellPortRight = (DMPort)relationCell.getPort(this,"Topright");
                
                CRConnector.connect(this, ringCellPortLeft, relationCellPortLeft, ref);
                CRConnector.connect(this, ringCellPortRight, relationCellPortRight, ref);
            } else if (constraint.getConstraint() instanceof MLFrequency) {
                MLFrequency mlFrequency = (MLFrequency)constraint.getConstraint();
                //TO DO : more than one roleID
                GSFrequency gsFrequency = oRMGSData.getFrequency((String)mlFrequency.getObjectRoleIDs().elementAt(0));
                if (gsFrequency!=null) {
                    FrequencyCell cell = FrequencyCell.makeInstance(this, gsFrequency.getLocation(),ref); 
                    cell.setMaximum(Integer.parseInt(mlFrequency.getMaximum()));
                    cell.setMinimum(Integer.parseInt(mlFrequency.getMinimum()));
                
                    RelationCell rcell = getRelationCell(gsFrequency.getRoleID());
                    DMPort port = (DMPort)rcell.getPort(this, gsFrequency.getPortType());
                    CRConnector.connect(this, port, (DMPort) getModel().getChild(cell, 0), ref);
                }
            }
        }
        // Unlike drawCommitment, a merge leaves the diagram modified.
        isModified=true;
    }

	/**
	 * Finds a root relation joining the two objects with these role names in either orientation:
	 * oc1 left with role1 and oc2 right with role2, or mirrored. Objects are compared by identity,
	 * role names without case. Returns the first match in getRoots order, or null.
	 */
	public RelationCell getRelationCell(ObjectTypeCell oc1,ObjectTypeCell oc2,String role1,String role2){
		Object [] listOfObjects = this.getRoots();
		
		for (int i=0;i<listOfObjects.length;i++){
			if (listOfObjects[i] instanceof RelationCell){
				RelationCell cell = (RelationCell)listOfObjects[i];
				if ((oc1 == cell.getLeftRoleObject(this) &&  oc2 == cell.getRightRoleObject(this) &&  cell.getLeftRole().equalsIgnoreCase(role1) && cell.getRightRole().equalsIgnoreCase(role2)) ||
				    (oc2 == cell.getLeftRoleObject(this) &&  oc1 == cell.getRightRoleObject(this) &&  cell.getLeftRole().equalsIgnoreCase(role2) && cell.getRightRole().equalsIgnoreCase(role1))){
					return cell;
				}
			}
		}
		return null;
	}
	
	/**
	 * The first root relation whose left or right role ID equals RoleID exactly, or null.
	 */
	public RelationCell getRelationCell(String RoleID){
		Object [] listOfObjects = this.getRoots();
		for (int i=0;i<listOfObjects.length;i++){
			if (listOfObjects[i] instanceof RelationCell){
				RelationCell cell = (RelationCell)listOfObjects[i];
				if (cell.getLeftRoleID().equals(RoleID) || cell.getRightRoleID().equals(RoleID)){
					return cell;
				}
			}
		}
		return null;
	}
	
	/**
	 * Collects every match in getRoots order; an empty Vector when none.
	 */
	public Vector getRelationCells(String leftRole,String rightRole){
		Object [] listOfObjects = this.getRoots();
		Vector out = new Vector();
		
		for (int i=0;i<listOfObjects.length;i++){
			if (listOfObjects[i] instanceof RelationCell){
				RelationCell cell = (RelationCell)listOfObjects[i];
				// A cell matches when both role names match their sides, ignoring case.
				if (cell.getLeftRole().equalsIgnoreCase(leftRole) && cell.getRightRole().equalsIgnoreCase(rightRole)){
					out.add(cell);
				}
			}
		}
		return out;
	}
	
	/**
	 * Matches by the text of the link's source (child) and target (parent) objects,
	 * case-sensitive; null when none.
	 */
	public SubTypeConnector getSubtype(String child,String parent){
		Object [] listOfObjects = this.getRoots();
		for (int i=0;i<listOfObjects.length;i++){
			if (listOfObjects[i] instanceof SubTypeConnector){
				SubTypeConnector subTypeConnector = (SubTypeConnector)listOfObjects[i];
				if (subTypeConnector.getTargetObject().toString().equals(parent) && subTypeConnector.getSourceObject().toString().equals(child)){
					return subTypeConnector;
				}
			}
		}
		return null;
	}
	
	
	/**
	 * Collects ORConnector edges on the six side ports of the relation; the TopU ports are not
	 * scanned.
	 */
	public Vector getORConnectors(RelationCell cell){
		Vector conns = new Vector();
		for (int i=0;i<this.getModel().getChildCount(cell);i++){
			Object child = this.getModel().getChild(cell,i);
			if (child instanceof DMPort &&  (child.toString().indexOf("Middleright") != -1 || child.toString().indexOf("Topright") != -1 || child.toString().indexOf("Bottomright") != -1 || 
					child.toString().indexOf("Middleleft") != -1 || child.toString().indexOf("Topleft") != -1 || child.toString().indexOf("Bottomleft") != -1)){
				java.util.Iterator it= ((DMPort)child).edges();
				while (it.hasNext()) {
					if (it.hasNext()) {
						Object o = it.next();
						if (o instanceof ORConnector){
							conns.add(o);
						}
					}
				}				
			}
		
		}
		
		return conns;
	}
	
	/**
	 * Matches a root ExMandatoryCell linked to as many relations as there are role IDs, including
	 * the relation of each ID. Matching is by relation cell, not by role side. Returns the first
	 * match or null.
	 */
	public ExMandatoryCell getExMandatory(Vector roleIDs){
		Object [] listOfObjects = this.getRoots();
		
		for (int i=0;i<listOfObjects.length;i++){
			if (listOfObjects[i] instanceof ExMandatoryCell){
				ExMandatoryCell exMandatoryCell = (ExMandatoryCell)listOfObjects[i];
				Vector relations = exMandatoryCell.getVectoOfPredicate_Ports(this)[0];
				if (relations.size()==roleIDs.size()){
					boolean matches = true;
					for (int k=0;k<roleIDs.size();k++){
						if (!relations.contains(this.getRelationCell((String)roleIDs.get(k)))){
							matches = false;
						}
					}					
					if (matches){
						return exMandatoryCell;
					}
				}
			}
		}
		return null;		
	}
	
	/**
	 * Matches a frequency cell linked to exactly one relation when that relation holds roleID.
	 */
	public FrequencyCell getFrequencyCell(String roleID){
		Object [] listOfObjects = this.getRoots();
		
		for (int i=0;i<listOfObjects.length;i++){
			if (listOfObjects[i] instanceof FrequencyCell){
				FrequencyCell frequencyCell = (FrequencyCell)listOfObjects[i];
				Vector relations = frequencyCell.getVectoOfPredicate_Ports(this)[0];
				if (relations.size()==1){
					if (relations.get(0).equals(this.getRelationCell(roleID))){
						return frequencyCell;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Compares only the first relation linked to a ring cell with the relation of the first role
	 * ID.
	 */
	public RingCell getRingCell(Vector roleIDs){
		Object [] listOfObjects = this.getRoots();
		
		for (int i=0;i<listOfObjects.length;i++){
			if (listOfObjects[i] instanceof RingCell){
				RingCell ringCell = (RingCell)listOfObjects[i];
				Vector relations = ringCell.getVectoOfPredicate_Ports(this)[0];
				if (relations.size()>0){
					if (relations.get(0).equals(this.getRelationCell((String)roleIDs.get(0)))){
						return ringCell;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Same rule as getExMandatory, for external uniqueness cells.
	 */
	public ExUniquenessCell getExUniqueness(Vector roleIDs){
		Object [] listOfObjects = this.getRoots();
		
		for (int i=0;i<listOfObjects.length;i++){
			if (listOfObjects[i] instanceof ExUniquenessCell){
				ExUniquenessCell exUniquenessCell = (ExUniquenessCell)listOfObjects[i];
				Vector relations = exUniquenessCell.getVectoOfPredicate_Ports(this)[0];
				if (relations.size()==roleIDs.size()){
					boolean matches = true;
					for (int k=0;k<roleIDs.size();k++){
						if (!relations.contains(this.getRelationCell((String)roleIDs.get(k)))){
							matches = false;
						}
					}					
					if (matches){
						return exUniquenessCell;
					}
				}
			}
		}
		return null;		
	}
	
	/**
	 * Same rule as getExMandatory, for exclusion cells.
	 */
	public ExclusionCell getExclusionCell(Vector roleIDs){
		Object [] listOfObjects = this.getRoots();
		
		for (int i=0;i<listOfObjects.length;i++){
			if (listOfObjects[i] instanceof ExclusionCell){
				ExclusionCell exclusionCell = (ExclusionCell)listOfObjects[i];
				Vector relations = exclusionCell.getVectorsOfPredicate_Ports(this)[0];
				if (relations.size()==roleIDs.size()){
					boolean matches = true;
					for (int k=0;k<roleIDs.size();k++){
						if (!relations.contains(this.getRelationCell((String)roleIDs.get(k)))){
							matches = false;
						}
					}					
					if (matches){
						return exclusionCell;
					}
				}
			}
		}
		return null;		
	}
	
	/**
	 * Returns the exclusion cell stating that the childs are exclusive subtypes of parent, or null if there is none.
	 */
	public ExclusionCell getExclusive(Vector childs,String parent){
		// A candidate may have only SubtypeConstraintConnector edges on its port. Each linked
		// subtype must have this parent, ignoring case, and a child listed in childs. A cell with
		// no edges passes both tests and is returned.
		Object [] listOfObjects = this.getRoots();
		
		for (int i=0;i<listOfObjects.length;i++){
			if (listOfObjects[i] instanceof ExclusionCell){
				ExclusionCell cell = (ExclusionCell)listOfObjects[i];
				boolean isExternalSubtypeConstraint = true;
				DMPort cellPort = (DMPort)this.getModel().getChild(cell, 0);
				java.util.Iterator it= cellPort.edges();
				while (it.hasNext()) {
					Object edge = it.next();
					if (isExternalSubtypeConstraint && !(edge instanceof SubtypeConstraintConnector)){
						isExternalSubtypeConstraint = false;
					}
				}

				if (isExternalSubtypeConstraint){
					it= cellPort.edges();
					Vector connectors = new Vector();
					while (it.hasNext()) {
						connectors.addElement(it.next());
					}					
					boolean isFound = true;
					for (int j=0;j<connectors.size() && isFound;j++){
						SubtypeConstraintConnector subtypeConstraintConnector = (SubtypeConstraintConnector)connectors.elementAt(j);
						SubTypeConnector subTypeConnector = subtypeConstraintConnector.getSubTypeConnector();
						
						String ch = subTypeConnector.getSourceObject().toString();
						String par = subTypeConnector.getTargetObject().toString();
 						
						if (par.equalsIgnoreCase(parent)){
							boolean exists = false;
							for (int k=0;k<childs.size() && isFound;k++){
								if (((String)childs.get(k).toString()).equalsIgnoreCase(ch)){
									exists = true;
								}
							}
							if (!exists){
								isFound = false;
							}
						}else{
							isFound = false;
						}
					}
					
					if (isFound){
						return cell;
					}					
				}				
			}
		}
		return null;		
	}
	
	/**
	 * Returns the mandatory cell stating that the childs are a total set of subtypes of parent, or null if there is none.
	 */
	public ExMandatoryCell getTotal(Vector childs,String parent){
		// Same rule as getExclusive, applied to ExMandatoryCells that mark total subtypes.
		Object [] listOfObjects = this.getRoots();
		
		for (int i=0;i<listOfObjects.length;i++){
			if (listOfObjects[i] instanceof ExMandatoryCell){
				ExMandatoryCell cell = (ExMandatoryCell)listOfObjects[i];
				boolean isExternalSubtypeConstraint = true;
				DMPort cellPort = (DMPort)this.getModel().getChild(cell, 0);
				java.util.Iterator it= cellPort.edges();
				while (it.hasNext()) {
					Object edge = it.next();
					if (isExternalSubtypeConstraint && !(edge instanceof SubtypeConstraintConnector)){
						isExternalSubtypeConstraint = false;
					}
				}

				if (isExternalSubtypeConstraint){
					it= cellPort.edges();
					Vector connectors = new Vector();
					while (it.hasNext()) {
						connectors.addElement(it.next());
					}					
					boolean isFound = true;
					for (int j=0;j<connectors.size() && isFound;j++){
						SubtypeConstraintConnector subtypeConstraintConnector = (SubtypeConstraintConnector)connectors.elementAt(j);
						SubTypeConnector subTypeConnector = subtypeConstraintConnector.getSubTypeConnector();
						
						String ch = subTypeConnector.getSourceObject().toString();
						String par = subTypeConnector.getTargetObject().toString();
 						
						if (par.equalsIgnoreCase(parent)){
							boolean exists = false;
							for (int k=0;k<childs.size() && isFound;k++){
								if (((String)childs.get(k).toString()).equalsIgnoreCase(ch)){
									exists = true;
								}
							}
							if (!exists){
								isFound = false;
							}
						}else{
							isFound = false;
						}
					}
					
					if (isFound){
						return cell;
					}					
				}				
			}
		}
		return null;		
	}
	

	/**
	 * x in 0 to 1499 and y in 0 to 899; used for an exclusion without a stored location.
	 */
	public java.awt.Point getRandomPoint(){
		return new java.awt.Point((int)(1500*Math.random()),(int)(900*Math.random()));
	}
	
	/**
	 * Refreshes thisCommitment's model data from the graph and serialises it. Any
	 * NullPointerException, as when no commitment is open, gives an empty string.
	 */
	public String getORMML(){
		try{
			thisCommitment.setORMMLData(this.generateIncludingORMML());
			return thisCommitment.generateORMML();
		}catch(NullPointerException ex){
			return "";
		}
	}

    // Walks the graph's roots and turns the cells of the current commitment into
    // ORMML model data (returned) and ORMGS layout data.
    public ORMMLData generateIncludingORMML() {
        // Only root DMCells whose ref equals the title, case-sensitive, are exported; cells of
        // sub-commitments are skipped. ORConnectors of other commitments whose mandatory mark was
        // made under this title are written with a qualified role ID.
        ORMMLData ormMLData = new ORMMLData();
        ormMLData.addORMMeta(oRMMeta);
        MLObject oType;
        ORMGSData ormGSData = new ORMGSData();


        GSObject gsobjtype;
        GSPredicate newPredicate;
        GSSubtype newSubtype;
        GSText newText;
        GSExUniqueness newEU;
        GSExMandatory newEM;
        GSTotal newTotal;
        GSORConnector newORConnector;
        GSSubset newSubset;
        GSEquality newEquality;
        GSExclusive newExclusive;
        GSExclusion newExclusion;
        GSFrequency newFrequency;

        Object[] listOfObjects = this.getRoots();
        for (int i = 0; i < listOfObjects.length; i++) {
            if (listOfObjects[i] instanceof DMCell && ((DMCell) listOfObjects[i]).getRef().equals(getCommitmentTitle())) {
                if (listOfObjects[i] instanceof ObjectTypeCell) {
                    ObjectTypeCell cell = (ObjectTypeCell) listOfObjects[i];
                    oType = new MLObject(cell.getObjectName(), cell.getObjectDescription(), cell.getObjectDataType(), cell.getObjectULO(), cell.isLOT());
                    Vector svalues = cell.getValues();
                    for (int j = 0; j < svalues.size(); j++) {
                        oType.addValue(svalues.get(j).toString());
                    }
                    Vector languages = cell.getLanguages();
                    for (int j = 0; j < languages.size(); j++) {
                        oType.addLanguage((MLLanguage) languages.get(j));
                    }
                    ormMLData.addObject(oType);
                    Rectangle rec = this.getCellBounds(cell).getBounds();
                    Map aktAttributes = this.getModel().getAttributes(cell);
                    Color tmpColor = GraphConstants.getBackground(aktAttributes);
                    int backColor;
                    // A cell without background color is written as white.
                    if (tmpColor == null) {
                        backColor = (new Color(255, 255, 255)).getRGB();
                    } else {
                        backColor = tmpColor.getRGB();
                    }

                    gsobjtype = new GSObject(cell.getObjectName(), Integer.toString(rec.x), Integer.toString(rec.y), Integer.toString(rec.width), Integer.toString(rec.height), Integer.toString(backColor));
                    ormGSData.addObject(gsobjtype);
                } else if (listOfObjects[i] instanceof RelationCell) {
                    RelationCell cell = (RelationCell) listOfObjects[i];
                    MLPredicate newPredCell = new MLPredicate();
                    // Each relation becomes a predicate of two object roles, left first, named by
                    // the text of its objects.
                    newPredCell.addObject_Role(new MLObject_Role(cell.getLeftRoleID(), cell.getLeftRoleObject(this).toString(), cell.getLeftRole()));
                    newPredCell.addObject_Role(new MLObject_Role(cell.getRightRoleID(), cell.getRightRoleObject(this).toString(), cell.getRightRole()));
                    ormMLData.addPredicate(newPredCell);

                    // save the information in gs file
                    Rectangle rec = this.getCellBounds(cell).getBounds();
                    Map aktAttributes = this.getModel().getAttributes(cell);
                    Color tmpColor = GraphConstants.getBackground(aktAttributes);
                    int backColor;
                    if (tmpColor == null) {
                        backColor = (new Color(255, 255, 255)).getRGB();
                    } else {
                        backColor = tmpColor.getRGB();
                    }
                    newPredicate = new GSPredicate(cell.getLeftRoleID(), cell.getRightRoleID(), Integer.toString(rec.x), Integer.toString(rec.y), Integer.toString(rec.width), Integer.toString(rec.height), Integer.toString(backColor));
                    ormGSData.addPredicate(newPredicate);

                } else if (listOfObjects[i] instanceof SubTypeConnector) {
                    SubTypeConnector cell = (SubTypeConnector) listOfObjects[i];
                    Object realSourceObject = cell.getSourceObject();
                    Object realTargetObject = cell.getTargetObject();
                    // Source object is the child and target object the parent.
                    MLSubtype tempSubtype = new MLSubtype(realSourceObject.toString(), realTargetObject.toString());
                    tempSubtype.setChildRole(cell.getChildRole());
                    tempSubtype.setParentRole(cell.getParentRole());
                    ormMLData.addSubtype(tempSubtype);

                    // create gsData for subtype
                    newSubtype = new GSSubtype(realSourceObject.toString(), realTargetObject.toString());
                    ormGSData.addSubtype(newSubtype);
                } else if (listOfObjects[i] instanceof TextCell) {

                    TextCell cell = (TextCell) listOfObjects[i];

                    Rectangle rec = this.getCellBounds(cell).getBounds();
                    this.getModel().getAttributes(cell);
                    newText = new GSText(cell.getUserObject().toString(), Integer.toString(rec.x), Integer.toString(rec.y), Integer.toString(rec.width), Integer.toString(rec.height));
                    ormGSData.addText(newText);

                } else if (listOfObjects[i] instanceof ExUniquenessCell) {

                    ExUniquenessCell eUC = (ExUniquenessCell) listOfObjects[i];

                    MLConstraint tempConstraint = new MLConstraint();
                    tempConstraint.setType("Uniqueness");

                    MLUniqueness tempUniqueness = new MLUniqueness();
                    newEU = new GSExUniqueness();
                    tempConstraint.setConstraint(tempUniqueness);
                    Vector retrievedPredicatesVector = ((ExUniquenessCell) listOfObjects[i]).getVectoOfPredicate_Ports(this)[0];
                    Vector retrievedPortTypesVector = ((ExUniquenessCell) listOfObjects[i]).getVectoOfPredicate_Ports(this)[1];


                    for (int k = 0; k < retrievedPredicatesVector.size(); k++) {
                        // A port named with "left" stands for the left role; any other name for
                        // the right role.
                        if (((DMPort) retrievedPortTypesVector.elementAt(k)).toString().indexOf("left") != -1) {
                            tempUniqueness.addObjectRoleID(((RelationCell) retrievedPredicatesVector.elementAt(k)).getLeftRoleID());
                            newEU.addRoleID(((RelationCell) retrievedPredicatesVector.elementAt(k)).getLeftRoleID());
                        } else {
                            tempUniqueness.addObjectRoleID(((RelationCell) retrievedPredicatesVector.elementAt(k)).getRightRoleID());
                            newEU.addRoleID(((RelationCell) retrievedPredicatesVector.elementAt(k)).getRightRoleID());
                        }
                        newEU.addPortType(((DMPort) retrievedPortTypesVector.elementAt(k)).toString());
                    }
                    ormMLData.addConstraint(tempConstraint);

                    // save the information in the gs file
                    Rectangle rec = this.getCellBounds(eUC).getBounds();
                    newEU.setLocation(Integer.toString(rec.x), Integer.toString(rec.y));

                    ormGSData.addExUniqueness(newEU);

                } else if (listOfObjects[i] instanceof ExMandatoryCell) {
                    ExMandatoryCell tempComposer = (ExMandatoryCell) listOfObjects[i];

                    // Classified by its edges: only SubtypeConstraintConnectors means a total over
                    // subtypes, only CRConnectors an external mandatory over roles, a mix shows an
                    // error and exports nothing. A cell without edges counts as a total.
                    boolean allEdgesConnectedToSTCInside = true, allEdgesConnectedOutside = true;
                    DMPort tempPort = (DMPort) this.getModel().getChild(tempComposer, 0);
                    Iterator iterator = tempPort.edges();
                    while (iterator.hasNext()) {
                        Object tempObject = iterator.next();
                        if (allEdgesConnectedToSTCInside && !(tempObject instanceof SubtypeConstraintConnector)) {
                            allEdgesConnectedToSTCInside = false;
                        }
                        if (allEdgesConnectedOutside && !(tempObject instanceof CRConnector)) {
                            allEdgesConnectedOutside = false;
                        }

                    }
                    if (allEdgesConnectedToSTCInside) {
                        SubTypeConnector tempTypeConnector;
                        MLConstraint tempConstraint = new MLConstraint();
                        tempConstraint.setType("Total");
                        newTotal = new GSTotal();
                        MLTotal tempTotal = new MLTotal();
                        iterator = tempPort.edges();
                        Vector ve = new Vector();
                        while (iterator.hasNext()) {
                            Object tempObject = iterator.next();
                            ve.addElement(tempObject);
                        }
                        for (int j = 0; j < ve.size(); j++) {
                            SubtypeConstraintConnector tempSubtypeConnector = (SubtypeConstraintConnector) ve.elementAt(j);
                            tempTypeConnector = tempSubtypeConnector.getSubTypeConnector();
                            Object realSourceObject = tempTypeConnector.getSourceObject();
                            Object realTargetObject = tempTypeConnector.getTargetObject();
                            // Children of different parents print a message but are still added;
                            // the last parent read is kept.
                            if (tempTotal.getParent() != null && !tempTotal.getParent().equals(realTargetObject.toString())) {
                                System.out.println("Error Total constraint!");
                            }
                            tempTotal.setParent(realTargetObject.toString());
                            newTotal.setParent(realTargetObject.toString());
                            tempTotal.addChild(realSourceObject.toString());
                            newTotal.addChild(realSourceObject.toString());
                        }
                        // save the information in the gs file
                        Rectangle rec = this.getCellBounds(tempComposer).getBounds();
                        newTotal.setLocation(Integer.toString(rec.x), Integer.toString(rec.y));
                        ormGSData.addTotal(newTotal);

                        tempConstraint.setConstraint(tempTotal);
                        ormMLData.addConstraint(tempConstraint);
                    } else if (allEdgesConnectedOutside) {
                        MLConstraint tempConstraint = new MLConstraint();
                        tempConstraint.setType("Mandatory");
                        MLMandatory tempMandatory = new MLMandatory();
                        newEM = new GSExMandatory();
                        tempConstraint.setConstraint(tempMandatory);
                        Vector retrievedPredicatesVector = ((ExMandatoryCell) listOfObjects[i]).getVectoOfPredicate_Ports(this)[0];
                        Vector retrievedPortTypesVector = ((ExMandatoryCell) listOfObjects[i]).getVectoOfPredicate_Ports(this)[1];

                        for (int k = 0; k < retrievedPredicatesVector.size(); k++) {
                            if (((DMPort) retrievedPortTypesVector.elementAt(k)).toString().indexOf("left") != -1) {
                                tempMandatory.addObjectRoleID(((RelationCell) retrievedPredicatesVector.elementAt(k)).getLeftRoleID());
                                newEM.addRoleID(((RelationCell) retrievedPredicatesVector.elementAt(k)).getLeftRoleID());
                            } else {
                                tempMandatory.addObjectRoleID(((RelationCell) retrievedPredicatesVector.elementAt(k)).getRightRoleID());
                                newEM.addRoleID(((RelationCell) retrievedPredicatesVector.elementAt(k)).getRightRoleID());
                            }
                            newEM.addPortType(((DMPort) retrievedPortTypesVector.elementAt(k)).toString());
                        }
                        ormMLData.addConstraint(tempConstraint);

                        // save the information in the gs file
                        Rectangle rec = this.getCellBounds(tempComposer).getBounds();
                        newEM.setLocation(Integer.toString(rec.x), Integer.toString(rec.y));

                        ormGSData.addExMandatory(newEM);
                    } else {
                        JOptionPane.showMessageDialog(this, "One or more Total constraints are invalid!", "Error", JOptionPane.ERROR_MESSAGE);
                    }
                } else if (listOfObjects[i] instanceof ORConnector) {
                    ORConnector tempConnector = (ORConnector) listOfObjects[i];



                    // The mandatory mark becomes a one-role Mandatory constraint. The layout entry
                    // records the relation-side port, whichever end it is on, with "-1" as the
                    // last value.
                    if (tempConnector.isMandatory()) {
                        MLConstraint tempConstraint = new MLConstraint();
                        tempConstraint.setType("Mandatory");
                        MLMandatory tempMLMandatory = new MLMandatory();
                        tempConstraint.setConstraint(tempMLMandatory);
                        tempMLMandatory.addObjectRoleID(tempConnector.getRoleID());
                        ormMLData.addConstraint(tempConstraint);
                    }
                    // get the information ready for the new gs file
                    if (tempConnector.getSourceObject() instanceof RelationCell) {
                        newORConnector = new GSORConnector(tempConnector.getRoleID(), ((DMPort) tempConnector.getSource()).toString(), tempConnector.getObjectCell().toString(), "-1");
                        ormGSData.addORConnector(newORConnector);
                    } else {
                        newORConnector = new GSORConnector(tempConnector.getRoleID(), ((DMPort) tempConnector.getTarget()).toString(), tempConnector.getObjectCell().toString(), "-1");
                        ormGSData.addORConnector(newORConnector);

                    }


                } else if (listOfObjects[i] instanceof UniquenessConnector) {
                    UniquenessConnector tempConnector = (UniquenessConnector) listOfObjects[i];

                    // The joined port names pick the roles: no "left" means the right role only,
                    // no "right" the left role only, both mean both. TopUright with TopUmiddle
                    // gives the right role; TopUright with TopUleft gives both.
                    String str = tempConnector.getSourcePortType() + tempConnector.getTargetPortType();

                    MLConstraint tempConstraint = new MLConstraint();
                    tempConstraint.setType("Uniqueness");

                    MLUniqueness tempMLUniqueness = new MLUniqueness();
                    tempConstraint.setConstraint(tempMLUniqueness);

                    if (str.indexOf("left") == -1) {
                        tempMLUniqueness.addObjectRoleID(tempConnector.getOwnerCell().getRightRoleID());
                    } else if (str.indexOf("right") == -1) {
                        tempMLUniqueness.addObjectRoleID(tempConnector.getOwnerCell().getLeftRoleID());
                    } else {
                        tempMLUniqueness.addObjectRoleID(tempConnector.getOwnerCell().getLeftRoleID());
                        tempMLUniqueness.addObjectRoleID(tempConnector.getOwnerCell().getRightRoleID());
                    }
                    ormMLData.addConstraint(tempConstraint);
                } else if (listOfObjects[i] instanceof Subset) {
                    // The source port belongs to the child relation and the target port to the
                    // parent relation.
                    Subset tempConnector = (Subset) listOfObjects[i];

                    MLConstraint tempConstraint = new MLConstraint();
                    tempConstraint.setType("Subset");
                    MLSubset tempMLSubset = new MLSubset();
                    tempConstraint.setConstraint(tempMLSubset);
                    newSubset = new GSSubset();

                    DMPort sourcePort = (DMPort) tempConnector.getSource();
                    DMPort targetPort = (DMPort) tempConnector.getTarget();

                    // Ends of the same kind of port match role to role: left with left, right with
                    // right, or middle with middle, where middle stands for both roles in
                    // left-then-right order. For a mixed pair such as left to right each end gives
                    // the role on its own port's side.
                    if ((sourcePort.toString().indexOf("left") != -1) && (targetPort.toString().indexOf("left") != -1)) {
                        tempMLSubset.addChildObjectRoleID(((Subset) listOfObjects[i]).getChildCell().getLeftRoleID());
                        newSubset.addChildRoleID(((Subset) listOfObjects[i]).getChildCell().getLeftRoleID());
                        tempMLSubset.addParentObjectRoleID(((Subset) listOfObjects[i]).getParentCell().getLeftRoleID());
                        newSubset.addParentRoleID(((Subset) listOfObjects[i]).getParentCell().getLeftRoleID());
                    } else {
                        if ((sourcePort.toString().indexOf("right") != -1) && (targetPort.toString().indexOf("right") != -1)) {
                            tempMLSubset.addChildObjectRoleID(((Subset) listOfObjects[i]).getChildCell().getRightRoleID());
                            tempMLSubset.addParentObjectRoleID(((Subset) listOfObjects[i]).getParentCell().getRightRoleID());
                            newSubset.addChildRoleID(((Subset) listOfObjects[i]).getChildCell().getRightRoleID());
                            newSubset.addParentRoleID(((Subset) listOfObjects[i]).getParentCell().getRightRoleID());
                        } else {
                            if ((sourcePort.toString().indexOf("middle") != -1) && (targetPort.toString().indexOf("middle") != -1)) {
                                tempMLSubset.addChildObjectRoleID(((Subset) listOfObjects[i]).getChildCell().getLeftRoleID());
                                tempMLSubset.addChildObjectRoleID(((Subset) listOfObjects[i]).getChildCell().getRightRoleID());
                                tempMLSubset.addParentObjectRoleID(((Subset) listOfObjects[i]).getParentCell().getLeftRoleID());
                                tempMLSubset.addParentObjectRoleID(((Subset) listOfObjects[i]).getParentCell().getRightRoleID());
                                newSubset.addChildRoleID(((Subset) listOfObjects[i]).getChildCell().getLeftRoleID());
                                newSubset.addParentRoleID(((Subset) listOfObjects[i]).getParentCell().getLeftRoleID());
                                newSubset.addChildRoleID(((Subset) listOfObjects[i]).getChildCell().getRightRoleID());
                                newSubset.addParentRoleID(((Subset) listOfObjects[i]).getParentCell().getRightRoleID());
                            } else {
                                String[] childRoleIDs = getRoleIDs(tempConnector.getChildCell(), sourcePort);
                                String[] parentRoleIDs = getRoleIDs(tempConnector.getParentCell(), targetPort);
                                for (int r = 0; r < childRoleIDs.length; r++) {
                                    tempMLSubset.addChildObjectRoleID(childRoleIDs[r]);
                                    newSubset.addChildRoleID(childRoleIDs[r]);
                                }
                                for (int r = 0; r < parentRoleIDs.length; r++) {
                                    tempMLSubset.addParentObjectRoleID(parentRoleIDs[r]);
                                    newSubset.addParentRoleID(parentRoleIDs[r]);
                                }
                            }
                        }
                    }
                    newSubset.addChildORPortType(sourcePort.toString());
                    newSubset.addParentORPortType(targetPort.toString());
                    ormMLData.addConstraint(tempConstraint);
                    ormGSData.addSubset(newSubset);

                } else if (listOfObjects[i] instanceof Equality) {
                    // The source cell fills the first role list and the target cell the second.
                    Equality tempEquality = (Equality) listOfObjects[i];

                    MLConstraint tempConstraint = new MLConstraint();
                    tempConstraint.setType("Equality");
                    MLEquality tempMLEquality = new MLEquality();
                    newEquality = new GSEquality();
                    tempConstraint.setConstraint(tempMLEquality);

                    DMPort sourcePort = (DMPort) tempEquality.getSource();
                    DMPort targetPort = (DMPort) tempEquality.getTarget();


                    // The source side fills the first role list and the target side the second,
                    // under the same matching rule as Subset; a mixed port pair gives each end the
                    // role on its own port's side.
                    if ((sourcePort.toString().indexOf("left") != -1) && (targetPort.toString().indexOf("left") != -1)) {
                        tempMLEquality.addFirstObjectRoleID(((Equality) listOfObjects[i]).getSourceCell().getLeftRoleID());
                        tempMLEquality.addSecondObjectRoleID(((Equality) listOfObjects[i]).getTargetCell().getLeftRoleID());
                        newEquality.addFirstRoleID(((Equality) listOfObjects[i]).getSourceCell().getLeftRoleID());
                        newEquality.addSecondRoleID(((Equality) listOfObjects[i]).getTargetCell().getLeftRoleID());
                    } else {
                        if ((sourcePort.toString().indexOf("right") != -1) && (targetPort.toString().indexOf("right") != -1)) {
                            tempMLEquality.addFirstObjectRoleID(((Equality) listOfObjects[i]).getSourceCell().getRightRoleID());
                            tempMLEquality.addSecondObjectRoleID(((Equality) listOfObjects[i]).getTargetCell().getRightRoleID());
                            newEquality.addFirstRoleID(((Equality) listOfObjects[i]).getSourceCell().getRightRoleID());
                            newEquality.addSecondRoleID(((Equality) listOfObjects[i]).getTargetCell().getRightRoleID());
                        } else {
                            if ((sourcePort.toString().indexOf("middle") != -1) && (targetPort.toString().indexOf("middle") != -1)) {
                                tempMLEquality.addFirstObjectRoleID(((Equality) listOfObjects[i]).getSourceCell().getLeftRoleID());
                                tempMLEquality.addFirstObjectRoleID(((Equality) listOfObjects[i]).getSourceCell().getRightRoleID());
                                tempMLEquality.addSecondObjectRoleID(((Equality) listOfObjects[i]).getTargetCell().getLeftRoleID());
                                tempMLEquality.addSecondObjectRoleID(((Equality) listOfObjects[i]).getTargetCell().getRightRoleID());
                                newEquality.addFirstRoleID(((Equality) listOfObjects[i]).getSourceCell().getLeftRoleID());
                                newEquality.addFirstRoleID(((Equality) listOfObjects[i]).getSourceCell().getRightRoleID());
                                newEquality.addSecondRoleID(((Equality) listOfObjects[i]).getTargetCell().getLeftRoleID());
                                newEquality.addSecondRoleID(((Equality) listOfObjects[i]).getTargetCell().getRightRoleID());
                            } else {
                                String[] firstRoleIDs = getRoleIDs(tempEquality.getSourceCell(), sourcePort);
                                String[] secondRoleIDs = getRoleIDs(tempEquality.getTargetCell(), targetPort);
                                for (int r = 0; r < firstRoleIDs.length; r++) {
                                    tempMLEquality.addFirstObjectRoleID(firstRoleIDs[r]);
                                    newEquality.addFirstRoleID(firstRoleIDs[r]);
                                }
                                for (int r = 0; r < secondRoleIDs.length; r++) {
                                    tempMLEquality.addSecondObjectRoleID(secondRoleIDs[r]);
                                    newEquality.addSecondRoleID(secondRoleIDs[r]);
                                }
                            }
                        }
                    }
                    newEquality.addFirstORPortType(sourcePort.toString());
                    newEquality.addSecondORPortType(targetPort.toString());
                    ormGSData.addEquality(newEquality);

                    ormMLData.addConstraint(tempConstraint);
                } else if (listOfObjects[i] instanceof ExclusionCell) {
                    ExclusionCell tempComposer = (ExclusionCell) listOfObjects[i];

                    // Classified like the mandatory cell above: only subtype links means exclusive
                    // subtypes, only role connectors an exclusion, a mix an error. A cell without
                    // edges counts as exclusive.
                    boolean allEdgesConnectedToSTCInside = true, allEdgesConnectedOutside = true;
                    DMPort tempPort = (DMPort) this.getModel().getChild(tempComposer, 0);
                    Iterator iterator = tempPort.edges();
                    while (iterator.hasNext()) {
                        Object tempObject = iterator.next();
                        if (allEdgesConnectedToSTCInside && !(tempObject instanceof SubtypeConstraintConnector)) {
                            allEdgesConnectedToSTCInside = false;
                        }
                        if (allEdgesConnectedOutside && !(tempObject instanceof CRConnector)) {
                            allEdgesConnectedOutside = false;
                        }

                    }
                    if (allEdgesConnectedToSTCInside) {
                        SubTypeConnector tempTypeConnector;
                        MLConstraint tempConstraint = new MLConstraint();
                        tempConstraint.setType("Exclusive");
                        newExclusive = new GSExclusive();
                        MLExclusive tempExclusive = new MLExclusive();
                        iterator = tempPort.edges();
                        Vector ve = new Vector();
                        while (iterator.hasNext()) {
                            Object tempObject = iterator.next();
                            ve.addElement(tempObject);
                        }
                        for (int j = 0; j < ve.size(); j++) {
                            SubtypeConstraintConnector tempSubtypeConnector = (SubtypeConstraintConnector) ve.elementAt(j);
                            tempTypeConnector = tempSubtypeConnector.getSubTypeConnector();
                            Object realSourceObject = tempTypeConnector.getSourceObject();
                            Object realTargetObject = tempTypeConnector.getTargetObject();
                            if (tempExclusive.getParent() != null && !tempExclusive.getParent().equals(realTargetObject.toString())) {
                                System.out.println("Error Total constraint!");
                            }
                            tempExclusive.setParent(realTargetObject.toString());
                            newExclusive.setParent(realTargetObject.toString());
                            tempExclusive.addChild(realSourceObject.toString());
                            newExclusive.addChild(realSourceObject.toString());
                        }
                        // save the information for the gs file
                        Rectangle rec = this.getCellBounds(tempComposer).getBounds();
                        newExclusive.setLocation(Integer.toString(rec.x), Integer.toString(rec.y));
                        ormGSData.addExclusive(newExclusive);

                        tempConstraint.setConstraint(tempExclusive);
                        ormMLData.addConstraint(tempConstraint);
                    } else if (allEdgesConnectedOutside) {
                        MLConstraint tempConstraint = new MLConstraint();
                        tempConstraint.setType("Exclusion");
                        MLExclusion tempExclusion = new MLExclusion();
                        newExclusion = new GSExclusion();
                        tempConstraint.setConstraint(tempExclusion);
                        Vector retrievedPredicatesVector = ((ExclusionCell) listOfObjects[i]).getVectorsOfPredicate_Ports(this)[0];
                        Vector retrievedPortTypesVector = ((ExclusionCell) listOfObjects[i]).getVectorsOfPredicate_Ports(this)[1];


                        // The first two linked ports are read, the first for the first role list
                        // and the second for the second; a port named neither left nor right
                        // stands for both roles of its relation.
                        if (((DMPort) retrievedPortTypesVector.elementAt(0)).toString().indexOf("left") != -1) {
                            tempExclusion.addFirstObjectRoleID(((RelationCell) retrievedPredicatesVector.elementAt(0)).getLeftRoleID());
                            newExclusion.addFirstRoleID(((RelationCell) retrievedPredicatesVector.elementAt(0)).getLeftRoleID());
                        } else if (((DMPort) retrievedPortTypesVector.elementAt(0)).toString().indexOf("right") != -1) {
                            tempExclusion.addFirstObjectRoleID(((RelationCell) retrievedPredicatesVector.elementAt(0)).getRightRoleID());
                            newExclusion.addFirstRoleID(((RelationCell) retrievedPredicatesVector.elementAt(0)).getRightRoleID());
                        } else {
                            tempExclusion.addFirstObjectRoleID(((RelationCell) retrievedPredicatesVector.elementAt(0)).getLeftRoleID());
                            newExclusion.addFirstRoleID(((RelationCell) retrievedPredicatesVector.elementAt(0)).getLeftRoleID());
                            tempExclusion.addFirstObjectRoleID(((RelationCell) retrievedPredicatesVector.elementAt(0)).getRightRoleID());
                            newExclusion.addFirstRoleID(((RelationCell) retrievedPredicatesVector.elementAt(0)).getRightRoleID());
                        }

                        if (((DMPort) retrievedPortTypesVector.elementAt(1)).toString().indexOf("left") != -1) {
                            tempExclusion.addSecondObjectRoleID(((RelationCell) retrievedPredicatesVector.elementAt(1)).getLeftRoleID());
                            newExclusion.addSecondRoleID(((RelationCell) retrievedPredicatesVector.elementAt(1)).getLeftRoleID());
                        } else if (((DMPort) retrievedPortTypesVector.elementAt(1)).toString().indexOf("right") != -1) {
                            tempExclusion.addSecondObjectRoleID(((RelationCell) retrievedPredicatesVector.elementAt(1)).getRightRoleID());
                            newExclusion.addSecondRoleID(((RelationCell) retrievedPredicatesVector.elementAt(1)).getRightRoleID());
                        } else {
                            tempExclusion.addSecondObjectRoleID(((RelationCell) retrievedPredicatesVector.elementAt(1)).getLeftRoleID());
                            newExclusion.addSecondRoleID(((RelationCell) retrievedPredicatesVector.elementAt(1)).getLeftRoleID());
                            tempExclusion.addSecondObjectRoleID(((RelationCell) retrievedPredicatesVector.elementAt(1)).getRightRoleID());
                            newExclusion.addSecondRoleID(((RelationCell) retrievedPredicatesVector.elementAt(1)).getRightRoleID());
                        }

                        newExclusion.addFirstORPortType(((DMPort) retrievedPortTypesVector.elementAt(0)).toString());
                        newExclusion.addSecondORPortType(((DMPort) retrievedPortTypesVector.elementAt(1)).toString());
                        ormMLData.addConstraint(tempConstraint);

                        // save the information for the gs data
                        Rectangle rec = this.getCellBounds(tempComposer).getBounds();
                        newExclusion.setLocation(Integer.toString(rec.x), Integer.toString(rec.y));
                        ormGSData.addExclusion(newExclusion);

                    } else {
                        JOptionPane.showMessageDialog(this, "One or more Exclusive constraints are invalid!", "Error", JOptionPane.ERROR_MESSAGE);
                    }


                } else if (listOfObjects[i] instanceof FrequencyCell) {
                    FrequencyCell tempFrequencyCell = (FrequencyCell) listOfObjects[i];

                    MLConstraint tempConstraint = new MLConstraint();
                    tempConstraint.setType("Frequency");
                    MLFrequency tempMLFrequency = new MLFrequency();
                    tempMLFrequency.setMaximum(Integer.toString(tempFrequencyCell.getMaximum()));
                    tempMLFrequency.setMinimum(Integer.toString(tempFrequencyCell.getMinimum()));
                    newFrequency = new GSFrequency();

                    tempConstraint.setConstraint(tempMLFrequency);
                    Vector retrievedPredicatesVector = ((FrequencyCell) listOfObjects[i]).getVectoOfPredicate_Ports(this)[0];
                    Vector retrievedPortTypesVector = ((FrequencyCell) listOfObjects[i]).getVectoOfPredicate_Ports(this)[1];

                    // Each linked role goes into the model constraint.
                    for (int k = 0; k < retrievedPredicatesVector.size(); k++) {
                        if (((DMPort) retrievedPortTypesVector.elementAt(k)).toString().indexOf("left") != -1) {
                            tempMLFrequency.addObjectRoleID(((RelationCell) retrievedPredicatesVector.elementAt(k)).getLeftRoleID());
                            newFrequency.setRoleID(((RelationCell) retrievedPredicatesVector.elementAt(k)).getLeftRoleID());
                        } else {
                            tempMLFrequency.addObjectRoleID(((RelationCell) retrievedPredicatesVector.elementAt(k)).getRightRoleID());
                            newFrequency.setRoleID(((RelationCell) retrievedPredicatesVector.elementAt(k)).getRightRoleID());
                        }
                        newFrequency.setPortType(((DMPort) retrievedPortTypesVector.elementAt(k)).toString());
                    }
                    ormMLData.addConstraint(tempConstraint);

                    // add information for the gs data
                    Rectangle rec = this.getCellBounds(tempFrequencyCell).getBounds();
                    newFrequency.setLocation(Integer.toString(rec.x), Integer.toString(rec.y));
                    ormGSData.addFrequency(newFrequency);

                } else if (listOfObjects[i] instanceof RingCell) {
                    RingCell tempRingCell = (RingCell) listOfObjects[i];

                    MLConstraint tempConstraint = new MLConstraint();
                    // The ring's current constraint name becomes the constraint type, and both
                    // roles of its first relation are written.
                    tempConstraint.setType(tempRingCell.getCurrentConstraint());
                    MLRing tempMLRing = new MLRing();

                    tempConstraint.setConstraint(tempMLRing);
                    Vector retrievedPredicatesVector = ((RingCell) listOfObjects[i]).getVectoOfPredicate_Ports(this)[0];
                    Vector retrievedPortTypesVector = ((RingCell) listOfObjects[i]).getVectoOfPredicate_Ports(this)[1];

                    tempMLRing.addObjectRoleID(((RelationCell) retrievedPredicatesVector.elementAt(0)).getLeftRoleID());
                    tempMLRing.addObjectRoleID(((RelationCell) retrievedPredicatesVector.elementAt(0)).getRightRoleID());
                    ormMLData.addConstraint(tempConstraint);
                }
            } else if (listOfObjects[i] instanceof ORConnector) {
                // a mandatory role from another commitment, referenced by its commitment title
                ORConnector tempConnector = (ORConnector) listOfObjects[i];
                // Only marks made under this title are written; the role ID is qualified with the
                // connector's own ref, so ref "Base" and role "5" give "Base:5".
                if ((tempConnector.isMandatory()) && (tempConnector.getManRef().equals(getCommitmentTitle()))) {
                    MLConstraint tempConstraint = new MLConstraint();
                    tempConstraint.setType("Mandatory");
                    MLMandatory tempMLMandatory = new MLMandatory();
                    tempConstraint.setConstraint(tempMLMandatory);
                    tempMLMandatory.addObjectRoleID(tempConnector.getRef() + ":" + tempConnector.getRoleID());
                    ormMLData.addConstraint(tempConstraint);
                }
            }


        }

        return ormMLData;
    }

	/**
	 * Like generateIncludingORMML, but over every root cell whatever its ref, and it returns both
	 * the model and the layout; the file and database saves use it. A missing background is
	 * written as -1.
	 */
	public Object[] getOutput(){
		ORMMLData mlData = new ORMMLData();
		mlData.addORMMeta(oRMMeta);
		ORMGSData gsData = new ORMGSData();
		
		Object[] listOfObjects=getRoots();
		for (int i=0;i<listOfObjects.length;i++){
			if (listOfObjects[i] instanceof ObjectTypeCell){
				ObjectTypeCell cell=(ObjectTypeCell)listOfObjects[i];
				MLObject mlObject = new MLObject(cell.getObjectName(),cell.getObjectDescription(),cell.getObjectDataType(),cell.getObjectULO(),cell.isLOT());
				Vector cellValues = cell.getValues();
				for (int j=0;j<cellValues.size();j++)
				{
					mlObject.addValue(cellValues.get(j).toString());
				}
				Vector languages = cell.getLanguages();
				for (int j=0;j<languages.size();j++)
				{
					mlObject.addLanguage((MLLanguage)languages.get(j));
				}
				mlData.addObject(mlObject);
				
				// Bounds are the cell's current model bounds, written as text.
				Rectangle bounds = getCellBounds(cell).getBounds();
				Map map = getModel().getAttributes(cell);
				Color color = GraphConstants.getBackground(map);
				int rgb=-1;
				if (color==null) {
					rgb=-1;// standard color
				}
				else {
					rgb=color.getRGB();
				}
				
				gsData.addObject(new GSObject(cell.getObjectName(),Integer.toString(bounds.x),Integer.toString(bounds.y),Integer.toString(bounds.width),Integer.toString(bounds.height),Integer.toString(rgb)));
				
			}else if (listOfObjects[i] instanceof RelationCell){
				RelationCell cell=(RelationCell)listOfObjects[i];
				MLPredicate predicate = new MLPredicate();
				// The role's object is named by the text of the connected object cell.
				predicate.addObject_Role(new MLObject_Role(cell.getLeftRoleID(),cell.getLeftRoleObject(this).toString(),cell.getLeftRole()));
				predicate.addObject_Role(new MLObject_Role(cell.getRightRoleID(),cell.getRightRoleObject(this).toString(),cell.getRightRole()));
				mlData.addPredicate(predicate);
				
				Rectangle bounds = getCellBounds(cell).getBounds();
				Map map = getModel().getAttributes(cell);
				Color color = GraphConstants.getBackground(map);
				int rgb=-1;
				if (color==null) {
					rgb=-1;// standard color
				}
				else {
					rgb=color.getRGB();
				}
				
				gsData.addPredicate(new GSPredicate(cell.getLeftRoleID(),cell.getRightRoleID(),Integer.toString(bounds.x),Integer.toString(bounds.y),Integer.toString(bounds.width),Integer.toString(bounds.height),Integer.toString(rgb)));
			}else if(listOfObjects[i] instanceof SubTypeConnector){
				SubTypeConnector connector=(SubTypeConnector)listOfObjects[i];
				Object child=connector.getSourceObject();
				Object parent=connector.getTargetObject();
				// Child is the link's source object, parent its target.
				MLSubtype mlSubtype = new MLSubtype(child.toString(),parent.toString());
				mlSubtype.setChildRole(connector.getChildRole());
				mlSubtype.setParentRole(connector.getParentRole());
				mlData.addSubtype(mlSubtype);
				
				GSSubtype gsSubtype = new GSSubtype(child.toString(),parent.toString());
				gsData.addSubtype(gsSubtype);
				
			}else if (listOfObjects[i] instanceof TextCell){
				TextCell cell=(TextCell)listOfObjects[i];
				Rectangle bounds = getCellBounds(cell).getBounds();
				getModel().getAttributes(cell);
				
				gsData.addText(new GSText(cell.getUserObject().toString(),Integer.toString(bounds.x),Integer.toString(bounds.y),Integer.toString(bounds.width),Integer.toString(bounds.height)));
				
			}else if (listOfObjects[i] instanceof ExUniquenessCell){
				ExUniquenessCell cell = (ExUniquenessCell)listOfObjects[i];
				MLConstraint constraint = new MLConstraint();
				constraint.setType("Uniqueness");
				MLUniqueness unique = new MLUniqueness();
				GSExUniqueness gsunique = new GSExUniqueness();
				constraint.setConstraint(unique);
				
				// Each linked relation adds the role on the side of its port: a name with "left"
				// gives the left role, any other the right.
				Vector predicates = cell.getVectoOfPredicate_Ports(this)[0];
				Vector vectorOfPortTypes = cell.getVectoOfPredicate_Ports(this)[1];
				for (int k=0; k<predicates.size();k++){
					if (((DMPort)vectorOfPortTypes.elementAt(k)).toString().indexOf("left")!=-1) {
						unique.addObjectRoleID(((RelationCell)predicates.elementAt(k)).getLeftRoleID());
						gsunique.addRoleID(((RelationCell)predicates.elementAt(k)).getLeftRoleID());
					}else{
						unique.addObjectRoleID(((RelationCell)predicates.elementAt(k)).getRightRoleID());
						gsunique.addRoleID(((RelationCell)predicates.elementAt(k)).getRightRoleID());
					}
					gsunique.addPortType(((DMPort)vectorOfPortTypes.elementAt(k)).toString());
				}
				
				mlData.addConstraint(constraint);
				
				Rectangle bounds = getCellBounds(cell).getBounds();
				gsunique.setLocation(Integer.toString(bounds.x),Integer.toString(bounds.y));
				gsData.addExUniqueness(gsunique);
				
			}else if (listOfObjects[i] instanceof ExMandatoryCell){
				ExMandatoryCell cell=(ExMandatoryCell)listOfObjects[i];
				boolean isExternalSubtypeConstraint = true;
				boolean isExternalConstraint = true;
				DMPort cellPort = (DMPort)getModel().getChild(cell,0);
				// the constraint is on subtypes if all edges are subtype links, on roles if all are role connectors
				for (Iterator it=cellPort.edges();it.hasNext();)
				{
					Object edge = it.next();
					if (isExternalSubtypeConstraint)
						isExternalSubtypeConstraint=(edge instanceof SubtypeConstraintConnector);
					if (isExternalConstraint)
						isExternalConstraint=(edge instanceof CRConnector) ;
				}
				// With no edges both flags stay true, and the cell is written as a total with no
				// children.
				if (isExternalSubtypeConstraint)
				{
					MLConstraint constraint = new MLConstraint();
					constraint.setType("Total");
					GSTotal gstotal = new GSTotal();
					MLTotal total = new MLTotal();
					Iterator it=cellPort.edges();
					Vector connectors = new Vector();
					while(it.hasNext())
					{
						connectors.addElement(it.next());
					}
					for (int j=0;j<connectors.size();j++)
					{
						SubtypeConstraintConnector subtypeConstraintConnector = (SubtypeConstraintConnector)connectors.elementAt(j);
						SubTypeConnector subTypeConnector = subtypeConstraintConnector.getSubTypeConnector();
						Object child=subTypeConnector.getSourceObject();
						Object parent=subTypeConnector.getTargetObject();
						if (total.getParent()!=null)
						{
							if (!total.getParent().equals(parent.toString()))
							{
								System.out.println("Error Total constraint!");//TODO show dialog box
							}
						}
						total.setParent(parent.toString());
						gstotal.setParent(parent.toString());
						total.addChild(child.toString());
						gstotal.addChild(child.toString());
					}
					Rectangle bounds = getCellBounds(cell).getBounds();
					gstotal.setLocation(Integer.toString(bounds.x),Integer.toString(bounds.y));
					gsData.addTotal(gstotal);
					constraint.setConstraint(total);
					mlData.addConstraint(constraint);
					
				}else if (isExternalConstraint)
				{
					MLConstraint constraint = new MLConstraint();
					constraint.setType("Mandatory");
					MLMandatory mand = new MLMandatory();
					GSExMandatory gsmand = new GSExMandatory();
					constraint.setConstraint(mand);
					
					Vector predicates = cell.getVectoOfPredicate_Ports(this)[0];
					Vector vectorOfPortTypes = cell.getVectoOfPredicate_Ports(this)[1];
					for (int k=0; k<predicates.size();k++){
						if (((DMPort)vectorOfPortTypes.elementAt(k)).toString().indexOf("left")!=-1) {
							mand.addObjectRoleID(((RelationCell)predicates.elementAt(k)).getLeftRoleID());
							gsmand.addRoleID(((RelationCell)predicates.elementAt(k)).getLeftRoleID());
						}else{
							mand.addObjectRoleID(((RelationCell)predicates.elementAt(k)).getRightRoleID());
							gsmand.addRoleID(((RelationCell)predicates.elementAt(k)).getRightRoleID());
						}
						
						gsmand.addPortType(((DMPort)vectorOfPortTypes.elementAt(k)).toString());
					}
					
					mlData.addConstraint(constraint);
					Rectangle bounds = getCellBounds(cell).getBounds();
					gsmand.setLocation(Integer.toString(bounds.x),Integer.toString(bounds.y));
					gsData.addExMandatory(gsmand);
					
				}else{
					// A mixed cell is reported and left out of both outputs.
					JOptionPane.showMessageDialog(this,"One or more Total constraints are invalid!","Error",JOptionPane.ERROR_MESSAGE);
				}
			}else if (listOfObjects[i] instanceof ORConnector){
				ORConnector connector = (ORConnector)listOfObjects[i];
				if(connector.isMandatory())
				{
					MLConstraint constraint = new MLConstraint();
					constraint.setType("Mandatory");
					MLMandatory man = new MLMandatory();
					constraint.setConstraint(man);
					man.addObjectRoleID(connector.getRoleID());
					mlData.addConstraint(constraint);
				}
				
				// The layout entry names the relation port of the line, whichever end it is.
				if (connector.getSourceObject() instanceof RelationCell){
					GSORConnector gscon = new GSORConnector(connector.getRoleID(), ((DMPort)connector.getSource()).toString(), connector.getObjectCell().toString(), "-1");
					
					gsData.addORConnector(gscon);
				}else {
					GSORConnector gscon = new GSORConnector(connector.getRoleID(), ((DMPort)connector.getTarget()).toString(), connector.getObjectCell().toString(), "-1");
					gsData.addORConnector(gscon);
				}
				
			}else if(listOfObjects[i] instanceof UniquenessConnector){
				UniquenessConnector connector = (UniquenessConnector)listOfObjects[i];
				String sourcePlusTargetPortsNames = connector.getSourcePortType() + connector.getTargetPortType();
				MLConstraint constraint = new MLConstraint();
				constraint.setType("Uniqueness");
				MLUniqueness unique = new MLUniqueness();
				constraint.setConstraint(unique);
				// Same rule as in generateIncludingORMML; uniqueness bars add no layout entry.
				if (sourcePlusTargetPortsNames.indexOf("left")==-1){
					unique.addObjectRoleID(connector.getOwnerCell().getRightRoleID());
				}else if (sourcePlusTargetPortsNames.indexOf("right")==-1){
					unique.addObjectRoleID(connector.getOwnerCell().getLeftRoleID());
				}else{
					unique.addObjectRoleID(connector.getOwnerCell().getLeftRoleID());
					unique.addObjectRoleID(connector.getOwnerCell().getRightRoleID());
				}
				
				mlData.addConstraint(constraint);
				
				
			}else if(listOfObjects[i] instanceof Subset){
				Subset subset = (Subset)listOfObjects[i];
				MLConstraint constraint = new MLConstraint();
				constraint.setType("Subset");
				MLSubset mlsubset = new MLSubset();
				constraint.setConstraint(mlsubset);
				GSSubset gsSubset = new GSSubset();
				
				DMPort sourcePort = (DMPort)subset.getSource();
				DMPort targetPort = (DMPort)subset.getTarget();
				// The source port belongs to the child predicate and the target port to the
				// parent. Matching ends add roles pairwise: left-left, right-right, or middle-middle
				// (left then right). Mixed ends such as left to right each add the role on their
				// own port's side.
				if (sourcePort.toString().indexOf("left")!=-1&&targetPort.toString().indexOf("left")!=-1){
					mlsubset.addChildObjectRoleID(subset.getChildCell().getLeftRoleID());
					gsSubset.addChildRoleID(subset.getChildCell().getLeftRoleID());
					mlsubset.addParentObjectRoleID(subset.getParentCell().getLeftRoleID());
					gsSubset.addParentRoleID(subset.getParentCell().getLeftRoleID());
				}else if (sourcePort.toString().indexOf("right")!=-1&&targetPort.toString().indexOf("right")!=-1){
					mlsubset.addChildObjectRoleID(subset.getChildCell().getRightRoleID());
					mlsubset.addParentObjectRoleID(subset.getParentCell().getRightRoleID());
					gsSubset.addChildRoleID(subset.getChildCell().getRightRoleID());
					gsSubset.addParentRoleID(subset.getParentCell().getRightRoleID());
				}else if (sourcePort.toString().indexOf("middle")!=-1&&targetPort.toString().indexOf("middle")!=-1){
					mlsubset.addChildObjectRoleID(subset.getChildCell().getLeftRoleID());
					mlsubset.addChildObjectRoleID(subset.getChildCell().getRightRoleID());
					mlsubset.addParentObjectRoleID(subset.getParentCell().getLeftRoleID());
					mlsubset.addParentObjectRoleID(subset.getParentCell().getRightRoleID());
					
					gsSubset.addChildRoleID(subset.getChildCell().getLeftRoleID());
					gsSubset.addParentRoleID(subset.getParentCell().getLeftRoleID());
					
					gsSubset.addChildRoleID(subset.getChildCell().getRightRoleID());
					gsSubset.addParentRoleID(subset.getParentCell().getRightRoleID());
				}else{
					String[] childRoleIDs = getRoleIDs(subset.getChildCell(), sourcePort);
					String[] parentRoleIDs = getRoleIDs(subset.getParentCell(), targetPort);
					for (int r = 0; r < childRoleIDs.length; r++){
						mlsubset.addChildObjectRoleID(childRoleIDs[r]);
						gsSubset.addChildRoleID(childRoleIDs[r]);
					}
					for (int r = 0; r < parentRoleIDs.length; r++){
						mlsubset.addParentObjectRoleID(parentRoleIDs[r]);
						gsSubset.addParentRoleID(parentRoleIDs[r]);
					}
				}
				
				gsSubset.addChildORPortType(sourcePort.toString());
				gsSubset.addParentORPortType(targetPort.toString());
				
				mlData.addConstraint(constraint);
				gsData.addSubset(gsSubset);
			}else if (listOfObjects[i] instanceof Equality){
				Equality equality = (Equality)listOfObjects[i];
				MLConstraint constraint = new MLConstraint();
				constraint.setType("Equality");
				MLEquality mlEquality = new MLEquality();
				GSEquality gsEquality = new GSEquality();
				constraint.setConstraint(mlEquality);
				DMPort sourcePort = (DMPort)equality.getSource();
				DMPort targetPort = (DMPort)equality.getTarget();
				// Same rule as for subsets, with the source cell giving the first role sequence
				// and the target cell the second.
				if (sourcePort.toString().indexOf("left")!=-1&&targetPort.toString().indexOf("left")!=-1){
					mlEquality.addFirstObjectRoleID(equality.getSourceCell().getLeftRoleID());
					mlEquality.addSecondObjectRoleID(equality.getTargetCell().getLeftRoleID());
					gsEquality.addFirstRoleID(equality.getSourceCell().getLeftRoleID());
					gsEquality.addSecondRoleID(equality.getTargetCell().getLeftRoleID());
				}else if (sourcePort.toString().indexOf("right")!=-1&&targetPort.toString().indexOf("right")!=-1){
					mlEquality.addFirstObjectRoleID(equality.getSourceCell().getRightRoleID());
					mlEquality.addSecondObjectRoleID(equality.getTargetCell().getRightRoleID());
					gsEquality.addFirstRoleID(equality.getSourceCell().getRightRoleID());
					gsEquality.addSecondRoleID(equality.getTargetCell().getRightRoleID());
				}else if (sourcePort.toString().indexOf("middle")!=-1&&targetPort.toString().indexOf("middle")!=-1){
					mlEquality.addFirstObjectRoleID(equality.getSourceCell().getLeftRoleID());
					mlEquality.addFirstObjectRoleID(equality.getSourceCell().getRightRoleID());
					mlEquality.addSecondObjectRoleID(equality.getTargetCell().getLeftRoleID());
					mlEquality.addSecondObjectRoleID(equality.getTargetCell().getRightRoleID());
					gsEquality.addFirstRoleID(equality.getSourceCell().getLeftRoleID());
					gsEquality.addFirstRoleID(equality.getSourceCell().getRightRoleID());
					gsEquality.addSecondRoleID(equality.getTargetCell().getLeftRoleID());
					gsEquality.addSecondRoleID(equality.getTargetCell().getRightRoleID());
				}else{
					String[] firstRoleIDs = getRoleIDs(equality.getSourceCell(), sourcePort);
					String[] secondRoleIDs = getRoleIDs(equality.getTargetCell(), targetPort);
					for (int r = 0; r < firstRoleIDs.length; r++){
						mlEquality.addFirstObjectRoleID(firstRoleIDs[r]);
						gsEquality.addFirstRoleID(firstRoleIDs[r]);
					}
					for (int r = 0; r < secondRoleIDs.length; r++){
						mlEquality.addSecondObjectRoleID(secondRoleIDs[r]);
						gsEquality.addSecondRoleID(secondRoleIDs[r]);
					}
				}
				gsEquality.addFirstORPortType(sourcePort.toString());
				gsEquality.addSecondORPortType(targetPort.toString());
				gsData.addEquality(gsEquality);
				mlData.addConstraint(constraint);
			}else if (listOfObjects[i] instanceof ExclusionCell){
				// Written either as exclusive subtypes or as an exclusion over two linked ports;
				// an exclusion reads elements 0 and 1, so it needs at least two linked ports.
				ExclusionCell cell = (ExclusionCell)listOfObjects[i];
				boolean isExternalSubtypeConstraint = true;
				boolean isExternalConstraint = true;
				DMPort cellPort = (DMPort)getModel().getChild(cell,0);
				// the constraint is on subtypes if all edges are subtype links, on roles if all are role connectors
				for (Iterator it=cellPort.edges();it.hasNext();)
				{
					Object edge = it.next();
					if (isExternalSubtypeConstraint)
						isExternalSubtypeConstraint=(edge instanceof SubtypeConstraintConnector);
					if (isExternalConstraint)
						isExternalConstraint=(edge instanceof CRConnector) ;
				}
				// With no edges both flags stay true, and the cell is written as exclusive
				// subtypes with no children.
				if (isExternalSubtypeConstraint)
				{
					MLConstraint constraint = new MLConstraint();
					constraint.setType("Exclusive");
					GSExclusive gsExclusive = new GSExclusive();
					MLExclusive exclusive = new MLExclusive();
					Iterator it=cellPort.edges();
					Vector connectors = new Vector();
					while(it.hasNext())
					{
						connectors.addElement(it.next());
					}
					for (int j=0;j<connectors.size();j++)
					{
						SubtypeConstraintConnector subtypeConstraintConnector = (SubtypeConstraintConnector)connectors.elementAt(j);
						SubTypeConnector subTypeConnector = subtypeConstraintConnector.getSubTypeConnector();
						Object child=subTypeConnector.getSourceObject();
						Object parent=subTypeConnector.getTargetObject();
						if (exclusive.getParent()!=null)
						{
							if (!exclusive.getParent().equals(parent.toString()))
							{
								System.out.println("Error Total constraint!");//TODO show dialog box
							}
						}
						exclusive.setParent(parent.toString());
						gsExclusive.setParent(parent.toString());
						exclusive.addChild(child.toString());
						gsExclusive.addChild(child.toString());
						
					}
					Rectangle bounds = getCellBounds(cell).getBounds();
					gsExclusive.setLocation(Integer.toString(bounds.x),Integer.toString(bounds.y));
					gsData.addExclusive(gsExclusive);
					constraint.setConstraint(exclusive);
					mlData.addConstraint(constraint);
					
				}else if (isExternalConstraint){
					MLConstraint constraint = new MLConstraint();
					constraint.setType("Exclusion");
					MLExclusion exclusion = new MLExclusion();
					GSExclusion gsExclusion = new GSExclusion();
					constraint.setConstraint(exclusion);
					
					Vector predicates = cell.getVectorsOfPredicate_Ports(this)[0];
					Vector vectorOfPortTypes = cell.getVectorsOfPredicate_Ports(this)[1];
					if (((DMPort)vectorOfPortTypes.elementAt(0)).toString().indexOf("left")!=-1){
						exclusion.addFirstObjectRoleID(((RelationCell)predicates.elementAt(0)).getLeftRoleID());
						gsExclusion.addFirstRoleID(((RelationCell)predicates.elementAt(0)).getLeftRoleID());
					}else if (((DMPort)vectorOfPortTypes.elementAt(0)).toString().indexOf("right")!=-1){
						exclusion.addFirstObjectRoleID(((RelationCell)predicates.elementAt(0)).getRightRoleID());
						gsExclusion.addFirstRoleID(((RelationCell)predicates.elementAt(0)).getRightRoleID());
					}else{//middle
						exclusion.addFirstObjectRoleID(((RelationCell)predicates.elementAt(0)).getLeftRoleID());
						gsExclusion.addFirstRoleID(((RelationCell)predicates.elementAt(0)).getLeftRoleID());
						
						exclusion.addFirstObjectRoleID(((RelationCell)predicates.elementAt(0)).getRightRoleID());
						gsExclusion.addFirstRoleID(((RelationCell)predicates.elementAt(0)).getRightRoleID());
					}
					if (((DMPort)vectorOfPortTypes.elementAt(1)).toString().indexOf("left")!=-1) {
						exclusion.addSecondObjectRoleID(((RelationCell)predicates.elementAt(1)).getLeftRoleID());
						gsExclusion.addSecondRoleID(((RelationCell)predicates.elementAt(1)).getLeftRoleID());
					}else if (((DMPort)vectorOfPortTypes.elementAt(1)).toString().indexOf("right")!=-1){
						exclusion.addSecondObjectRoleID(((RelationCell)predicates.elementAt(1)).getRightRoleID());
						gsExclusion.addSecondRoleID(((RelationCell)predicates.elementAt(1)).getRightRoleID());
					}else{//middle
						exclusion.addSecondObjectRoleID(((RelationCell)predicates.elementAt(1)).getLeftRoleID());
						gsExclusion.addSecondRoleID(((RelationCell)predicates.elementAt(1)).getLeftRoleID());
						exclusion.addSecondObjectRoleID(((RelationCell)predicates.elementAt(1)).getRightRoleID());
						gsExclusion.addSecondRoleID(((RelationCell)predicates.elementAt(1)).getRightRoleID());
					}
					gsExclusion.addFirstORPortType(((DMPort)vectorOfPortTypes.elementAt(0)).toString());
					gsExclusion.addSecondORPortType(((DMPort)vectorOfPortTypes.elementAt(1)).toString());
					
					mlData.addConstraint(constraint);
					
					Rectangle bounds = getCellBounds(cell).getBounds();
					gsExclusion.setLocation(Integer.toString(bounds.x),Integer.toString(bounds.y));
					gsData.addExclusion(gsExclusion);
				}else{
					// A mixed cell is reported and left out of both outputs.
					JOptionPane.showMessageDialog(this,"One or more Exclusive constraints are invalid!","Error",JOptionPane.ERROR_MESSAGE);
				}
			}else if (listOfObjects[i] instanceof FrequencyCell){
				FrequencyCell cell = (FrequencyCell)listOfObjects[i];
				MLConstraint constraint = new MLConstraint();
				constraint.setType("Frequency");
				MLFrequency mlFrequency = new MLFrequency();
				mlFrequency.setMaximum(Integer.toString(cell.getMaximum()));
				mlFrequency.setMinimum(Integer.toString(cell.getMinimum()));
				GSFrequency gsFrequency = new GSFrequency();
				constraint.setConstraint(mlFrequency);
				Vector predicates = cell.getVectoOfPredicate_Ports(this)[0];
				Vector vectorOfPortTypes = cell.getVectoOfPredicate_Ports(this)[1];
				// Each linked role goes into the model constraint along with its port type.
				for (int k=0; k<predicates.size();k++){
					if (((DMPort)vectorOfPortTypes.elementAt(k)).toString().indexOf("left")!=-1){
						mlFrequency.addObjectRoleID(((RelationCell)predicates.elementAt(k)).getLeftRoleID());
						gsFrequency.setRoleID(((RelationCell)predicates.elementAt(k)).getLeftRoleID());
					}else{
						mlFrequency.addObjectRoleID(((RelationCell)predicates.elementAt(k)).getRightRoleID());
						gsFrequency.setRoleID(((RelationCell)predicates.elementAt(k)).getRightRoleID());
					}
					gsFrequency.setPortType(((DMPort)vectorOfPortTypes.elementAt(k)).toString());
				}
				
				mlData.addConstraint(constraint);
				Rectangle bounds = getCellBounds(cell).getBounds();
				gsFrequency.setLocation(Integer.toString(bounds.x),Integer.toString(bounds.y));
				gsData.addFrequency(gsFrequency);
				
			}else if (listOfObjects[i] instanceof RingCell){
				RingCell cell = (RingCell)listOfObjects[i];
				MLConstraint constraint = new MLConstraint();
				constraint.setType(cell.getCurrentConstraint());
				MLRing mlRing = new MLRing();
				constraint.setConstraint(mlRing);
				Vector predicates = cell.getVectoOfPredicate_Ports(this)[0];
				Vector vectorOfPortTypes = cell.getVectoOfPredicate_Ports(this)[1];
				// Both roles of the first linked relation are written, left first.
				mlRing.addObjectRoleID(((RelationCell)predicates.elementAt(0)).getLeftRoleID());
				mlRing.addObjectRoleID(((RelationCell)predicates.elementAt(0)).getRightRoleID());
				mlData.addConstraint(constraint);
				
			}
		}
		
		// The order is fixed: index 0 model, index 1 layout, as the save methods read it.
		return new Object[]{mlData,gsData};
	}

	/**
	 * is called by the system when the DMGraph first receives focus and is
	 * painted on the screen for the first time
	 */
	@Override
	public void paint(Graphics g) {
		super.paint(g);
		// Only the first Graphics is kept; later paints leave myGraphics alone because maxWidth is
		// no longer -1.
		if (maxWidth == -1) {
			myGraphics = g;
			maxWidth = 1;
		}
	}

	/*
	 * Installs a <tt>DMGraphUI</tt>, tied to the main frame when a core is set.
	 */
	public void updateUI(){
		// During construction core is still null, so the frameless UI is installed; a later call
		// after setDMCore ties the UI to the main frame.
		if(core != null) {
			this.setUI(new DMGraphUI(core.getMainFrame()));
		} else {
			this.setUI(new DMGraphUI ());
		}
		// Marks the layout as needing validation after the UI change.
		this.invalidate();
	}
	/**
	 * opens a ORM/ML commitment from file, and calls <code>openCommitmentFromFile(File)</code> in order to 
	 * actually draw the specified ORMML commitment
	 */
	public void openCommitmentFromFile() {
		// Only an existing chosen file is opened; cancelling does nothing.
		JFileChooser jfc = new JFileChooser();
		int jfcAction = jfc.showOpenDialog(core.getMainFrame());
		if (jfcAction == JFileChooser.APPROVE_OPTION) {
			File aFile = jfc.getSelectedFile();
			if (aFile != null && aFile.exists()) {
				openCommitmentFromFile(aFile);
			}
		}
	}
	/**
	 * method for drawing a loaded commitment
	 * @param ormmlFile the file containing the dragged commitment
	 */	
	public void openCommitmentFromFile(File ormmlFile) {
			// use the SAX parser to parse the ORM/GS source
			ORMGSData ormgsdata=null;
			// Parses the .ormml into a DMCommitment, asks through ComposeChooser whether to
			// compose, add or draw, parses the layout file named in its meta, then acts. Compose
			// and add need thisCommitment; draw replaces the diagram after a successful close. A
			// NullPointerException anywhere in the flow is reported with the message at the end.
			DMCommitment aDMCommitment=null;
			try{
				try {
					aDMCommitment = new CParser().parse(ormmlFile.toURI().toString());
				} catch(Exception e) {
					// A failed parse leaves aDMCommitment null and is reported; the dialog is
					// still shown.
					core.addMessageToMessagePane("Exception: " + e.getMessage());
					e.printStackTrace();
				}
				// ask user what to do with commitment
				ComposeChooser cc=new ComposeChooser(core.getMainFrame(), true);
				cc.setCVisible(true);
				cc.setLocationRelativeTo(this);
				cc.setVisible(true);
				
				if(!cc.isCancelPressed()) {
					XMLReader parser = new SAXParser();
					try {
						// no external entities
						parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
						parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
						// The content handler is given the commitment's title.
						ORMGSparser GSreporter = new ORMGSparser(
								aDMCommitment.getORMMLData().getORMMeta().getMetaElement("Title"));
						parser.setContentHandler(GSreporter);
						// The stored ORM/GS path is turned into a file URI as the system ID for the
						// SAX parser.
						parser.parse(
								new File(aDMCommitment.getORMMLData().getORMMeta().getORMGSPath()).toURI().toString());					
						// If parsing fails, ormgsdata stays null and is still passed to the chosen
						// action.
						ormgsdata = GSreporter.getORMGSData();
					} catch(SAXParseException e) {
						core.addMessageToMessagePane("commitment is not well formed. " + e.getMessage() 
								+ " at line " + e.getLineNumber() + ", column "
								+ e.getColumnNumber());				
					} catch(SAXException e) {
						core.addMessageToMessagePane(e.getMessage());
					} catch(IOException e) {
						core.addMessageToMessagePane("Could not report on commitment "
								+ "because of the IOException " + e.getMessage());
					}
					// --------------------------------------------------------------
					// DECIDE what to do with the commitment
					// --------------------------------------------------------------
					boolean toCompose=cc.isToCompose();
					boolean toAdd = cc.isToAdd();
					int colorRGB = cc.getChosenColor();
					// toCompose is tested before toAdd; if neither is set the commitment is drawn
					// fresh.
					if(toCompose){
						if(thisCommitment!=null){
							try{
								// Each branch applies getInheritance to the parsed commitment
								// before its model is used; after composing, the parsed commitment
								// is also recorded as a sub-commitment.
								CC2.composeCommitment(core, this,CC2.getInheritance(aDMCommitment),ormgsdata,
										colorRGB, cc.isPattern1IsOn(), cc.isPattern2IsOn(),
										cc.isPattern3IsOn(),cc.isPattern4IsOn(),cc.isPattern5IsOn(),
										cc.isPattern6IsOn());
								thisCommitment.addSubCommitment(aDMCommitment);
							} catch(Exception e){
								core.addMessageToMessagePane("Exception: " + e.getMessage());
							}
						} else {
							core.addMessageToMessagePane("Error: Create a new Commitment first");
						}
					} else if(toAdd){
						if(thisCommitment!=null){
							try{
								// Merges into the open diagram with the chosen color.
								addCommitment(CC2.getInheritance(aDMCommitment),ormgsdata,colorRGB);
							} catch(Exception e){
								core.addMessageToMessagePane("Exception2: " + e.getMessage());
							}
						} else {
							core.addMessageToMessagePane("Error: Create a new Commitment first");
						}
					} else { // draw = true
						// Drawing replaces the diagram only after a successful close; the parsed
						// commitment then becomes thisCommitment, which drawCommitment needs.
						if(closeCommitment()){
							thisCommitment= aDMCommitment;
							try{
								drawCommitment(CC2.getInheritance(aDMCommitment),ormgsdata);
							} catch(Exception e){
								core.addMessageToMessagePane("Exception3: " + e.getMessage());
							}
						}
					}
				}
			} catch (NullPointerException e){
				core.addMessageToMessagePane("Please, create new commitment first");
				e.printStackTrace();
			}
	}
	/**
	 * method for drawing a dragged commitment
	 * @param aCommitment the dragged commitment
	 */
	private void dropCommitment(Commitment aCommitment) {
		// Same flow as opening a file, but the ORMML comes from the database object: it is written
		// to dmtemp.xml in the working directory, parsed from there and the file deleted. The
		// ORMGS text is parsed straight from a string. A commitment without ORMML is ignored.
		String ormmldata=aCommitment.getORMML();
		// use the SAX parser to parse the ORM/GS source
		ORMGSData ormgsdata=null;
		DMCommitment aDMCommitment=null;
		try{
			if (ormmldata != null ) {
				//copy ormml string to a file
				File tempFile = new File("dmtemp.xml");
				// Any earlier dmtemp.xml is replaced.
				if(tempFile.exists()){
					tempFile.delete();
				}
				try{
					tempFile.createNewFile();
					FileOutputStream dmsos = new FileOutputStream(tempFile);
					dmsos.write(aCommitment.getORMML().getBytes("UTF-8"));
					// The parser reads the temporary file by its relative name.
					aDMCommitment = new CParser().parse("dmtemp.xml");
					tempFile.delete();
					dmsos.close();			
				} catch(Exception e) {
					core.addMessageToMessagePane("IOException: " + e.getMessage());
				}
				
				// ask user what to do with commitment
				ComposeChooser cc=new ComposeChooser(core.getMainFrame(), true);
				cc.setCVisible(true) ;
				cc.setLocationRelativeTo(this);
				cc.setVisible(true);
				
				if(!cc.isCancelPressed()) {
					XMLReader parser = new SAXParser();
					try {
						// no external entities
						parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
						parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
						ORMGSparser GSreporter = new ORMGSparser(
								aDMCommitment.getORMMLData().getORMMeta().getMetaElement("Title"));
						parser.setContentHandler(GSreporter);
						// The layout comes from the Commitment's own string, not from the path
						// stored in the meta.
						StringReader reader = new StringReader(aCommitment.getORMGS());
						parser.parse(new InputSource(reader));						
						ormgsdata = GSreporter.getORMGSData();
					} catch(SAXParseException e) {
						core.addMessageToMessagePane("commitment is not well formed. " + e.getMessage() 
								+ " at line " + e.getLineNumber() + ", column "
								+ e.getColumnNumber());				
					} catch(SAXException e) {
						core.addMessageToMessagePane(e.getMessage());
					} catch(IOException e) {
						core.addMessageToMessagePane("Could not report on commitment "
								+ "because of the IOException " + e.getMessage());
					}			
					// --------------------------------------------------------------	
					// DECIDE what to do with the commitment
					// --------------------------------------------------------------
					boolean toCompose=cc.isToCompose();
					boolean toAdd = cc.isToAdd();
					int colorRGB = cc.getChosenColor();
					// Same compose, add or draw choice as in openCommitmentFromFile.
					if(toCompose){
						if(thisCommitment!=null){
							try{
								CC2.composeCommitment(core, this,CC2.getInheritance(aDMCommitment),ormgsdata,
										colorRGB, cc.isPattern1IsOn(), cc.isPattern2IsOn(),
										cc.isPattern3IsOn(),cc.isPattern4IsOn(),cc.isPattern5IsOn(),
										cc.isPattern6IsOn());
								thisCommitment.addSubCommitment(aDMCommitment);
							} catch(Exception e){
								core.addMessageToMessagePane("Exception: " + e.getMessage());
							}
						} else {
							core.addMessageToMessagePane("Error: Create a new Commitment first");
						}
					} else if(toAdd){
						if(thisCommitment!=null){
							try{
								addCommitment(CC2.getInheritance(aDMCommitment),ormgsdata,colorRGB);
							} catch(Exception e){
								core.addMessageToMessagePane("Exception2: " + e.getMessage());
							}
						} else {
							core.addMessageToMessagePane("Error: Create a new Commitment first");
						}
					} else { // draw = true
						if(closeCommitment()){
							thisCommitment= aDMCommitment;
							try{
								drawCommitment(CC2.getInheritance(aDMCommitment),ormgsdata);
							} catch(Exception e){
								core.addMessageToMessagePane("Exception3: " + e.getMessage());
							}						
						}
					}
				}
			}
		} catch (NullPointerException e){
			core.addMessageToMessagePane("Please, create new commitment first");
			e.printStackTrace();
		}		
	}
	/**
	 * method for drawing a dragged commitment
	 * @param fileNode the node holding the file of the dragged commitment
	 */
	private void dropCommitment(FileNode fileNode) {
		// use the SAX parser to parse the ORM/GS source
		ORMGSData ormgsdata=null;
		// Same flow as openCommitmentFromFile for the file held by the node; a node without a file
		// is ignored.
		DMCommitment aDMCommitment=null;
		try{
			if(fileNode.getFile()!=null){ 
				try{
					// The file's URI is given to the parser.
					aDMCommitment = new CParser().parse(fileNode.getFile().toURI().toString());
				}catch(Exception e) {
					core.addMessageToMessagePane("Exception: " + e.getMessage());
				}
				// ask user what to do with commitment
				ComposeChooser cc=new ComposeChooser(core.getMainFrame(), true);
				cc.setCVisible(true);
				cc.setLocationRelativeTo(this);
				cc.setVisible(true);
				if(!cc.isCancelPressed()) {
					XMLReader parser = new SAXParser();
					try {
						// no external entities
						parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
						parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
						ORMGSparser GSreporter = new ORMGSparser(
								aDMCommitment.getORMMLData().getORMMeta().getMetaElement("Title"));
						parser.setContentHandler(GSreporter);
						// The layout is read from the path stored in the parsed meta.
						parser.parse(
								new File(aDMCommitment.getORMMLData().getORMMeta().getORMGSPath()).toURI().toString());					
						ormgsdata = GSreporter.getORMGSData();
					} catch(SAXParseException e) {
						core.addMessageToMessagePane("commitment is not well formed. " + e.getMessage() 
								+ " at line " + e.getLineNumber() + ", column "
								+ e.getColumnNumber());				
					} catch(SAXException e) {
						core.addMessageToMessagePane(e.getMessage());
					} catch(IOException e) {
						core.addMessageToMessagePane("Could not report on commitment "
								+ "because of the IOException " + e.getMessage());
					}
					// --------------------------------------------------------------	
					// DECIDE what to do with the commitment
					// --------------------------------------------------------------
					boolean toCompose=cc.isToCompose();
					boolean toAdd = cc.isToAdd();
					int colorRGB = cc.getChosenColor();
					// Same compose, add or draw choice as in openCommitmentFromFile.
					if(toCompose){
						if(thisCommitment!=null){
							try{
								CC2.composeCommitment(core, this,CC2.getInheritance(aDMCommitment),ormgsdata,
										colorRGB, cc.isPattern1IsOn(), cc.isPattern2IsOn(),
										cc.isPattern3IsOn(),cc.isPattern4IsOn(),cc.isPattern5IsOn(),
										cc.isPattern6IsOn());
								thisCommitment.addSubCommitment(aDMCommitment);
							} catch(Exception e){
								core.addMessageToMessagePane("Exception: " + e.getMessage());
							}
						} else {
							core.addMessageToMessagePane("Error: Create a new Commitment first");
						}
					} else if(toAdd){
						if(thisCommitment!=null){
							try{
								addCommitment(CC2.getInheritance(aDMCommitment),ormgsdata,colorRGB);
							} catch(Exception e){
								core.addMessageToMessagePane("Exception2: " + e.getMessage());
							}
						} else {
							core.addMessageToMessagePane("Error: Create a new Commitment first");
						}
					} else { // draw = true
						if(closeCommitment()){
							thisCommitment= aDMCommitment;
							try{
								drawCommitment(CC2.getInheritance(aDMCommitment),ormgsdata);
							} catch(Exception e){
								core.addMessageToMessagePane("Exception3: " + e.getMessage());
							}						
						}
					}
				}
			}
		} catch (NullPointerException e){
			core.addMessageToMessagePane("Please, create new commitment first");
			e.printStackTrace();
		}		
	}

    /**
     * Drags the Lexon information from the Lexon Table to the graph making all the
     * necessary calculations.
     *
     * @param lexon the lexon that was dropped
     * @param point the location where it was dropped
     */
    private void dropLexon(Lexon lexon, Point point) {

        if (lexon != null) {
            try {
                // Get the ontology and context
                String ontoname = oRMMeta.getOntologyBaseURL();
                String contextName = oRMMeta.getContextLabel();
                if (ontoname.indexOf("/") != -1) {
                    ontoname = ontoname.substring(ontoname.lastIndexOf("/") + 1);
                }

			    // get the context from the OntologyBase
                Context context = core.getDBAPIConnection().getContextInOntology(contextName, ontoname);

                // A lexon from another context than the commitment's is refused and nothing is
                // drawn.
                if (context.getContextID() != lexon.getContextID()) {
                    core.addMessageToMessagePane("Cannot add a lexon from different context");
                }
                else { // here stuff matches
                    // first calculate the size of textbox
                    // and then create an object of
                    // appropriate size
                    int termWidthElem1 = ((int) (myGraphics.getFontMetrics().getStringBounds(lexon.getFirstTerm(), myGraphics)).getWidth())*2;
                    int termWidthElem2 = ((int) (myGraphics.getFontMetrics().getStringBounds(lexon.getSecondTerm(), myGraphics)).getWidth())*2;
                    if (termWidthElem1 < 105) {
                        termWidthElem1 = 105;
                    }
                    if (termWidthElem2 < 105) {
                        termWidthElem2 = 105;
                    }

                    // The concepts give each object its gloss, namespace and translations; a
                    // missing concept is reported below.
                    IConcept concept1 = core.getDBAPIConnection().getConcept(lexon.getFirstTerm(), lexon.getContextID());
                    IConcept concept2 = core.getDBAPIConnection().getConcept(lexon.getSecondTerm(), lexon.getContextID());

                        IsARelationsGroup isARelationsGroup = core.getIsARelationsGroup();
                        // If role/coRole is an is-a pair, the first term is drawn 120 units below
                        // as the subtype of the second, with coRole as parent role and role as
                        // child role. If the reversed pair is listed, the terms swap places.
                        // Otherwise a relation is drawn between them.
                        if (isARelationsGroup.isRole_CoRoleInGroup(lexon.getRole()+"/"+lexon.getCoRole()) == true) {
                            ObjectTypeCell objectTypeCell = ObjectTypeCell.makeInstance(this, lexon.getFirstTerm(),
															new Rectangle(point.x, point.y + 120, termWidthElem1, 35),
														    false,
                                                            -1, oRMMeta.getMetaElement("Title"));
                            objectTypeCell.setObjectDescription(concept1.getGloss());
                            objectTypeCell.setObjectULO(concept1.getNamespace());
                            objectTypeCell.addLanguages(concept1.getAllTranslations());
                            // Display the second term as the supertype
                            ObjectTypeCell objectTypeCell1 = ObjectTypeCell.makeInstance(this, lexon.getSecondTerm(),
														new Rectangle(point.x, point.y, termWidthElem2, 35),
													    false,
                                                        -1, oRMMeta.getMetaElement("Title"));
							objectTypeCell1.setObjectDescription(concept2.getGloss());
                            objectTypeCell1.setObjectULO(concept2.getNamespace());
                            objectTypeCell1.addLanguages(concept2.getAllTranslations());
                            // make the subtype connection
                            SubTypeConnector.makeInstance(this,
                                                                    objectTypeCell.getPort(this),
                                                                     objectTypeCell1.getPort(this),
                                                                      lexon.getCoRole(),
                                                                      lexon.getRole(),
                                                                      oRMMeta.getMetaElement("Title"));
                       } else if (isARelationsGroup.isRole_CoRoleInGroup(lexon.getCoRole()+"/"+lexon.getRole()) == true) {
                            // Here the second term is the subtype and the first the supertype
                            // above it.
                            ObjectTypeCell objectTypeCell = ObjectTypeCell.makeInstance(this, lexon.getSecondTerm(),
                                                   new Rectangle(point.x, point.y + 120, termWidthElem2, 35),
                                                    false,
                                                    -1, oRMMeta.getMetaElement("Title"));
                            objectTypeCell.setObjectDescription(concept2.getGloss());
                            objectTypeCell.setObjectULO(concept2.getNamespace());
                            objectTypeCell.addLanguages(concept2.getAllTranslations());
                            // Display the first term as the supertype
                            ObjectTypeCell objectTypeCell1 = ObjectTypeCell.makeInstance(this, lexon.getFirstTerm(),
                                                 new Rectangle(point.x, point.y, termWidthElem1, 35),
                                                                                         false,
                                                                                     -1,
                                                            oRMMeta.getMetaElement("Title"));
                            objectTypeCell1.setObjectDescription(concept1.getGloss());
                            objectTypeCell1.setObjectULO(concept1.getNamespace());
                            objectTypeCell1.addLanguages(concept1.getAllTranslations());

                            // make the subtype connection
                            SubTypeConnector.makeInstance(this,
                                                                                       objectTypeCell.getPort(this),
                                                                                   objectTypeCell1.getPort(this),
                                                                                   lexon.getRole(),
                                                                                   lexon.getCoRole(),
                                                                                   oRMMeta.getMetaElement("Title"));
                        } else {
                            // Role and co-role widths are doubled and the larger is doubled again,
                            // then raised to at least 105: widths 40 and 50 give 80 and 100, so
                            // 200.
                            int roleWidth = ((int) (myGraphics.getFontMetrics().getStringBounds(lexon.getRole(), myGraphics)).getWidth()) * 2;
                            int corole = ((int) (myGraphics.getFontMetrics().getStringBounds(lexon.getCoRole(), myGraphics)).getWidth()) * 2;
                            int widthOfRelation = 105;
                            if (roleWidth < corole) {
                                widthOfRelation = corole *2;
                            } else {
                                widthOfRelation = roleWidth *2;
                            }

                            if (widthOfRelation < 105) {
                                widthOfRelation = 105;
                            }

                            // create the two object figures
							ObjectTypeCell o1 = ObjectTypeCell.makeInstance(this, lexon.getFirstTerm(),
																	new Rectangle(point.x, point.y, termWidthElem1, 35),
														    false,
                                                                -1, oRMMeta.getMetaElement("Title"));
														o1.setObjectDescription(concept1.getGloss());
														o1.setObjectULO(concept1.getNamespace());
														o1.addLanguages(concept1.getAllTranslations());
                            
							// The second object goes right of the relation: with point.x 10, the
							// first term 105 wide and the relation 200 wide, the relation spans
							// 135 to 335 and the second object starts at 355.
							ObjectTypeCell o2 = ObjectTypeCell.makeInstance(this, lexon.getSecondTerm(),
																	new Rectangle(point.x + termWidthElem1 +40 + widthOfRelation, point.y, termWidthElem2, 35),
														    false,
                                                                -1, oRMMeta.getMetaElement("Title"));
														o2.setObjectDescription(concept2.getGloss());
														o2.setObjectULO(concept2.getNamespace());
														o2.addLanguages(concept2.getAllTranslations());

                            RelationCell rel = getRelationCell(o1, o2, lexon.getRole(), lexon.getCoRole());
                            if ((rel != null)) {
                                // relation already exists, do nothing
                           } else {
                               // Two IDs are drawn from the counter left to right: with title "T"
                               // and counter 3 the roles get "T:3" and "T:4" and the counter ends
                               // at 5.
                               rel = RelationCell.makeInstance(this, new Rectangle(point.x + termWidthElem1 +20,
                                                                 point.y +1, widthOfRelation, 35),
                                                lexon.getRole(), oRMMeta.getMetaElement("Title") + ":" + Integer.toString(roleIDCounter++),
                                                                        lexon.getCoRole(), oRMMeta.getMetaElement("Title") + ":" + roleIDCounter++, -1, oRMMeta.getMetaElement("Title"));

                            DMPort port1 = null;
                            DMPort port2 = null;
                            DMPort port3 = null;
                            DMPort port4 = null;

                            // The last child of each object cell is taken as its port.
                            for (int i = 0; i < getModel().getChildCount(o1); i++) {
                                port1 = (DMPort) getModel().getChild(o1, i);
                            }
                            // The object lines attach to the relation's Middleleft and Middleright
                            // ports.
                            for (int i = 0; i < this.getModel().getChildCount(rel); i++) {
                                DMPort tempPort = (DMPort) getModel().getChild(rel, i);

                                if (tempPort.toString().indexOf("Middleleft") != -1) {
                                    port2 = tempPort;
                                } else if (tempPort.toString().indexOf("Middleright") !=-1) {
                                    port3 = tempPort;
                                }
                            }

                            for (int i = 0; i < this.getModel().getChildCount(o2); i++) {
                                 port4 = (DMPort) getModel().getChild(o2, i);
                            }

                            // connect both objects to the relation
                            ORConnector.makeInstance(this, port1, port2, true, oRMMeta.getMetaElement("Title"));
                            ORConnector.makeInstance(this, port3, port4, true, oRMMeta.getMetaElement("Title"));
                           }
                        }
                }
                // Set after any drop that gets this far, whether or not anything was drawn.
                isModified = true;
            } catch (ContextNotFoundException cnfex) {
                // A missing context means no commitment context is set yet.
                core.addMessageToMessagePane("Please, create new commitment first");
            } catch (SQLException sqlex) {
                core.addMessageToMessagePane("Unexpected SQLException: "+sqlex.getMessage());
            } catch (ConceptNotFoundException cex) {
				core.addMessageToMessagePane("Highly unexpected error: "+cex.getMessage());
			}
        }
    }

    /**
     * Called from showSettingsDialog only when the size changed.
     */
    private void setObjectFontSize(int size) {
        objectFontSize = size;
        // The views read the size when drawn, so the whole buffered picture is drawn again.
        clearOffscreen();
        repaint();
    }

	/** sets the language in which every object type is described
	*
	* @param language a String the prefered language of the user
	* @return boolean false when an object type has no translation to language
    */
	private boolean setLanguage(String language) {
		// Tries every object even after a failure, so the diagram can be partly switched until the
		// caller reverts it.
		boolean all = true;
		Object[] listOfObjects = getRoots();
		for (int i = 0; i < listOfObjects.length; i++) {
			if (listOfObjects[i] instanceof ObjectTypeCell && !((ObjectTypeCell) listOfObjects[i]).setCurrentLanguage(language))
				all = false;
		}
		// The buffered picture is cleared so object labels are drawn again in the new language.
		clearOffscreen();
		repaint();
		return all;
	}

    /**
     * Only root cells are scanned. Every DMCell whose ref equals the old title is given the
     * current commitment title, and so is every mandatory mark made under the old title.
     */
    private void replaceAllReferences(String oldCommitmentTitle) {
        // replace all the reference of oldCommitmentTitle in all elements
        Object[] listOfObjects = getRoots();
        
        // Only root cells are visited, as in every other scan of this class.
        for (int i = 0; i < listOfObjects.length; i++) {
            // An ORConnector's mandatory ref is checked on its own, apart from its cell ref.
            if ((listOfObjects[i] instanceof ORConnector) && ((ORConnector) listOfObjects[i]).getManRef().equals(oldCommitmentTitle))
                ((ORConnector) listOfObjects[i]).setManRef(getCommitmentTitle());
            if ((listOfObjects[i] instanceof DMCell) &&
                    ((DMCell) listOfObjects[i]).getRef().equals(oldCommitmentTitle)) {
                ((DMCell) listOfObjects[i]).setRef(getCommitmentTitle());
                // Role IDs take the new title too, so they match the IDs made by dropLexon under
                // it.
                if (listOfObjects[i] instanceof RelationCell) {
                    RelationCell rcell = (RelationCell) listOfObjects[i];

                    // compute the role IDs under the new commitment title
                    String leftRoleID = rcell.getLeftRoleID();
                    // The substring from the last ":" keeps the numeric suffix, so "Old:3" becomes
                    // the new title plus ":3". An ID without ":" is kept as it is.
                    if (leftRoleID.lastIndexOf(":") != -1)
                        leftRoleID = getCommitmentTitle() + leftRoleID.substring(leftRoleID.lastIndexOf(":"));
                    String rightRoleID = rcell.getRightRoleID();
                    if (rightRoleID.lastIndexOf(":") != -1)
                        rightRoleID = getCommitmentTitle() + rightRoleID.substring(rightRoleID.lastIndexOf(":"));
                    // Both IDs are set after both are computed.
                    rcell.setLeftRoleID(leftRoleID);
                    rcell.setRightRoleID(rightRoleID);
                }
            }
        }
    }
}
