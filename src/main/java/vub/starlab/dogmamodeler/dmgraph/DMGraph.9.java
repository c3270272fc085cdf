package vub.starlab.dogmamodeler.dmgraph;

import com.jgraph.JGraph;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetListener;
import java.awt.event.KeyListener;
import java.sql.SQLException;
import vub.starlab.ORMML.elements.ORMMeta;
import vub.starlab.OntologyBase.exceptions.ConceptNotFoundException;
import vub.starlab.OntologyBase.exceptions.ContextNotFoundException;
import vub.starlab.OntologyBase.ontologyobjects.Context;
import vub.starlab.OntologyBase.ontologyobjects.IConcept;
import vub.starlab.OntologyBase.ontologyobjects.Lexon;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.DMCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.DMPort;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ORConnector;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ObjectTypeCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.RelationCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.SubTypeConnector;
import vub.starlab.dogmamodeler.settings.DMCore;

public class DMGraph extends JGraph implements DropTargetListener, KeyListener {

    private boolean                             isModified = false;

    private ORMMeta                             oRMMeta = new ORMMeta();

    private DMCore                              core;

    /**
     * Role IDs are numbered per graph instance, starting at 1.
     */
    private int                                 roleIDCounter = 1;

    /**
     * Text widths in dropLexon are measured with this Graphics, so it must be set before any lexon
     * is dropped.
     */
    private Graphics                            myGraphics = null;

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
                // Only the part after the last "/" is used as the ontology name. "a/b/onto"
                // becomes "onto", and a name without "/" is used unchanged.
                if (ontoname.indexOf("/") != -1) {
                    ontoname = ontoname.substring(ontoname.lastIndexOf("/") + 1);
                }

			    // get the context from the OntologyBase
                Context context = core.getDBAPIConnection().getContextInOntology(contextName, ontoname);

                // A lexon from another context only produces a message. No cells are added, but
                // isModified on line 194 is still set.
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

                    IConcept concept1 = core.getDBAPIConnection().getConcept(lexon.getFirstTerm(), lexon.getContextID());
                    IConcept concept2 = core.getDBAPIConnection().getConcept(lexon.getSecondTerm(), lexon.getContextID());

