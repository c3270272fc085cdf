package vub.starlab.dogmamodeler.dmgraph;

import com.jgraph.JGraph;
import com.jgraph.graph.CellMapper;
import java.awt.Graphics;
import java.awt.dnd.DropTargetListener;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import javax.swing.JFileChooser;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

import vub.starlab.ORMGS.ORMGSData;
import vub.starlab.ORMGS.ORMGSparser;
import vub.starlab.OntologyBase.ontologyobjects.Commitment;
import vub.starlab.commitmentlibrary.CC2;
import vub.starlab.commitmentlibrary.CParser;
import vub.starlab.commitmentlibrary.DMCommitment;
import vub.starlab.commitmentlibrary.commitments.FileNode;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ExMandatoryCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ExMandatoryView;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ExUniquenessCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ExUniquenessView;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ExclusionCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ExclusionView;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.FrequencyCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.FrequencyView;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ORConnector;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ObjectTypeCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.ObjectTypeView;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.RelationCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.RelationView;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.RingCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.RingView;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.TextCell;
import vub.starlab.dogmamodeler.dmgraph.GraphCells.TextView;
import vub.starlab.dogmamodeler.settings.DMCore;

/**
 * <b>DMGraph</b> is the JGraph canvas where widget types are placed in order to compose
 */
