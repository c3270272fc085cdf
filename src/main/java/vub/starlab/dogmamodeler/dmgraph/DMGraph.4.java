package vub.starlab.dogmamodeler.dmgraph;

import com.jgraph.JGraph;
import com.jgraph.graph.DefaultGraphCell;
import com.jgraph.graph.GraphConstants;
import com.jgraph.graph.Port;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetListener;
import java.awt.event.KeyListener;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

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

public class DMGraph extends JGraph implements DropTargetListener, KeyListener {

    /**
     * Set to true once a commitment has finished loading.
     */
    private boolean isModified=false;
    /**
     * The "Language" entry of this meta decides the language shown on newly added object cells.
     */
    private ORMMeta oRMMeta = new ORMMeta();
    private DMCore core;
 
    /**
     * Builds the graph for one commitment by combining model data (names, roles, constraints) with
     * layout data (bounds, port types, locations). Object types go first, then subtypes,
     * predicates, texts and constraints, because each later step finds earlier cells by object
     * name or role ID. Every cell and connector made or reused is tagged with the commitment title
     * as its ref.
     */
    private void addCommitment(ORMMLData oRMMLData, ORMGSData oRMGSData, int colorRGB) {
        Vector vector;
        
        //Add objecttypes
        vector = oRMMLData.getObjects();
        // The title is read once, so everything added below shares the same ref.
        String ref = getCommitmentTitle();
        for (int i=0; i < vector.size(); i++) {
            MLObject mlobject = (MLObject) vector.get(i);
            GSObject gsobject = oRMGSData.getObject(mlobject.getName());
            ObjectTypeCell cell = ObjectTypeCell.makeInstance(this, mlobject.getName(), gsobject.getBounds(),
                                                              mlobject.isLOT(), colorRGB, ref);    
            
            Vector values = mlobject.getValues();
            
            for (int k=0; k < values.size(); k++) {
                cell.addValue(values.get(k));
            }
            
            Vector Languages = mlobject.getLanguages();
            
            for (int k=0; k<Languages.size(); k++) {
                cell.addLanguage((MLLanguage)Languages.get(k));
                // Each language of an object is also registered with the core.
                core.addLanguage(((MLLanguage)Languages.get(k)).getLanguage());
            }
            cell.setRef(ref);
            // The displayed language comes from this graph's own meta, not from the commitment's
            // meta.
            cell.setCurrentLanguage(oRMMeta.getMetaElement("Language"));
        }
        
        //Add subtypes
        vector = oRMMLData.getSubtypes();
        for (int i=0; i < vector.size(); i++) {
            MLSubtype subtype = (MLSubtype) vector.get(i);
            oRMGSData.getSubtype(subtype.getChild(), subtype.getParent());
            // Subtypes are resolved by object name through the object cell table. A subtype whose
            // parent or child cell is missing is skipped without error.
            ObjectTypeCell parentCell = (ObjectTypeCell) getTableOfObjectCells().get(subtype.getParent());
            ObjectTypeCell childCell = (ObjectTypeCell) getTableOfObjectCells().get(subtype.getChild());
            if (parentCell != null && childCell != null) {
                // Child 0 of an object cell is used as its port.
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
            
            // The layout is looked up first by the bare role IDs, then by the role IDs prefixed
            // with this commitment's "Title" meta entry and a colon. With title "T" and roles "r1"
            // and "r2", the second lookup asks for "T:r1" and "T:r2".
            GSPredicate gspredicate = oRMGSData.getPredicate(firstRole.getID(), secondRole.getID());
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

                // A relation already joining the same two object cells with the same role names is
                // reused instead of duplicated. It takes this commitment's ref, role IDs and
                // colour, and its OR connectors are retagged with the ref.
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
                    // New relation ports are named by the layout's OR connector port types. Both
                    // OR connectors are drawn only when all four ports exist.
                    toFirstCellPort = (DMPort) cell.getPort(this, leftConnector.getPortType());
                    toSecondCellPort = (DMPort) cell.getPort(this, rightConnector.getPortType());
                    if (secondCellPort != null && toSecondCellPort != null && firstCellPort !=null && toFirstCellPort!=null) {
                        ORConnector.makeInstance(this, secondCellPort, toSecondCellPort, true, ref);
                        ORConnector.makeInstance(this, firstCellPort, toFirstCellPort, true, ref);
                    }
                } else {
                    cell.setRef(ref);
                    cell.setLeftRoleID(firstRole.getID());
                    cell.setRightRoleID(secondRole.getID());
                    Vector connects = getORConnectors(cell);
                    for (int connIndex=0; connIndex < connects.size(); connIndex++)
                        ((ORConnector) connects.get(connIndex)).setRef(ref);
                    // The colour is changed through the attribute map and changeViewCell so that
                    // the view shows it.
                    Map map = getModel().getAttributes(cell);
                    GraphConstants.setBackground(map, new Color(colorRGB));
                    ((DefaultGraphCell) cell).setAttributes(map);
                    changeViewCell(map, null);
                }
            }
        }
        