                        IsARelationsGroup isARelationsGroup = core.getIsARelationsGroup();
                        // The order of the "role/coRole" key decides the direction. A match here
                        // makes the first term the subtype and the second term the supertype.
                        if (isARelationsGroup.isRole_CoRoleInGroup(lexon.getRole()+"/"+lexon.getCoRole()) == true) {
                            // The subtype is drawn 120 px below the drop point and the supertype
                            // at the drop point, so the two boxes stack vertically.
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
                            int roleWidth = ((int) (myGraphics.getFontMetrics().getStringBounds(lexon.getRole(), myGraphics)).getWidth()) * 2;
                            int corole = ((int) (myGraphics.getFontMetrics().getStringBounds(lexon.getCoRole(), myGraphics)).getWidth()) * 2;
                            int widthOfRelation = 105;
                            // The larger label width is doubled again. For example, a 30 px label
                            // gives 60 here and 120 as the relation width.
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
                            
							// Horizontal layout keeps a 20 px gap on each side of the relation.
							// With termWidthElem1 = 105 and widthOfRelation = 105, the relation
							// starts at x+125 and o2 at x+250.
							ObjectTypeCell o2 = ObjectTypeCell.makeInstance(this, lexon.getSecondTerm(),
																	new Rectangle(point.x + termWidthElem1 +40 + widthOfRelation, point.y, termWidthElem2, 35),
														    false,
                                                                -1, oRMMeta.getMetaElement("Title"));
														o2.setObjectDescription(concept2.getGloss());
														o2.setObjectULO(concept2.getNamespace());
														o2.addLanguages(concept2.getAllTranslations());

                            // Both object cells have already been created at this point. When an
                            // equal relation exists, only the new relation and its connectors are
                            // skipped.
                            RelationCell rel = getRelationCell(o1, o2, lexon.getRole(), lexon.getCoRole());
                            if ((rel != null)) {
                                // relation already exists, do nothing
                           } else {
                               // Each new relation uses two IDs: "Title:n" for the role and
                               // "Title:n+1" for the coRole. The counter advances by 2.
                               rel = RelationCell.makeInstance(this, new Rectangle(point.x + termWidthElem1 +20,
                                                                 point.y +1, widthOfRelation, 35),
                                                lexon.getRole(), oRMMeta.getMetaElement("Title") + ":" + Integer.toString(roleIDCounter++),
                                                                        lexon.getCoRole(), oRMMeta.getMetaElement("Title") + ":" + roleIDCounter++, -1, oRMMeta.getMetaElement("Title"));

                            DMPort port1 = null;
                            DMPort port2 = null;
                            DMPort port3 = null;
                            DMPort port4 = null;

                            // Only the last child of o1 is kept as its port. If o1 has no
                            // children, port1 stays null.
                            for (int i = 0; i < getModel().getChildCount(o1); i++) {
                                port1 = (DMPort) getModel().getChild(o1, i);
                            }
                            for (int i = 0; i < this.getModel().getChildCount(rel); i++) {
                                DMPort tempPort = (DMPort) getModel().getChild(rel, i);

                                // Relation ports are identified by a substring of their
                                // toString(). The "Middleleft" port links to o1 and the
                                // "Middleright" port links to o2.
                                if (tempPort.toString().indexOf("Middleleft") != -1) {
                                    port2 = tempPort;
                                } else if (tempPort.toString().indexOf("Middleright") !=-1) {
                                    port3 = tempPort;
                                }
                            }

                            // As with o1, the last child of o2 becomes port4.
                            for (int i = 0; i < this.getModel().getChildCount(o2); i++) {
                                 port4 = (DMPort) getModel().getChild(o2, i);
                            }

                            // connect both objects to the relation
                            ORConnector.makeInstance(this, port1, port2, true, oRMMeta.getMetaElement("Title"));
                            ORConnector.makeInstance(this, port3, port4, true, oRMMeta.getMetaElement("Title"));
                           }
                        }
                }
                isModified = true;
            } catch (ContextNotFoundException cnfex) {
                core.addMessageToMessagePane("Please, create new commitment first");
            } catch (SQLException sqlex) {
                core.addMessageToMessagePane("Unexpected SQLException: "+sqlex.getMessage());
            } catch (ConceptNotFoundException cex) {
				core.addMessageToMessagePane("Highly unexpected error: "+cex.getMessage());
			}
        }
    }

    private void setObjectFontSize(int size) {
    }

	/** sets the language in which new object's will be described
	*
	* @param language a String the prefered language of the user
	* @return boolean always true
    */
	private boolean setLanguage(String language) {
		return true;
	}

    /**
     * Only root cells are scanned. Every DMCell whose ref equals the old title is given the
     * current commitment title.
     */
    private void replaceAllReferences(String oldCommitmentTitle) {
        // replace all the reference of oldCommitmentTitle in all elements
        Object[] listOfObjects = getRoots();
        
        for (int i = 0; i < listOfObjects.length; i++) {
            if ((listOfObjects[i] instanceof DMCell) &&
                    ((DMCell) listOfObjects[i]).getRef().equals(oldCommitmentTitle)) {
                ((DMCell) listOfObjects[i]).setRef(getCommitmentTitle());
                if (listOfObjects[i] instanceof RelationCell) {
                    RelationCell rcell = (RelationCell) listOfObjects[i];

                    // compute the role IDs under the new commitment title
                    String leftRoleID = rcell.getLeftRoleID();
                    // The substring from the last ":" keeps the numeric suffix, so "Old:3" becomes
                    // the new title plus ":3". An ID without ":" makes substring(-1) throw
                    // StringIndexOutOfBoundsException.
                    leftRoleID = getCommitmentTitle() + leftRoleID.substring(leftRoleID.lastIndexOf(":"));
                    String rightRoleID = rcell.getRightRoleID();
                    rightRoleID = getCommitmentTitle() + rightRoleID.substring(rightRoleID.lastIndexOf(":"));
                }
            }
        }
    }
}