public class DMGraph extends JGraph 
								implements DropTargetListener,
								KeyListener
{
	
	/** the core instance with respect to which all DMPackage data is stored and managed. */
	private DMCore core;
	/** current graphics context */
	private Graphics myGraphics = null;
	/** width of the particular image window */
	private int maxWidth = -1;
	/** the set of commitments that is drawn on this DMGraph canvas */
	private DMCommitment thisCommitment=new DMCommitment();

	/**
	 * is called by the system when the DMGraph first receives focus and is
	 * painted on the screen for the first time
	 */
	@Override
	public void paint(Graphics g) {
		super.paint(g);
		// maxWidth is -1 only until the first paint, so the graphics context is captured once;
		// setting it to 1 marks that this has happened.
		if (maxWidth == -1) {
			myGraphics = g;
			maxWidth = 1;
		}
	}
	/*
	 * returns a connector instance that can draw itself as an OR-connector
	 */
	protected com.jgraph.graph.EdgeView createEdgeView(com.jgraph.graph.Edge e, CellMapper cm) {
		// Only ORConnector edges get their own view; every other edge uses the default JGraph edge
		// view.
		if(e instanceof ORConnector)
			return new vub.starlab.dogmamodeler.dmgraph.GraphCells.ORConnectorView(e, this, cm);
		else
			return new com.jgraph.graph.EdgeView(e, this, cm);
	}
	/*
	 * returns the view that matches the type of the given cell
	 */
	protected com.jgraph.graph.VertexView createVertexView(java.lang.Object cell, CellMapper cm) {
		// The first matching cell type decides the view; a cell matching none of them gets a plain
		// VertexView.
		if (cell instanceof ObjectTypeCell) {
			return new ObjectTypeView(cell, this, cm);
		} else if (cell instanceof RelationCell) {
			return new RelationView(cell, this, cm);
		} else if (cell instanceof TextCell) {
			return new TextView(cell, this, cm);
		} else if (cell instanceof ExUniquenessCell) {
			return new ExUniquenessView(cell, this, cm);
		} else if (cell instanceof ExMandatoryCell) {
			return new ExMandatoryView(cell, this, cm);
		} else if (cell instanceof ExclusionCell) {
			return new ExclusionView(cell, this, cm);
		} else if (cell instanceof FrequencyCell) {
			return new FrequencyView(cell, this, cm);
		} else if (cell instanceof RingCell) {
			return new RingView(cell, this, cm);
		}
		else
			return new com.jgraph.graph.VertexView(cell, this, cm);
	}

	/*
	 * Installs a <tt>DMGraphUI</tt>, tied to the main frame when a core is set.
	 */
	public void updateUI(){
		// Without a core, the UI is installed with no main frame.
		if(core != null) {
			this.setUI(new DMGraphUI(core.getMainFrame()));
		} else {
			this.setUI(new DMGraphUI ());
		}
		this.invalidate();
	}
	/**
	 * opens a ORM/ML commitment from file, and calls <code>openCommitmentFromFile(File)</code> in order to 
	 * actually draw the specified ORMML commitment
	 */
	public void openCommitmentFromFile() {
		JFileChooser jfc = new JFileChooser();
		int jfcAction = jfc.showOpenDialog(core.getMainFrame());
		// Cancelling the chooser, or closing it any other way, leaves the canvas unchanged.
		if (jfcAction == JFileChooser.APPROVE_OPTION) {
			File aFile = jfc.getSelectedFile();
			// The nested method runs only when a file was approved and exists on disk.
			if (aFile != null && aFile.exists()) {
				openCommitmentFromFile(aFile);
			}
		}
	}
	/**
	 * method for drawing a loaded commitment
	 * @param ormmlFile the file containing the dragged commitment
	 */	
	public void openCommitmentFromFile(File ormmlFile) {
			// use the SAX parser to parse the ORM/GS source
			ORMGSData ormgsdata=null;
			DMCommitment aDMCommitment=null;
			try{
				try {
					// If parsing fails, aDMCommitment stays null; the dialog still opens, and the
					// first dereference below throws a NullPointerException that the outer handler
					// reports.
					aDMCommitment = new CParser().parse(ormmlFile.getPath());
				} catch(Exception e) {
					core.addMessageToMessagePane("Exception: " + e.getMessage());
					e.printStackTrace();
				}
				// ask user what to do with commitment
				ComposeChooser cc=new ComposeChooser(core.getMainFrame(), true);
				// The chooser is configured and positioned before setVisible(true) so that it
				// opens in its final state.
				cc.setCVisible(true);
				cc.setLocationRelativeTo(this);
				cc.setVisible(true);
				
				if(!cc.isCancelPressed()) {
					XMLReader parser = new SAXParser();
					try {
						// no external entities
						parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
						parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
						ORMGSparser GSreporter = new ORMGSparser(
								aDMCommitment.getORMMLData().getORMMeta().getMetaElement("Title"));
						parser.setContentHandler(GSreporter);
						// The "file:" prefix turns the stored ORM/GS path into a URL system ID for
						// the SAX parser.
						parser.parse(
								"file:" + aDMCommitment.getORMMLData().getORMMeta().getORMGSPath());					
						// If ORM/GS parsing fails, ormgsdata stays null and the chosen action
						// below still runs with it.
						ormgsdata = GSreporter.getORMGSData();
					} catch(SAXParseException e) {
						core.addMessageToMessagePane("commitment is not well formed. " + e.getMessage() 
								+ " at line " + e.getLineNumber() + ", column "
								+ e.getColumnNumber());				
					} catch(SAXException e) {
						core.addMessageToMessagePane(e.getMessage());
					} catch(IOException e) {
						core.addMessageToMessagePane("Could not report on commitment "
								+ "because of the IOException " + e.getMessage());
					}
					// --------------------------------------------------------------
					// DECIDE what to do with the commitment
					// --------------------------------------------------------------
					boolean toCompose=cc.isToCompose();
					boolean toAdd = cc.isToAdd();
					int colorRGB = cc.getChosenColor();
					// Compose wins over add when both are chosen; if neither is set, the
					// commitment replaces the current drawing.
					if(toCompose){
						if(thisCommitment!=null){
							try{
								CC2.composeCommitment(core, this,CC2.getInheritance(aDMCommitment),ormgsdata,
										colorRGB, cc.isPattern1IsOn(), cc.isPattern2IsOn(),
										cc.isPattern3IsOn(),cc.isPattern4IsOn(),cc.isPattern5IsOn(),
										cc.isPattern6IsOn());
								// The sub-commitment is recorded only after composeCommitment
								// returns without throwing.
								thisCommitment.addSubCommitment(aDMCommitment);
							} catch(Exception e){
								core.addMessageToMessagePane("Exception: " + e.getMessage());
							}
						} else {
							core.addMessageToMessagePane("Error: Create a new Commitment first");
						}
					} else if(toAdd){
						if(thisCommitment!=null){
							try{
								addCommitment(CC2.getInheritance(aDMCommitment),ormgsdata,colorRGB);
							} catch(Exception e){
								core.addMessageToMessagePane("Exception2: " + e.getMessage());
							}
						} else {
							core.addMessageToMessagePane("Error: Create a new Commitment first");
						}
					} else { // draw = true
						// If closeCommitment() returns false, the current commitment is kept and
						// nothing is drawn.
						if(closeCommitment()){
							// The new commitment becomes current before drawing, so it stays
							// current even if drawCommitment throws.
							thisCommitment= aDMCommitment;
							try{
								drawCommitment(CC2.getInheritance(aDMCommitment),ormgsdata);
							} catch(Exception e){
								core.addMessageToMessagePane("Exception3: " + e.getMessage());
							}
						}
					}
				}
			} catch (NullPointerException e){
				core.addMessageToMessagePane("Please, create new commitment first");
				e.printStackTrace();
			}
	}
	/**
	 * method for drawing a dragged commitment
	 * @param aCommitment the dragged commitment
	 */
	private void dropCommitment(Commitment aCommitment) {
		String ormmldata=aCommitment.getORMML();
		// use the SAX parser to parse the ORM/GS source
		ORMGSData ormgsdata=null;
		DMCommitment aDMCommitment=null;
		try{
			// A commitment without ORMML is ignored: no dialog is shown and nothing changes.
			if (ormmldata != null ) {
				//copy ormml string to a file
				File tempFile = new File("dmtemp.xml");
				// An existing file of this name is deleted first, so no earlier content is left in
				// it.
				if(tempFile.exists()){
					tempFile.delete();
				}
				try{
					tempFile.createNewFile();
					FileOutputStream dmsos = new FileOutputStream(tempFile);
					dmsos.write(aCommitment.getORMML().getBytes("UTF-8"));
					// The stream is not closed before parsing here; parsing relies on the bytes
					// already written being readable from the file.
					aDMCommitment = new CParser().parse("dmtemp.xml");
					tempFile.delete();
					dmsos.close();			
				} catch(Exception e) {
					// Any failure while writing or parsing leaves aDMCommitment null, which the
					// outer NullPointerException handler later reports.
					core.addMessageToMessagePane("IOException: " + e.getMessage());
				}
				
				// ask user what to do with commitment
				ComposeChooser cc=new ComposeChooser(core.getMainFrame(), true);
				cc.setCVisible(true) ;
				cc.setLocationRelativeTo(this);
				cc.setVisible(true);
				
				if(!cc.isCancelPressed()) {
					XMLReader parser = new SAXParser();
					try {
						// no external entities
						parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
						parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
						ORMGSparser GSreporter = new ORMGSparser(
								aDMCommitment.getORMMLData().getORMMeta().getMetaElement("Title"));
						parser.setContentHandler(GSreporter);
						// Here the ORM/GS source comes from the dragged commitment's string, not
						// from the path stored in its ORMML metadata.
						StringReader reader = new StringReader(aCommitment.getORMGS());
						parser.parse(new InputSource(reader));						
						ormgsdata = GSreporter.getORMGSData();
					} catch(SAXParseException e) {
						core.addMessageToMessagePane("commitment is not well formed. " + e.getMessage() 
								+ " at line " + e.getLineNumber() + ", column "
								+ e.getColumnNumber());				
					} catch(SAXException e) {
						core.addMessageToMessagePane(e.getMessage());
					} catch(IOException e) {
						core.addMessageToMessagePane("Could not report on commitment "
								+ "because of the IOException " + e.getMessage());
					}			
					// --------------------------------------------------------------	
					// DECIDE what to do with the commitment
					// --------------------------------------------------------------
					boolean toCompose=cc.isToCompose();
					boolean toAdd = cc.isToAdd();
					int colorRGB = cc.getChosenColor();
					if(toCompose){
						if(thisCommitment!=null){
							try{
								CC2.composeCommitment(core, this,CC2.getInheritance(aDMCommitment),ormgsdata,
										colorRGB, cc.isPattern1IsOn(), cc.isPattern2IsOn(),
										cc.isPattern3IsOn(),cc.isPattern4IsOn(),cc.isPattern5IsOn(),
										cc.isPattern6IsOn());
								thisCommitment.addSubCommitment(aDMCommitment);
							} catch(Exception e){
								core.addMessageToMessagePane("Exception: " + e.getMessage());
							}
						} else {
							core.addMessageToMessagePane("Error: Create a new Commitment first");
						}
					} else if(toAdd){
						if(thisCommitment!=null){
							try{
								addCommitment(CC2.getInheritance(aDMCommitment),ormgsdata,colorRGB);
							} catch(Exception e){
								core.addMessageToMessagePane("Exception2: " + e.getMessage());
							}
						} else {
							core.addMessageToMessagePane("Error: Create a new Commitment first");
						}
					} else { // draw = true
						if(closeCommitment()){
							thisCommitment= aDMCommitment;
							try{
								drawCommitment(CC2.getInheritance(aDMCommitment),ormgsdata);
							} catch(Exception e){
								core.addMessageToMessagePane("Exception3: " + e.getMessage());
							}						
						}
					}
				}
			}
		} catch (NullPointerException e){
			core.addMessageToMessagePane("Please, create new commitment first");
			e.printStackTrace();
		}		
	}
	/**
	 * method for drawing a dragged commitment
	 * @param fileNode the node holding the file of the dragged commitment
	 */
	private void dropCommitment(FileNode fileNode) {
		// use the SAX parser to parse the ORM/GS source
		ORMGSData ormgsdata=null;
		DMCommitment aDMCommitment=null;
		try{
			// A node without a file is ignored: no dialog is shown and nothing changes.
			if(fileNode.getFile()!=null){ 
				try{
					// A parse failure is reported here but still continues to the dialog, with
					// aDMCommitment left null.
					aDMCommitment = new CParser().parse(fileNode.getFile().getPath());
				}catch(Exception e) {
					core.addMessageToMessagePane("Exception: " + e.getMessage());
				}
				// ask user what to do with commitment
				ComposeChooser cc=new ComposeChooser(core.getMainFrame(), true);
				cc.setCVisible(true);
				cc.setLocationRelativeTo(this);
				cc.setVisible(true);
				if(!cc.isCancelPressed()) {
					XMLReader parser = new SAXParser();
					try {
						// no external entities
						parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
						parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
						ORMGSparser GSreporter = new ORMGSparser(
								aDMCommitment.getORMMLData().getORMMeta().getMetaElement("Title"));
						parser.setContentHandler(GSreporter);
						parser.parse(
								"file:" + aDMCommitment.getORMMLData().getORMMeta().getORMGSPath());					
						ormgsdata = GSreporter.getORMGSData();
					} catch(SAXParseException e) {
						core.addMessageToMessagePane("commitment is not well formed. " + e.getMessage() 
								+ " at line " + e.getLineNumber() + ", column "
								+ e.getColumnNumber());				
					} catch(SAXException e) {
						core.addMessageToMessagePane(e.getMessage());
					} catch(IOException e) {
						core.addMessageToMessagePane("Could not report on commitment "
								+ "because of the IOException " + e.getMessage());
					}
					// --------------------------------------------------------------	
					// DECIDE what to do with the commitment
					// --------------------------------------------------------------
					boolean toCompose=cc.isToCompose();
					boolean toAdd = cc.isToAdd();
					int colorRGB = cc.getChosenColor();
					if(toCompose){
						if(thisCommitment!=null){
							try{
								CC2.composeCommitment(core, this,CC2.getInheritance(aDMCommitment),ormgsdata,
										colorRGB, cc.isPattern1IsOn(), cc.isPattern2IsOn(),
										cc.isPattern3IsOn(),cc.isPattern4IsOn(),cc.isPattern5IsOn(),
										cc.isPattern6IsOn());
								thisCommitment.addSubCommitment(aDMCommitment);
							} catch(Exception e){
								core.addMessageToMessagePane("Exception: " + e.getMessage());
							}
						} else {
							core.addMessageToMessagePane("Error: Create a new Commitment first");
						}
					} else if(toAdd){
						if(thisCommitment!=null){
							try{
								addCommitment(CC2.getInheritance(aDMCommitment),ormgsdata,colorRGB);
							} catch(Exception e){
								core.addMessageToMessagePane("Exception2: " + e.getMessage());
							}
						} else {
							core.addMessageToMessagePane("Error: Create a new Commitment first");
						}
					} else { // draw = true
						if(closeCommitment()){
							thisCommitment= aDMCommitment;
							try{
								drawCommitment(CC2.getInheritance(aDMCommitment),ormgsdata);
							} catch(Exception e){
								core.addMessageToMessagePane("Exception3: " + e.getMessage());
							}						
						}
					}
				}
			}
		} catch (NullPointerException e){
			core.addMessageToMessagePane("Please, create new commitment first");
			e.printStackTrace();
		}		
	}
}
