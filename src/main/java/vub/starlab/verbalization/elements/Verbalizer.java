/*
 * Exposes a model's verbalized constraints grouped by kind as vectors, plus its lexical concepts,
 * the concepts' verbalization and the full verbalization text.
 */
package vub.starlab.verbalization.elements;

import java.util.Vector;

public interface Verbalizer {
  
  public Vector getVMandatories();
  public Vector getVUniquenesses();          
  public Vector getVSubsets();                  
  public Vector getVEqualities();              
  public Vector getVExclusions();              
  public Vector getVExclusives();            
  public Vector getVTotals();                    
  public String getConceptsVerbalization(); 
  public Vector getLexicalConcepts();
  public String getVerbalization();        
  
}
