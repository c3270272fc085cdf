package vub.starlab.dogmamodeler.dmgraph;

import com.jgraph.JGraph;
import com.jgraph.graph.CellView;
import com.jgraph.graph.DefaultEdge;
import com.jgraph.graph.DefaultGraphCell;
import com.jgraph.graph.DefaultGraphModel;
import com.jgraph.graph.GraphConstants;
import com.jgraph.graph.PortView;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetListener;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import vub.starlab.ORMGS.ORMGSData;
import vub.starlab.ORMML.ORMMLData;
import vub.starlab.ORMML.elements.ORMMeta;
import vub.starlab.OntologyBase.exceptions.CommitmentIsAlreadyExistException;
import vub.starlab.OntologyBase.exceptions.CommitmentIsLockedException;
import vub.starlab.OntologyBase.exceptions.OntologyNotFoundException;
import vub.starlab.OntologyBase.ontologyobjects.Commitment;
import vub.starlab.commitmentlibrary.DMCommitment;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.DMPort;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ORConnector;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ObjectTypeCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.RelationCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.SubtypeConstraintConnector;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.UniquenessConnector;
import vub.starlab.dogmamodeler.settings.DMCore;
import vub.starlab.dogmamodeler.utils.FileUtils;

public class DMGraph extends JGraph implements DropTargetListener, KeyListener {

    /**
     * Set by graph changes. Reset after a save to the database or on close, and it decides whether
     * closing asks to save.
     */
    private boolean isModified = false;

    /* Vars*/
    private DMCore core;
    private File currentFile = null;
    private DMCommitment thisCommitment = new DMCommitment();

