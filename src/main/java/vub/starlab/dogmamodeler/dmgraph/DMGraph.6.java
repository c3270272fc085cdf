package vub.starlab.dogmamodeler.dmgraph;

import com.jgraph.JGraph;
import com.jgraph.graph.GraphConstants;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetListener;
import java.awt.event.KeyListener;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import javax.swing.JOptionPane;

import vub.starlab.ORMGS.ORMGSData;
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
import vub.starlab.dogmamodeler.dmgraph.GraphCells.CRConnector;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.DMCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.DMPort;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.Equality;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ExMandatoryCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ExUniquenessCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ExclusionCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.FrequencyCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ORConnector;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ObjectTypeCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.RelationCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.RingCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.SubTypeConnector;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.Subset;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.SubtypeConstraintConnector;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.TextCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.UniquenessConnector;

/**
 * JGraph editor that also listens for drops and key events. generateIncludingORMML converts the
 * current commitment's cells to model data.
 */
public class DMGraph extends JGraph implements DropTargetListener, KeyListener {

    /**
     * Meta block attached to every ORMMLData this graph generates.
     */
    private ORMMeta oRMMeta = new ORMMeta();

    // Walks the graph's roots and turns the cells of the current commitment into
    // ORMML model data (returned) and ORMGS layout data.
    public ORMMLData generateIncludingORMML() {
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

        // getRoots returns top-level cells only, so ports are not visited here and each branch
        // reads its own cell's ports. The order of objects and constraints in the output follows
        // the root order.
        Object[] listOfObjects = this.getRoots();
        for (int i = 0; i < listOfObjects.length; i++) {
            // Only cells whose reference equals the current commitment title are converted.
            // getRef() must return non-null for every DMCell root, since equals is called on it.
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
                    Rectangle rec = this.getCellBounds(cell);
                    Map aktAttributes = this.getModel().getAttributes(cell);
                    Color tmpColor = GraphConstants.getBackground(aktAttributes);
                    int backColor;
                    // A cell with no background attribute is saved as opaque white.
                    // Color(255,255,255).getRGB() packs alpha 255 into the top byte, so the stored
                    // string is "-1".
                    if (tmpColor == null) {
                        backColor = (new Color(255, 255, 255)).getRGB();
                    } else {
                        backColor = tmpColor.getRGB();
                    }

                    // Bounds and colour are stored as decimal strings. For example, a cell at (40,
                    // 60) sized 120 by 50 gives "40", "60", "120", "50".
                    gsobjtype = new GSObject(cell.getObjectName(), Integer.toString(rec.x), Integer.toString(rec.y), Integer.toString(rec.width), Integer.toString(rec.height), Integer.toString(backColor));
                    ormGSData.addObject(gsobjtype);
                } else if (listOfObjects[i] instanceof RelationCell) {
                    RelationCell cell = (RelationCell) listOfObjects[i];
                    MLPredicate newPredCell = new MLPredicate();
                    // Each predicate gets two roles, added left first then right. Each role
                    // records the toString of the object cell at that end.
                    newPredCell.addObject_Role(new MLObject_Role(cell.getLeftRoleID(), cell.getLeftRoleObject(this).toString(), cell.getLeftRole()));
                    newPredCell.addObject_Role(new MLObject_Role(cell.getRightRoleID(), cell.getRightRoleObject(this).toString(), cell.getRightRole()));
                    ormMLData.addPredicate(newPredCell);

                    // save the information in gs file
                    Rectangle rec = this.getCellBounds(cell);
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
                    // The source end is treated as the subtype and the target end as the
                    // supertype. The Total and Exclusive branches read it the same way, taking
                    // getSourceObject as child and getTargetObject as parent.
                    MLSubtype tempSubtype = new MLSubtype(realSourceObject.toString(), realTargetObject.toString());
                    tempSubtype.setChildRole(cell.getChildRole());
                    tempSubtype.setParentRole(cell.getParentRole());
                    ormMLData.addSubtype(tempSubtype);

                    // create gsData for subtype
                    newSubtype = new GSSubtype(realSourceObject.toString(), realTargetObject.toString());
                    ormGSData.addSubtype(newSubtype);
                } else if (listOfObjects[i] instanceof TextCell) {

                    TextCell cell = (TextCell) listOfObjects[i];

                    Rectangle rec = this.getCellBounds(cell);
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
                    // Element 0 holds the connected RelationCells and element 1 the matching
                    // DMPorts at the same index. The loop runs over the first vector and indexes
                    // the second, so both must have the same length.
                    Vector retrievedPredicatesVector = ((ExUniquenessCell) listOfObjects[i]).getVectoOfPredicate_Ports(this)[0];
                    Vector retrievedPortTypesVector = ((ExUniquenessCell) listOfObjects[i]).getVectoOfPredicate_Ports(this)[1];


                    for (int k = 0; k < retrievedPredicatesVector.size(); k++) {
                        // A port whose name contains "left" maps to the predicate's left role.
                        // Every other port, including a middle one, maps to the right role.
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
                    Rectangle rec = this.getCellBounds(eUC);
                    newEU.setLocation(Integer.toString(rec.x), Integer.toString(rec.y));

                    ormGSData.addExUniqueness(newEU);

                } else if (listOfObjects[i] instanceof ExMandatoryCell) {
                    ExMandatoryCell tempComposer = (ExMandatoryCell) listOfObjects[i];

                    // Classifies the cell by what its single port is wired to. If every edge is a
                    // SubtypeConstraintConnector it becomes a Total over subtypes. If every edge
                    // is a CRConnector it becomes a Mandatory over roles. Any mix falls to the
                    // error dialog and emits nothing. With no edges at all both flags stay true
                    // and the Total branch wins, producing a Total with a null parent and no
                    // children.
                    boolean allEdgesConnectedToSTCInside = true, allEdgesConnectedOutside = true;
                    // Child 0 of the cell is taken as its port, and all of that port's edges are
                    // inspected.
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
                        // Edges are copied into a Vector before casting. A cast here cannot fail,
                        // since the first pass already proved every edge is a
                        // SubtypeConstraintConnector.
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
                            // Every child must share one parent. A different parent is only
                            // reported on standard output; the loop carries on and the last
                            // connector's parent is the one stored.
                            if (tempTotal.getParent() != null && !tempTotal.getParent().equals(realTargetObject.toString())) {
                                System.out.println("Error Total constraint!");
                            }
                            tempTotal.setParent(realTargetObject.toString());
                            newTotal.setParent(realTargetObject.toString());
                            tempTotal.addChild(realSourceObject.toString());
                            newTotal.addChild(realSourceObject.toString());
                        }
                        // save the information in the gs file
                        Rectangle rec = this.getCellBounds(tempComposer);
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
                        Rectangle rec = this.getCellBounds(tempComposer);
                        newEM.setLocation(Integer.toString(rec.x), Integer.toString(rec.y));

                        ormGSData.addExMandatory(newEM);
                    } else {
                        // Shown once for each mixed cell. Conversion continues with the next root,
                        // and this cell adds nothing to either data set.
                        JOptionPane.showMessageDialog(this, "One or more Total constraints are invalid!", "Error", JOptionPane.ERROR_MESSAGE);
                    }
                } else if (listOfObjects[i] instanceof ORConnector) {
                    ORConnector tempConnector = (ORConnector) listOfObjects[i];



                    // Only a mandatory connector adds an ML constraint, holding its single role.
                    // The layout entry is written in both cases.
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

                    // Both port type names are concatenated so one search covers both ends. For
                    // example "leftleft" yields the left role only, "rightright" the right role
                    // only, and "leftright" both roles. A string with neither word also yields
                    // only the right role. This constraint writes no layout entry to ormGSData.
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
                    Subset tempConnector = (Subset) listOfObjects[i];

                    MLConstraint tempConstraint = new MLConstraint();
                    tempConstraint.setType("Subset");
                    MLSubset tempMLSubset = new MLSubset();
                    tempConstraint.setConstraint(tempMLSubset);
                    newSubset = new GSSubset();

                    DMPort sourcePort = (DMPort) tempConnector.getSource();
                    DMPort targetPort = (DMPort) tempConnector.getTarget();

                    // Roles are matched only when both ends use the same kind of port: left with
                    // left, right with right, or middle with middle. Middle stands for both roles
                    // in left-then-right order. For a mixed pair such as left to right no role IDs
                    // are added, yet the port types are still stored and the constraint is still
                    // recorded.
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
                            // The ML lists get child left, child right, then parent left, parent
                            // right. The layout lists get child and parent per role, so both keep
                            // left before right.
                            if ((sourcePort.toString().indexOf("middle") != -1) && (targetPort.toString().indexOf("middle") != -1)) {
                                tempMLSubset.addChildObjectRoleID(((Subset) listOfObjects[i]).getChildCell().getLeftRoleID());
                                tempMLSubset.addChildObjectRoleID(((Subset) listOfObjects[i]).getChildCell().getRightRoleID());
                                tempMLSubset.addParentObjectRoleID(((Subset) listOfObjects[i]).getParentCell().getLeftRoleID());
                                tempMLSubset.addParentObjectRoleID(((Subset) listOfObjects[i]).getParentCell().getRightRoleID());
                                newSubset.addChildRoleID(((Subset) listOfObjects[i]).getChildCell().getLeftRoleID());
                                newSubset.addParentRoleID(((Subset) listOfObjects[i]).getParentCell().getLeftRoleID());
                                newSubset.addChildRoleID(((Subset) listOfObjects[i]).getChildCell().getRightRoleID());
                                newSubset.addParentRoleID(((Subset) listOfObjects[i]).getParentCell().getRightRoleID());
                            }
                        }
                    }
                    newSubset.addChildORPortType(sourcePort.toString());
                    newSubset.addParentORPortType(targetPort.toString());
                    ormMLData.addConstraint(tempConstraint);
                    ormGSData.addSubset(newSubset);

                } else if (listOfObjects[i] instanceof Equality) {
                    Equality tempEquality = (Equality) listOfObjects[i];

                    MLConstraint tempConstraint = new MLConstraint();
                    tempConstraint.setType("Equality");
                    MLEquality tempMLEquality = new MLEquality();
                    newEquality = new GSEquality();
                    tempConstraint.setConstraint(tempMLEquality);

                    DMPort sourcePort = (DMPort) tempEquality.getSource();
                    DMPort targetPort = (DMPort) tempEquality.getTarget();


                    // The source side fills the first role list and the target side the second,
                    // under the same matching rule as Subset. A mixed port pair leaves both lists
                    // empty, while the port types and the constraint are still recorded.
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
                            }
                        }
                    }
                    newEquality.addFirstORPortType(sourcePort.toString());
                    newEquality.addSecondORPortType(targetPort.toString());
                    ormGSData.addEquality(newEquality);

                    ormMLData.addConstraint(tempConstraint);
                } else if (listOfObjects[i] instanceof ExclusionCell) {
                    ExclusionCell tempComposer = (ExclusionCell) listOfObjects[i];

                    // Same classification as the ExMandatoryCell branch. All
                    // SubtypeConstraintConnector edges give an Exclusive over subtypes, all
                    // CRConnector edges give an Exclusion over roles, and a mix gives the error
                    // dialog and no output. An unconnected cell also lands in the Exclusive
                    // branch, with no parent and no children.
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
                        Rectangle rec = this.getCellBounds(tempComposer);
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


                        // Exactly the first two connected predicates are read as the two sides of
                        // the exclusion, and any further ones are ignored. With fewer than two,
                        // elementAt throws ArrayIndexOutOfBoundsException. A port naming neither
                        // "left" nor "right", such as a middle port, contributes both roles of its
                        // predicate, left first.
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
                        Rectangle rec = this.getCellBounds(tempComposer);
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
                    // The limits are stored as decimal strings; for example maximum 3 and minimum
                    // 1 become "3" and "1".
                    tempMLFrequency.setMaximum(Integer.toString(tempFrequencyCell.getMaximum()));
                    tempMLFrequency.setMinimum(Integer.toString(tempFrequencyCell.getMinimum()));
                    newFrequency = new GSFrequency();

                    tempConstraint.setConstraint(tempMLFrequency);
                    Vector retrievedPredicatesVector = ((FrequencyCell) listOfObjects[i]).getVectoOfPredicate_Ports(this)[0];
                    Vector retrievedPortTypesVector = ((FrequencyCell) listOfObjects[i]).getVectoOfPredicate_Ports(this)[1];

                    for (int k = 0; k < retrievedPredicatesVector.size(); k++) {
                        if (((DMPort) retrievedPortTypesVector.elementAt(k)).toString().indexOf("left") != -1) {
                            tempMLFrequency.addObjectRoleID(((RelationCell) retrievedPredicatesVector.elementAt(k)).getLeftRoleID());
                            // The ML data keeps every role, but GSFrequency holds a single role
                            // and port. With several predicates the layout entry ends up with the
                            // last one in vector order.
                            newFrequency.setRoleID(((RelationCell) retrievedPredicatesVector.elementAt(k)).getLeftRoleID());
                        } else {
                            tempMLFrequency.addObjectRoleID(((RelationCell) retrievedPredicatesVector.elementAt(k)).getRightRoleID());
                            newFrequency.setRoleID(((RelationCell) retrievedPredicatesVector.elementAt(k)).getRightRoleID());
                        }
                        newFrequency.setPortType(((DMPort) retrievedPortTypesVector.elementAt(k)).toString());
                    }
                    ormMLData.addConstraint(tempConstraint);

                    // add information for the gs data
                    Rectangle rec = this.getCellBounds(tempFrequencyCell);
                    newFrequency.setLocation(Integer.toString(rec.x), Integer.toString(rec.y));
                    ormGSData.addFrequency(newFrequency);

                } else if (listOfObjects[i] instanceof RingCell) {
                    RingCell tempRingCell = (RingCell) listOfObjects[i];

                    MLConstraint tempConstraint = new MLConstraint();
                    // The constraint type is whatever ring kind the cell currently holds. Only the
                    // first connected predicate is used, contributing both its roles, left then
                    // right. No layout entry is written.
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
                if ((tempConnector.isMandatory()) && (tempConnector.getManRef().equals(getCommitmentTitle()))) {
                    MLConstraint tempConstraint = new MLConstraint();
                    tempConstraint.setType("Mandatory");
                    MLMandatory tempMLMandatory = new MLMandatory();
                    tempConstraint.setConstraint(tempMLMandatory);
                    // The role is qualified with the commitment it belongs to. For example,
                    // reference "C1" and role ID "r3" become "C1:r3".
                    tempMLMandatory.addObjectRoleID(tempConnector.getRef() + ":" + tempConnector.getRoleID());
                    ormMLData.addConstraint(tempConstraint);
                }
            }


        }

        return ormMLData;
    }
}
