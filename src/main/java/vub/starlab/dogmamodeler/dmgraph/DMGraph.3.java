package vub.starlab.dogmamodeler.dmgraph;

import com.jgraph.JGraph;
import com.jgraph.graph.Port;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetListener;
import java.awt.event.KeyListener;
import java.util.Iterator;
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
import vub.starlab.commitmentlibrary.DMCommitment;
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

/**
 * A JGraph that draws one ORM commitment from its model data and layout data. It keeps the model's
 * meta element, a counter for role IDs and the commitment that is being built.
 */
public class DMGraph
	extends JGraph
	implements DropTargetListener, KeyListener {

	/**
	 * Cleared at the end of drawCommitment, so a model that has just been drawn starts out
	 * unmodified.
	 */
	private boolean isModified = false;
	private ORMMeta oRMMeta = new ORMMeta();
	/**
	 * Starts at 1. drawCommitment keeps it above the numeric suffix of every role ID it loads.
	 */
	private int roleIDCounter = 1;


	private DMCommitment thisCommitment = new DMCommitment();


	/*
	 * Builds the graph cells and connectors (objects, subtypes, predicates,
	 * texts and constraints) from the ORM model data and its layout data.
	 */
	private void drawCommitment(ORMMLData oRMMLData, ORMGSData oRMGSData) {

		// The model's meta element replaces the current one and is also stored in the commitment.
		oRMMeta = oRMMLData.getORMMeta();
		thisCommitment.getORMMLData().addORMMeta(oRMMeta);

		// The model title is the default reference for every cell, connector and constraint whose
		// own ref is empty.
		String ref = oRMMeta.getMetaElement("Title");

		//Object Types
		Vector vector = oRMMLData.getObjects();

		// Object cells are created first because subtypes and predicates find their cells by
		// object name. Predicates are created before constraints because constraints find relation
		// cells by role ID.
		for (int i = 0; i < vector.size(); i++) {
			MLObject mlobject = (MLObject) vector.get(i);
			// Layout and model entries are matched by object name.
			GSObject gsobject = oRMGSData.getObject(mlobject.getName());

			ObjectTypeCell cell = ObjectTypeCell.makeInstance(this,
				mlobject.getName(), gsobject.getBounds(),
				mlobject.isLOT(), gsobject.getColor(), ref);
			// Only a non-empty ref replaces the title that was passed at creation.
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


			// Set after every language has been added, from the model's "Language" meta element.
			cell.setCurrentLanguage(oRMMeta.getMetaElement("Language"));
		}

		//Sub-types - all
		vector = oRMMLData.getSubtypes();
		for (int i = 0; i < vector.size(); i++) {

			MLSubtype subtype = (MLSubtype) vector.get(i);
			oRMGSData.getSubtype(subtype.getChild(),
				subtype.getParent());

			ObjectTypeCell parentCell
				= (ObjectTypeCell) getTableOfObjectCells().get(subtype.getParent());
			ObjectTypeCell childCell
				= (ObjectTypeCell) getTableOfObjectCells().get(subtype.getChild());

			// A subtype is skipped, with no error, when its parent or child has no object cell.
			if (parentCell != null && childCell != null) {

				// Child 0 of an object cell is used as its port for every connector.
				DMPort childPort = (DMPort)getModel().getChild(childCell, 0);

				DMPort parentPort = (DMPort)getModel().getChild(parentCell, 0);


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
		for (int i = 0; i < vector.size(); i++) {

			// Reset for each predicate, so one predicate's ref does not carry over to the next.
			String reference = ref;

			MLPredicate predicate = (MLPredicate) vector.get(i);

			if (predicate.getRef().length() > 0) {
				reference = predicate.getRef();
			}

			// Each predicate needs at least two object roles. Only the first two are drawn.
			MLObject_Role firstRole = (MLObject_Role) predicate
				.getObject_Roles().get(0);
			MLObject_Role secondRole = (MLObject_Role) predicate
				.getObject_Roles().get(1);
			GSPredicate gspredicate = oRMGSData.getPredicate(
				firstRole.getID(), secondRole.getID());

			// Fall back to role IDs prefixed with the model title
			if(gspredicate == null){
				gspredicate = oRMGSData.getPredicate(ref + ":" +
				firstRole.getID(),
				ref + ":" + secondRole.getID());
			}


			ObjectTypeCell leftRoleCell
				= (ObjectTypeCell) getTableOfObjectCells().get(firstRole.getObjectName());
			ObjectTypeCell rightRoleCell
				= (ObjectTypeCell) getTableOfObjectCells().get(
				secondRole.getObjectName());


			// A predicate is skipped when either of its objects has no cell.
			if (leftRoleCell != null && rightRoleCell != null) {

				DMPort firstCellPort = null;
				DMPort secondCellPort = null;

				DMPort toFirstCellPort = null;
				DMPort toSecondCellPort = null;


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
					// For example, the ID "A:7" gives 7, and a counter of 7 or less becomes 8. The
					// text after the first ':' must be an integer, or parseInt throws
					// NumberFormatException. IDs without a ':' leave the counter unchanged.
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
				cell = RelationCell.makeInstance(this, gspredicate.getBounds(),
					firstRole.getRole(), firstRole.getID(),
					secondRole.getRole(), secondRole.getID(),
					gspredicate.getColor(), reference);

				// The port type stored with each layout connector decides which side of the
				// relation cell the role line attaches to.
				toFirstCellPort
					= cell.getPort(this, leftConnector.getPortType());
				toSecondCellPort
					= cell.getPort(this, rightConnector.getPortType());



				// The two role lines are added only when all four ports resolve. Otherwise the
				// relation cell stands unconnected.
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
		for (int i = 0; i < vector.size(); i++) {
			GSText text = (GSText) vector.get(i);
			TextCell.makeInstance(this, text.getContent(), text.getBounds(), ref);
		}

		//Constraints
		vector = oRMMLData.getConstraints();
		// Constraints come last. They look up the relation cells and subtype connectors created
		// above.
		for (int i = 0; i < vector.size(); i++) {

			MLConstraint constraint = (MLConstraint) vector.get(i);
			String reference = ref;
			if (constraint.getRef().length() > 0) {
				reference = constraint.getRef();
			}

			if (constraint.getConstraint() instanceof MLMandatory) {

				MLMandatory man = (MLMandatory) constraint.getConstraint();

				// With a single role, the role's existing connector is marked instead of adding a
				// new cell. The side is chosen by comparing the role ID with the cell's left role
				// ID.
				if (man.getObjectRoleIDs().size() == 1) {

					String roleID = (String) man.getObjectRoleIDs().get(0);
					RelationCell rcell = getRelationCell(roleID);
					Rectangle r = (Rectangle)getCellBounds(rcell);

					// Only the first edge on each port is examined.
					for (int childIndex = 0;
						childIndex < getModel().getChildCount(rcell); childIndex++) {
						Object child = getModel().getChild(rcell, childIndex);
						if (child instanceof Port) {

							Iterator iterator = ((DMPort)child).edges();
							if (iterator.hasNext()) {
								Object obj = iterator.next();
								if (obj instanceof ORConnector) {
									if (rcell.getLeftRoleID().equals(roleID)) {
										// Ports are told apart by the position name in their
										// string form. On the left side, a connector that is
										// already mandatory is left unchanged.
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
											&& ((ORConnector)obj).isMandatory()) {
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
				MLUniqueness unique = (MLUniqueness) constraint.getConstraint();
				// With one role, any edges on that side's TopU port are removed first. The new
				// uniqueness bar then replaces them instead of stacking on them.
				if (unique.getObjectRoleIDs().size() == 1) {

					RelationCell cell
						= getRelationCell((String) unique.getObjectRoleIDs().get(0));

					if (cell.getLeftRoleID().equals((String) unique.getObjectRoleIDs().get(0))) {
						Iterator iterEd = getModel().edges(cell.getPort(this, "TopUleft"));
						while (iterEd.hasNext()) {
							getModel().remove(new Object[]{iterEd.next()});
						}
						UniquenessConnector.makeInstance(this,cell.getPort(this,"TopUleft"), cell.getPort(this,"TopUmiddle"), reference);

					} else {
						Iterator iterEd = getModel().edges(cell.getPort(this, "TopUright"));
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


					Iterator iterEd = getModel().edges(cell.getPort(this, "TopUleft"));
					while (iterEd.hasNext()) {
						getModel().remove(new Object[]{iterEd.next()});
					}

					iterEd = getModel().edges(cell.getPort(this, "TopUright"));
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

				// Nothing is drawn without a layout entry. Only the first role on each side is
				// connected.
				if (gsSubset != null) {
					DMPort target = parentRcell.getPort(this,
						gsSubset.getParentORPortTypes().get(0).toString());
					DMPort source = childRcell.getPort(this,
						gsSubset.getChildORPortTypes().get(0).toString());

					// An earlier subset edge between the same two ports is removed in either
					// direction, so exactly one arrow remains.
					Iterator iterEd = getModel().edges(source);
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

					// An earlier equality edge between the same two ports is removed in either
					// direction, so exactly one remains.
					Iterator iterEd = getModel().edges(source);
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

				// With a layout entry, the stored port types are used for one or two roles.
				// Without one, the cell goes to a random point. Two roles then use Topmiddle and
				// Bottommiddle, and one role uses the top or bottom port on the role's own side.
				if (gsexcl != null) {
					cell = ExclusionCell.makeInstance(this,gsexcl.getLocation(),reference);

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

				// A port left null, as for other role counts, leaves that side unconnected.
				if (source != null) {

					CRConnector
						.connect(this,source, (DMPort)getModel().getChild(cell, 0),reference);

				}
				if (target != null) {

					CRConnector
						.connect(this,target, (DMPort)getModel().getChild(cell, 0),reference);

				}

			} else if (constraint.getConstraint() instanceof MLExclusive) {
				MLExclusive mlexclusive = (MLExclusive) constraint
					.getConstraint();
				GSExclusive exclusive = oRMGSData.getExclusive(mlexclusive
					.getParent(), mlexclusive.getChilds());

				String parent = mlexclusive.getParent();
				Vector childs = mlexclusive.getChilds();

				ExclusionCell exCell = null;


				// The exclusion cell is created once, on the first child. Every child's subtype
				// connector is then linked to it. Without a layout entry, the cell goes to the
				// top-left of the first subtype connector. An empty child list creates no cell.
				for (int j = 0; j < childs.size(); j++) {
					SubTypeConnector subTypeConnector = getSubtype(childs
						.elementAt(j).toString(), parent);
					Rectangle r = getCellBounds(subTypeConnector);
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
				MLTotal mltotal = (MLTotal) constraint.getConstraint();
				GSTotal total = oRMGSData.getTotal(mltotal.getParent(), mltotal
					.getChilds());

				String parent = mltotal.getParent();
				Vector childs = mltotal.getChilds();

				ExMandatoryCell exManCell = null;


				// Same scheme as the exclusive constraint above: one ExMandatoryCell is created on
				// the first child, then every child is linked to it.
				for (int j = 0; j < childs.size(); j++) {
					SubTypeConnector subTypeConnector = getSubtype(childs
						.elementAt(j).toString(), parent);
					Rectangle r = getCellBounds(subTypeConnector);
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
				MLRing mlring = (MLRing) constraint
					.getConstraint();

				RelationCell relationCell
					= getRelationCell((String) mlring
					.getObjectRoleIDs().elementAt(0));

				Rectangle relationBounds = (Rectangle)getCellBounds(relationCell);

				// Placed 30 pixels above the relation cell's top-left corner.
				RingCell ringCell = RingCell.makeInstance(this,
					new Point(relationBounds.x, relationBounds.y - 30), reference);

					ringCell.setCurrentConstraint(mlring.getCurrentConstraint());

				// Ring ports 0 and 1 are joined to the relation's Topleft and Topright ports, in
				// that order.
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
				MLFrequency mlFrequency
					= (MLFrequency) constraint.getConstraint();


				// The layout entry is looked up by the first role ID. When it is absent, no
				// frequency cell is drawn.
				GSFrequency gsFrequency
					= oRMGSData.getFrequency((String) mlFrequency
					.getObjectRoleIDs().elementAt(0));



				if (gsFrequency != null) {
					FrequencyCell cell = FrequencyCell
						.makeInstance(this,gsFrequency.getLocation(),reference);

					// Maximum and minimum must be integer strings, or parseInt throws
					// NumberFormatException.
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

		// Cleared last, after every cell has been built, so a model that has just been loaded
		// starts out unmodified.
		isModified = false;
	}


}