    public void reverseRoles(RelationCell cell) {
        // Collects every edge on the relation's ports except those named with "TopUmiddle". The
        // set keeps an edge that touches two of these ports from being rebuilt twice.
        java.util.Hashtable hashtable = new java.util.Hashtable();
        java.util.HashSet edgesSet = new java.util.HashSet();

        for (int i = 0; i < getModel().getChildCount(cell); i++) {
            Object obj = getModel().getChild(cell, i);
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
        com.jgraph.graph.DefaultEdge edge;
        Rectangle r = getCellBounds(cell);


        // Replacement cell at the same bounds with left and right roles and role IDs swapped.
        tempCell = RelationCell.makeInstance(this, r, cell.getRightRole(), cell.getRightRoleID(), cell.getLeftRole(), cell.getLeftRoleID(), -1, cell.getRef());

        Object edges[] = edgesSet.toArray();
        for (int i = 0; i < edges.length; i++) {
            SourcePort = null;
            TargetPort = null;
            edge = (com.jgraph.graph.DefaultEdge) edges[i];

            String portName = "";

            // Each edge's far end becomes SourcePort, and the end on the old cell gives the port
            // name. Both ends must be DMPorts.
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


            if (edge instanceof ORConnector) {
                ORConnector con = ORConnector.makeInstance(this, SourcePort, TargetPort, true, ((ORConnector) edge).getRef());
                if (((ORConnector) edge).isMandatory()) {
                    vub.starlab.dogmamodeler.dmgraph.GraphCells.Mandatory.setMandatory(this, con, ((ORConnector) edge).getManRef());
                }
            } else if (edge instanceof UniquenessConnector) {
                // The far end is renamed the same way and taken from tempCell, so a uniqueness
                // connector is rebuilt with both ends on the new cell.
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
                vub.starlab.dogmamodeler.dmgraph.GraphCells.Subset.makeInstance(this, SourcePort, TargetPort, ((vub.starlab.dogmamodeler.dmgraph.GraphCells.Subset) edge).getRef());
            } else if (edge instanceof vub.starlab.dogmamodeler.dmgraph.GraphCells.Equality) {
                vub.starlab.dogmamodeler.dmgraph.GraphCells.Equality.makeInstance(this, SourcePort, TargetPort, ((vub.starlab.dogmamodeler.dmgraph.GraphCells.Equality) edge).getRef());
            }
        }
        // The old cell is removed only after every edge has been read from it and rebuilt on
        // tempCell. Edges of any type not listed above are not re-created.
        removeCells(new Object[]{cell}, false);

    }


    /**
     * A null arg applies the attributes to the selected cells and all their descendants.
     */
    public void changeViewCell(Map param, DefaultGraphCell arg) {
        Object cells[] = null;
        if (arg == null) {
            cells = DefaultGraphModel.getDescendants(getModel(), this.getSelectionCells()).toArray();
        } else {
            cells = new Object[]{arg};
        }

        // Each view gets its own copy of the attributes, and the caller's map is left untouched.
        // An empty map or no cells means no edit.
        param = GraphConstants.cloneMap(param);
        if (cells != null && cells.length > 0 && !param.isEmpty()) {
            CellView views[] = getView().getMapping(cells);
            java.util.Map viewPermuation = new java.util.Hashtable();
            for (int i = 0; i < views.length; i++) {
                viewPermuation.put(views[i], GraphConstants.cloneMap(param));
            }
            getView().edit(viewPermuation);
        }

    }

    /**
     * geeft port terug die het dichtst bij de punt ligt
     */
    public DMPort findClosestPort(Point opoint, Point rpoint, RelationCell relCell) {
        double t;
        double min = Double.MAX_VALUE;
        DMPort port = null;

        Rectangle r1 = getCellBounds(relCell);
        int x = r1.x;
        int y = r1.y;


        PortView view = null;

        for (int i = 0; i < getModel().getChildCount(relCell); i++) {
            Object child = getModel().getChild(relCell, i);
            if (child instanceof DMPort) {
                // rpoint only picks the side: left of the cell's centre uses the left ports,
                // otherwise the right ones. With x=100 and width=80 the centre is 140, so
                // rpoint.x=130 selects the left ports. Distance is then measured from opoint.
                if (rpoint.x < r1.x + (r1.width / 2)) {
                    if (child.toString().indexOf("Topleft") != -1 || child.toString().indexOf("Middleleft") != -1 || child.toString().indexOf("Bottomleft") != -1) {
                        view = (PortView) (getView().getMapping(child, false));
                        t = opoint.distance(view.getLocation(null));
                        // Keeps the nearest port by straight-line distance. This returns null if
                        // the cell has no port of that side.
                        if (port == null || t < min) {
                            port = (DMPort) child;
                            min = t;
                        }
                    }
                } else {
                    if (child.toString().indexOf("Topright") != -1 || child.toString().indexOf("Middleright") != -1 || child.toString().indexOf("Bottomright") != -1) {
                        view = (PortView) (getView().getMapping(child, false));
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
                // Decides which end of the OR connector sits on the object type, so the other end
                // is treated as the relation port.
                if (((vub.starlab.dogmamodeler.dmgraph.GraphCells.ORConnector) temp[i]).getSourceObject() != null && ((vub.starlab.dogmamodeler.dmgraph.GraphCells.ORConnector) temp[i]).getSourceObject() instanceof ObjectTypeCell) {
                    objectPort = (vub.starlab.dogmamodeler.dmgraph.GraphCells.DMPort) ((vub.starlab.dogmamodeler.dmgraph.GraphCells.ORConnector) temp[i]).getSource();
                    relPort = (vub.starlab.dogmamodeler.dmgraph.GraphCells.DMPort) ((vub.starlab.dogmamodeler.dmgraph.GraphCells.ORConnector) temp[i]).getTarget();
                } else {
                    objectPort = (vub.starlab.dogmamodeler.dmgraph.GraphCells.DMPort) ((vub.starlab.dogmamodeler.dmgraph.GraphCells.ORConnector) temp[i]).getTarget();
                    relPort = (vub.starlab.dogmamodeler.dmgraph.GraphCells.DMPort) ((vub.starlab.dogmamodeler.dmgraph.GraphCells.ORConnector) temp[i]).getSource();

                }

                if (objectPort != null && relPort != null) {
                    newPort = updateORConnector(objectPort, relPort);
                }

                if (newPort != null) {
                    com.jgraph.graph.ConnectionSet cs = new com.jgraph.graph.ConnectionSet();
                    // Reconnects with objectPort as source and newPort as target, whatever the
                    // edge's direction was before.
                    cs.connect(temp[i], objectPort, newPort);
                    getModel().edit(cs, null, null, null);
                }

            } else if (temp[i] instanceof vub.starlab.dogmamodeler.dmgraph.GraphCells.SubtypeConstraintConnector) {
                ((vub.starlab.dogmamodeler.dmgraph.GraphCells.SubtypeConstraintConnector) temp[i]).updateView();
            } else if (temp[i] instanceof vub.starlab.dogmamodeler.dmgraph.GraphCells.SubTypeConnector) {
                ((vub.starlab.dogmamodeler.dmgraph.GraphCells.SubTypeConnector) temp[i]).updateSubtypeConstraintConnectors();
            }
        }

        for (int i = 0; i < cells.length; i++) {
            if (cells[i] instanceof SubtypeConstraintConnector) {
                ((SubtypeConstraintConnector) cells[i]).updateView();
            }
        }

        setModified(true);

    }

    /** Bepaald of een ORC moet hervormen nadat de ObjectType, waarmee deze ORC is  verbonden, verplaats werd.
     *  Als dat het geval is, dan wordt de dichtbute porort teruggegeven
     * @param objectPort     DMPort van de ObjectType
     * @param relationPort    Relation port
     * @return                 DMPort als er moet hervormd worden anders null
     */
    public DMPort updateORConnector(DMPort objectPort, DMPort relationPort) {

        Rectangle rl = this.getCellBounds(relationPort.getParent());
        DMPort newPort = null;
        // The reference point lies a quarter inside the cell on the port's side. For bounds
        // (100,50,80,40) a left port gives (120,60) and a right port gives (160,80), so
        // findClosestPort stays on the same side.
        if (relationPort.toString().indexOf("left") != -1) {
            newPort = this.findClosestPort(this.getCellBounds(objectPort).getLocation(), new Point(rl.x + rl.width / 4, rl.y + rl.height / 4),
                    (RelationCell) relationPort.getParent());

        } else if (relationPort.toString().indexOf("right") != -1) {
            newPort = this.findClosestPort(this.getCellBounds(objectPort).getLocation(), new Point(rl.x + rl.width - rl.width / 4, rl.y + rl.height - rl.height / 4),
                    (RelationCell) relationPort.getParent());
        }

        // Null means no reshape: the port name has neither side, or the nearest port is the one
        // already used.
        if (newPort != null && !newPort.equals(relationPort)) {
            return newPort;

        } else {
            return null;
        }

    }

    public boolean closeCommitment() {
        // Without changes no dialog is shown and the commitment is closed. Closing the dialog is
        // treated like "no".
        int option = JOptionPane.NO_OPTION;
        if (isModified()) {
            option = JOptionPane.showConfirmDialog(this, "The commitment was modified. Do you want to save changes?", "DogmaModeler", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
        }
        if (option == JOptionPane.CANCEL_OPTION) {
            return false;
        }
        // A failed or aborted save or any exception keeps the graph unchanged and returns false.
        try {
            if (option == JOptionPane.YES_OPTION) {
                if (!saveCommitmentToFile()) {
                    return false;
                }
            }
        } catch (Exception ioe) {
            return false;
        }
        getModel().remove(getRoots());
        setModified(false);
        setCommitmentMetaData(new ORMMeta());
        currentFile = null;
        // getCommitment returns null until a new commitment is created.
        thisCommitment = null;
        return true;
    }

    public boolean createNewCommitment() {
        // Nothing happens when the current commitment could not be closed.
        if (!closeCommitment()) return false;

        try {
            Vector contexts = core.getDBAPIConnection().getContextsInOntology(core.getDBAPIConnection().getOntology(core.getOpenedOntologyBase()));
            if (contexts.size() == 0) {
                core.addMessageToMessagePane("Error: No contexts in the opened ontology base.");
                return false;
            }
            // The first context is preselected. Null means the dialog was cancelled.
            Object value = JOptionPane.showInputDialog(core.getMainFrame(), "Please, choose a context", "DogmaModeler", JOptionPane.ERROR_MESSAGE, new ImageIcon(getClass().getClassLoader().getResource("gif/frame.gif")), contexts.toArray(), contexts.get(0));
            if (value == null) {
                return false;
            }
            setCommitmentOBURL(core.getOpenedOntologyBaseURL());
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

        // When the settings dialog is cancelled, the ontology base URL and context are reset to
        // empty. thisCommitment has already been replaced.
        if (!showSettingsDialog()) {
            setCommitmentOBURL("");
            setCommitmentContext("");
            return false;
        }

        return true;
    }

    public boolean saveCommitmentToFile() throws IOException {
        File currentFileGS = null;

        // The file chooser opens only when no file is set yet. currentFileGS is set only inside
        // this branch, so files are written only in the call that chose them. Otherwise this
        // returns false.
        if (currentFile == null) {
            JFileChooser jfc = new JFileChooser();
            int jfcAction = jfc.showSaveDialog(core.getMainFrame());
            if (jfcAction == JFileChooser.APPROVE_OPTION) {
                currentFile = jfc.getSelectedFile();
                if (currentFile != null) {
                    if (currentFile.exists()) {
                        currentFile.delete();
                    }
                    // Starts from the same path as the ORMML file and differs only in the
                    // extension set below.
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
        }
        if (currentFile != null && currentFileGS != null) {
            Object output[] = getOutput();

            ORMMLData mldata = (ORMMLData) output[0];
            // The ORMML metadata records the graphics file's path before the text is generated.
            // output[0] is the ORMML data and output[1] the ORMGS data.
            mldata.getORMMeta().setORMGSPath(currentFileGS.getPath());
            ORMGSData gsdata = (ORMGSData) output[1];

            FileOutputStream dmsos = new FileOutputStream(currentFile);
            dmsos.write(mldata.generateORMML().getBytes("UTF-8"));
            dmsos.close();

            dmsos = new FileOutputStream(currentFileGS);
            dmsos.write(gsdata.generateORMGS().getBytes("UTF-8"));
            dmsos.close();
            return true;
        } else {
            return false;
        }
    }

    public DMCommitment getCommitment() {
        return thisCommitment;
    }

    public void saveCommitmentToDB() {
        saveCommitmentToDB(false);
    }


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
            // Asks before overwriting and retries once with overwrite set. Other failures are
            // reported in the message pane, and isModified stays set.
            int value = JOptionPane.showConfirmDialog(core.getMainFrame(), "Commitment with this name already exist. Do you want overwrite?", "DogmaModeler", JOptionPane.OK_CANCEL_OPTION);
            if (value == JOptionPane.OK_OPTION) {
                saveCommitmentToDB(true);
            }
        }

    }

}
