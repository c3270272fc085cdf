/*
 * Draws a commitment's ORM model onto a DMGraph, and flattens a tree of commitments into one
 * ORMMLData model. composeCommitment walks the ORMML data in a fixed order: object types,
 * subtypes, binary predicates with their role connectors, free texts from the layout data, then
 * constraints. For each element it takes positions and port names from the matching ORMGS layout
 * entry. The order matters because subtypes and predicates find object cells through the graph's
 * table of object cells, and constraints find relation cells by role ID; both are filled by the
 * earlier steps. Every drawn element is tagged with a reference string, which is the element's own
 * ref or else the model's "Title" meta element. getInheritance merges sub-commitments depth first,
 * and for each kind of element the first copy merged is the one kept.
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

/**
 * Holds only static helpers and keeps no state, so its methods can be called from anywhere without
 * an instance.
 */
public class CC1{

	
	/**
	 * Draws data onto graph using the layout in gs, and gives new or re-tagged cells the
	 * background colour colorRGB. Cells already in the graph are reused where the graph finds
	 * them, and their reference and colour are updated. Languages found on objects are also
	 * registered with core. The graph is marked modified at the end.
	 */
	public static void composeCommitment (DMCore core, DMGraph graph, ORMMLData data, ORMGSData gs, int colorRGB) {

		/* Step 1: Draw Objects */
		Vector objects = data.getObjects();
		// Default reference for every element whose own getRef() is empty; it is the model's
		// "Title" meta element.
		String ref = data.getORMMeta().getMetaElement("Title");
		for (int i = 0; i < objects.size(); i++) {
			MLObject obj = (MLObject) objects.get(i);
			String objCCref=ref;
			// A non-empty per-element ref overrides the title. Such refs come from
			// getSubInheritance, which sets each element's ref to the title of the commitment that
			// supplied it.
			if (obj.getRef().length()>0)
				objCCref=obj.getRef();
			// Layout is matched to the ORMML object by name; its bounds place the new cell.
			GSObject object = gs.getObject (obj.getName());
			/* Create Object */
			ObjectTypeCell theObjectCell = ObjectTypeCell.makeInstance(graph, obj.getName(), object.getBounds(),obj.isLOT(),colorRGB, objCCref);
			
			// The cell returned for this name carries a different reference than this element. Its
			// LOT flag is reset, its old values are dropped, its ref is replaced and it is
			// recoloured, so it shows as belonging to the current commitment.
			if (!theObjectCell.getRef().equalsIgnoreCase(objCCref))
			{
				theObjectCell.setLOT(obj.isLOT());
				// Values are cleared here because the loop below appends this object's values;
				// without the clear, the old commitment's values would remain next to the new
				// ones.
				theObjectCell.getValues().removeAllElements();
				theObjectCell.setRef(objCCref);
				AttributeMap attr = graph.getModel().getAttributes(theObjectCell);
			    GraphConstants.setBackground(attr,new Color(colorRGB));
		        ((DefaultGraphCell)theObjectCell).setAttributes(attr);
			    // Attributes changed on the model are pushed to the cell's view so the new
			    // background shows.
			    graph.changeViewCell(attr, (DefaultGraphCell)theObjectCell);
			}
			theObjectCell.setObjectDescription(obj.getDescription());
			theObjectCell.setObjectDataType(obj.getDatatype());
			// Description, datatype and ULO are overwritten on every pass, whether the cell is new
			// or reused.
			theObjectCell.setObjectULO(obj.getULO());
			/* Create Values for the Object */
			Vector values = obj.getValues();		
			// Values are appended in the order the ORMML object lists them.
			for (int j = 0; j< values.size(); j++)
				theObjectCell.addValue(values.get(j));
			Vector Languages = obj.getLanguages();
			// Each language goes both to the cell and, as its language string, to core.
			for (int j = 0; j < Languages.size(); j++)
			{
				theObjectCell.addLanguage((MLLanguage)Languages.get(j));
				core.addLanguage(((MLLanguage) Languages.get(j)).getLanguage());
			}
			// The ref is set again after the cell has been filled, so a new cell also ends up with
			// objCCref.
			theObjectCell.setRef(objCCref);
			// The cell shows the language named by the graph's commitment meta element "Language".
			theObjectCell.setCurrentLanguage(graph.getCommitmentMetaData().getMetaElement("Language"));
			
		}
		/* Step 2: Draw Subtypes */
		objects = data.getSubtypes();
		// Subtypes need both object cells from step 1. If either name is missing from the table,
		// no connector is drawn and no error is raised.
		for (int i = 0; i < objects.size(); i++) {
			MLSubtype obj = (MLSubtype) objects.get(i);
			String subRef=ref;
			if (obj.getRef().length()>0)
				subRef=obj.getRef();
			/* Create Subtype */
			gs.getSubtype(obj.getChild(), obj.getParent());
			// The table of object cells maps object names to ObjectTypeCell instances.
			ObjectTypeCell parent = (ObjectTypeCell) graph.getTableOfObjectCells().get(obj.getParent());
			ObjectTypeCell child = (ObjectTypeCell) graph.getTableOfObjectCells().get(obj.getChild());
			if (parent != null && child != null) {
				// Child port 0 to parent port 0: each object cell's first child is used as its
				// single connection port.
				DMPort from = (DMPort) graph.getModel().getChild(child, 0);
				DMPort to = (DMPort) graph.getModel().getChild(parent, 0);
				SubTypeConnector.makeInstance(graph, from, to,	obj.getParentRole(), obj.getChildRole(), subRef);
			}
		}
		/* Step 3: Draw Predicates and Roles */
		objects = data.getPredicates();
		// Every predicate is treated as binary: only roles 0 and 1 of getObject_Roles() are read.
		for (int i = 0; i < objects.size(); i++) {
			MLPredicate obj = (MLPredicate) objects.get(i);
			String predRef=ref;
			if (obj.getRef().length()>0)
				predRef=obj.getRef();
			/* Create Relation */
			MLObject_Role firstRole = (MLObject_Role) obj.getObject_Roles().get(0);
			MLObject_Role secondRole = (MLObject_Role) obj.getObject_Roles().get(1);
			// The layout predicate is keyed by the pair of role IDs, and its bounds place a new
			// relation cell.
			GSPredicate gsPredicate = gs.getPredicate(firstRole.getID(), secondRole.getID());
			ObjectTypeCell leftCell = (ObjectTypeCell) graph.getTableOfObjectCells().get(firstRole.getObjectName());
			ObjectTypeCell rightCell = (ObjectTypeCell) graph.getTableOfObjectCells().get(secondRole.getObjectName());
			
			// If either object cell is absent, the predicate is skipped entirely.
			if (leftCell != null && rightCell != null) {
				DMPort a2b = null;
				DMPort b2a = null;
				// The OR connector layout of each role says which port of the relation cell that
				// role attaches to.
				GSORConnector con1 = gs.getORConnector(gsPredicate.getFirstObjectRoleID());
				GSORConnector con2 = gs.getORConnector(gsPredicate.getSecondObjectRoleID());
					
				a2b = (DMPort) graph.getModel().getChild(leftCell, 0);
				b2a = (DMPort) graph.getModel().getChild(rightCell, 0);
					
				DMPort a2r = null;
				DMPort b2r = null;
					// The relation is looked up by its two object cells and the two role names; a
					// match is reused instead of drawing a duplicate.
					RelationCell relation = graph.getRelationCell (leftCell, rightCell, firstRole.getRole(), secondRole.getRole());
					if (relation == null) {
						relation = RelationCell.makeInstance(graph, gsPredicate.getBounds(), firstRole.getRole(), firstRole.getID(), secondRole.getRole(), secondRole.getID(),	colorRGB, predRef);
						// The port types from con1 and con2 choose where on the new relation cell
						// the left and right roles attach.
						a2r = relation.getPort(graph, con1.getPortType());
						b2r = relation.getPort(graph, con2.getPortType());
						// The two role connectors are drawn only if all four ports were resolved;
						// otherwise the relation cell stands unconnected.
						if (b2r != null && a2r != null && b2a != null && a2b != null) {
							ORConnector.makeInstance(graph, b2a, b2r, true, predRef);
							ORConnector.makeInstance(graph, a2b, a2r, true, predRef);
						}
					} else {
						// An existing relation takes this predicate's reference and role IDs.
						// Later constraint steps find relation cells through
						// graph.getRelationCell(roleID) with these IDs.
						relation.setRef(predRef);
						relation.setLeftRoleID(firstRole.getID());
						relation.setRightRoleID(secondRole.getID());
						
						// All OR connectors of the reused relation are re-tagged, then the
						// relation is recoloured the same way as in step 1.
						Vector connects = graph.getORConnectors(relation);
						for (int j = 0; j<connects.size(); j++)
							((ORConnector)connects.get(j)).setRef(predRef);
					    AttributeMap attr = graph.getModel().getAttributes(relation);
					    GraphConstants.setBackground(attr,new Color(colorRGB));
				        ((DefaultGraphCell)relation).setAttributes(attr);
					    graph.changeViewCell(attr, (DefaultGraphCell)relation);
					}
			}
		}
		
		/* TEXTS */
		objects = gs.getTexts();
		// Free texts exist only in the layout data and always carry the default title reference.
		for (int i = 0; i < objects.size(); i++) {
			GSText obj = (GSText) objects.get(i);
			TextCell.makeInstance(graph, obj.getContent(), obj.getBounds(), ref);
		}
		
		/* CONSTRAINTS FROM ORMML */
		objects = data.getConstraints();
		// Each constraint is handled by the branch matching its concrete type; a type that matches
		// no branch is not drawn.
		for (int i = 0; i < objects.size(); i++) {
			MLConstraint obj = (MLConstraint) objects.get(i);
			String conRef=ref;
			if (obj.getRef().length()>0)
				conRef=obj.getRef();
			
			if (obj.getConstraint() instanceof MLMandatory) {
				MLMandatory man = (MLMandatory) obj.getConstraint();
				// Mandatory on one role marks the OR connector on the side of the relation that
				// holds that role.
				if (man.getObjectRoleIDs().size() == 1) {
						String roleID = (String) man.getObjectRoleIDs().get(0);
						// The relation cell owning the role is found by role ID; the getCellBounds
						// result is not used.
						RelationCell rcell = graph.getRelationCell(roleID);
						graph.getCellBounds(rcell);
						// Each port child of the relation cell is checked, and only its first edge
						// is looked at.
						for (int j = 0; j < graph.getModel().getChildCount(rcell); j++) {
								Object cell = graph.getModel().getChild(rcell, j);
								if (cell instanceof DMPort) {
									Iterator iter = ((DMPort)cell).edges();
									if (iter.hasNext()) {
										Object cell2 = iter.next();
										if (cell2 instanceof ORConnector) {
											// The side is chosen by comparing roleID with the
											// relation's left role ID; ports are told apart by the
											// name in their toString(). For example, if roleID is
											// the right role and a port's string contains
											// "Middleright", its OR connector is set mandatory. A
											// connector that is already mandatory is left as is.
											if (rcell.getLeftRoleID().equals(roleID)){
												if (cell.toString().indexOf("Topleft")!=-1 && !((ORConnector)cell2).isMandatory()) {
													Mandatory.setMandatory(graph, (ORConnector)cell2, conRef);
											    } else if (cell.toString().indexOf("Middleleft")!=-1 && !((ORConnector)cell2).isMandatory()) {
													Mandatory.setMandatory(graph, (ORConnector)cell2, conRef);
											    } else if (cell.toString().indexOf("Bottomleft")!=-1 && !((ORConnector)cell2).isMandatory()) {
													Mandatory.setMandatory(graph, (ORConnector)cell2, conRef);
											    }
											} else {
												if (cell.toString().indexOf("Topright")!=-1 && !((ORConnector)cell2).isMandatory()) {
													Mandatory.setMandatory(graph, (ORConnector)cell2, conRef);
											    } else if (cell.toString().indexOf("Middleright")!=-1 && !((ORConnector)cell2).isMandatory()) {
													Mandatory.setMandatory(graph, (ORConnector)cell2, conRef);
											    } else if (cell.toString().indexOf("Bottomright")!=-1 && !((ORConnector)cell2).isMandatory()) {
													Mandatory.setMandatory(graph, (ORConnector)cell2, conRef);
											    }
											}
										}
									}
								}
						}
				} else if (man.getObjectRoleIDs().size() > 1) {
					// Mandatory over several roles becomes an external mandatory cell placed at
					// the layout location.
					GSExMandatory gsman = gs.getExMandatory(man.getObjectRoleIDs());
					// An existing external mandatory cell for the same role IDs is reused; then
					// only the references are updated.
					ExMandatoryCell exman = graph.getExMandatory(man.getObjectRoleIDs());
					if (exman == null)
					{
						exman = ExMandatoryCell.makeInstance(graph, gsman.getLocation(), conRef); 
						for (int j = 0; j < man.getObjectRoleIDs().size(); j++) {
							String roleID = (String) man.getObjectRoleIDs().elementAt(j);
							RelationCell rcell = graph.getRelationCell(roleID);
							// Port types in the layout line up with role IDs by index: role j
							// connects from the port named by entry j.
							DMPort port = rcell.getPort(graph, gsman.getPortTypes().get(j).toString());
							CRConnector.connect(graph, port, (DMPort)graph.getModel().getChild(exman, 0), conRef);
						}
					}
					else {
						// Reuse path: the cell and every CRConnector on its first port take the
						// new reference.
						exman.setRef(conRef);
						Object cell = graph.getModel().getChild(exman, 0);
						if (cell instanceof DMPort) {
							Iterator iter = ((DMPort)cell).edges();
							while (iter.hasNext()) {
								if (iter.hasNext()) {
									Object cell2 = iter.next();
									if (cell2 instanceof CRConnector) {
										((CRConnector)cell2).setRef(conRef);
			
									}
								}
							}
						}
					}
				}
			}
			else if (obj.getConstraint() instanceof MLUniqueness) {
				MLUniqueness unique = (MLUniqueness) obj.getConstraint();
				// A single-role uniqueness replaces whatever is on the role's top port with one
				// uniqueness bar from that port to TopUmiddle.
				if (unique.getObjectRoleIDs().size() == 1){
					RelationCell cell = graph.getRelationCell((String) unique.getObjectRoleIDs().get(0));
					if (cell.getLeftRoleID().equals((String) unique.getObjectRoleIDs().get(0))) {
						// Edges are copied into a new list before removal, so removing them from
						// the model does not disturb this iteration.
						Iterator iterEd = new java.util.ArrayList(cell.getPort(graph, "TopUleft").getEdges()).iterator();
						while (iterEd.hasNext())
							graph.getModel().remove(new Object[] {iterEd.next()});
						UniquenessConnector.makeInstance(graph, cell.getPort(graph, "TopUleft"), cell.getPort(graph,"TopUmiddle"), conRef);
					} else {
						Iterator iterEd = new java.util.ArrayList(cell.getPort(graph, "TopUright").getEdges()).iterator();
						while (iterEd.hasNext())
							graph.getModel().remove(new Object[] {iterEd.next()});
						UniquenessConnector.makeInstance(graph, cell.getPort(graph, "TopUright"), cell.getPort(graph,"TopUmiddle"), conRef);
					}
				} else if (unique.getObjectRoleIDs().size() == 2 && graph.getRelationCell((String) unique.getObjectRoleIDs().get(0)) == 
					graph.getRelationCell((String) unique.getObjectRoleIDs().get(1))) {
					// Two roles on the same relation get one bar spanning TopUright to TopUleft,
					// after both ports are cleared.
					RelationCell cell = graph.getRelationCell((String) unique.getObjectRoleIDs().get(0));
					Iterator iterEd = new java.util.ArrayList(cell.getPort(graph, "TopUleft").getEdges()).iterator();
					while (iterEd.hasNext())
						graph.getModel().remove(	new Object[] { iterEd.next(), });
					iterEd = new java.util.ArrayList(cell.getPort(graph, "TopUright").getEdges()).iterator();
					while (iterEd.hasNext())
						graph.getModel().remove(	new Object[] { iterEd.next(), });
					UniquenessConnector.makeInstance(graph, cell.getPort(graph, "TopUright"), cell.getPort(graph,"TopUleft"), conRef);
				} else if (unique.getObjectRoleIDs().size() > 1) {	
					GSExUniqueness gsunique = gs.getExUniqueness(unique.getObjectRoleIDs());
					// The existing cell is looked up by the layout entry's role IDs, not by the
					// ORMML list.
					ExUniquenessCell exunique = graph.getExUniqueness(gsunique.getRoleIDs());
					if (exunique == null)
					{
						exunique = ExUniquenessCell.makeInstance(graph, gsunique.getLocation(), conRef);
						for (int j = 0; j < unique.getObjectRoleIDs().size(); j++) {
							String roleID = (String) unique.getObjectRoleIDs().elementAt(j);
							RelationCell rcell = graph.getRelationCell((String) unique.getObjectRoleIDs().get(j));
							// As with external mandatory, the role at index j connects from the
							// port named by layout port type j.
							DMPort port = (DMPort) rcell.getPort(graph, gsunique.getPortTypes().get(j).toString());
							CRConnector.connect(graph, port, (DMPort)graph.getModel().getChild(exunique, 0), conRef);
						}
					}
					else {
						// Reuse path: the cell and every CRConnector on its first port take the
						// new reference.
						exunique.setRef(conRef);
						Object cell = graph.getModel().getChild(exunique, 0);
						if (cell instanceof DMPort) {
							Iterator iter = ((DMPort)cell).edges();
							while (iter.hasNext()) {
								if (iter.hasNext()) {
									Object cell2 = iter.next();
									if (cell2 instanceof CRConnector) {
										((CRConnector)cell2).setRef(conRef);
			
									}
								}
							}
						}
					}			
				}
			}
			else if (obj.getConstraint() instanceof MLSubset) {
				MLSubset subset = (MLSubset) obj.getConstraint();
				// Without a layout entry for this parent/child role pair, the subset is not drawn.
				GSSubset gsSubset = gs.getSubset(subset.getParentObjectRoleIDs(), subset.getChildObjectRoleIDs());

				// Only the first role ID of each side is used to find the relation cells and
				// ports.
				String childroleID = (String) subset.getChildObjectRoleIDs().get(0);
				RelationCell childRcell = graph.getRelationCell(childroleID);
				String parentroleID = (String) subset.getParentObjectRoleIDs().get(0);
				RelationCell parentRcell = graph.getRelationCell(parentroleID);
				if (gsSubset != null)
				{
					DMPort target = parentRcell.getPort(graph, gsSubset.getParentORPortTypes().get(0).toString());
					DMPort source = childRcell.getPort(graph,	gsSubset.getChildORPortTypes().get(0).toString());
					
					// Any Subset edge already joining these two ports, in either direction, is
					// removed first, so redrawing leaves a single arrow from source (child) to
					// target (parent).
					Iterator iterEd = new java.util.ArrayList(source.getEdges()).iterator();
					while (iterEd.hasNext())
					{
						Object object = iterEd.next();
						if (object instanceof Subset )
						{
							Subset sub = (Subset)object;
							if (sub.getTarget() == target && sub.getSource() == source)
								graph.getModel().remove(new Object[] {object} );
							if (sub.getTarget() == source && sub.getSource() == target)
								graph.getModel().remove(new Object[] {object} );
						}
					}
					// The arrow runs from the child role's port to the parent role's port.
					Subset.makeInstance(graph, source, target, conRef);
				}
			}
			else if (obj.getConstraint() instanceof MLEquality) {
				// Handled like subset, but with Equality edges between the first and second role
				// lists.
				MLEquality equality = (MLEquality) obj.getConstraint();
				String firstRoleID = (String) equality.getFirstObjectRoleIDs().get(0);
				RelationCell firstRcell = graph.getRelationCell(firstRoleID);
				String secondRoleID = (String) equality.getSecondObjectRoleIDs().get(0);
				RelationCell secondRcell = graph.getRelationCell(secondRoleID);
								
				GSEquality gsequality = gs.getEquality(equality.getFirstObjectRoleIDs(), equality.getSecondObjectRoleIDs());
				if (gsequality != null)
				{
					DMPort source = firstRcell.getPort(graph, gsequality.getFirstORPortTypes().get(0).toString());
					DMPort target = secondRcell.getPort(graph, gsequality.getSecondORPortTypes().get(0).toString());
					
					// Existing Equality edges between the two ports, in either direction, are
					// removed before one new edge is drawn.
					Iterator iterEd = new java.util.ArrayList(source.getEdges()).iterator();
					while (iterEd.hasNext())
					{
						Object object = iterEd.next();
						if (object instanceof Equality )
						{
							Equality eq = (Equality)object;
							if (eq.getTarget() == target && eq.getSource() == source)
								graph.getModel().remove(new Object[] {object} );
							if (eq.getTarget() == source && eq.getSource() == target)
								graph.getModel().remove(new Object[] {object} );
						}
					}
					Equality.makeInstance(graph, source, target, conRef);
				} 
			}
			else if (obj.getConstraint() instanceof MLExclusion) {
					MLExclusion mlexcl = (MLExclusion)obj.getConstraint();
					DMPort source = null;
					DMPort target = null;
					String firstRoleID = (String) mlexcl.getFirstObjectRoleIDs().get(0);
					RelationCell firstRcell = graph.getRelationCell(firstRoleID);
					String secondRoleID = (String) mlexcl.getSecondObjectRoleIDs().get(0);
					RelationCell secondRcell = graph.getRelationCell(secondRoleID);
					GSExclusion gsexcl = gs.getExclusion(mlexcl.getFirstObjectRoleIDs(),mlexcl.getSecondObjectRoleIDs());
					ExclusionCell excl = null;
					// The existing exclusion cell is looked up by a two-entry key: the first role
					// ID of each side.
					Vector roleids = new Vector();
					roleids.add(mlexcl.getFirstObjectRoleIDs().get(0));
					roleids.add(mlexcl.getSecondObjectRoleIDs().get(0));
					excl = graph.getExclusionCell(roleids);
					if (excl == null)
					{
						// With layout data, the cell is placed at the layout location, and ports
						// come from the first layout port type of each side. Ports are set only
						// when the first side has one or two roles.
						if (gsexcl != null) {
							excl = ExclusionCell.makeInstance(graph, gsexcl.getLocation(), conRef);
							if (mlexcl.getFirstObjectRoleIDs().size() == 2 || mlexcl.getFirstObjectRoleIDs().size() == 1)
							{
								source = firstRcell.getPort(graph, gsexcl.getFirstORPortTypes().get(0).toString());
								target = secondRcell.getPort(graph, gsexcl.getSecondORPortTypes().get(0).toString());
							}
						}
						else {
							// Without layout data, the cell goes to a random point and ports are
							// chosen by rule. Two roles on a side use Topmiddle on the first
							// relation and Bottommiddle on the second. One role uses the top or
							// bottom port on the left or right, depending on whether it is the
							// relation's left role.
							excl = ExclusionCell.makeInstance(graph, graph.getRandomPoint(), conRef);
							if (mlexcl.getFirstObjectRoleIDs().size() == 2)
							{
								source = firstRcell.getPort(graph, "Topmiddle");
								target = secondRcell.getPort(graph, "Bottommiddle");
							}
							if (mlexcl.getFirstObjectRoleIDs().size() == 1)
							{
								if (firstRcell.getLeftRoleID().equals(firstRoleID))
									source = firstRcell.getPort(graph, "Topleft");
								else 
									source = firstRcell.getPort(graph, "Topright");
								if (secondRcell.getLeftRoleID().equals(secondRoleID))
									target = secondRcell.getPort(graph, "Bottomleft");
								else 
									target = secondRcell.getPort(graph, "Bottomright");
								
							}
						}
					
						// Each side is connected only if a port was chosen. For example, a first
						// side of three roles leaves both null, and the cell stands unconnected.
						if (source != null)
							CRConnector.connect(graph, source, (DMPort) graph.getModel().getChild(excl, 0), conRef);
						if (target != null)
							CRConnector.connect(graph, target, (DMPort) graph.getModel().getChild(excl, 0), conRef);

					}
					else
					{
						// Reuse path: the cell and every CRConnector on its first port take the
						// new reference.
						excl.setRef(conRef);
						Object cell = graph.getModel().getChild(excl, 0);
						if (cell instanceof DMPort) {
							Iterator iter = ((DMPort)cell).edges();
							while (iter.hasNext()) {
								if (iter.hasNext()) {
									Object cell2 = iter.next();
									if (cell2 instanceof CRConnector) {
										((CRConnector)cell2).setRef(conRef);
			
									}
								}
							}
						}
					}
			}
			else if (obj.getConstraint() instanceof MLExclusive){
				MLExclusive mlexclusive = (MLExclusive)obj.getConstraint();
				GSExclusive exclusive = gs.getExclusive(mlexclusive.getParent(),mlexclusive.getChilds());
				String parent = mlexclusive.getParent();
				Vector childs = mlexclusive.getChilds();
				// An exclusive constraint on subtypes is drawn as an exclusion cell linked to each
				// child-to-parent subtype connector.
				ExclusionCell exCell = graph.getExclusive(childs, parent);
				if (exCell == null) {
					for (int j = 0; j < childs.size(); j++) {
						// The subtype connector for each child is found by child and parent name,
						// so step 2 must have drawn it.
						SubTypeConnector fromConnector = graph.getSubtype(childs.elementAt(j).toString(), parent);
					    Rectangle r = graph.getCellBounds(fromConnector).getBounds();
						// The cell is created once, on the first child. It is placed at the layout
						// location if there is one, otherwise at the top-left corner of the first
						// subtype connector's bounds. An empty child list creates nothing.
						if (j==0) {
							if (exclusive != null)
								exCell = ExclusionCell.makeInstance(graph, new Point(exclusive.getLocation().x, exclusive.getLocation().y),conRef);
							else
								exCell = ExclusionCell.makeInstance(graph, new Point(r.x, r.y),conRef);
						}
						// Each subtype connector is linked to the shared exclusion cell.
						SubtypeConstraintConnector.makeInstance(exCell, fromConnector, graph);
					}
				} else {
					// An existing exclusive cell only takes the new reference; its links are left
					// unchanged.
					exCell.setRef(conRef);
				}
			}
			else if (obj.getConstraint() instanceof MLTotal){
				// Total on subtypes mirrors the exclusive branch, using an external mandatory cell
				// instead of an exclusion cell.
				MLTotal mltotal = (MLTotal)obj.getConstraint();
				GSTotal total = gs.getTotal(mltotal.getParent(),mltotal.getChilds());
				
				String parent = mltotal.getParent();
				Vector childs = mltotal.getChilds();
				ExMandatoryCell exManCell = graph.getTotal(childs, parent);
				if (exManCell == null) {
					for (int j = 0; j < childs.size(); j++) {
						SubTypeConnector fromConnector = graph.getSubtype(childs.elementAt(j).toString(), parent);
						Rectangle r = graph.getCellBounds(fromConnector).getBounds();
					    
						// Created on the first child at the layout location, or else at the first
						// subtype connector's corner.
						if (j==0) {
							if (total != null)
								exManCell = ExMandatoryCell.makeInstance(graph, new Point (total.getLocation().x, total.getLocation().y),conRef);
							else
								exManCell = ExMandatoryCell.makeInstance(graph, new Point(r.x, r.y),conRef);
						}
						SubtypeConstraintConnector.makeInstance(exManCell, fromConnector,graph);
					}
				} else {
					// An existing total cell only takes the new reference.
					exManCell.setRef(conRef);
				}
			}
			else if (obj.getConstraint() instanceof MLRing){			
				MLRing mlring = (MLRing)obj.getConstraint();
				// The ring is attached to the relation holding the first listed role.
				RelationCell relationCell = graph.getRelationCell((String)mlring.getObjectRoleIDs().elementAt(0));
				Rectangle relationBounds = graph.getCellBounds(relationCell).getBounds();
				// The ring cell sits 30 pixels above the relation's top-left corner; for a
				// relation at (100, 200) it goes to (100, 170).
				RingCell ringCell = RingCell.makeInstance(graph,  new Point(relationBounds.x,relationBounds.y-30), conRef);
				ringCell.setCurrentConstraint(mlring.getCurrentConstraint());
				DMPort ringCellPortLeft = (DMPort)graph.getModel().getChild(ringCell, 0);
				DMPort ringCellPortRight = (DMPort)graph.getModel().getChild(ringCell, 1);
				DMPort relationCellPortLeft = relationCell.getPort(graph, "Topleft");
				DMPort relationCellPortRight = relationCell.getPort(graph, "Topright");
				// Ring port 0 is joined to the relation's Topleft port and ring port 1 to its
				// Topright port.
				CRConnector.connect(graph, ringCellPortLeft, relationCellPortLeft, conRef);
				CRConnector.connect(graph, ringCellPortRight, relationCellPortRight, conRef);
			}
			else if (obj.getConstraint() instanceof MLFrequency){			
				MLFrequency mlFrequency = (MLFrequency)obj.getConstraint();
				// The frequency layout is keyed by the first role ID; without it nothing is drawn.
				GSFrequency gsFrequency = gs.getFrequency((String)mlFrequency.getObjectRoleIDs().elementAt(0));
				if (gsFrequency != null)
				{
					FrequencyCell freqCell = FrequencyCell.makeInstance(graph, gsFrequency.getLocation(), conRef);
					// Maximum and minimum are stored as strings and parsed here; a non-numeric
					// string throws NumberFormatException.
					freqCell.setMaximum(Integer.parseInt(mlFrequency.getMaximum()));
					freqCell.setMinimum(Integer.parseInt(mlFrequency.getMinimum()));
					// The relation and the port are taken from the layout entry's role ID and port
					// type.
					RelationCell rcell = graph.getRelationCell(gsFrequency.getRoleID());
					DMPort port = rcell.getPort(graph, gsFrequency.getPortType());
					CRConnector.connect(graph, port, (DMPort) graph.getModel().getChild(freqCell, 0), conRef);
				}
			}
			
		}
		// Marks the graph modified once, after all steps have run.
		graph.setModified(true);
	}
	
