/*
 * Runs a small RTSP server that answers OPTIONS, DESCRIBE, SETUP, PLAY, PAUSE and TEARDOWN, and
 * forwards session events to an Android Handler that does the media streaming. start binds a
 * listener thread, which spawns one WorkerThread per accepted socket. Each worker loops: it parses
 * a Request, turns it into a Response in processRequest and sends it back. Stream settings, the
 * last described host and the session counter live in static fields shared by every instance and
 * connection; DESCRIBE updates them under a lock on RTSPServer.class. Handler messages carry a
 * Bundle with the session id and, for SETUP, the client's IP and RTP port.
 */
package tw.drasazo.rtsp;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RTSPServer 
{
	private static final String TAG = "RtspServer";

	/**
	 * Message what codes sent to the handler. SETUP_VIDEO and SETUP_AUDIO carry Type, IP, Port and
	 * Session; RTSP_PLAY carries Session and Channel; RTSP_PAUSE and RTSP_TEARDOWN carry Session
	 * only.
	 */
	public final static int SETUP_VIDEO = 100;
	public final static int SETUP_AUDIO = 101;
	public final static int RTSP_PLAY = 102;
	public final static int RTSP_PAUSE = 103;
	public final static int RTSP_TEARDOWN = 104;

	/**
	 * MESSAGE_LOG carries the message text as obj; loge sends error text under this same code.
	 */
	public final static int MESSAGE_LOG = 2;
	public final static int MESSAGE_ERROR = 6;
	private final int port;	
	private final Handler handler;	
	private RequestListenerThread listenerThread;
	
	/**
	 * Session counter that each DESCRIBE pre-increments, so after the constructor's 720100200 the
	 * first description announces 720100201.
	 */
	public static long p_seesionid;
	
	//set video parameter 
	public static int videoseq, videostamp, audioseq, audiostamp;
	public static int videoframerate;
	public static int videosamplerate, audiosamplerate;
	public static int videopaytype=98;
	public static String video_level = "42001E";
	
	/**
	 * ret, destip and destipport are rewritten by each DESCRIBE from its request URI. Workers copy
	 * destipport under the class lock to keep their own value.
	 */
	public static String ret; //sdp string
	public static String destip;
	public static String destipport;
	
	/**
	 * The settings are static, so constructing a second server resets values the first one shares,
	 * including debuglevel and the session counter.
	 */
	public RTSPServer(final int port, final Handler handler)
	{
		this.handler=handler;
		this.port=port;
		debuglevel=0x00;
		p_seesionid = 720100200L;
		
		videoseq = videostamp = audioseq = audiostamp = 0;
		videoframerate=30;
		videosamplerate = 90000;
		audiosamplerate = 8000;
	}
	
	//Thread for keeping listening for request
	public void start() throws IOException 
	{
		// Binding happens in the RequestListenerThread constructor, so a port in use throws
		// IOException here before any thread starts.
		listenerThread = new RequestListenerThread(port, handler);
		listenerThread.start();
	}
	
	
	public void stop()
	{
		if (listenerThread != null) 
		{
			try {
				// Closing the server socket makes the blocked accept throw SocketException, which
				// ends the listener loop. Workers already accepted are not touched.
				listenerThread.server.close();
			} catch (IOException e) {
				Log.e(TAG, "Error when close was called on serversocket: " + e.getMessage());
			}
		}
	}

	
	/**
	 * Bit 0x01 logs each request line and header; bit 0x02 logs each full response.
	 */
	public int setDebugLevel(int param)
	{
		debuglevel=param;
		return debuglevel;
	}
	
	public int getDebugLevel()
	{
		return debuglevel;
	}
	
	
	/**
	 * These values go into the RTP-Info header of the next PLAY reply on any connection.
	 */
	public void setVideoParam(int seq, int stamp)
	{
		videoseq = seq;
		videostamp = stamp;
	}
	
	public void setAudioParam(int seq, int stamp)
	{
		audioseq = seq;
		audiostamp = stamp;
	}
	
	public void setVideoFrameRate(int rate)
	{
		videoframerate = rate;
	}
	
	public void setVideoSampleRate(int rate)
	{
		videosamplerate = rate;
	}
	
	public void setAudioSampleRate(int rate)
	{
		audiosamplerate = rate;
	}
	
	public void setVideoPayloadtype(int rate)
	{
		videopaytype = rate;
	}
	
	public void setVideoLevel(String level)
	{
		video_level = level;
	}
	
	//thread for incoming requests
	public static class RequestListenerThread extends Thread implements Runnable 
	{
		private final Handler handler;	
		private final ServerSocket server;

		//Bind the listening socket to the specified port
		public RequestListenerThread(int port, Handler handler) throws IOException 
		{			
			// setReuseAddress must come before bind to take effect, which is why the socket is
			// created unbound. On a bind failure the socket is closed before the exception is
			// rethrown.
			this.server = new ServerSocket();
			try {
			this.server.setReuseAddress(true);			
			this.server.bind(new InetSocketAddress(port));
			} catch (IOException e) {
				this.server.close();
				throw e;
			}
			this.handler = handler;
		}

		//Main listener thread.
		@Override
		public void run() 
		{
			Log.i(TAG, "RTSP Server Listening on port " + server.getLocalPort());
			// A SocketException, such as the one raised after stop closes the socket, exits the
			// loop. Other I/O errors from a single accept are logged and listening continues.
			while (!Thread.interrupted()) 
			{
				try {					
					//Spawn a new thread for each new connection
					Socket socket = server.accept();
					new WorkerThread(socket, handler).start();				
				} catch (SocketException e) 
				{
					Log.e(TAG, e.getMessage());
					break;
				} catch (IOException e) 
				{
					Log.e(TAG, e.getMessage());
				}
			}
			Log.i(TAG, "RTSP Server RequestListener stopped !");
		}
	}

	//Thread for a connection to the client.  Receives the incoming packets and process them
	static class WorkerThread extends Thread implements Runnable 
	{
		private final Socket client;
		private final BufferedReader input;
		private final OutputStream output;
		private final Handler handler;
		/**
		 * seesionid and sessiondestipport are this connection's copies of the shared session
		 * values, taken at its DESCRIBE. Before that, seesionid is 0 and sessiondestipport is
		 * null.
		 */
		private long seesionid;
		private String sessiondestipport;
		
		public WorkerThread(Socket client, Handler handler) throws IOException 
		{
			this.input = new BufferedReader(new InputStreamReader(client.getInputStream()));
			this.output = client.getOutputStream(); 
			this.client = client; 
			this.handler = handler;		
		}

		@Override
		public void run() 
		{
			// myParam[0] is this connection's channel, 0 for av0 and 1 for av1. OPTIONS sets it,
			// and DESCRIBE, SETUP and PLAY read it.
			int [] myParam = new int[2];
	  	
	  		log("Connection from " + client.getInetAddress().getHostAddress());
	  		while (!Thread.interrupted()) 
	  		{
				try {										
					// A SocketException, including the one parseRequest throws at end of stream,
					// ends the loop and closes the socket. A malformed request gets a 400 and the
					// loop goes on. Other I/O errors are ignored and the next request is read.
					Request request = Request.parseRequest(input);									
					Response response = processRequest(request, myParam);
					response.send(output);
				} catch (SocketException e) {break;} 
	  			  catch (IllegalStateException e) 
	  			  { 
	  				  loge("Client sent a bad request !");	  			  	
	  				  // An empty Request has no headers, so this 400 reply carries no CSeq.
	  				  Response response = new Response(new Request());
	  				  response.status = Response.STATUS_BAD_REQUEST;
	  				  try {
	  					  response.send(output);
	  				  } catch (IOException e2) {}
	  			  } catch (IOException e) {}
	  		}
	  		try {
		  		client.close();
	  		} catch (IOException e) {}
	  		log("Client disconnected");
	  	}
	
	  	//Do what the request asked.   processRequest method implements methods
	  	public Response processRequest( Request request, int [] myParam )throws IllegalStateException, IOException 
	  	{
	  		Response response = new Response(request);

	  		if (request.method.toUpperCase().equals("DESCRIBE"))
	  		{	  			
	  			// step1. return SDP stream information
	  			String strContent;
	  			// getSessionDescriptor writes static fields, so the lock keeps two connections'
	  			// DESCRIBEs from mixing host, SDP and session id. The worker copies the new id and
	  			// host:port while it still holds the lock.
	  			synchronized (RTSPServer.class)
	  			{
	  				strContent = getSessionDescriptor(request.uri, myParam);
	  				seesionid = p_seesionid;
	  				sessiondestipport = destipport;
	  			}
	  			// Content-Base names the local address and port the client connected to.
	  			String strAttributes = "Content-Base: "+client.getLocalAddress().getHostAddress()+":"+client.getLocalPort()+"/\r\n" +
 	  					"Content-Type: application/sdp\r\n";
	  			
	  			response.status = Response.STATUS_OK;
	  			response.attributes = strAttributes;
	  			response.content = strContent;
	  		} 
	  		else if (request.method.toUpperCase().equals("OPTIONS"))
	  		{
	  			boolean error = false;
	  			// step1. parser request.uri. do regular express.
	  			int st = request.uri.indexOf("rtsp://");
	  			if( st < 0)
	  			{
	  				error = true;
	  			}
	  			else
	  			{
	  				st = request.uri.indexOf("rtsp://")+7;
	  				int semicolon = request.uri.indexOf(":", st);
	  				if( semicolon < 0)
	  				{
	  					error = true;
	  				}
	  				else
	  				{
	  					// With no slash after the host, indexOf gives -1, so st becomes 0. Channel
	  					// is then the whole URI, which matches no channel name, and the reply is
	  					// 404.
	  					st = request.uri.indexOf("/", request.uri.indexOf("rtsp://")+7)+1;
	  					if( st < 0 )
	  					{
	  						error = true;
	  					}
	  					else
	  					{
	  						String channel = request.uri.substring(st);	  						
	  						// av1 sets channel 1. av0 keeps the current value, which is 0 unless
	  						// an earlier av1 OPTIONS on this connection changed it.
	  						if( channel.equals("av0") || channel.equals("av0/") || channel.equals("AV0") || channel.equals("AV0/") )
	  						{
	  							// channel 0: myParam[0] is left as it is
	  						}
	  						else if( channel.equals("av1") || channel.equals("av1/") || channel.equals("AV1") || channel.equals("AV1/") )
	  						{
	  							myParam[0] = 1;
	  						} 
	  						else
	  						{
	  							error = true;
	  						}
	  						
	  					}
	  				}
	  			}
	  			
	  			if( error == true)
	  			{
		  			response.status = Response.STATUS_NOT_FOUND;
	  			}
	  			else
	  			{
		  			response.status = Response.STATUS_OK;
		  			response.attributes = "Public: DESCRIBE,SETUP,TEARDOWN,PLAY,PAUSE\r\n";
	  			}
	  			
	  		} 
	  		else if (request.method.toUpperCase().equals("SETUP"))
	  		{			
	  			// step2. Use regular express to find client's rtp/rtcp port.
	  			int p1, p2;
	  			Pattern p; Matcher m;
	  			
	  			p = Pattern.compile("client_port=(\\d+)-(\\d+)",Pattern.CASE_INSENSITIVE);
	  			String transport = request.headers.get("Transport");
	  			// The reply and handler use 53892-53893 when there is no Transport header, no
	  			// client_port match, or the numbers do not parse.
	  			p1 = 53892;
	  			p2 = p1 + 1;
	  			if (transport != null)
	  			{
	  				m = p.matcher(transport);
	  				if (m.find()) 
	  				{
	  					try {
	  						int c1 = Integer.parseInt(m.group(1));
	  						int c2 = Integer.parseInt(m.group(2));
	  						p1 = c1;
	  						p2 = c2;
	  					} catch (NumberFormatException e) {
	  						loge("Invalid client_port in Transport header");
	  					}
	  				}
	  			}	  			
	  			
	  			// step3. reply transport and notify handler
	  			try {

	  				Bundle bundle; int src; String DestStr;

	  				//server source port
	  				src=16928;

	  				DestStr = "rtsp://"+(sessiondestipport != null ? sessiondestipport : destipport)+"/video"+myParam[0];
	  					
	  				if( DestStr.compareTo(request.uri) == 0  )
		  			{
	  					//new session video
	  					response.attributes = "Cache-Control: no-cache\r\n"+
	  										  "Transport: RTP/AVP/UDP;unicast;"+
	  										  "client_port="+p1+"-"+p2+";"+
	  										  "server_port="+src+"-"+(src+1)+"\r\n"+
	  										  "Session: "+seesionid+"\r\n";
						//send message. video
						bundle = new Bundle();
						bundle.putString("Type", "VIDEO");
						bundle.putString("IP", client.getInetAddress().getHostAddress());
						bundle.putInt("Port", p1);
						bundle.putLong("Session", seesionid);
						// The handler receives the client's IP and first RTP port as the
						// destination; the reply itself is sent after this message is queued.
						handler.obtainMessage(SETUP_VIDEO, bundle).sendToTarget();
		  			}
	  				else 
	  				{
	  					response.attributes = "Cache-Control: no-cache\r\n"+
	  										  "Transport: RTP/AVP/UDP;unicast;"+
	  										  "client_port="+p1+"-"+p2+";"+
	  										  "server_port="+src+"-"+(src+1)+"\r\n"+
	  										  "Session: "+seesionid+"\r\n";
	  					//send message. audio
						bundle = new Bundle();
						bundle.putString("Type", "AUDIO");
						bundle.putString("IP", client.getInetAddress().getHostAddress());
						bundle.putInt("Port", p1);
						bundle.putLong("Session", seesionid);
						handler.obtainMessage(SETUP_AUDIO, bundle).sendToTarget();
	  				}	  		
	  				
	  				response.status = Response.STATUS_OK;

	  			} 
	  			catch (RuntimeException e) 
	  			{
	  					response.status = Response.STATUS_INTERNAL_SERVER_ERROR;
	  					throw new RuntimeException("Could not start stream, configuration probably not supported by phone");
	  			}	  			
	  		} 
	  		else if (request.method.toUpperCase().equals("PLAY"))
	  		{
	  			//modify response.attributes video info.
	  			String strAttributes = "RTP-Info: url=rtsp:/"+client.getLocalAddress()+":"+client.getLocalPort()+"/video"+myParam[0]+";seq="+videoseq+";rtptime="+videostamp+","+
														  	  "url=rtsp:/"+client.getLocalAddress()+":"+client.getLocalPort()+"/audio"+";seq="+audioseq+";rtptime="+audiostamp;
	  			strAttributes= strAttributes.substring(0, strAttributes.length());
	  			strAttributes+= "\r\nSession: "+seesionid+"\r\n";

	  			response.status = Response.STATUS_OK;
	  			response.attributes=strAttributes;
	  			
				Bundle bundle = new Bundle();
				bundle.putLong("Session", seesionid);
				// Channel is 1 for av0 and 2 for av1.
				bundle.putInt("Channel", (myParam[0]+1));
				handler.obtainMessage(RTSP_PLAY, bundle).sendToTarget();
	  		} 
	  		else if (request.method.toUpperCase().equals("PAUSE"))
	  		{	  			
	  			response.status = Response.STATUS_OK;
	  			Bundle bundle = new Bundle();
	  			bundle.putLong("Session", seesionid);
	 	 		// PAUSE and TEARDOWN pass only the session id; the handler decides what to stop.
	 	 		handler.obtainMessage(RTSP_PAUSE, bundle).sendToTarget();
	  		} 
	  		else if (request.method.toUpperCase().equals("TEARDOWN"))
	  		{	  			
		  		String strAttributes = "Session: "+seesionid+"\r\n";
	  			response.status = Response.STATUS_OK;
	  			response.attributes=strAttributes;
	  			
	  			Bundle bundle = new Bundle();
	  			bundle.putLong("Session", seesionid);
	 	 		handler.obtainMessage(RTSP_TEARDOWN, bundle).sendToTarget();
	  		} 
		  	else 
	  		{
	  			// Any other method gets 400 and sends no handler message.
	  			Log.e(TAG,"Command unknown: "+request);
	  			response.status = Response.STATUS_BAD_REQUEST;
	  		}	  		
	  		return response;
	  	}
	  	
	  	private void log(String message) 
	  	{
	  		handler.obtainMessage(MESSAGE_LOG,message).sendToTarget();
	  		Log.v(TAG,message);
	  	}
	  	
	 	private void loge(String error) 
	  	{
	  		handler.obtainMessage(MESSAGE_LOG,error).sendToTarget();
	  		Log.e(TAG,error);
	  	}

	  	
	  	// step4. build SDP from request uri
	  	private static String getSessionDescriptor(String requri, int [] myParam)
	  	{
	  		String SprpParams;
	  		
	  		if (requri == null || requri.length() < 7 || requri.indexOf(":", 7) < 0)
	  		{
	  			throw new IllegalStateException("Malformed request uri");
	  		}
	  			  			
	  		destip = (String) requri.subSequence(7, requri.indexOf(":", 7));
	  		
	  		if( requri.indexOf("/", 7) < 0 )
	  		{
	  			destipport = (String) requri.subSequence(7, requri.length());
	  		}
	  		else
	  		{
	  			destipport = (String) requri.subSequence(7, requri.indexOf("/", 7));
	  		}
	  		
	  		// The channel picks one of two fixed sprop-parameter-sets strings for the fmtp line.
	  		if (myParam[0] == 0)
	  			SprpParams = new String("J03gKI1oBQBboQAAAwABAAADABkPEHqA,KO4ySA==");
	  		else
	  			SprpParams = new String("J03gKI1oC0PaEAAAAwAQAAADAZDxB6g=,KO4ySA==");
	  		
			/* o= <username> <id> <version> <network type> <address type> <address> */
			/* t= <start time>  <stop time> */
			/* m=<media> <port> <transport> <fmt or payload> <payload>*/
			// a=rtpmap:<payload type> <encoding name>/<clock rate>
  			ret="v=0\r\no=- "+(++p_seesionid)+" "+(p_seesionid+0x4E00)+" IN IP4 "+destip+"\r\n"
  				+"s=av0\r\n"
  				+"c=IN IP4 0.0.0.0\r\n"
  				+"t=0 0\r\n"
  				+"a=control:"+requri+"\r\n"
  				
  				+"m=video 0 RTP/AVP "+videopaytype+"\r\n"
  				+"b=AS:2058\r\n"                         
  				+"a=rtpmap:"+videopaytype+" H264/"+videosamplerate+"\r\n"
  				+"a=range:npt=0-\r\n"
  				+"a=framesize:102 1280-720\r\n"
  				+"a=framerate:"+videoframerate+"\r\n"
  				
  				+"a=fmtp:"+videopaytype+" profile-level-id="+video_level+";packetization-mode=1;sprop-parameter-sets="+SprpParams+"\r\n"
  				// the url that is sent in setup
  				+"a=control:rtsp://"+destipport+"/video"+myParam[0]+"\r\n"
  				+"m=audio 0 RTP/AVP 0\r\n"
  				+"b=AS:64\r\n"
  				+"a=rtpmap:0 PCMU/"+audiosamplerate+"\r\n"
  				+"a=range:npt=0-\r\n"
  				+"a=control:rtsp://"+destipport+"/audio\r\n"
					;
  			// The SDP announces H.264 with videopaytype, videosamplerate, videoframerate and
  			// video_level, and PCMU audio at payload 0 with audiosamplerate. The o= line uses the
  			// incremented id and that id plus 0x4E00, e.g. 720100201 and 720120169.
  			return ret;
	  	}
	}



	//Parse RTSP Request method  request.
	static class Request 
	{
		public static final Pattern regexMethod = Pattern.compile("(\\w+) (\\S+) RTSP",Pattern.CASE_INSENSITIVE);
		/**
		 * The header value keeps everything after the colon, including its leading space. The
		 * HashMap stores names in their exact case, so lookups such as Transport and CSeq are
		 * case-sensitive.
		 */
		public static final Pattern rexegHeader = Pattern.compile("(\\S+):(.+)",Pattern.CASE_INSENSITIVE);

		public String method;
		public String uri;
		public HashMap<String,String> headers = new HashMap<String,String>();
		
		//Parse the request method and return as Request object
		public static Request parseRequest(BufferedReader input) throws IOException, IllegalStateException, SocketException 
		{
			Request request = new Request();
			String line;

			line = input.readLine();
			// Empty lines between requests are skipped, so they do not end up as the request line.
			while (line != null && line.length() == 0)
				line = input.readLine();
			// Null means end of stream. It is reported as a SocketException, so run ends the
			// connection.
			if (line == null) 
			{
				throw new SocketException("Client disconnected");
			}

			if ((RTSPServer.debuglevel & 0x01) != 0)
				Log.i(TAG,line);

			Matcher matcher = regexMethod.matcher(line);
			boolean valid = matcher.find();
			if (valid)
			{
				request.method = matcher.group(1);
			    request.uri = matcher.group(2);
			}

			// Headers end at the first line of 3 chars or fewer, normally the blank line. A line
			// without a colon marks the request invalid, but reading continues so the whole block
			// is consumed.
			while ((line = input.readLine()) != null) 
			{
				if (line.length()>3) 
				{
					if ((RTSPServer.debuglevel & 0x01) != 0)
						Log.i(TAG,line);
					matcher = rexegHeader.matcher(line);
					if (matcher.find())
						request.headers.put(matcher.group(1),matcher.group(2));
					else
						valid = false;
				}
				else break;
			}

			if (line == null) 
			{
				throw new SocketException("Client disconnected");
			}

			Log.e(TAG,request.method+" "+request.uri);			
			// This is thrown only after the header block is consumed, so the next loop iteration
			// starts at the following request.
			if (!valid)
			{
				throw new IllegalStateException("Bad request");
			}
			return request;
		}
	}
	

	//RTSP response sent back to the client
	static class Response 
	{
		public static final String STATUS_OK = "200 OK";
		public static final String STATUS_BAD_REQUEST = "400 Bad Request";
		public static final String STATUS_UNAUTHORIZED_REQUEST = "401 Unauthorized";
		public static final String STATUS_NOT_FOUND = "404 Not Found";
		public static final String STATUS_INTERNAL_SERVER_ERROR = "500 Internal Server Error";

		public String content = "";
		public String attributes = "";
		public String status = STATUS_OK;		

		/**
		 * Kept so that send can echo its CSeq header.
		 */
		private final Request request;
		
		public Response(Request request)
		{
			this.request = request;
		}

		//Send the response to the client
		public void send(OutputStream output) throws IOException 
		{
			int seqid = -1;			

		    try 
		    {
		    	// Spaces are stripped from the value, so "CSeq: 3" gives 3. A missing or
		    	// non-numeric CSeq leaves -1, and the CSeq line is left out.
		    	seqid = Integer.parseInt(request.headers.get("CSeq").replace(" ",""));
		    } catch (Exception e) {}
			
			// Content-Length counts chars, which equals the byte count for ASCII content. The
			// attributes already end in CRLF, and the extra CRLF separates the headers from the
			// body.
			String response = "RTSP/1.0 "+status+"\r\n"+
					"Server: Drasazo RTSP Server\r\n"+
					(seqid>=0?"CSeq: "+seqid+"\r\n":"")+
					"Content-Length: "+content.length()+"\r\n"+
					attributes+
					"\r\n"+
					content;					

			if ((RTSPServer.debuglevel & 0x02) != 0)
				Log.d(TAG,response);
			// getBytes uses the platform default charset.
			output.write(response.getBytes());
		}
		
	}
	
	/**
	 * Static, so it is shared by all servers and read directly by Request and Response; the
	 * constructor resets it to 0.
	 */
	public static int debuglevel;
	
}
