package vub.starlab.dogmamodeler.dmgraph;

import com.jgraph.JGraph;
import com.jgraph.graph.DefaultGraphCell;
import com.jgraph.graph.DefaultGraphModel;
import com.jgraph.graph.GraphConstants;
import com.jgraph.graph.GraphModel;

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
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import javax.swing.JColorChooser;
import javax.swing.JOptionPane;
import vub.starlab.ORMML.elements.ORMMeta;
import vub.starlab.OntologyBase.ontologyobjects.Commitment;
import vub.starlab.OntologyBase.ontologyobjects.Lexon;
import vub.starlab.commitmentlibrary.DMCommitment;
import vub.starlab.commitmentlibrary.commitments.FileNode;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.DMCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.DMPort;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ORConnector;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ObjectTypeCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.RelationCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.SubTypeConnector;
import vub.starlab.dogmamodeler.settings.DMCore;
import vub.starlab.dogmamodeler.settings.TransferableData;

public class DMGraph extends JGraph 
                     implements DropTargetListener, KeyListener{
    
    /**
     * Holds "select" or "insert".
     */
    private String action = "select";       // select|insert
    
    private MouseHandler mh = new MouseHandler(this);
    private boolean isModified = false;     // When true notification about content change  
    private ORMMeta oRMMeta = new ORMMeta();// contains info about commitment 
    private int relationFontSize = 18;
    private int objectFontSize = 18;
    
    private DMCore core;
    
    private int roleIDCounter = 1;
    private boolean isShiftPressed = false;
    private boolean isCtrlPressed = false;

    private Graphics myGraphics = null;
    private int maxWidth = -1;
    
    private File currentFile = null;
    private DMCommitment thisCommitment = new DMCommitment();


    public DMGraph() {
        this(new DefaultGraphModel());
    }

    /**
     * The graph is its own drop target and key listener. Cells cannot be cloned or disconnected,
     * and new cells are not selected automatically.
     */
    public DMGraph(GraphModel model) {
		super(model);
                setDropTarget(new DropTarget(this, this));
		setMarqueeHandler(mh);
                setSelectNewCells(false);
		setPortsVisible(false);
		setGridEnabled(true);
                setGridSize(6);
                setSnapSize(2);
                setDisconnectable(false);
                setCloneable(false);
                setScale(0.64);
                setBackground(Color.WHITE);
                addKeyListener(this);
    }
    
    public void setAction(String action){
        this.action = action;
    }
    
    public String getAction(){
        return action;
    }
    
    public void removeSelectedCells(){
        if (!isSelectionEmpty()){
            Object cells[] = this.getSelectionCells();
            Vector cellsTODelete = new Vector();
            for ( int i = 0; i < cells.length; i++) {
                // ORConnector cells stay even when selected.
                if (! (cells[i] instanceof ORConnector))
                    cellsTODelete.add(cells[i]);
            }
            removeCells(cellsTODelete.toArray(), true);
        }
    }
    
    public void removeCells(Object []cells, boolean checkReference){
        // if any cell refers to a commitment imported within described commitment - don't remove it 
        // NOT allowed to remove from sub-commitment !!!
        if (checkReference){
            for (int i=0; i<cells.length; i++){
                if (cells[i] instanceof DMCell){
                    // The whole removal stops at the first DMCell whose ref differs, ignoring
                    // case, from the current title, so nothing at all is removed, not just the
                    // foreign cells.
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
        // Edges touching each cell are removed first, then the cells with all their descendants.
        for (int i=0; i<cells.length; i++){
            if ( ( edges = DefaultGraphModel.getEdges(getModel(), new Object[]{cells[i]}).toArray() ) != null ){
                 edgesv = new Vector();
                 for (int k=0; k<edges.length; k++) edgesv.add(edges[k]);
                 getModel().remove(edgesv.toArray());
            }

        }
        getModel().remove( getDescendants( cells ) );
    }
    
    public void drop(DropTargetDropEvent dtde) {
        // Drop points come in screen pixels and are divided by the scale to get graph coordinates.
        // At scale 0.64 a drop at x = 64 lands at x = 100.
        Point location = new Point((int)(dtde.getLocation().x / this.scale), (int)(dtde.getLocation().y / this.scale));
        TransferableData transferableObject = null;
        Object userObject = null;
        try{
            Transferable tr = dtde.getTransferable();        
            // Only data in shapeFlavor is accepted. Any other drop is left unhandled.
            if (tr.isDataFlavorSupported(TransferableData.shapeFlavor)) {
                dtde.acceptDrop(DnDConstants.ACTION_MOVE |DnDConstants.ACTION_COPY_OR_MOVE);
                transferableObject = (TransferableData) dtde.getTransferable().getTransferData(TransferableData.shapeFlavor);
                userObject = transferableObject.getUserObject();
                // Lexons are placed at the drop point and commitments are not. Any user object
                // that is neither a Lexon nor a Commitment is cast to FileNode.
                if (userObject instanceof Lexon){
                    dropLexon((Lexon)userObject, location);
                }else if (userObject instanceof Commitment)
                    dropCommitment((Commitment)userObject);
                else
                    dropCommitment((FileNode)userObject);
            }
        }catch (UnsupportedFlavorException ex){
            core.addMessageToMessagePane("Error: Unsupported datatransfer - " + ex.getMessage());
        }catch (IOException ex){
            core.addMessageToMessagePane("Error: IOException - " + ex.getMessage());
        }
    }
    public void dragEnter(DropTargetDragEvent dtde) {
        
    }
    public void dragExit(DropTargetEvent dte) {
        
    }
    public void dragOver(DropTargetDragEvent dtde) {
        
    }
    public void dropActionChanged(DropTargetDragEvent dtde) {
        
    }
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
     * Shift and Ctrl state is tracked here and in keyReleased, and set before the arrow check, so
     * an arrow pressed while both are held moves the selection.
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
            for (int i=0; i<cells.length; i++){
                cell = cells[i];
                if (e.getKeyCode() == KeyEvent.VK_UP){
                    map = getModel().getAttributes(cell);
                    GraphConstants.setBounds(map, new Rectangle(getCellBounds(cell).x, getCellBounds(cell).y - 1, getCellBounds(cell).width, getCellBounds(cell).height));
                    changeViewCell(map, (DefaultGraphCell) cell);
                    map.remove(GraphConstants.BOUNDS);
                }
                else if (e.getKeyCode() == KeyEvent.VK_RIGHT){
                    map = getModel().getAttributes(cell);
                    GraphConstants.setBounds(map, new Rectangle(getCellBounds(cell).x+1, getCellBounds(cell).y, getCellBounds(cell).width, getCellBounds(cell).height));
                    changeViewCell(map, (DefaultGraphCell) cell);
                    map.remove(GraphConstants.BOUNDS);
                }
                else if (e.getKeyCode() == KeyEvent.VK_DOWN){
                    map = getModel().getAttributes(cell);
                    GraphConstants.setBounds(map, new Rectangle(getCellBounds(cell).x, getCellBounds(cell).y+1, getCellBounds(cell).width, getCellBounds(cell).height));
                    changeViewCell(map, (DefaultGraphCell) cell);
                    map.remove(GraphConstants.BOUNDS);
                }
                else if (e.getKeyCode() == KeyEvent.VK_LEFT){
                    map = getModel().getAttributes(cell);
                    GraphConstants.setBounds(map, new Rectangle(getCellBounds(cell).x-1, getCellBounds(cell).y, getCellBounds(cell).width, getCellBounds(cell).height));
                    changeViewCell(map, (DefaultGraphCell) cell);
                    getView().edit(map);
                    map.remove(GraphConstants.BOUNDS);
                }
            }
        }
        // Delete goes through removeSelectedCells, so the sub-commitment check applies to keyboard
        // deletes too.
        if (e.getKeyCode() == KeyEvent.VK_DELETE){
            removeSelectedCells();
        }
    }
    
    public boolean isShiftPressed(){
        return isShiftPressed;
    }
    
    public int getObjectFontSize(){
        return objectFontSize;
    }
    public int getRelationFontSize(){
        return relationFontSize;
    }

    public void setDMCore(DMCore core){
        this.core = core;
    }
    
    public DMCore getDMCore(){
        return core;
    }

    public boolean isModified(){
        return isModified;
    }
        
    public void setModified(boolean isModified){
        this.isModified = isModified;
    }
    
    public ORMMeta getCommitmentMetaData(){
        return oRMMeta;
    }
    
    public void setCommitmentMetaData(ORMMeta oRMMeta){
        this.oRMMeta = oRMMeta;
        // The metadata is also stored in the commitment's ORMML data when that data exists.
        if (thisCommitment != null && thisCommitment.getORMMLData() != null){
            thisCommitment.getORMMLData().addORMMeta(oRMMeta);
        }
    }
    
    public String getCommitmentTitle(){
        return oRMMeta.getMetaElement("Title");
    }
    
    public void setCommitmentTitle(String title){
        oRMMeta.setMetaElement("Title", title);
    }
    
    public String getCommitmentContext(){
        return oRMMeta.getContextLabel();
    }
    
    public void setCommitmentContext(String contextLabel){
        oRMMeta.setContextLabel(contextLabel);
    }
    
    public String getCommitmentOBURL(){
        return oRMMeta.getOntologyBaseURL();
    }
    
    public void setCommitmentOBURL(String ontologyBaseURL){
        oRMMeta.setOntologyBaseURL(ontologyBaseURL);
    }
    
    public boolean showSettingsDialog(){
        DMGraphSettingsDialog graphSettingsDialog = null;
        // The dialog edits oRMMeta itself, so the old title, language and font sizes are saved
        // first to detect what changed.
        String oldCommitmentTitle = getCommitmentTitle();
        String oldLanguage = oRMMeta.getMetaElement("Language");
        int oldObjectFontSize=objectFontSize;
        int oldRelationFontSize=relationFontSize;
        graphSettingsDialog = new DMGraphSettingsDialog((Frame)(this.getTopLevelAncestor()), true, oRMMeta, core.getLanguages().toArray());
        graphSettingsDialog.setLocationRelativeTo(this.getTopLevelAncestor());
        graphSettingsDialog.showDialog(objectFontSize, relationFontSize, core.getIsARelationsGroup());
        if (graphSettingsDialog.isOkButtonPressed()){
            // IsA relations as roleCorole 
            Vector isARelationsGroup = graphSettingsDialog.getIsARelationsGroup().getRelations();
            // Update Global IsARelationsGroup for CURRENT Diagram
            core.setIsARelationsGroup(graphSettingsDialog.getIsARelationsGroup());
            // Update fontSizes
            objectFontSize = graphSettingsDialog.getObjectFontSize();
            relationFontSize = graphSettingsDialog.getRelationFontSize();
            // Reflect changes in isARelationsGroup to RELATIONS will change to Sub/Super Type
            String roleCorole = null, role = null, coRole = null;
            RelationCell rcell = null;
            Object lo, ro;
            Vector rcells = null;
            for(int i=0;i<isARelationsGroup.size();i++){
                roleCorole = (String)isARelationsGroup.get(i);
                // Each entry must have the form "role/coRole" and is split at its first slash, so
                // "is a/has subtype" gives role "is a" and coRole "has subtype". An entry without
                // a slash makes substring(0, -1) throw.
                role = roleCorole.substring(0, roleCorole.indexOf("/"));
                coRole = roleCorole.substring(roleCorole.indexOf("/")+1);
                // Relations read as role/coRole become subtype connectors from the left object's
                // port to the right one's.
                rcells = getRelationCells(role, coRole);
                for(int k=0; k<rcells.size(); k++){
                    rcell=(RelationCell)rcells.get(k);
                    lo = rcell.getLeftRoleObject(this);
                    ro = rcell.getRightRoleObject(this);
                    // Child 0 of an object cell is taken as its port.
                    SubTypeConnector.makeInstance(this, 
                                                   (DMPort)getModel().getChild(lo, 0),
                                                   (DMPort)getModel().getChild(ro, 0),
                                                   role,
                                                   coRole,
                                                   rcell.getRef());
                }
                // The replaced relations are removed with the reference check off, so relations
                // whose ref points to a sub-commitment are also replaced.
                removeCells(rcells.toArray(),false);
                // Relations stored the other way round (coRole/role) are also turned, with the
                // ports swapped so the connector runs the same way as in the first loop.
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
            // Only a changed object font size is reapplied to the cells. The relation font size is
            // only stored.
            if (objectFontSize != oldObjectFontSize) this.setObjectFontSize(objectFontSize);
          // Update language info for all the objects in the diagram
            if (!oldLanguage.equalsIgnoreCase(oRMMeta.getMetaElement("Language")) &&
                oRMMeta.getMetaElement("Language").length() >1){
                boolean all = this.setLanguage(oRMMeta.getMetaElement("Language"));
                // If any object lacks a translation, both the diagram and the stored language go
                // back to the old one.
                if (!all){
                    JOptionPane.showMessageDialog(
                                          core.getMainFrame(),
                                          " Not All Objects have translation to "+oRMMeta.getMetaElement("Language")+"  !!!    "+ oldLanguage + " remains unchanged."
                                                );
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
        Hashtable tableOfCells = new Hashtable();
        Object[] cells = this.getRoots();
        for (int i = 0; i < cells.length; i++){
            if (cells[i] instanceof ObjectTypeCell){
                // Keys are the cells' display names, so of two object cells with the same name
                // only the later one is kept. Only root cells are looked at.
                tableOfCells.put(((ObjectTypeCell)cells[i]).getUserObject().toString(), (ObjectTypeCell)cells[i]);
            }
        }
        return tableOfCells;
    }

    public void changeCellColor(Object cell) {
        Color color = JColorChooser.showDialog(core.getMainFrame(), "Chose color", Color.white);
	if (color != null) {
	    Map map = this.getModel().getAttributes((DefaultGraphCell)cell);
            GraphConstants.setBackground(map, color);
            ((DefaultGraphCell)cell).setAttributes(map);
            // A null cell is passed here and the attributes are set on the cell in the line above.
            changeViewCell(map, null);
	}
    }
}
