package vub.starlab.dogmamodeler.dmgraph;

import com.jgraph.JGraph;
import java.awt.dnd.DropTargetListener;
import java.awt.event.KeyListener;
import java.util.Vector;
import vub.starlab.commitmentlibrary.DMCommitment;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.DMPort;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ExMandatoryCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ExUniquenessCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ExclusionCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.FrequencyCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ORConnector;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ObjectTypeCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.RelationCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.RingCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.SubTypeConnector;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.SubtypeConstraintConnector;

public class DMGraph extends JGraph implements DropTargetListener,KeyListener{

	private DMCommitment thisCommitment = new DMCommitment();

	
	
	/**
	 * Matches the relation in either orientation. Object cells are compared by identity and role
	 * names ignoring case. Returns the first match, or null.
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
	 * Role IDs are compared case-sensitively against both sides; the first cell holding the ID is
	 * returned.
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
	
	public Vector getRelationCells(String leftRole,String rightRole){
		Object [] listOfObjects = this.getRoots();
		Vector out = new Vector();
		
		for (int i=0;i<listOfObjects.length;i++){
			if (listOfObjects[i] instanceof RelationCell){
				RelationCell cell = (RelationCell)listOfObjects[i];
				// A cell matches when either role name matches its side, ignoring case; both need
				// not match.
				if (cell.getLeftRole().equalsIgnoreCase(leftRole) || cell.getRightRole().equalsIgnoreCase(rightRole)){
					out.add(cell);
				}
			}
		}
		return out;
	}
	
	public SubTypeConnector getSubtype(String child,String parent){
		Object [] listOfObjects = this.getRoots();
		for (int i=0;i<listOfObjects.length;i++){
			if (listOfObjects[i] instanceof SubTypeConnector){
				SubTypeConnector subTypeConnector = (SubTypeConnector)listOfObjects[i];
				// Compares the display strings of the endpoints, case-sensitively, unlike the
				// case-insensitive matching in getExclusive and getTotal.
				if (subTypeConnector.getTargetObject().toString().equals(parent) && subTypeConnector.getSourceObject().toString().equals(child)){
					return subTypeConnector;
				}
			}
		}
		return null;
	}
	
	
	public Vector getORConnectors(RelationCell cell){
		Vector conns = new Vector();
		for (int i=0;i<this.getModel().getChildCount(cell);i++){
			Object child = this.getModel().getChild(cell,i);
			// Only side ports whose label contains one of these six position names are searched;
			// other ports of the relation are ignored.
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
	
	public ExMandatoryCell getExMandatory(Vector roleIDs){
		Object [] listOfObjects = this.getRoots();
		
		for (int i=0;i<listOfObjects.length;i++){
			if (listOfObjects[i] instanceof ExMandatoryCell){
				ExMandatoryCell exMandatoryCell = (ExMandatoryCell)listOfObjects[i];
				Vector relations = exMandatoryCell.getVectoOfPredicate_Ports(this)[0];
				// Matching ignores order: sizes must be equal, and each role's relation cell must
				// appear among the cell's first group of predicates.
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
	
	public FrequencyCell getFrequencyCell(String roleID){
		Object [] listOfObjects = this.getRoots();
		
		for (int i=0;i<listOfObjects.length;i++){
			if (listOfObjects[i] instanceof FrequencyCell){
				FrequencyCell frequencyCell = (FrequencyCell)listOfObjects[i];
				Vector relations = frequencyCell.getVectoOfPredicate_Ports(this)[0];
				// Only frequency cells attached to exactly one relation can match.
				if (relations.size()==1){
					if (relations.get(0).equals(this.getRelationCell(roleID))){
						return frequencyCell;
					}
				}
			}
		}
		return null;
	}
	
	public RingCell getRingCell(Vector roleIDs){
		Object [] listOfObjects = this.getRoots();
		
		for (int i=0;i<listOfObjects.length;i++){
			if (listOfObjects[i] instanceof RingCell){
				RingCell ringCell = (RingCell)listOfObjects[i];
				Vector relations = ringCell.getVectoOfPredicate_Ports(this)[0];
				// Only the first relation of the ring cell and the first role ID are compared.
				// roleIDs must not be empty once a ring cell with a relation exists, or get(0)
				// throws.
				if (relations.size()>0){
					if (relations.get(0).equals(this.getRelationCell((String)roleIDs.get(0)))){
						return ringCell;
					}
				}
			}
		}
		return null;
	}
	
	public ExUniquenessCell getExUniqueness(Vector roleIDs){
		Object [] listOfObjects = this.getRoots();
		
		for (int i=0;i<listOfObjects.length;i++){
			if (listOfObjects[i] instanceof ExUniquenessCell){
				ExUniquenessCell exUniquenessCell = (ExUniquenessCell)listOfObjects[i];
				Vector relations = exUniquenessCell.getVectoOfPredicate_Ports(this)[0];
				// Same order-independent match as getExMandatory, applied to uniqueness cells.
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
	
	public ExclusionCell getExclusionCell(Vector roleIDs){
		Object [] listOfObjects = this.getRoots();
		
		for (int i=0;i<listOfObjects.length;i++){
			if (listOfObjects[i] instanceof ExclusionCell){
				ExclusionCell exclusionCell = (ExclusionCell)listOfObjects[i];
				// Same order-independent match as getExMandatory, using the first group of
				// predicates of the exclusion cell.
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
		Object [] listOfObjects = this.getRoots();
		
		for (int i=0;i<listOfObjects.length;i++){
			if (listOfObjects[i] instanceof ExclusionCell){
				ExclusionCell cell = (ExclusionCell)listOfObjects[i];
				// A cell counts only when every edge on its first port is a subtype constraint
				// connector. A cell with no edges passes both checks and is returned for any
				// childs and parent.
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
					// Each constrained subtype must have this parent and a child named in childs,
					// compared ignoring case. Childs that no connector covers do not prevent a
					// match, so a cell over a subset of childs is returned.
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
		Object [] listOfObjects = this.getRoots();
		
		for (int i=0;i<listOfObjects.length;i++){
			if (listOfObjects[i] instanceof ExMandatoryCell){
				ExMandatoryCell cell = (ExMandatoryCell)listOfObjects[i];
				// Same test as in getExclusive: all edges on port 0 must be subtype constraint
				// connectors, and an edgeless cell matches any input.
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
					// Every connector must lead to parent and to a child listed in childs,
					// ignoring case. Extra childs are allowed.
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
	 * x lies in 0..1499 and y in 0..899, because the cast truncates toward zero.
	 */
	public java.awt.Point getRandomPoint(){
		return new java.awt.Point((int)(1500*Math.random()),(int)(900*Math.random()));
	}
	
	public String getORMML(){
		// The shared commitment has its data replaced on every call. Any NullPointerException
		// during generation makes the result an empty string.
		try{
			thisCommitment.setORMMLData(this.generateIncludingORMML());
			return thisCommitment.generateORMML();
		}catch(NullPointerException ex){
			return "";
		}
	}
	
}