        //Add texts
        vector = oRMGSData.getTexts();
        // Texts come from layout data alone, and each is added without checking for an existing
        // text cell.
        for (int i=0; i < vector.size(); i++) {
            GSText text = (GSText) vector.get(i);
            TextCell.makeInstance(this, text.getContent(), text.getBounds(), ref);
        }

        //Add constraints
        vector = oRMMLData.getConstraints();
        // Constraints come last because they attach to relation cells found by role ID.
        for (int i=0; i < vector.size(); i++) {
            MLConstraint constraint = (MLConstraint) vector.get(i);
            if (constraint.getConstraint() instanceof MLMandatory) {
                MLMandatory man = (MLMandatory) constraint.getConstraint();
                // A single-role mandatory constraint marks an existing OR connector. A constraint
                // on several roles becomes a separate mandatory cell linked to each role.
                if (man.getObjectRoleIDs().size() == 1) {
                    String roleID = (String) man.getObjectRoleIDs().get(0);
                    RelationCell rcell = getRelationCell(roleID);
                    getCellBounds(rcell);
                                        
                    for (int childIndex = 0; childIndex < getModel().getChildCount(rcell); childIndex++) {
                        Object child = getModel().getChild(rcell,childIndex);
                        if (child instanceof Port) {
                            Iterator iterator = ((DMPort)child).edges();
                            // Only the first edge of each port is examined, and it counts only
                            // when it is an OR connector.
                            if (iterator.hasNext()) {
                                Object obj = iterator.next();
                                if (obj instanceof ORConnector) {
                                    // The side is chosen by comparing the constrained role with
                                    // the relation's left role ID. The port is then matched by a
                                    // substring of its toString, such as "Topleft" or
                                    // "Middleright". A connector that is already mandatory is left
                                    // alone, so loading the same constraint twice adds no second
                                    // marker.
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
                    // An existing cell for the same role IDs is only retagged. Otherwise a new one
                    // is placed at the layout location and linked to each role's port.
                    ExMandatoryCell cell = getExMandatory(man.getObjectRoleIDs());
                    if (cell == null) {
                        cell = ExMandatoryCell.makeInstance(this, gsman.getLocation(), ref);
                        for (int j=0; j < man.getObjectRoleIDs().size(); j++) {
                            String roleID = (String) man.getObjectRoleIDs().elementAt(j);
                            RelationCell rcell = getRelationCell(roleID);
                            // Port types from the layout are taken by the same index j as the role
                            // IDs. The two lists must be in the same order, and the layout list
                            // must be at least as long.
                            DMPort port = (DMPort)rcell.getPort(this, gsman.getPortTypes().get(j).toString());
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
            } else if (constraint.getConstraint() instanceof MLUniqueness) {
                MLUniqueness unique = (MLUniqueness) constraint.getConstraint();
                if (unique.getObjectRoleIDs().size() == 1) {
                    RelationCell cell = getRelationCell((String)unique.getObjectRoleIDs().get(0));
                    if (cell.getLeftRoleID().equals((String)unique.getObjectRoleIDs().get(0)))  {
                        // Edges already on the uniqueness port are removed before the new
                        // connector is drawn. This keeps a repeated load from stacking uniqueness
                        // bars.
                        Iterator iterEd = getModel().edges(cell.getPort(this, "TopUleft"));
                        while (iterEd.hasNext()) getModel().remove(new Object[] {iterEd.next() });
                        UniquenessConnector.makeInstance(this, cell.getPort(this, "TopUleft"), cell.getPort(this, "TopUmiddle"), ref);
                    } else {
                        Iterator iterEd = getModel().edges(cell.getPort(this, "TopUright"));
                        while (iterEd.hasNext()) getModel().remove(new Object[] {iterEd.next() });                       
                        UniquenessConnector.makeInstance(this, cell.getPort(this, "TopUright"), cell.getPort(this, "TopUmiddle"), ref);
                    }                                            
                } else if (unique.getObjectRoleIDs().size() == 2 &&
                           getRelationCell((String)unique.getObjectRoleIDs().get(0)) == getRelationCell((String)unique.getObjectRoleIDs().get(1))) {
                    RelationCell cell = getRelationCell((String)unique.getObjectRoleIDs().get(0));                  
                    Iterator iterEd = getModel().edges(cell.getPort(this, "TopUleft"));
                    while (iterEd.hasNext()) getModel().remove(new Object[] {iterEd.next() });
                    iterEd = getModel().edges(cell.getPort(this, "TopUright"));
                    while (iterEd.hasNext()) getModel().remove(new Object[] {iterEd.next() });
                    UniquenessConnector.makeInstance(this, cell.getPort(this, "TopUright"), cell.getPort(this, "TopUleft"), ref);
                } else if (unique.getObjectRoleIDs().size() > 1) {
                    GSExUniqueness gsunique = oRMGSData.getExUniqueness(unique.getObjectRoleIDs());
                    // The existing cell is looked up by the layout's role IDs. It is retagged if
                    // found, and otherwise created and linked to each role.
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
                // Only the first parent and child role IDs choose the relations. Nothing is drawn
                // when the layout has no matching subset.
                GSSubset gsSubset = oRMGSData.getSubset(subset.getParentObjectRoleIDs(), subset.getChildObjectRoleIDs());
                String childroleID = (String) subset.getChildObjectRoleIDs().get(0);
                RelationCell childRcell = getRelationCell(childroleID);
                String parentroleID = (String) subset.getParentObjectRoleIDs().get(0);
                RelationCell parentRcell = getRelationCell(parentroleID);
                if (gsSubset != null) {
                    //Determine the source and target of a subset
                    DMPort target = (DMPort)parentRcell.getPort(this, gsSubset.getParentORPortTypes().get(0).toString());
                    DMPort source = (DMPort)childRcell.getPort(this, gsSubset.getChildORPortTypes().get(0).toString());                   
                    // Any Subset edge between these two ports, in either direction, is removed
                    // first. This leaves exactly one subset edge from child to parent.
                    Iterator iterEd = getModel().edges(source);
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
                if (gsequality != null) {
                    DMPort source = (DMPort)firstRcell.getPort(this, gsequality.getFirstORPortTypes().get(0).toString());
                    DMPort target = (DMPort)secondRcell.getPort(this, gsequality.getSecondORPortTypes().get(0).toString());                  
                    // Any Equality edge between these two ports, in either direction, is removed
                    // first. This leaves exactly one equality edge from the first role to the
                    // second.
                    Iterator iterEd = getModel().edges(source);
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
           
                // An existing exclusion cell is found by the pair formed from the first role ID of
                // each side.
                Vector roleids = new Vector();roleids.add(mlexcl.getFirstObjectRoleIDs().get(0)); roleids.add(mlexcl.getSecondObjectRoleIDs().get(0));
                ExclusionCell cell = getExclusionCell(roleids);
                if (cell == null) {
                    if (gsexcl != null) {
                        cell = ExclusionCell.makeInstance(this, gsexcl.getLocation(), ref);
                        // With a layout, ports are taken from the layout's port types, but only
                        // when the first role list has one or two entries. For any other size the
                        // cell is created with no connectors.
                        if ((mlexcl.getFirstObjectRoleIDs().size()==2) || (mlexcl.getFirstObjectRoleIDs().size()==1)) {
                            source= (DMPort)firstRcell.getPort(this, gsexcl.getFirstORPortTypes().get(0).toString());
                            target= (DMPort)secondRcell.getPort(this, gsexcl.getSecondORPortTypes().get(0).toString());
                       }
                    }
                    else {
                        // Without a layout the cell is placed at getRandomPoint. A two-role side
                        // connects the first relation's Topmiddle to the second relation's
                        // Bottommiddle. A one-role side picks the left or right port according to
                        // which role of the relation it is.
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
                    // A null port is skipped, so an exclusion cell may end up with one connector
                    // or none.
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
                // An exclusion between subtypes links one cell to the subtype connector of each
                // child. If a cell already exists, only its ref is updated.
                GSExclusive exclusive = oRMGSData.getExclusive(mlexclusive.getParent(), mlexclusive.getChilds());
                String parent=mlexclusive.getParent();
                Vector childs=mlexclusive.getChilds();

                ExclusionCell exCell = getExclusive(childs,parent);
                if (exCell == null) {                   
                    for (int j=0; j < childs.size(); j++) {
                         SubTypeConnector subTypeConnector = getSubtype(childs.elementAt(j).toString(),parent);
                         Rectangle r = getCellBounds(subTypeConnector);                                           
                         // The cell is created only while handling the first child. With an empty
                         // child list nothing is drawn, and every later child links to that same
                         // cell. It goes at the layout location, or else at the top-left corner of
                         // the first subtype connector's bounds.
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
                // A total constraint on subtypes links one mandatory cell to the subtype connector
                // of each child. If a cell already exists, only its ref is updated.
                GSTotal total = oRMGSData.getTotal(mltotal.getParent(), mltotal.getChilds());
                String parent=mltotal.getParent();
                Vector childs=mltotal.getChilds();

                ExMandatoryCell exManCell = getTotal(childs, parent);
                if (exManCell == null) {                   
                    for (int j=0; j < childs.size(); j++) {
                         SubTypeConnector subTypeConnector = getSubtype(childs.elementAt(j).toString(),parent);
                         Rectangle r = getCellBounds(subTypeConnector);
                                                                           
                         // The cell is created only while handling the first child. With an empty
                         // child list nothing is drawn. It goes at the layout location, or else at
                         // the top-left corner of the first subtype connector's bounds.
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
                
                RelationCell relationCell = getRelationCell((String)mlring.getObjectRoleIDs().elementAt(0));
                Rectangle relationBounds = getCellBounds(relationCell);
                
                // Ring cells are always created anew, with no lookup of an existing one. Each is
                // placed 30 pixels above the relation's top-left corner, so a relation at (100,
                // 200) gives a ring at (100, 170).
                RingCell ringCell = RingCell.makeInstance(this, new Point(relationBounds.x, relationBounds.y-30), ref);
                ringCell.setCurrentConstraint(mlring.getCurrentConstraint());
                        
                // Ports 0 and 1 of the ring join the relation's Topleft and Topright ports
                // respectively.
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
                    // Maximum and minimum are parsed with Integer.parseInt, so a value that is not
                    // a plain integer throws NumberFormatException before the cell is connected.
                    cell.setMaximum(Integer.parseInt(mlFrequency.getMaximum()));
                    cell.setMinimum(Integer.parseInt(mlFrequency.getMinimum()));
                
                    // The relation and port come from the layout's role ID and port type, not from
                    // the model's role ID list.
                    RelationCell rcell = getRelationCell(gsFrequency.getRoleID());
                    DMPort port = (DMPort)rcell.getPort(this, gsFrequency.getPortType());
                    CRConnector.connect(this, port, (DMPort) getModel().getChild(cell, 0), ref);
                }
            }
        }
        // The flag is set only when the whole commitment has loaded. If an exception is thrown
        // partway, the cells already added stay in the graph but the flag is not set.
        isModified=true;
    }
    
}
