/*
 * Contract for messages that can fill themselves from a data stream and write themselves to one;
 * RacerClient's sender thread writes requests through it.
 */
package vub.starlab.MappingIntoDIG.RacerClient.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface SerializableMessage
{

	public void readFromStream(DataInputStream istream) throws IOException;
	
	public void writeToStream(DataOutputStream ostream) throws IOException;
	
}