	/**
	 * Builds a new ORMMLData holding the commitment and all its nested sub-commitments merged,
	 * with duplicates dropped.
	 */
	public static ORMMLData getInheritance(DMCommitment theCommitment)
	{
		return getSubInheritance(theCommitment, new ORMMLData());
	}
	
	/**
	 * Merges sub-commitments from last to first, each recursively with its own subs first, then
	 * merges this commitment's own data. Because a merge keeps the first copy it sees, later
	 * sub-commitments win. For example, with subs [S1, S2], if S2 and the parent both define
	 * object "Person", S2's object is kept, with S2's title as its ref.
	 */
	private static ORMMLData getSubInheritance(DMCommitment theCommitment, ORMMLData theInSharedData)
	{
		Vector subCommitments = theCommitment.getSubCommitments();
		int index = subCommitments.size();
		for (int i = index-1; i>-1; i--)
		{
			/* we have a DMCommitment */
			DMCommitment subCommitment = (DMCommitment) subCommitments.get(i);
			// The accumulator is threaded through every recursive call, so all levels fill the
			// same ORMMLData.
			theInSharedData = getSubInheritance(subCommitment,theInSharedData);
		}
		return getSubInheritance(theInSharedData, theCommitment.getORMMLData());
	}
	
	/**
	 * Copies theToDraw into theDrawnInto. The meta data is added, and each element's ref is set to
	 * theToDraw's "Title". An element is added only when theDrawnInto has no equivalent yet.
	 */
	private static ORMMLData getSubInheritance(ORMMLData theDrawnInto, ORMMLData theToDraw)
	{
		theDrawnInto.addORMMeta(theToDraw.getORMMeta());
		String ref = theToDraw.getORMMeta().getMetaElement("Title");
		Vector list = theToDraw.getObjects();
		int no = list.size();
		for (int i = 0; i < no; i++)
		{
			MLObject obj = (MLObject) list.get(i);
			MLObject objObject = theDrawnInto.getObject(obj.getName());
			// The ref is set before the duplicate check, so elements of theToDraw that are skipped
			// also get their ref overwritten.
			obj.setRef(ref);
			if (objObject == null)
				theDrawnInto.addObject(obj);
		}
		list = theToDraw.getSubtypes();
		no = list.size();
		for (int i = 0; i < no; i++)
		{
			MLSubtype obj = (MLSubtype) list.get(i);
			obj.setRef(ref);
			// Subtypes count as duplicates by their parent/child pair, and predicates by their
			// list of object roles.
			if (!theDrawnInto.isSubtypeExists(obj.getParent(),obj.getChild()))
				theDrawnInto.addSubtype(obj);
		}
		list = theToDraw.getPredicates();
		no = list.size();
		for (int i = 0; i < no; i++)
		{
			MLPredicate obj = (MLPredicate) list.get(i);
			obj.setRef(ref);
			if (!theDrawnInto.isPredicateExists(obj.getObject_Roles()))
				theDrawnInto.addPredicate(obj);
		}
		list = theToDraw.getConstraints();
		no = list.size();
		for (int i= 0; i<no; i++)
		{
			MLConstraint obj = (MLConstraint)list.get(i);
			obj.setRef(ref);
			// Each constraint type has its own duplicate test on its role IDs or its parent and
			// children. A constraint of any other type is not added.
			if (obj.getConstraint() instanceof MLMandatory) {
				MLMandatory man = (MLMandatory) obj.getConstraint();
				if (!theDrawnInto.isMandatoryExists(man.getObjectRoleIDs()))
					theDrawnInto.addConstraint(obj);
			}else if (obj.getConstraint() instanceof MLUniqueness) {
				MLUniqueness unique = (MLUniqueness) obj.getConstraint();
				if (!theDrawnInto.isUniquenessExists(unique.getObjectRoleIDs()))
					theDrawnInto.addConstraint(obj);
			}else if (obj.getConstraint() instanceof MLSubset) {
				MLSubset subset = (MLSubset) obj.getConstraint();
				if (!theDrawnInto.isSubsetExists(subset.getParentObjectRoleIDs(), subset.getChildObjectRoleIDs()))
					theDrawnInto.addConstraint(obj);
			}else if (obj.getConstraint() instanceof MLEquality) {
				MLEquality equality = (MLEquality) obj.getConstraint();
				if (!theDrawnInto.isEqualityExists(equality.getFirstObjectRoleIDs(), equality.getSecondObjectRoleIDs()))
					theDrawnInto.addConstraint(obj);
			}else if (obj.getConstraint() instanceof MLExclusion) {
				MLExclusion mlexcl = (MLExclusion)obj.getConstraint();
				if (!theDrawnInto.isExclusionExists(mlexcl.getFirstObjectRoleIDs(),mlexcl.getSecondObjectRoleIDs()))
					theDrawnInto.addConstraint(obj);
			}else if (obj.getConstraint() instanceof MLExclusive){
					MLExclusive mlexclusive = (MLExclusive)obj.getConstraint();
					if (!theDrawnInto.isExclusiveExists(mlexclusive.getChilds(), mlexclusive.getParent()))
						theDrawnInto.addConstraint(obj);
			}else if (obj.getConstraint() instanceof MLTotal) {
				MLTotal mltotal = (MLTotal)obj.getConstraint();
				if (!theDrawnInto.isTotalExists(mltotal.getChilds(), mltotal.getParent()))
					theDrawnInto.addConstraint(obj);
			}else if (obj.getConstraint() instanceof MLRing) {			
				MLRing mlring = (MLRing)obj.getConstraint();
				if (!theDrawnInto.isRingExists(mlring.getObjectRoleIDs()))
					theDrawnInto.addConstraint(obj);
			}else if (obj.getConstraint() instanceof MLFrequency) {			
				MLFrequency mlFrequency = (MLFrequency)obj.getConstraint();
				if (!theDrawnInto.isFrequencyExists(mlFrequency.getObjectRoleIDs()))
					theDrawnInto.addConstraint(obj);
			}
		}
		// Returns the same theDrawnInto instance it was given, now extended.
		return theDrawnInto;
	}

}
