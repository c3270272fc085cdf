/*
 * Renders a lexical constraint as a sentence by walking the word list of an NLConstraint and
 * filling its slots from a Vector of MLObject instances. The constructor builds the text once into
 * value, and toString and print only read it back. main shows the order of calls: parse the model,
 * parse the language settings, collect the lexical objects, then build and print.
 */
package vub.starlab.verbalization.elements;

import java.io.IOException;
import java.util.Vector;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

import vub.starlab.ORMML.elements.MLObject;
import vub.starlab.ORMNL.ORMMLChild.ORMMLChildparser;
import vub.starlab.ORMNL.ORMMLChild.ORMMLDataChild;
import vub.starlab.ORMNL.ORMNLParser.ORMNLData;
import vub.starlab.ORMNL.ORMNLParser.ORMNLparser;
import vub.starlab.ORMNL.ORMNLParser.elements.NLConstraint;
import vub.starlab.ORMNL.ORMNLParser.elements.NLLoop;
import vub.starlab.ORMNL.ORMNLParser.elements.NLObject;
import vub.starlab.ORMNL.ORMNLParser.elements.NLText;

public class VLexical  {
	

	/**
	 * Starts with a newline so the result begins on its own line; each appended piece brings its
	 * own leading space.
	 */
	private String value = "\n";

	/**
	 * The constructor appends nothing, not even the period, when vct is empty or the constraint
	 * type is not "Lexical" (ignoring case). In that case value stays "\n".
	 */
	public VLexical(Vector vct, NLConstraint nLConstraint){
		if (vct.size()>0){
			String nlConstraintType = nLConstraint.getType();
			if (nlConstraintType.equalsIgnoreCase("Lexical")){
				int size = nLConstraint.getSentence().size();
				Vector sentence = new Vector(size);  
				sentence.addAll(0, nLConstraint.getSentence());
				for (int i=0; i<size; i++){
					Object nlWords = sentence.elementAt(i);
			
		    if (nlWords instanceof NLText){
		    	value = value + " " + ((NLText)nlWords).getValue();
				 }
			
		    else if (nlWords instanceof NLObject){
		    	NLObject nlObject = (NLObject)nlWords;
		    	// Only index "0" is filled, from the first MLObject. Any other index adds nothing.
		    	if (nlObject.getIndex().equalsIgnoreCase("0")){
					      MLObject mlObject = (MLObject)vct.get(0);
					      value += " " + mlObject.getName();
				      }
				 }
			
			  if (nlWords instanceof NLLoop){
		      		NLLoop nlLoop = (NLLoop)nlWords;      		
		      		Vector phrase = new Vector();
		      		phrase.add(nlLoop.getNLWords());		
		      		// A non-numeric loop index throws NumberFormatException. A start at or past
		      		// vct.size() adds nothing.
		      		int initial = Integer.parseInt(nlLoop.getIndex());
		      		
			      	for (int index = initial; index < vct.size(); index++){
			      			MLObject mlObject = (MLObject)vct.get(index);
			      			for (int runloop = 0; runloop < nlLoop.getNLWords().size(); runloop++){
				      			Object nlWord_ = nlLoop.getNLWords(runloop);	    			
				      			// An object whose isLOT is false adds no words, not even the
				      			// loop's text. Example: objects A, B, C all LOT, with the sentence
				      			// [text "Each", object "0", text "is", loop from 1 over [object,
				      			// text ","]], give "\n Each A is B , C ,".
				      			if (mlObject.isLOT()){
					      			if (nlWord_ instanceof NLText){	
						      			NLText nlText_ = (NLText)nlWord_;
						      			value = value + " " + nlText_.getValue();
					      			}
					      			else if (nlWord_ instanceof NLObject){
						      			value = value + " " + mlObject.getName();   			
					      			}
				      			}			      		
			      			}
			      	}
				}			
			} 		
			value = value+".";  
		}
	}	
	}
    public String toString(){
        return value;
    }
    
    public void print(){
    	System.out.println(toString());
    }
    
  public static void main(String args[]) {
        // One parser reads both files; setting a new content handler before each parse sends the
        // events to the matching reader.
        XMLReader parser = new SAXParser();
        try {
			ORMMLChildparser MLreporter = new ORMMLChildparser();		
			parser.setContentHandler(MLreporter);
	        parser.parse("file:D:\\jsmith\\ORMMLs\\lexical.ormml");
	    	MLreporter.getORMMLData().printData();
	        ORMMLDataChild oRMMLData = MLreporter.getORMMLData(); 
			
	        ORMNLparser NLreporter = new ORMNLparser();
			parser.setContentHandler(NLreporter);
	        parser.parse("file:D:\\jsmith\\nlsetting\\lexical.ormnl");
	        ORMNLData oRMNLData = NLreporter.getORMNLData();
			oRMNLData.printData();
			
			oRMMLData.setLexicalObjects();
			Vector vct = new Vector();			
			vct.addAll(oRMMLData.getLexicalObjects());			
			
			NLConstraint nlconstraint = oRMNLData.getLexical();
			VLexical VLexical = new VLexical(vct, nlconstraint);
			VLexical.print();
			
        } catch(SAXParseException spe) {
		System.out.println("file:c:\\__.ormml is not well formed.");
		System.out.println(spe.getMessage()+ " at line "+ spe.getLineNumber() +", column "+spe.getColumnNumber()); 
        } catch (SAXException e) {
		System.out.println(e.getMessage());
		e.printStackTrace();
        } catch (IOException e) { 
		System.out.println("Could not report on file:c:\\__.ormml because of the IOException "+e.getMessage());
	} 
    }

	
	

}
