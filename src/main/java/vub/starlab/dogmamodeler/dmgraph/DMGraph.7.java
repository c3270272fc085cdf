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

public class DMGraph extends JGraph implements DropTargetListener, KeyListener
{
	private ORMMeta oRMMeta = new ORMMeta();

	/**
	 * Returns a two-element array: index 0 is the ORMMLData model and index 1 is the ORMGSData
	 * layout. Callers depend on this order.
	 */
	public Object[] getOutput(){
		ORMMLData mlData = new ORMMLData();
		mlData.addORMMeta(oRMMeta);
		ORMGSData gsData = new ORMGSData();
		
		// Only top-level cells are visited. Each root is handled by the first branch whose type
		// matches, and roots of any other type are skipped without output.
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
				
				Rectangle bounds = getCellBounds(cell);
				Map map = getModel().getAttributes(cell);
				Color color = GraphConstants.getBackground(map);
				// -1 marks a cell with no background attribute. Otherwise the packed ARGB value is
				// stored, e.g. an opaque pure red is 0xFFFF0000, written as "-65536".
				int rgb=-1;
				if (color==null) {
					rgb=-1;// standard color
				}
				else {
					rgb=color.getRGB();
				}
				
				// The layout entry is linked to its model object by the object name, and all
				// geometry is written as decimal strings.
				gsData.addObject(new GSObject(cell.getObjectName(),Integer.toString(bounds.x),Integer.toString(bounds.y),Integer.toString(bounds.width),Integer.toString(bounds.height),Integer.toString(rgb)));
				
			}else if (listOfObjects[i] instanceof RelationCell){
				RelationCell cell=(RelationCell)listOfObjects[i];
				MLPredicate predicate = new MLPredicate();
				// The role's object reference is the string form of the object cell attached to
				// that side of the predicate.
				predicate.addObject_Role(new MLObject_Role(cell.getLeftRoleID(),cell.getLeftRoleObject(this).toString(),cell.getLeftRole()));
				predicate.addObject_Role(new MLObject_Role(cell.getRightRoleID(),cell.getRightRoleObject(this).toString(),cell.getRightRole()));
				mlData.addPredicate(predicate);
				
				Rectangle bounds = getCellBounds(cell);
				Map map = getModel().getAttributes(cell);
				Color color = GraphConstants.getBackground(map);
				int rgb=-1;
				if (color==null) {
					rgb=-1;// standard color
				}
				else {
					rgb=color.getRGB();
				}
				
				// A predicate has no name of its own, so its layout entry is keyed by the pair of
				// role IDs.
				gsData.addPredicate(new GSPredicate(cell.getLeftRoleID(),cell.getRightRoleID(),Integer.toString(bounds.x),Integer.toString(bounds.y),Integer.toString(bounds.width),Integer.toString(bounds.height),Integer.toString(rgb)));
			}else if(listOfObjects[i] instanceof SubTypeConnector){
				SubTypeConnector connector=(SubTypeConnector)listOfObjects[i];
				Object child=connector.getSourceObject();
				Object parent=connector.getTargetObject();
				// The subtype connector runs from child (source) to parent (target).
				MLSubtype mlSubtype = new MLSubtype(child.toString(),parent.toString());
				mlSubtype.setChildRole(connector.getChildRole());
				mlSubtype.setParentRole(connector.getParentRole());
				mlData.addSubtype(mlSubtype);
				
				GSSubtype gsSubtype = new GSSubtype(child.toString(),parent.toString());
				gsData.addSubtype(gsSubtype);
				
			}else if (listOfObjects[i] instanceof TextCell){
				TextCell cell=(TextCell)listOfObjects[i];
				Rectangle bounds = getCellBounds(cell);
				getModel().getAttributes(cell);
				
				// Free text exists only in the layout data, and its content is the string form of
				// the cell's user object.
				gsData.addText(new GSText(cell.getUserObject().toString(),Integer.toString(bounds.x),Integer.toString(bounds.y),Integer.toString(bounds.width),Integer.toString(bounds.height)));
				
			}else if (listOfObjects[i] instanceof ExUniquenessCell){
				ExUniquenessCell cell = (ExUniquenessCell)listOfObjects[i];
				MLConstraint constraint = new MLConstraint();
				constraint.setType("Uniqueness");
				MLUniqueness unique = new MLUniqueness();
				GSExUniqueness gsunique = new GSExUniqueness();
				constraint.setConstraint(unique);
				
				// The two vectors are parallel, so element k of the port vector is the port
				// through which predicate k is connected. A port name containing "left" selects
				// the left role. Any other name, including a middle port, selects the right role.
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
				
				// Constraint cells keep only their position in the layout, not their size.
				Rectangle bounds = getCellBounds(cell);
				gsunique.setLocation(Integer.toString(bounds.x),Integer.toString(bounds.y));
				gsData.addExUniqueness(gsunique);
				
			}else if (listOfObjects[i] instanceof ExMandatoryCell){
				ExMandatoryCell cell=(ExMandatoryCell)listOfObjects[i];
				boolean isExternalSubtypeConstraint = true;
				boolean isExternalConstraint = true;
				// The constraint cell has one port, child 0, and every link to the cell is an edge
				// of that port.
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
				// The subtype test comes first, so a cell whose edges are all subtype links
				// becomes a Total. Only a cell whose edges are all role connectors becomes a
				// Mandatory.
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
						// Every subtype link should share one parent. A mismatch is only printed,
						// and setParent below overwrites the parent, so the last link's parent is
						// the one exported.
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
					Rectangle bounds = getCellBounds(cell);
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
					Rectangle bounds = getCellBounds(cell);
					gsmand.setLocation(Integer.toString(bounds.x),Integer.toString(bounds.y));
					gsData.addExMandatory(gsmand);
					
				}else{
					// Mixed edge types show a dialog, and nothing is exported for this cell. The
					// loop continues with the next root.
					JOptionPane.showMessageDialog(this,"One or more Total constraints are invalid!","Error",JOptionPane.ERROR_MESSAGE);
				}
			}else if (listOfObjects[i] instanceof ORConnector){
				ORConnector connector = (ORConnector)listOfObjects[i];
				// The mandatory flag adds a single-role Mandatory constraint to the model only.
				// The layout record below is written whether the flag is set or not.
				if(connector.isMandatory())
				{
					MLConstraint constraint = new MLConstraint();
					constraint.setType("Mandatory");
					MLMandatory man = new MLMandatory();
					constraint.setConstraint(man);
					man.addObjectRoleID(connector.getRoleID());
					mlData.addConstraint(constraint);
				}
				
				// The layout stores whichever end of the connector sits on the predicate. That is
				// the source port when the source is a relation cell and the target port
				// otherwise.
				if (connector.getSourceObject() instanceof RelationCell){
					GSORConnector gscon = new GSORConnector(connector.getRoleID(), ((DMPort)connector.getSource()).toString(), connector.getObjectCell().toString(), "-1");
					
					gsData.addORConnector(gscon);
				}else {
					GSORConnector gscon = new GSORConnector(connector.getRoleID(), ((DMPort)connector.getTarget()).toString(), connector.getObjectCell().toString(), "-1");
					gsData.addORConnector(gscon);
				}
				
			}else if(listOfObjects[i] instanceof UniquenessConnector){
				// Uniqueness drawn on a single predicate is written to the model only, with no
				// layout record.
				UniquenessConnector connector = (UniquenessConnector)listOfObjects[i];
				// The two port names are joined and searched as one string. No "left" gives the
				// right role only, and no "right" gives the left role only. Both give left then
				// right. Two "middle" ports contain neither word, so they fall into the first
				// branch and export only the right role.
				String sourcePlusTargetPortsNames = connector.getSourcePortType() + connector.getTargetPortType();
				MLConstraint constraint = new MLConstraint();
				constraint.setType("Uniqueness");
				MLUniqueness unique = new MLUniqueness();
				constraint.setConstraint(unique);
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
				// parent. Only matching ends add roles: left-left, right-right, or middle-middle
				// (left then right). Mixed ends such as left to right add no role IDs, yet the
				// constraint and both port names are still exported.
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
				// and the target cell the second. Mixed ends export an empty equality together
				// with the port names.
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
				}
				gsEquality.addFirstORPortType(sourcePort.toString());
				gsEquality.addSecondORPortType(targetPort.toString());
				gsData.addEquality(gsEquality);
				mlData.addConstraint(constraint);
			}else if (listOfObjects[i] instanceof ExclusionCell){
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
					Rectangle bounds = getCellBounds(cell);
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
					
					// Only elements 0 and 1 are read, so at least two connections are required.
					// Vector.elementAt throws when there are fewer, and any connection past the
					// second is ignored.
					Vector predicates = cell.getVectorsOfPredicate_Ports(this)[0];
					Vector vectorOfPortTypes = cell.getVectorsOfPredicate_Ports(this)[1];
					// A port name containing neither "left" nor "right" is treated as the middle
					// port and contributes both roles, left then right.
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
					
					Rectangle bounds = getCellBounds(cell);
					gsExclusion.setLocation(Integer.toString(bounds.x),Integer.toString(bounds.y));
					gsData.addExclusion(gsExclusion);
				}else{
					JOptionPane.showMessageDialog(this,"One or more Exclusive constraints are invalid!","Error",JOptionPane.ERROR_MESSAGE);
				}
			}else if (listOfObjects[i] instanceof FrequencyCell){
				FrequencyCell cell = (FrequencyCell)listOfObjects[i];
				MLConstraint constraint = new MLConstraint();
				constraint.setType("Frequency");
				MLFrequency mlFrequency = new MLFrequency();
				// Bounds are stored as decimal strings, e.g. a maximum of 3 is written as "3".
				mlFrequency.setMaximum(Integer.toString(cell.getMaximum()));
				mlFrequency.setMinimum(Integer.toString(cell.getMinimum()));
				GSFrequency gsFrequency = new GSFrequency();
				constraint.setConstraint(mlFrequency);
				Vector predicates = cell.getVectoOfPredicate_Ports(this)[0];
				Vector vectorOfPortTypes = cell.getVectoOfPredicate_Ports(this)[1];
				// The model gets every role, but the layout record keeps only the role ID and port
				// type of the last connection, because each pass overwrites them.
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
				Rectangle bounds = getCellBounds(cell);
				gsFrequency.setLocation(Integer.toString(bounds.x),Integer.toString(bounds.y));
				gsData.addFrequency(gsFrequency);
				
			}else if (listOfObjects[i] instanceof RingCell){
				RingCell cell = (RingCell)listOfObjects[i];
				MLConstraint constraint = new MLConstraint();
				// The constraint type is the ring kind currently selected on the cell rather than
				// a fixed string.
				constraint.setType(cell.getCurrentConstraint());
				MLRing mlRing = new MLRing();
				constraint.setConstraint(mlRing);
				Vector predicates = cell.getVectoOfPredicate_Ports(this)[0];
				Vector vectorOfPortTypes = cell.getVectoOfPredicate_Ports(this)[1];
				// Both roles of the first attached predicate are used, and no layout record is
				// written for ring constraints.
				mlRing.addObjectRoleID(((RelationCell)predicates.elementAt(0)).getLeftRoleID());
				mlRing.addObjectRoleID(((RelationCell)predicates.elementAt(0)).getRightRoleID());
				mlData.addConstraint(constraint);
				
			}
		}
		
		return new Object[]{mlData,gsData};
	}
	
}
