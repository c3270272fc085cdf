package vub.starlab.MappingIntoDIG.RacerClient.util;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * One HTTP reply, kept byte for byte as it was received so that it can be written back unchanged.
 */
public class HTTPResponse implements SerializableMessage
{
	private String statusCode = "";
	private ByteArrayOutputStream message = new ByteArrayOutputStream();

	/**
	 * Reads the status line and the headers up to the empty line, then a body of Content-Length
	 * bytes (up to the end of the stream without that header). A 1xx reply has no body.
	 */
	public void readFromStream(DataInputStream istream) throws IOException
	{
		String line = readLine(istream, message);
		if (line == null)
			throw new EOFException("no HTTP reply");
		statusCode = line.trim().split(" +")[1];
		int length = -1;
		while ((line = readLine(istream, message)) != null && line.length() > 0)
		{
			if (line.toLowerCase().startsWith("content-length:"))
				length = Integer.parseInt(line.substring(15).trim());
		}
		if (statusCode.startsWith("1"))
			return;
		if (length >= 0)
		{
			byte[] body = new byte[length];
			istream.readFully(body);
			message.write(body);
		}
		else
		{
			int b;
			while ((b = istream.read()) != -1)
				message.write(b);
		}
	}

	public void writeToStream(DataOutputStream ostream) throws IOException
	{
		message.writeTo(ostream);
		ostream.flush();
	}

	public String getStatusCode()
	{
		return statusCode;
	}

	/**
	 * Reads one line, copying its bytes with the line end into copy. Returns it without the line
	 * end, or null at the end of the stream.
	 */
	static String readLine(DataInputStream istream, ByteArrayOutputStream copy) throws IOException
	{
		StringBuilder line = new StringBuilder();
		int b = istream.read();
		if (b == -1)
			return null;
		while (b != -1 && b != '\n')
		{
			copy.write(b);
			line.append((char)b);
			b = istream.read();
		}
		if (b == '\n')
			copy.write(b);
		return line.toString().endsWith("\r") ? line.substring(0, line.length() - 1) : line.toString();
	}
}
