/*
 * Merges one commitment's ORM model (ORMMLData for meaning, ORMGSData for layout) into an existing
 * DMGraph, and folds a tree of commitments into a single ORMMLData. composeCommitment first
 * composes the incoming model with the graph's current output and runs the requested pattern
 * checks. Only after those checks pass does it add cells, in a fixed order: object types,
 * subtypes, predicates with their OR connectors, texts, then constraints. Later stages find
 * earlier cells by object name or role ID, so the order matters. getInheritance calls
 * getComposition, which walks sub-commitments recursively and composes their models pairwise
 * through ComposeTwoCommitments.
 */
package vub.starlab.commitmentlibrary;

import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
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
import vub.starlab.ORMML.ComposeTwoCommitments;
import vub.starlab.ORMML.ORMMLData;
import vub.starlab.ORMML.Reasoning;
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
import vub.starlab.dogmamodeler.dmgraph.DMGraph;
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

public class CC2 {
    
    /**
     * colorRGB is the background for every new cell and for existing object or relation cells that
     * get merged. Each pattN flag turns on the matching Reasoning check. Any failed check,
     * conflicting constraint or bad number throws an Exception. A throw from the constraint loop
     * leaves the cells added before it in the graph.
     */
    public static void composeCommitment( DMCore core, DMGraph graph, ORMMLData oRMMLData, ORMGSData oRMGSData, int colorRGB, boolean patt1, boolean patt2, boolean patt3, boolean patt4, boolean patt5, boolean patt6) throws Exception {
        //construct the ORMData object of the newly composed commitment
        ComposeTwoCommitments c = new ComposeTwoCommitments(oRMMLData, (ORMMLData) graph.getOutput()[0]);
        // The composed model is used only for the reasoning checks. Every later stage reads the
        // incoming oRMMLData and oRMGSData, not temp.
        ORMMLData temp = c.getComposedCommitment();
        Reasoning reas = new Reasoning(temp);
        // The enabled checks run in order 1 to 6. The first one that fails throws with the
        // reasoner's message, before any cell has been added to the graph.
        if (patt1 == true)
        {
            if (!reas.checkPattern1()) throw new Exception("Error: " + reas.getMessage());
        }
        
        if (patt2 == true)
        {
            if (!reas.checkPattern2()) throw new Exception("Error: " + reas.getMessage());
        }
        
        if (patt3 == true)
        {
            if (!reas.checkPattern3()) throw new Exception("Error: " + reas.getMessage());
        }
     
        if (patt4 == true)
        {
            if (!reas.checkPattern4()) throw new Exception("Error: " + reas.getMessage());
        }

        if (patt5 == true)
        {
            if (!reas.checkPattern5()) throw new Exception("Error: " + reas.getMessage());
        }

        if (patt6 == true)
        {
            if (!reas.checkPattern6()) throw new Exception("Error: " + reas.getMessage());
        }
        
        //MLObject insertion 
        Vector vector = oRMMLData.getObjects();
        // The incoming commitment's Title is the default reference. It is stamped on every element
        // whose own ref is empty, and always on text cells.
        String ref = oRMMLData.getORMMeta().getMetaElement("Title");
        
        // Object types come first because the subtype, predicate and constraint stages below find
        // them by name in graph.getTableOfObjectCells().
        for (int i = 0; i < vector.size(); i++) {
            MLObject mlobject = (MLObject) vector.get(i);
            String reference = ref;
            if(mlobject.getRef().length() > 0) {
                reference = mlobject.getRef();
            }
            // The layout entry is found by object name, so the ML object and its GS object must
            // share a name to get the stored bounds.
            GSObject gsobject = oRMGSData.getObject(mlobject.getName());
            ObjectTypeCell cell = ObjectTypeCell.makeInstance(graph, mlobject.getName(), gsobject.getBounds(), mlobject.isLOT(), colorRGB, reference );
            // A returned cell whose ref differs from this element's reference is handled as a cell
            // already in the graph that must be merged with the incoming object. An equal ref,
            // ignoring case, takes the plain branch that only appends values.
            if(!cell.getRef().equalsIgnoreCase(reference)) {
                // composition of two objectCell (old cell and new to merge))
                if(cell.isLOT() && mlobject.isLOT()) cell.setLOT(true);
                else cell.setLOT(false);
                // The cell's values are copied into a new Vector before the cell is cleared, so
                // the merge below still sees them.
                Vector values1 = new Vector(cell.getValues());
                cell.removeAllValues();
                Vector values2 = mlobject.getValues();
                Vector resultValues = new Vector();
                // Merge rule: if both sides have values, the result comes from
                // getIntersectionOfValues. If only one side has values, that side wins, so a cell
                // with {x, y} and an incoming object with none keeps {x, y}. If both are empty,
                // the cell stays empty. An empty intersection also leaves the cell with no values.
                if(values1.size() > 0 && values2.size() > 0) {
                    resultValues = ComposeTwoCommitments.getIntersectionOfValues(values1, values2);
		}
		if(values1.size() > 0 && values2.size() == 0) {
                    resultValues = values1;
                }
                if(values1.size() == 0 && values2.size() > 0) {
                    resultValues = values2;
                }
                if(resultValues.size() != 0) {
                    for (int k = 0; k < resultValues.size(); k++) {
                        cell.addValue(resultValues.get(k));
                    }
                }
                // The merged object cell is recolored with the incoming commitment's color.
                // changeViewCell pushes the changed attribute map to the cell's view.
                AttributeMap map = graph.getModel().getAttributes(cell);
                GraphConstants.setBackground(map, new Color(colorRGB));
                ((DefaultGraphCell) cell).setAttributes(map);
                graph.changeViewCell(map, (DefaultGraphCell) cell);
            } else {
                // For a cell taken as new, the incoming values are appended as they are, with no
                // intersection.
                Vector values = mlobject.getValues();
                for (int k = 0; k < values.size(); k++) {
                    cell.addValue(values.get(k));
                }
            }
            // Description, datatype and ULO are overwritten with the incoming object's values in
            // both branches.
            cell.setObjectDescription(mlobject.getDescription());
            cell.setObjectDataType(mlobject.getDatatype());
            cell.setObjectULO(mlobject.getULO());
            
            // Each language is recorded on the cell and also registered with the core by its
            // language name.
            Vector Languages = mlobject.getLanguages();
            for(int k=0 ; k < Languages.size() ; k++){
                cell.addLanguage((MLLanguage)Languages.get(k));
                core.addLanguage(((MLLanguage)Languages.get(k)).getLanguage());
            }
            // The ref is set only after the merge test above, so that test compares against the
            // cell's previous ref.
            cell.setRef(reference);
            cell.setCurrentLanguage(graph.getCommitmentMetaData().getMetaElement("Language"));
        }
        
        //MLSubtype insertion to the graph
        vector = oRMMLData.getSubtypes(); 
        // Subtype links connect port 0 of the child cell to port 0 of the parent cell. A subtype
        // whose parent or child name has no object cell is skipped without error.
        for (int i = 0; i < vector.size(); i++) {
            MLSubtype subtype = (MLSubtype) vector.get(i);
            String reference = ref;
            if(subtype.getRef().length() > 0) {
                reference = subtype.getRef();
            }
            ObjectTypeCell parentCell = (ObjectTypeCell) graph.getTableOfObjectCells().get( subtype.getParent() );
            ObjectTypeCell childCell = (ObjectTypeCell) graph.getTableOfObjectCells ().get( subtype.getChild()); 
            
            if ((parentCell != null) && (childCell != null)){
                 DMPort childPort = (DMPort) graph.getModel().getChild( childCell, 0);
                 DMPort parentPort = (DMPort) graph.getModel().getChild (parentCell, 0); 
                 SubTypeConnector.makeInstance( graph, childPort, parentPort, subtype.getParentRole(), subtype.getChildRole(), reference);
          }
        }

        //Adding the new Relation/Predicate Cell and OR Constraint
        vector = oRMMLData.getPredicates();
        // Only the first two object roles of each predicate are read. The layout is looked up by
        // the pair of role IDs, and the predicate is skipped if either object cell is missing.
        for (int i = 0; i < vector.size(); i++) {
            MLPredicate predicate = (MLPredicate) vector.get(i);
            String reference = ref;
            if(predicate.getRef().length() > 0) {
                reference = predicate.getRef();
            }
            MLObject_Role firstRole = (MLObject_Role) predicate.getObject_Roles().get(0);
            MLObject_Role secondRole = (MLObject_Role) predicate.getObject_Roles().get(1);
            GSPredicate gspredicate = oRMGSData.getPredicate(firstRole.getID(), secondRole.getID());
            ObjectTypeCell leftRoleCell = (ObjectTypeCell) graph.getTableOfObjectCells().get(firstRole.getObjectName());
            ObjectTypeCell rightRoleCell = (ObjectTypeCell) graph.getTableOfObjectCells().get(secondRole.getObjectName());
            
            if ((leftRoleCell != null) && (rightRoleCell != null)){
                
                DMPort firstCellPort = null;
                DMPort secondCellPort = null; 
                
                // The OR connector layouts give the port types at which each role's connector
                // attaches to the relation cell.
                GSORConnector leftConnector = oRMGSData.getORConnector(gspredicate.getFirstObjectRoleID()); 
                GSORConnector rightConnector = oRMGSData.getORConnector(gspredicate.getSecondObjectRoleID()); 
                
                firstCellPort = (DMPort) graph.getModel().getChild (leftRoleCell, 0); 
                secondCellPort = (DMPort) graph.getModel().getChild( rightRoleCell, 0); 
                DMPort toFirstCellPort = null;
                DMPort toSecondCellPort = null;
                // A relation between the same two object cells with the same role names is reused.
                // Otherwise a new relation cell is built from the layout bounds. Its two OR
                // connectors are drawn only when all four ports resolve.
                RelationCell cell = graph.getRelationCell(leftRoleCell, rightRoleCell, firstRole.getRole(), secondRole.getRole());
                if (cell == null) {
                   cell = RelationCell.makeInstance( graph, gspredicate.getBounds(), firstRole.getRole(), firstRole.getID(), secondRole.getRole(), secondRole.getID(), colorRGB, reference); 
                   
                   //draw other connectors
                   toFirstCellPort = cell.getPort( graph, leftConnector.getPortType() );
                   toSecondCellPort = cell.getPort(graph, rightConnector.getPortType());
                   if((secondCellPort != null) && (toSecondCellPort != null) && (firstCellPort != null) && (toFirstCellPort != null)) {
                        ORConnector.makeInstance( graph, secondCellPort, toSecondCellPort, true, reference );
                        ORConnector.makeInstance( graph, firstCellPort, toFirstCellPort, true, reference); 
                   }
                }
                else {
                    // For a reused relation, the stored role IDs are replaced by the incoming
                    // ones. Every OR connector of the cell takes the new reference, and the cell
                    // is recolored like a merged object cell.
                    cell.setLeftRoleID(firstRole.getID());
                    cell.setRightRoleID(secondRole.getID());
                    Vector connects = graph.getORConnectors(cell);
                    for(int connIndex = 0; connIndex < connects.size(); connIndex++) {
                        ((ORConnector)connects.get(connIndex)).setRef(reference);
                    }
                    AttributeMap map = graph.getModel().getAttributes(cell);
                    GraphConstants.setBackground(map, new Color(colorRGB));
                    ((DefaultGraphCell) cell).setAttributes(map);
                    graph.changeViewCell(map, (DefaultGraphCell) cell);
                }
            }
        }
        //adding the text elements
        vector = oRMGSData.getTexts();
        // Texts exist only in layout data and always carry the commitment Title, never a
        // per-element ref.
        for (int i = 0; i < vector.size(); i++) {
            GSText text = (GSText) vector.get(i);
            TextCell.makeInstance( graph, text.getContent(), text.getBounds(), ref );
        }        
        
        //checking the constraints
        vector = oRMMLData.getConstraints();
        // Each constraint is dispatched on the runtime type of getConstraint(). Only the first
        // matching branch runs, and constraint types with no branch are ignored.
        for (int i = 0; i < vector.size(); i++) {
            MLConstraint constraint = (MLConstraint) vector.get(i);
            String reference = ref;
            if(constraint.getRef().length() > 0) {
                reference = constraint.getRef();
            }
            
            if (constraint.getConstraint() instanceof MLMandatory) {
                MLMandatory man = (MLMandatory) constraint.getConstraint();
                // A single-role mandatory marks the OR connector on that role's side of the
                // relation cell. An ORConnector found on a left port (Topleft, Middleleft or
                // Bottomleft) for the left role, or on the matching right port for the right role,
                // is marked unless it is already mandatory.
                if(man.getObjectRoleIDs().size() == 1) {
                    String roleID = (String)man.getObjectRoleIDs().get(0);
                    RelationCell rcell = graph.getRelationCell(roleID);
                    for(int childIndex = 0; childIndex < graph.getModel().getChildCount(rcell); childIndex++) {
                        Object child = graph.getModel().getChild( rcell,childIndex);
                        if(child instanceof DMPort) {
			   // Only the first edge of each port is examined. Ports are matched by substring of
			   // their toString(), for example any port text containing "Middleleft".
			   Iterator iterator = ((DMPort)child).edges();
			   if( iterator.hasNext() ) {
                               Object obj = iterator.next();
                               if(obj instanceof ORConnector) {
                                    // The role's side is chosen by comparing it with the
                                    // relation's left role ID. Any other role ID is treated as the
                                    // right role.
                                    if(rcell.getLeftRoleID().equals(roleID)) {
                                        if(child.toString().indexOf("Topleft") != -1  && !((ORConnector)obj).isMandatory()) {
                                            Mandatory.setMandatory( graph, (ORConnector)obj, reference );
                                        }
                                        else if(child.toString().indexOf("Middleleft") != -1  && !((ORConnector)obj).isMandatory()) {
                                            Mandatory.setMandatory( graph, (ORConnector)obj, reference );
                                        }
                                        else if(child.toString().indexOf("Bottomleft") != -1  && !((ORConnector)obj).isMandatory()) {
                                            Mandatory.setMandatory( graph, (ORConnector)obj, reference );
                                        }
                                    }
                                    else {
                                        if(child.toString().indexOf("Topright") != -1  && !((ORConnector)obj).isMandatory()) {
                                            Mandatory.setMandatory( graph, (ORConnector)obj, reference );
                                        }
                                        else if(child.toString().indexOf("Middleright") != -1  && !((ORConnector)obj).isMandatory()) {
                                            Mandatory.setMandatory( graph, (ORConnector)obj, reference );
                                        }
                                        else if(child.toString().indexOf("Bottomright") != -1  && !((ORConnector)obj).isMandatory()) {
                                            Mandatory.setMandatory( graph, (ORConnector)obj, reference );
                                        }
                                    }
                                }
                            }
                        }
                        
                    }
                }
                else if(man.getObjectRoleIDs().size() > 1) {
                    // A mandatory over several roles becomes an external mandatory cell. The j-th
                    // role ID is connected through the j-th port type from the layout, so both
                    // lists must line up index by index. The layout entry is used without a null
                    // test.
                    GSExMandatory gsman = oRMGSData.getExMandatory(man.getObjectRoleIDs());
                    ExMandatoryCell cell = graph.getExMandatory(man.getObjectRoleIDs());
                    if(cell == null) {
                        cell = ExMandatoryCell.makeInstance( graph, gsman.getLocation(), reference );
                        for(int j = 0; j < man.getObjectRoleIDs().size(); j++) {
                            String roleID = (String)man.getObjectRoleIDs().elementAt(j);
                            RelationCell rcell = graph.getRelationCell(roleID);
                            DMPort port = rcell.getPort( graph, gsman.getPortTypes().get(j).toString());
                            CRConnector.connect( graph, port,(DMPort) graph.getModel().getChild( cell, 0 ), reference );
                        }
                    } else {
                        // An existing external mandatory cell is not redrawn. Only its ref and the
                        // refs of the CRConnectors on its port 0 are updated.
                        cell.setRef(reference);
                        Object child = graph.getModel().getChild( cell, 0);
                        if(child instanceof DMPort) {
                            Iterator iterator = ((DMPort)child).edges();
                            while( iterator.hasNext() ) {
                                if( iterator.hasNext() ) {
                                    Object o = iterator.next();
                                    if(o instanceof CRConnector) {
                                        ((CRConnector)o).setRef(reference);
                                    }
                                }
                            }
                        }
                    }
                }
                
            }
            
            else if (constraint.getConstraint() instanceof MLUniqueness) {
                MLUniqueness unique = (MLUniqueness) constraint.getConstraint();
                // A single-role uniqueness is refused when a frequency cell already sits on that
                // role. The two constraints are treated as incompatible, and the frequency branch
                // below enforces the reverse case.
                if(unique.getObjectRoleIDs().size() == 1) {
                    FrequencyCell existFrCell = graph.getFrequencyCell( (String)unique.getObjectRoleIDs().get(0) );
                    if( existFrCell != null) {
                        throw new Exception("Error: Incompatible operation: Frequency and Uniqueness constraints conflict each other");
                    }
                    RelationCell cell = graph.getRelationCell((String)unique.getObjectRoleIDs().get(0));
                    if(cell.getLeftRoleID().equals((String)unique.getObjectRoleIDs().get(0))) {
                        // The port's edges are copied into an ArrayList before removal, so
                        // removing edges from the model does not disturb the iteration. The old
                        // bar on the role's side is then replaced by one from that side to
                        // TopUmiddle.
                        Iterator iterEd = new java.util.ArrayList(cell.getPort(graph, "TopUleft").getEdges()).iterator();
                        while( iterEd.hasNext() ) {
                            graph.getModel().remove( new Object[] {iterEd.next()});
                        }
                        UniquenessConnector.makeInstance( graph, cell.getPort( graph, "TopUleft" ), cell.getPort( graph, "TopUmiddle" ), reference );
                    } else {
                        Iterator iterEd = new java.util.ArrayList(cell.getPort(graph, "TopUright").getEdges()).iterator();
                        while( iterEd.hasNext() ) {
                            graph.getModel().remove( new Object[] {iterEd.next()});
                        }
                        UniquenessConnector.makeInstance( graph, cell.getPort( graph, "TopUright" ), cell.getPort( graph, "TopUmiddle" ), reference );
                    }
                }
                else if ((unique.getObjectRoleIDs().size() == 2) && (graph.getRelationCell((String)unique.getObjectRoleIDs().get(0)) == graph.getRelationCell((String)unique.getObjectRoleIDs().get(1)))) {
                    RelationCell cell = graph.getRelationCell((String)unique.getObjectRoleIDs().get(0));
                    Iterator iterEdleft = graph.getModel().edges(cell.getPort(graph, "TopUleft"));
                    Iterator iterEdright = graph.getModel().edges(cell.getPort(graph, "TopUright"));
                    if(!iterEdleft.hasNext() && !iterEdright.hasNext()) {
                        UniquenessConnector.makeInstance( graph, cell.getPort( graph, "TopUright" ), cell.getPort( graph, "TopUleft" ), reference );
                    }
                }
                else if (unique.getObjectRoleIDs().size() > 1){
                    GSExUniqueness gsunique = oRMGSData.getExUniqueness(unique.getObjectRoleIDs());
                    
                    ExUniquenessCell cell = graph.getExUniqueness( gsunique.getRoleIDs() );
                    if(cell == null) {
                        
                        cell = ExUniquenessCell.makeInstance( graph, gsunique.getLocation(), reference );
                        for(int j = 0; j < unique.getObjectRoleIDs().size() ; j++) {
                            String roleID = (String)unique.getObjectRoleIDs().elementAt(j);
                            RelationCell rcell = graph.getRelationCell( (String)unique.getObjectRoleIDs().get(j) );
                            DMPort port = rcell.getPort(graph, gsunique.getPortTypes().get(j).toString() ); 
                            CRConnector.connect( graph, port, (DMPort) graph.getModel().getChild(cell, 0), reference );
                        }
                    } else {
                        cell.setRef(reference);
                        Object child = graph.getModel().getChild( cell, 0);
                        if(child instanceof DMPort) {
                            Iterator iterator = ((DMPort)child).edges();
                            while( iterator.hasNext() ) {
                                if( iterator.hasNext() ) {
                                    Object o = iterator.next();
                                    if(o instanceof CRConnector) {
                                        ((CRConnector)o).setRef(reference);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            
            else if (constraint.getConstraint() instanceof MLExclusion) {
                // Only the first role ID on each side is used to find the two relation cells.
                // Existing exclusion cells are also looked up by this pair of first IDs.
                MLExclusion mlexcl = (MLExclusion) constraint.getConstraint();
                
                DMPort source = null;
                DMPort target = null;
                
                String firstRoleID = (String)mlexcl.getFirstObjectRoleIDs().get(0);
                RelationCell firstRcell = graph.getRelationCell(firstRoleID);
                String secondRoleID = (String)mlexcl.getSecondObjectRoleIDs().get(0);
                RelationCell secondRcell = graph.getRelationCell(secondRoleID);
                
                // With layout data, ports come from the layout's first port types, and only when
                // the first side has one or two roles. With other sizes the exclusion cell is
                // created without connectors.
                GSExclusion gsexcl = oRMGSData.getExclusion( mlexcl.getFirstObjectRoleIDs(), mlexcl.getSecondObjectRoleIDs() );
                Vector roleids = new Vector();
                roleids.add(mlexcl.getFirstObjectRoleIDs().get(0));
                roleids.add(mlexcl.getSecondObjectRoleIDs().get(0));
                ExclusionCell cell = graph.getExclusionCell(roleids);
                if(cell == null) {
                    if (gsexcl != null){
                        cell = ExclusionCell.makeInstance(graph, gsexcl.getLocation(), reference);
                        if(mlexcl.getFirstObjectRoleIDs().size() == 2 || mlexcl.getFirstObjectRoleIDs().size() == 1) {
                            source = firstRcell.getPort( graph, gsexcl.getFirstORPortTypes().get(0).toString() );
                            target = secondRcell.getPort( graph, gsexcl.getSecondORPortTypes().get(0).toString() );
                        }
                        
                    }
                    else {
                        // no graphical data: place the cell at a random point
                        cell = ExclusionCell.makeInstance( graph, graph.getRandomPoint(), reference );
                        // Without layout, a two-role first side links Topmiddle of the first
                        // relation to Bottommiddle of the second. Only the first side's size is
                        // tested.
                        if(mlexcl.getFirstObjectRoleIDs().size() == 2) {
                            source = firstRcell.getPort( graph, "Topmiddle" );
                            target = secondRcell.getPort( graph, "Bottommiddle");
                        }
                        // Without layout, a single role attaches at Topleft or Topright of the
                        // first relation, depending on whether it is that relation's left role. It
                        // attaches at Bottomleft or Bottomright of the second relation.
                        if( mlexcl.getFirstObjectRoleIDs().size() == 1 ) {
                            if(firstRcell.getLeftRoleID().equals(firstRoleID)) {
                                source = firstRcell.getPort(graph, "Topleft");
                            } else {
                                source = firstRcell.getPort(graph, "Topright");
                            }
                            if(secondRcell.getLeftRoleID().equals(secondRoleID)) {
                                target = secondRcell.getPort(graph, "Bottomleft");
                            } else {
                                target = secondRcell.getPort(graph, "Bottomright");
                            }
                        }
                    }
                    // Each side is connected only when its port was resolved, so an exclusion cell
                    // can end up with one connector or none.
                    if(source != null) {
                        CRConnector.connect(graph, source, (DMPort) graph.getModel().getChild(cell, 0), reference);
                    }
                    if(target != null) {
                        CRConnector.connect(graph, target, (DMPort) graph.getModel().getChild(cell, 0), reference);
                    }   
                } else {
                    // An existing exclusion cell keeps its drawing. Only its ref and its
                    // CRConnectors' refs are updated.
                    cell.setRef(reference);
                    Object child = graph.getModel().getChild( cell, 0);
                    if(child instanceof DMPort) {
                        Iterator iterator = ((DMPort)child).edges();
                        while( iterator.hasNext() ) {
                            if( iterator.hasNext() ) {
                                Object o = iterator.next();
                                if(o instanceof CRConnector) {
                                    ((CRConnector)o).setRef(reference);
                                }
                            }
                        }
                    }
                }
                
            }
            
            else if (constraint.getConstraint() instanceof MLEquality) {
                // Equality is drawn only when the layout holds an entry for the two role lists.
                // Without one, nothing is added.
                MLEquality equality = (MLEquality) constraint.getConstraint();
                
                String firstRoleID = (String)equality.getFirstObjectRoleIDs().get(0);
                RelationCell firstRcell = graph.getRelationCell(firstRoleID);
                String secondRoleID = (String)equality.getSecondObjectRoleIDs().get(0);
                RelationCell secondRcell = graph.getRelationCell(secondRoleID);
                
                GSEquality gsequality = oRMGSData.getEquality( equality.getFirstObjectRoleIDs(), equality.getSecondObjectRoleIDs() );                
                if(gsequality != null) {
                    DMPort source = firstRcell.getPort( graph, gsequality.getFirstORPortTypes().get(0).toString() );
                    DMPort target = secondRcell.getPort( graph, gsequality.getSecondORPortTypes().get(0).toString() );
                    // Equality or Subset edges already on the source port are removed first, so
                    // the new Equality replaces any earlier set-comparison arrow from that port.
                    Iterator iterEd = new java.util.ArrayList(source.getEdges()).iterator();
                    while(iterEd.hasNext()) {
                        Object anEdge = iterEd.next();
                        if(anEdge instanceof Equality || anEdge instanceof Subset) {
                            graph.getModel().remove( new Object[] {anEdge} );
                        }
                    }
                    Equality.makeInstance(graph, source, target, reference);                    
                }
            }
            
            else if (constraint.getConstraint() instanceof MLSubset) {
                // Subset is drawn only with a layout entry. The child role's port is the source of
                // the arrow and the parent role's port is the target.
                MLSubset subset = (MLSubset) constraint.getConstraint();
                
                GSSubset gsSubset = oRMGSData.getSubset( subset.getParentObjectRoleIDs(),  subset.getChildObjectRoleIDs() );
                String childroleID = (String)subset.getChildObjectRoleIDs().get(0);
                RelationCell childRcell = graph.getRelationCell(childroleID);
                String parentroleID = (String)subset.getParentObjectRoleIDs().get(0);
                RelationCell parentRcell = graph.getRelationCell(parentroleID);
                
                boolean todraw = true;
                if(gsSubset != null) {
                    DMPort target = parentRcell.getPort(graph, gsSubset.getParentORPortTypes().get(0).toString());
                    DMPort source = childRcell.getPort(graph, gsSubset.getChildORPortTypes().get(0).toString());
                    // Scanning the source's edges: an existing Equality stops the subset from
                    // being drawn. A subset in the same direction is removed and then redrawn. A
                    // subset in the opposite direction is replaced by an Equality, so existing B⊆A
                    // plus incoming A⊆B yields A=B.
                    Iterator iterEd = new java.util.ArrayList(source.getEdges()).iterator();
                    while(iterEd.hasNext()) {
                        Object anEdge = iterEd.next();
                        if(anEdge instanceof Equality) {
                            todraw = false;
                        }
                        else if (anEdge instanceof Subset){
                            Subset subs = (Subset) anEdge;
                            if(subs.getTarget() == target && subs.getSource() == source) {
                                graph.getModel().remove( new Object[] {anEdge} );
                            }
                            // a subset in the opposite direction turns both into an equality
                            if(subs.getTarget() == source && subs.getSource() == target) {
                                todraw = false;
                                graph.getModel().remove( new Object[] {anEdge} );
                                Equality.makeInstance( graph, source, target, reference );
                            }
                        }
                    }
                    if(todraw) {
                        Subset.makeInstance(graph, source, target, reference);	
                    }                    
                }
                
            }
            
            else if (constraint.getConstraint() instanceof MLExclusive) {
                // The exclusion across subtypes is attached to the subtype connectors from each
                // child to the parent. An existing one found for the same children and parent only
                // gets its ref updated.
                MLExclusive mlexclusive = (MLExclusive) constraint.getConstraint();
                GSExclusive exclusive = oRMGSData.getExclusive( mlexclusive.getParent(), 
                        mlexclusive.getChilds() );
                String parent = mlexclusive.getParent();
                Vector childs = mlexclusive.getChilds();
                ExclusionCell exCell = graph.getExclusive(childs, parent);
                
                if (exCell ==  null){
                    for (int j = 0; j < childs.size(); j++)
                    {
                        SubTypeConnector subtypeconnector = graph.getSubtype(childs.elementAt(j).toString(), parent);
                        Rectangle r = graph.getCellBounds(subtypeconnector).getBounds();
                        // The cell is created on the first child, at the layout location if there
                        // is one, else at the top-left of that child's subtype connector bounds.
                        // Every child's connector is then linked to it, and an empty child list
                        // creates nothing.
                        if (j == 0){
                            if (exclusive != null){
                                exCell = ExclusionCell.makeInstance( graph, new Point( exclusive.getLocation().x, exclusive.getLocation().y ), reference);
                            } else {
                                exCell = ExclusionCell.makeInstance( graph, new Point( r.x, r.y ), reference);
                            }
                        }
                        SubtypeConstraintConnector.makeInstance(exCell, subtypeconnector, graph);
                    }
                } else {
                    exCell.setRef(reference);
                }
            }
            
            else if (constraint.getConstraint() instanceof MLTotal) {
                // Total (covering) subtypes mirror the exclusive case above, but use an external
                // mandatory cell instead of an exclusion cell.
                MLTotal mltotal = (MLTotal) constraint.getConstraint();
                GSTotal total = oRMGSData.getTotal( mltotal.getParent(), 
                        mltotal.getChilds() );
                String parent = mltotal.getParent();
                Vector childs = mltotal.getChilds();
                ExMandatoryCell exManCell = graph.getTotal( childs, parent );
                if (exManCell == null) {
                    for (int j = 0; j < childs.size(); j++)
                    {
                        SubTypeConnector subtypeconnector = graph.getSubtype( childs.elementAt(j).toString(), parent );
                        Rectangle r = graph.getCellBounds(subtypeconnector).getBounds();
                        if (j == 0)
                        {
                            if (total != null){
                                exManCell = ExMandatoryCell.makeInstance( graph, new Point( total.getLocation().x, total.getLocation().y ), reference);
                            } else {
                                exManCell = ExMandatoryCell.makeInstance( graph, new Point( r.x, r.y ), reference);
                            }
                        }
                        SubtypeConstraintConnector.makeInstance( exManCell, subtypeconnector, graph );
                    }
                } else {
                    exManCell.setRef(reference);
                }
            }
            
            else if (constraint.getConstraint() instanceof MLRing) {
                MLRing mlring = (MLRing) constraint.getConstraint();
                // The ring constraint hangs on the relation that holds the first role ID.
                RelationCell relationCell = graph.getRelationCell((String)mlring.getObjectRoleIDs().elementAt(0));
                Rectangle relationBounds = graph.getCellBounds(relationCell).getBounds();
                RingCell existrcell = graph.getRingCell(mlring.getObjectRoleIDs());
                // When a ring cell exists for these roles, its current constraint is wrapped in a
                // fresh MLRing and composed with the incoming ring. The result replaces the
                // constraint and no new cell is drawn.
                if (existrcell != null) {
                    MLRing newRing = new MLRing();
                    newRing.setCurrentConstraint( existrcell.getCurrentConstraint() );
                    existrcell.setCurrentConstraint( ComposeTwoCommitments.composeTwoRings(mlring, newRing).getCurrentConstraint() );
                             
                } else{
                    // A new ring cell is placed 30 pixels above the relation's top-left corner.
                    // Its port 0 is wired to the relation's Topleft and its port 1 to Topright.
                    RingCell ringCell = RingCell.makeInstance( graph, new Point( relationBounds.x, relationBounds.y - 30), reference );
                    ringCell.setCurrentConstraint(mlring.getCurrentConstraint());
                    DMPort ringCellPortLeft = (DMPort) graph.getModel().getChild( ringCell, 0);
                    DMPort ringCellPortRight = (DMPort) graph.getModel().getChild( ringCell, 1);
                    DMPort relationCellPortLeft = relationCell.getPort(graph, "Topleft");
                    DMPort relationCellPortRight = relationCell.getPort(graph, "Topright");
                    CRConnector.connect( graph, ringCellPortLeft, relationCellPortLeft, reference );
                    CRConnector.connect( graph, ringCellPortRight, relationCellPortRight, reference );
                }

            }
            
            else if (constraint.getConstraint() instanceof MLFrequency) {
                MLFrequency mlFrequency = (MLFrequency) constraint.getConstraint();
                GSFrequency gsFrequency = oRMGSData.getFrequency( (String)mlFrequency.getObjectRoleIDs().elementAt(0) );
                RelationCell rcell = graph.getRelationCell( (String)mlFrequency.getObjectRoleIDs().elementAt(0) );
                // The edge iterators are read only to test whether each port already has an edge.
                Iterator iterEdmiddle = graph.getModel().edges(rcell.getPort(graph, "TopUmiddle"));
                Iterator iterEdleft = graph.getModel().edges(rcell.getPort(graph, "TopUleft"));
                Iterator iterEdright = graph.getModel().edges(rcell.getPort(graph, "TopUright"));
                // A role that already has a single-role uniqueness bar, with edges on both its
                // side port and TopUmiddle, cannot take a frequency. The left role is matched
                // ignoring case here.
                if(rcell.getLeftRoleID().equalsIgnoreCase((String)mlFrequency.getObjectRoleIDs().elementAt(0)))
                {
                    if(iterEdleft.hasNext() && iterEdmiddle.hasNext()) throw new Exception("Error: Incompatible operation: Frequency and Uniqueness constraints conflict each other");
                } else {
                    if(iterEdright.hasNext() && iterEdmiddle.hasNext()) throw new Exception("Error: Incompatible operation: Frequency and Uniqueness constraints conflict each other");
                }
                FrequencyCell existFrCell = graph.getFrequencyCell( (String)mlFrequency.getObjectRoleIDs().elementAt(0) );
                // Two frequencies on one role are merged only if their ranges overlap. Existing
                // 2..5 with incoming 4..8 becomes 4..5, while incoming 6..8 against 2..5 throws
                // because 6 > 5.
                if( existFrCell != null) {
                    if((mlFrequency.getIntMinimum() > existFrCell.getMaximum()) || (existFrCell.getMinimum() > mlFrequency.getIntMaximum())) {
                        throw new Exception("Error: Incompatible operation: two Frequency constraints conflict each other");
                    }
                    else
                    {
                       // keep the intersection of both ranges
                       existFrCell.setMaximum(Math.min(mlFrequency.getIntMaximum(), existFrCell.getMaximum()));
                       existFrCell.setMinimum(Math.max(mlFrequency.getIntMinimum(), existFrCell.getMinimum()));
                    }
                }
                else if (gsFrequency != null) {
                    // A new frequency cell is made only from layout data. The min and max strings
                    // go through Integer.parseInt, which throws NumberFormatException for
                    // non-numeric text. Without a layout entry or an existing cell, nothing is
                    // drawn.
                    FrequencyCell cell = FrequencyCell.makeInstance( graph, gsFrequency.getLocation(), reference );
                    cell.setMaximum(Integer.parseInt( mlFrequency.getMaximum()));
                    cell.setMinimum(Integer.parseInt(mlFrequency.getMinimum()));
                    DMPort port = rcell.getPort( graph, gsFrequency.getPortType() );
                    
                    CRConnector.connect( graph, port, (DMPort) graph.getModel().getChild(cell, 0), reference );
                } 
            }
            
        }
        // The graph is marked modified once, after every stage has finished without throwing.
        graph.setModified(true);        
    }
    
    /**
     * The recursion starts from an empty ORMMLData, so a commitment with no sub-commitments
     * returns its own ORMMLData unchanged.
     */
    public static ORMMLData getInheritance( DMCommitment commitment) throws Exception{
        return getComposition( commitment, new ORMMLData());
    }
    
    /**
     * Sub-commitments are folded from last to first into the accumulator, and the commitment's own
     * model is composed last. For C with leaf subs [S1, S2]: S2 gives S2's data, then S1 gives
     * compose(S2, S1), and the result is compose(compose(S2, S1), C).
     */
    private static ORMMLData getComposition( DMCommitment commitment, ORMMLData ormml ) throws Exception {
        Vector subCommitments = commitment.getSubCommitments();
        int size = subCommitments.size();
        // A commitment with no sub-commitments composes the accumulated data, if there is any, with
        // its own ORMML data.
        if(size == 0) {
            // An accumulator counts as empty when it has no objects, in which case the leaf's own
            // data is returned instead of being composed.
            if(ormml.getObjects().isEmpty())
                return commitment.getORMMLData();
            return getComposition( ormml, commitment.getORMMLData() );
        } else {
            for(int i = size-1; i > -1; i--) {
                DMCommitment subCommitment = (DMCommitment)subCommitments.get(i);
                ormml = getComposition( subCommitment, ormml );
            }
            return getComposition( ormml , commitment.getORMMLData() );
        }
    }
    
    /**
     * Pairwise composition through ComposeTwoCommitments. The first argument is the accumulated
     * model and the second is the model being added.
     */
    private static ORMMLData getComposition( ORMMLData ormmldata1, ORMMLData ormmldata2) throws Exception {
        ComposeTwoCommitments c = new ComposeTwoCommitments(ormmldata1, ormmldata2);
        return c.getComposedCommitment();
    }
    
}
