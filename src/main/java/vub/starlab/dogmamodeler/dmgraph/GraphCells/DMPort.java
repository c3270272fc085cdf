package vub.starlab.dogmamodeler.dmgraph.GraphCells;

import org.jgraph.graph.DefaultPort;

/**
 * A port of a DM cell.
 */
public class DMPort extends DefaultPort{	
		
	public DMPort()	{}	
	/**
	 * The user object is the port name. Connectors match substrings of it to tell port kinds
	 * apart.
	 */
	public DMPort(Object userObject)	{
		super(userObject);
	}
	
	
}// end class DMPort
