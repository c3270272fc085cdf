package vub.starlab.dogmamodeler.dmgraph.GraphCells;

  /**
   * Name accessors shared by the modeler's cells and connectors.
   */
  public interface DMCell{
	
	/**
	 * Returns the ref.
	 * @return String
	 */
	public String getRef() ;

	/**
	 * Sets the ref.
	 * @param ref The ref to set
	 */
	public void setRef(String ref);

}//end interface DMCell
