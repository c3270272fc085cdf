/*
 * Builds or parses one HTTP request. Callers fill it through the setters and send it with
 * writeToStream, or readFromStream fills the fields from a stream, reading lines through
 * HTTPResponse.readLine. Content-Length is never kept among the header fields: it only sizes the
 * body.
 */
package vub.starlab.MappingIntoDIG.RacerClient.util;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request: request line, header fields in the order set, and a body. Content-Length is
 * written from the body's length.
 */
public class HTTPRequest implements SerializableMessage
{
	private String method = "";
	private String ressource = "";
	private String version = "";
	private LinkedHashMap<String, String> headerFields = new LinkedHashMap<String, String>();
	/**
	 * The empty default makes writeToStream send "Content-Length: 0" when no body was set.
	 */
	private byte[] messageBody = new byte[0];

	public void setMethod(String method)
	{
		this.method = method;
	}

	public void setRessource(String ressource)
	{
		this.ressource = ressource;
	}

	public void setVersion(String version)
	{
		this.version = version;
	}

	public void setHeaderField(String name, String value)
	{
		// Setting a name that is already present replaces its value but keeps its first position
		// in the written order.
		headerFields.put(name, value);
	}

	public void setMessageBody(byte[] messageBody)
	{
		this.messageBody = messageBody;
	}

	public void readFromStream(DataInputStream istream) throws IOException
	{
		ByteArrayOutputStream copy = new ByteArrayOutputStream();
		// The request line is split on single spaces, so a line with fewer than three parts makes
		// the indexing below throw ArrayIndexOutOfBoundsException.
		String[] requestLine = HTTPResponse.readLine(istream, copy).split(" ");
		method = requestLine[0];
		ressource = requestLine[1];
		version = requestLine[2];
		String line;
		while ((line = HTTPResponse.readLine(istream, copy)) != null && line.length() > 0)
		{
			int colon = line.indexOf(":");
			// "Content-Length: 12" allocates a 12-byte body and adds no field, so a later
			// writeToStream writes the header once, from the body length.
			if (!line.substring(0, colon).equalsIgnoreCase("Content-Length"))
				setHeaderField(line.substring(0, colon), line.substring(colon + 1).trim());
			else
				messageBody = new byte[Integer.parseInt(line.substring(colon + 1).trim())];
		}
		// This blocks until the body is full and throws EOFException if the stream ends first;
		// without Content-Length it reads into the current body, which is empty by default.
		istream.readFully(messageBody);
	}

	public void writeToStream(DataOutputStream ostream) throws IOException
	{
		// writeBytes writes only the low byte of each char, so header text must stay within
		// Latin-1.
		ostream.writeBytes(method + " " + ressource + " " + version + "\r\n");
		for (Map.Entry<String, String> field : headerFields.entrySet())
			ostream.writeBytes(field.getKey() + ": " + field.getValue() + "\r\n");
		ostream.writeBytes("Content-Length: " + messageBody.length + "\r\n\r\n");
		ostream.write(messageBody);
		ostream.flush();
	}
}
