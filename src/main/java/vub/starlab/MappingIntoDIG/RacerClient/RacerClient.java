/*
 * Sends the bytes of an input file as the body of an HTTP POST to host:port and writes the
 * server's reply to an output file. The constructor builds the request, opens a socket, and hands
 * the request with the socket's output stream to a helper thread, then reads the response itself.
 * If the first response has status "100", a second response is read and both are written to the
 * file; otherwise only the first is written. The finally block closes the socket and asks the
 * helper thread to stop, whether or not the exchange succeeded.
 */
package vub.starlab.MappingIntoDIG.RacerClient;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;

import vub.starlab.MappingIntoDIG.RacerClient.util.HTTPRequest;
import vub.starlab.MappingIntoDIG.RacerClient.util.HTTPResponse;
import vub.starlab.MappingIntoDIG.RacerClient.util.SerializableMessage;

public class RacerClient {

	public RacerClient(String fileNameIn, String fileNameOut,
            String host, int port) throws IOException
	{
		HTTPRequest request=new HTTPRequest();
		// create the message
		request.setMethod("POST");
		request.setRessource("/");
		request.setVersion("HTTP/1.1");
		request.setHeaderField("host",host+":"+port);
		request.setHeaderField("content-type","application/x-www-form-urlencoded");
		byte[] message=null;
		// read the message body from the input file
		DataInputStream fistream=new DataInputStream(new BufferedInputStream(new FileInputStream(fileNameIn)));
		// The buffer is sized from available() on the freshly opened file, and a single read call
		// is used to fill it.
		message=new byte[fistream.available()];
		fistream.read(message,0,message.length);
		fistream.close();
		request.setMessageBody(message);
		// create the connection
		DataInputStream sistream=null;
		DataOutputStream sostream=null;
		// create a new socket
		Socket socket=new Socket(host,port);
		MessageSenderThread httpSenderThread=new MessageSenderThread();
		try
		{
		// create streams
		sistream=new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		sostream=new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));

		httpSenderThread.start();

		// This only stores the request and wakes the helper thread, so the constructor moves
		// straight on to reading the reply while the write happens on the other thread.
		httpSenderThread.sendMessage(request,sostream);

		HTTPResponse response100=new HTTPResponse(); // to hold 100 continue response 
		HTTPResponse response=new HTTPResponse(); 		// to hold the response
		
		// The first response may be an interim 100 Continue; only in that case is the final
		// response read after it.
		response100.readFromStream(sistream);
		if (response100.getStatusCode().equals("100"))
			response.readFromStream(sistream);
		// create the file to hold the response
		
		DataOutputStream fostream=new DataOutputStream(new BufferedOutputStream(new FileOutputStream(fileNameOut)));
		
		response100.writeToStream(fostream);		
		if (response100.getStatusCode().equals("100") ) 
			response.writeToStream(fostream);		
		
		fostream.close();
		}
		finally
		{
			socket.close();
			// This only clears the flag; the thread leaves its loop at the next check, at most
			// about one wait timeout later.
			httpSenderThread.stopThread();
		}

	}	
	/**
	 * A single-slot handoff guarded by this thread's own monitor: sendMessage fills the slot, and
	 * run writes the message and empties it.
	 */
	private class MessageSenderThread extends Thread
	{
		private static final int MAX_TIME_FOR_WAITING=1000;
		private DataOutputStream ostream;
		private SerializableMessage message;
		/**
		 * Volatile so that the flag cleared by the constructor's thread is seen by the run loop.
		 */
		private volatile boolean isRunning=true;
		
		
		/**
		 * Synchronized because notify needs the monitor and run must see message and ostream
		 * together; if this runs before run starts waiting, the non-null message makes run skip
		 * the wait.
		 */
		public synchronized void sendMessage(SerializableMessage message,DataOutputStream ostream)
		{
			this.message=message;
			this.ostream=ostream;
			notify();
		}
		
		
		@Override
		public void run()
		{
			while (isRunning)
			{
				synchronized(this)
				{
					while (message==null && isRunning)
					{
						try
						{
							// A timed wait lets a stop request be noticed even when no notify
							// arrives.
							wait(MAX_TIME_FOR_WAITING);
						}
						catch (InterruptedException ie)
						{
						}
					}
					if (message!=null)
					{
						try
						{
							message.writeToStream(ostream);
							message=null;
							ostream=null;
						}
						catch (IOException ioe)
						{
							message=null;
							ostream=null;
						}
					}
				}
			}
		}
		
		void stopThread()
		{
			isRunning=false;
		}
			
	}	
}
