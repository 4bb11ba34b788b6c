/*
 * Runs an RTSP session on its own thread. A caller parses a URL and wakes the thread through
 * startRTSP. The thread then opens a non-blocking socket and steps through OPTIONS, DESCRIBE,
 * SETUP for video and optional audio, and PLAY. The run loop sends the request that matches
 * sysStatus only while isSended is false. select hands readable keys to read, and handle parses
 * each reply, advances sysStatus and clears isSended. Ports, session and SPS/PPS reach the caller
 * as Handler messages. runstat.stat, guarded by its own monitor, chooses between idling, running a
 * session and exiting the thread.
 */
package tw.drasazo.rtsp;

import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public class RTSPClient extends Thread implements tw.drasazo.rtsp.IEvent{
	/**
	 * Each state names the last step the server accepted, and the run loop sends the request that
	 * follows it. init sends OPTIONS, options sends DESCRIBE, describe sends SETUP and setup sends
	 * PLAY. rtprun sends PAUSE and stop sends TEARDOWN.
	 */
	private enum Status {
		init, 
		options, 
		describe, 
		setup, 
		play, 
		rtprun, 
		pause,
		stop, 
		teardown
	};
	
	private static final String TAG = "RtspClient";
	private static final int BUFFER_SIZE = 8192;

	private static final String VERSION = " RTSP/1.0\r\n";
	private static final String USER_AGENT = "User-Agent: LibDrasazo/1.0.0 (DRASAZO Streaming Media v2014.12.10)\r\n";
	private static final String ACCEPT = "Accept: application/sdp\r\n";
	private static final String RTSP_OK = "RTSP/1.0 200 OK";
	private static final String RTSP_Unauthorized = "RTSP/1.0 401 Unauthorized";
	
	/**
	 * What codes posted to mhandler carry: PLAY has a Bundle with VideoPort, AudioPort and
	 * Session. PAUSE and TEARDOWN have Session only. NO_CONNECT follows a failed connection or an
	 * unexpected reply. CLOSE follows closing a connected socket.
	 */
	public static final int CLIENT_RTSP_PLAY = 200;
	public static final int CLIENT_RTSP_PAUSE = 201;
	public static final int CLIENT_RTSP_TEARDOWN = 202;
	public static final int CLIENT_RTSP_NO_CONNECT = 203;
	public static final int CLIENT_RTSP_CLOSE = 204;

	/**
	 * Stays 0 until a 401 has been answered with digest credentials. handle answers a 401 only
	 * while this is 0, so each session makes at most one authenticated retry. doOption resets it.
	 */
	private int rtsp_pw_check;
	
	private String rtsp_user;
	private String rtsp_passwd;
	public MD5 md5;
	
	/**
	 * Realm and nonce come from the 401 challenge; rtsp_resp holds the last digest computed from
	 * them.
	 */
	private String rtsp_realm;
    private String rtsp_nonce;
    private String rtsp_resp;

	private SocketChannel socketChannel;
	private Selector selector;
	private AtomicBoolean shutdown;

	/**
	 * Each request is built in sendBuf and each reply is gathered in receiveBuf; both hold
	 * BUFFER_SIZE bytes.
	 */
	private final ByteBuffer sendBuf;
	private final ByteBuffer receiveBuf;
	private final InetSocketAddress localAddress;
	private InetSocketAddress remoteAddress=null;
	private final Handler mhandler;

	/**
	 * address is the request URL with any user:password@ part removed, and srcpath is the raw
	 * input. videopath and audiopath are the control URLs taken from the SDP.
	 */
	private String address;
	private String srcpath;
	private String videopath;
	private String audiopath;
	
	private Status sysStatus;
	/**
	 * CSeq value, incremented once per request and never reset between sessions.
	 */
	private int seq = 1;

	private int vport;
	private int aport;
	
	/**
	 * Session token from the video SETUP reply, stored with "\r\n" appended so it can be written
	 * directly as a header line.
	 */
	private String sessionid;
	public static long session;

	/**
	 * Client RTP ports offered in SETUP; vport and aport hold the client_port values the server
	 * echoes back.
	 */
	private int invport;
	private int inaport;
	private int ErrorCnt;

	/**
	 * Set to 1 once PLAY is acknowledged and to 0xFF when a session loop ends; stopRTSP and
	 * exitRTSP send TEARDOWN only when it is 1.
	 */
	public static int rtspstat;
	private int exitflag;
	private int setupflag;

	/**
	 * rtsptimeout is the session timeout in seconds from the SETUP reply, and rtsptimercnt counts
	 * play-loop passes down to the next GET_PARAMETER keep-alive.
	 */
	private int rtsptimeoutflg;
	private int rtsptimeout = 0;
	private int rtsptimercnt;
	/**
	 * When set, the video SETUP asks the server to send RTP to this destination instead of back to
	 * the client.
	 */
	private String transIP = null;

	/**
	 * Bit 1 logs each outgoing request; bit 2 logs each reply.
	 */
	public static int debuglevel;
	
	private Base64 debase64;
	public byte[] spsppstable;
	
	public runflg runstat;
	// stat: 0 = idle, 1 = run a session, 2 = exit the thread
	public class runflg{
		int stat;
	}
	/**
	 * Opens the selector and starts the thread at once. Because runstat.stat is 0, the thread just
	 * waits until a startRTSP call.
	 */
	public RTSPClient(InetSocketAddress localAddress, Handler handler) {
		this.localAddress = localAddress;
		this.sendBuf = ByteBuffer.allocateDirect(BUFFER_SIZE);
		this.receiveBuf = ByteBuffer.allocateDirect(BUFFER_SIZE);

		if (selector == null) {
			try {
				selector = Selector.open();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		vport = 0;
		aport = 0;
		rtspstat = 0;
		debuglevel = 0;
		runstat = new runflg();
		runstat.stat = 0;
		mhandler = handler;
		this.start();
		md5 = new MD5();
	}
	
	public int getVideoPort(){
		return vport;
	}
	public int getAudioPort(){
		return aport;
	}
	public long getSession(){
		// Parses sessionid up to its CR as hexadecimal, so "1A2B\r\n" gives 6699.
		return Long.valueOf(sessionid.substring(0,sessionid.indexOf("\r")),16);
	}

	public void parsaddress(String addr){
		int port = 554;
		int begin = 0;
		int end = 0;
		int nt = 0;
		int atpos =0;
		String rtspaddr = "127.0.0.1";
		String TargetIP;
		rtsp_user = null;
		rtsp_passwd = null;
		
		srcpath = addr;
		if(addr.indexOf("rtsp://") < 0){
			TargetIP = "127.0.0.1";
			rtspaddr = addr;
		}else{
			begin = addr.indexOf("rtsp://") + 7;
			atpos = addr.indexOf("@", begin);
			if(atpos < 0){
				nt =addr.indexOf(":",begin);
				if(nt < 0){
					nt = addr.indexOf("/",begin);
					if(nt < 0){
						TargetIP = addr.substring(begin);
					}else{
						TargetIP = addr.substring(begin,addr.indexOf("/",begin));
					}
				}else{
					TargetIP = addr.substring(begin,addr.indexOf(":",begin));
					begin=addr.indexOf(":",addr.indexOf("rtsp://") + 7)+1;
					end=addr.indexOf("/",begin);
					if(end < 0){
						port = Integer.valueOf(addr.substring(begin));
					}else{
						port = Integer.valueOf(addr.substring(begin,addr.indexOf("/",begin)));
					}
				}
				rtspaddr = addr;
			}else{
				nt = addr.indexOf(":",begin);
				if((nt >= 0) && (nt < atpos)){
					rtsp_user = addr.substring(begin,nt);
					rtsp_passwd = addr.substring(nt + 1,atpos);
					Log.i("rtsp test","user:"+rtsp_user);
				}
				rtspaddr = "rtsp://"+ addr.substring(atpos+1);
				Log.i("rtsp test","rtsp url : "+rtspaddr);
				nt =rtspaddr.indexOf(":",7);
				if(nt < 0){
					nt = rtspaddr.indexOf("/",7);
					if(nt < 0){
						TargetIP = rtspaddr.substring(7);
					}else{
						TargetIP = rtspaddr.substring(7,rtspaddr.indexOf("/",7));
					}
				}else{
					TargetIP = rtspaddr.substring(7,rtspaddr.indexOf(":",7));
					begin=rtspaddr.indexOf(":",rtspaddr.indexOf("rtsp://") + 7)+1;
					end=rtspaddr.indexOf("/",begin);
					if(end < 0){
						port = Integer.valueOf(rtspaddr.substring(begin));
					}else{
						port = Integer.valueOf(rtspaddr.substring(begin,rtspaddr.indexOf("/",begin)));
					}
				}
			}
		}
		// If building the address throws, the parsed port is kept but the host falls back to
		// loopback.
		try{
			remoteAddress = new InetSocketAddress(TargetIP, port);
		}catch(Exception e){
			remoteAddress = new InetSocketAddress("127.0.0.1", port);
		}
		address = rtspaddr;
	}
	
	/**
	 * Every overload parses the address and ports first. The wake-up happens only when idle (stat
	 * 0), so a call during a session still overwrites the address fields without restarting
	 * anything. The default client ports are 53892 and 53894.
	 */
	public void startRTSP(String addr){
		transIP = null;
		parsaddress(addr);
		invport = 53892;
		inaport = 53894;
		synchronized (runstat) {
			if(runstat.stat == 0){
				runstat.stat = 1;
				runstat.notifyAll();
			}
		}
	}
	public void startRTSP(String addr,int videoPort,int audioPort){
		transIP = null;
		parsaddress(addr);
		this.invport = videoPort;
		this.inaport = audioPort;
		synchronized (runstat) {
			if(runstat.stat == 0){
				runstat.stat = 1;
				runstat.notifyAll();
			}
		}
	}
	public void startRTSP(String addr,String destIP){
		transIP = destIP;
		parsaddress(addr);
		invport = 53892;
		inaport = 53894;
		synchronized (runstat) {
			if(runstat.stat == 0){
				runstat.stat = 1;
				runstat.notifyAll();
			}
		}
	}
	
	public void startRTSP(String addr,String destIP,int videoPort,int audioPort){
		transIP = destIP;
		parsaddress(addr);
		this.invport = videoPort;
		this.inaport = audioPort;
		synchronized (runstat) {
			if(runstat.stat == 0){
				runstat.stat = 1;
				runstat.notifyAll();
			}
		}
	}
	
	/**
	 * Setting sysStatus to stop makes the run loop send TEARDOWN. Its OK reply sets the shutdown
	 * flag, and stat 0 then makes the thread idle afterwards.
	 */
	public void stopRTSP(){
		if(rtspstat == 1){
			sysStatus = Status.stop;
			synchronized (runstat) {
				runstat.stat = 0;
				runstat.notifyAll();
			}
		}
	}
	
	/**
	 * Stat 2 makes the outer loop leave once the current session loop ends, after which the
	 * selector is closed.
	 */
	public void exitRTSP(){
		if(rtspstat == 1){
			sysStatus = Status.stop;
		}
		synchronized (runstat) {
			runstat.stat = 2;
			runstat.notifyAll();
		}
	}

	public static int getRtspStat(){
		return rtspstat;
	}

	public int setDebugLevel(int level){
		debuglevel = level;
		return debuglevel;
	}

	public int getDebugLevel(){
		return debuglevel;
	}

	public void getparameter(){
		doGetParameter();
	}

	public byte[] getspspps(){
		return spsppstable;
	}
	
	/**
	 * On a non-blocking channel connect normally returns false, and the connection is completed
	 * later when select reports OP_CONNECT. The channel is registered with this object as
	 * attachment so select dispatches back to connect and read here.
	 */
	public void startup() {
		try {
			socketChannel = SocketChannel.open();
			socketChannel.socket().setSoTimeout(30 * 1000);
			socketChannel.configureBlocking(false);
			socketChannel.socket().bind(localAddress);

			if (socketChannel.connect(remoteAddress)) {
				Log.i(TAG,"開始建立連接:"+remoteAddress );
			}
			socketChannel.register(selector, SelectionKey.OP_CONNECT
					| SelectionKey.OP_WRITE | SelectionKey.OP_READ, this);
			Log.i(TAG,"連接埠打開成功" );
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set once a request is written and cleared by handle on an OK reply; while it is true the run
	 * loop sends nothing new.
	 */
	private boolean isSended = false;
	/**
	 * Null or empty input is ignored. Otherwise the bytes are copied into sendBuf, flipped for
	 * reading and written right away.
	 */
	public void send(byte[] out) {

		if (out == null || out.length < 1) {
			return;
		}
		synchronized (sendBuf) {
			sendBuf.clear();
			sendBuf.put(out);
			sendBuf.flip();
		}
		try {
			write();
			isSended = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void write() throws IOException {
		if (isConnected()) {
			try {
				socketChannel.write(sendBuf);
			} catch (IOException e) {
				throw e;
			}
		} else {
			Log.i(TAG,"通道為空或者沒有連接上");
		}
	}

	/**
	 * Reads until read returns 0 or -1 and returns the gathered bytes. It returns null on an
	 * exception, when nothing was read or when not connected, and read then cancels the key and
	 * ends the session.
	 */
	public byte[] recieve()  {
		if (isConnected()) {
			synchronized (receiveBuf) {
				receiveBuf.clear();
				int readBytes = 0;
				int tmpread = 0;
				try {
					while ((tmpread = socketChannel.read(receiveBuf)) > 0) {
						readBytes += tmpread;
					}
				} catch (IOException e) {
					Log.i(TAG,"接收消息錯誤:");
					return null;
				} finally {
					receiveBuf.flip();
				}
				if (readBytes > 0) {
					byte[] buf = new byte[readBytes];
					receiveBuf.get(buf);
					return buf;
				}
				else{
					Log.i(TAG,"接收到數據為空,重新啟動連接");
				}
			}
		} else {
			Log.i(TAG,"連接埠沒有連接" );
		}
		return null;
	}

	public boolean isConnected() {
		return (socketChannel != null && socketChannel.isConnected());
	}

	/**
	 * Waits up to 1600 ms for a ready key. If none becomes ready outside the play state, the
	 * session loop is told to stop, so a server silent that long during setup ends the session.
	 */
	private void select() {
		int n = 0;
		try {
			if (selector == null) {
				return;
			}
			n = selector.select(1600);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (n > 0) {
			Iterator<SelectionKey> iter = selector.selectedKeys()
					.iterator();
			while (iter.hasNext()) {
				SelectionKey sk = iter.next();
				iter.remove();
				if (sk.isValid()) {
					// The attachment is the RTSPClient registered in startup.
					IEvent handler = (IEvent) sk.attachment();

					try {
						if (sk.isConnectable()) {
							handler.connect(sk);
						} else if (sk.isReadable()) {
							handler.read(sk);
						}
					} catch (Exception e) {
						handler.error(e);
						sk.cancel();
					}
				}
			}
		} else {
			if (sysStatus != Status.play) {
				shutdown.set(true);
			}
		}
	}
	/**
	 * After a connected close the caller gets CLIENT_RTSP_CLOSE. Otherwise it gets
	 * CLIENT_RTSP_NO_CONNECT, and a pending run request (stat 1) is dropped back to idle.
	 */
	public void shutdown() {
		if (isConnected()) {
			try {
				socketChannel.close();
				Log.i(TAG,"連接埠關閉成功");
			} catch (IOException e) {
				Log.i(TAG,"連接埠關閉錯誤:");
			}finally{
				socketChannel=null;
				mhandler.obtainMessage(CLIENT_RTSP_CLOSE).sendToTarget();
			}
		} else {

			Log.i(TAG,"通道為空或者沒有連接");

			try {
				socketChannel.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			socketChannel=null;
			mhandler.obtainMessage(CLIENT_RTSP_NO_CONNECT).sendToTarget();
			if(runstat.stat == 1)
				runstat.stat = 0;
		}
	}

	@Override
	public void run() {
		// Outer loop: stat 0 waits on runstat, 2 ends the thread, and 1 runs one session until the
		// shutdown flag is set.
		shutdown = new AtomicBoolean(false);
		while (exitflag == 0) {
			switch(runstat.stat){
				case 0: 
					synchronized (runstat) {  
						try {  
							if (runstat.stat == 0)
								runstat.wait();  
						} catch (InterruptedException e) {  
							e.printStackTrace();  
						}  
					} 
					break;
				case 2: 
					exitflag = 1;
					break;
				case 1: 
					shutdown.set(false);
					startup();
					setupflag = 0;
					sysStatus = Status.init;
					isSended = false;
					// The session ends after 20 passes without a new request. Each pass waits up
					// to 1.6 s in select plus 50 ms, and sending a request or being in play resets
					// the count.
					ErrorCnt = 20;
					while (!shutdown.get()) {
						ErrorCnt--;
						if(ErrorCnt == 0)
							shutdown.set(true);
						try {
							if (isConnected() && !isSended) {
								switch (sysStatus) {
								case init:
									doOption();
									ErrorCnt = 20;
									break;
								case options:
									doDescribe();
									ErrorCnt = 20;
									break;
								case describe:
									if (setupflag == 0) {
										doSetupVideo();
										ErrorCnt = 20;
									} else {
										doSetupAudio();
										ErrorCnt = 20;
									}
									break;
								case setup:
									// PLAY needs the Session token, which only the video SETUP
									// reply supplies.
									if(sessionid != null && sessionid.length() > 0){
										doPlay();
										ErrorCnt = 20;
									}else{
										
										Log.i(TAG,"setup還沒有正常返回" );
									}
									break;
								case play:
									ErrorCnt = 20;
									break;
								case rtprun:
									doPause();
									break;
								case stop:
									doTeardown();
									break;
								}
							}
							select();
						} catch (Exception e) {
							e.printStackTrace();
							continue;
						}
						try {
							// In play each pass sleeps 1 s. rtsptimercnt starts at 3 after SETUP,
							// so the first GET_PARAMETER goes out about 3 passes in. After that
							// the count restarts at timeout minus 5, so with timeout 60 a
							// keep-alive follows every 56 passes.
							if (sysStatus == Status.play) {
								Thread.sleep(1000);
								if ((rtsptimeoutflg != 0)&&(rtsptimeout != 0)) {
									// keep-alive before the server's session timeout runs out
									if (rtsptimercnt == 0) {
										rtsptimercnt = rtsptimeout - 5;
										doGetParameter();
									}else {
										rtsptimercnt--;
									}
								}
								continue;
							} else {
								Thread.sleep(50);
							}
						} catch (Exception e) {
						}

					}
					// If stat is still 1 after the close, the outer loop starts a fresh session
					// with the same address.
					shutdown();
					rtspstat = 0xFF;
					break;
			}
		}
		if (selector != null) {
			try {
				selector.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Log.i(TAG,"RTSP Client Thread Run Stop!!" );
	}

	@Override
	public void connect(SelectionKey key) throws IOException {
		if (isConnected()) {
			return;
		}
		socketChannel.finishConnect();
		while (!socketChannel.isConnected()) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			socketChannel.finishConnect();
		}
	}

	@Override
	public void error(Exception e) {
		e.printStackTrace();

	}

	@Override
	public void read(SelectionKey key) throws IOException {
		byte[] msg = recieve();
		if (msg != null) {
			handle(msg);
		} else {
			key.cancel();
			shutdown.set(true);
		}
	}

	/**
	 * Treats each read as one complete reply and chooses the branch by the status line.
	 */
	private void handle(byte[] b) {
		String tmp;
		tmp = new String(b);
		if((debuglevel & 2) != 0){
			Log.i(TAG,"返回內容：");
			Log.i(TAG,tmp);
		}
		
		if(tmp.startsWith(RTSP_OK)) {
			
			switch (sysStatus) {
			case init:
				sysStatus = Status.options;
				break;
			case options:
				sysStatus = Status.describe;
				int spspos;
				spsppstable = null;
				// Skips the 21 characters of "sprop-parameter-sets=". The SPS is the base64 text
				// up to the first comma, and the PPS runs to whichever of ";" or CR comes first.
				spspos = tmp.indexOf("sprop-parameter-sets");
				if(spspos >= 0){
					spspos = spspos + 21;
					int ppspos = tmp.indexOf(",", spspos);
					if(ppspos >= 0){
						String sps64str = tmp.substring(spspos, ppspos);
						int ppsend = tmp.indexOf("\r",ppspos);
						int semipos = tmp.indexOf(";",ppspos);
						if(semipos >= 0 && semipos < ppsend)
							ppsend = semipos;
						String pps64str = tmp.substring(ppspos+1, ppsend);
						Log.i(TAG,"SPS:"+spspos+" [" +sps64str+" , "+pps64str);
						byte[] sps64 =Base64.decode(sps64str,Base64.DEFAULT);
						byte[] pps64 =Base64.decode(pps64str,Base64.DEFAULT);
						// Annex B layout: start code, SPS, start code, PPS
						spsppstable = new byte[sps64.length+pps64.length+8];
						spsppstable[0] = 0;
						spsppstable[1] = 0;
						spsppstable[2] = 0;
						spsppstable[3] = 1;
						for(int i = 0 ; i < sps64.length ; i++)
							spsppstable[i+4] = sps64[i];
						spsppstable[sps64.length + 4] = 0;
						spsppstable[sps64.length + 5] = 0;
						spsppstable[sps64.length + 6] = 0;
						spsppstable[sps64.length + 7] = 1;
						for(int i = 0 ; i < pps64.length ; i++)
							spsppstable[sps64.length + i + 8] = pps64[i];
					}
				}
				int temppos;
				String tempaddr;
				spspos = tmp.indexOf("control:",tmp.indexOf("video 0 RTP/AVP"));
				if(spspos < 0){
					videopath = null;
				}else{
					spspos = spspos + 8;
					tempaddr = tmp.substring(spspos,tmp.indexOf("\r",spspos));
					if(tempaddr.indexOf("rtsp://") < 0){
						if(srcpath.indexOf("/",srcpath.length()-1) < 0){
							videopath = address+'/'+tempaddr;
						}else{
							videopath = address+tempaddr;
						}
					}else{
						videopath = tempaddr;
					}
				}

				temppos = tmp.indexOf("audio 0 RTP/AVP");
				if(temppos < 0){
					audiopath = null;
				}else{
					spspos = tmp.indexOf("control:",temppos);
					tempaddr = tmp.substring(spspos+8,tmp.indexOf("\r",spspos+8));
					if(tempaddr.indexOf("rtsp://") < 0){
						if(srcpath.indexOf("/",srcpath.length()-1) < 0){
							audiopath = address+'/'+tempaddr;
						}else{
							audiopath = address+tempaddr;
						}
					}else{
						audiopath = tempaddr;
					}
				}
				
				
				break;
			case describe:
				// The first OK in this state answers the video SETUP. spos+12 skips
				// "client_port=", so "client_port=53892-53893" gives 53892. With audio present the
				// state stays describe and setupflag 1 makes the loop send the audio SETUP.
				if (setupflag == 0) {
					setupflag = 1;
					int spos = tmp.indexOf("client_port");
					vport = Integer.valueOf(tmp.substring(spos + 12,tmp.indexOf("-", spos)));
					
					int begin = tmp.indexOf("Session: ");
					// "Session: 12345678;timeout=60" gives sessionid "12345678\r\n" and session
					// 0x12345678. A non-hex token falls back to 987654321.
					if (tmp.indexOf(";", begin) < 0) {
						sessionid = tmp.substring(begin + 9, tmp.indexOf("\r", begin)) + "\r\n";
					} else {
						sessionid = tmp.substring(begin + 9, tmp.indexOf(";", begin)) + "\r\n";
					}
					try{
					session = Long.valueOf(sessionid.substring(0,sessionid.indexOf("\r")),16);
					}catch(NumberFormatException e){
						session = 987654321;
					}
					// The timeout is read up to the next CR, so "timeout=60\r" gives 60 seconds.
					begin = tmp.indexOf("timeout=");
					if(begin >= 0){
						rtsptimeoutflg = 1;
						rtsptimeout = Integer.valueOf(tmp.substring(begin + 8,tmp.indexOf("\r", begin)));
						System.out.println("RtspTimeout = "+rtsptimeout);
						rtsptimercnt = 3;
					}else{
						rtsptimeoutflg = 0;
					}
					
					if(audiopath == null){
						sysStatus = Status.setup;
					}
				} else {
					int spos = tmp.indexOf("client_port");
					aport = Integer.valueOf(tmp.substring(spos + 12,
							tmp.indexOf("-", spos)));
					sysStatus = Status.setup;
				}
				break;
			// PLAY is acknowledged: the client enters play and the ports and session go to the
			// Handler.
			case setup:
				sysStatus = Status.play;
				rtspstat = 1;
					Bundle hdata = new Bundle();
					hdata.putInt("VideoPort",vport);
					hdata.putInt("AudioPort", aport);
					hdata.putLong("Session", session);
					mhandler.obtainMessage(CLIENT_RTSP_PLAY,hdata).sendToTarget();
				break;

			case rtprun:
				sysStatus = Status.pause;
				hdata = new Bundle();
				hdata.putLong("Session", session);
				mhandler.obtainMessage(CLIENT_RTSP_PAUSE,hdata).sendToTarget();
				break;

			case stop:
				sysStatus = Status.teardown;
				shutdown.set(true);
				hdata = new Bundle();
				hdata.putLong("Session", session);
				mhandler.obtainMessage(CLIENT_RTSP_TEARDOWN,hdata).sendToTarget();
				break;

			case teardown:
				sysStatus = Status.init;
				break;
			}

			// Releases the run loop to send the next request.
			isSended = false;
		}else if(tmp.startsWith(RTSP_Unauthorized) &&
				(sysStatus == Status.options) && 
				(rtsp_user != null) && 
				(rtsp_pw_check == 0)) {
			// A 401 is answered only in the options state (DESCRIBE sent), when credentials were
			// given and only once. realm and nonce are extracted and DESCRIBE is resent at once
			// with an Authorization header.
			int RealmStartPos,RealmEndPos;
			rtsp_pw_check = 1;
			RealmStartPos = tmp.indexOf("realm=\"");
			if(RealmStartPos > 0){
				RealmStartPos += 7;
				RealmEndPos = tmp.indexOf("\"",RealmStartPos);
				if(RealmEndPos > 0){
					rtsp_realm = tmp.substring(RealmStartPos, RealmEndPos);
					RealmStartPos = tmp.indexOf("nonce=\"");
					if(RealmStartPos > 0){
						RealmStartPos += 7;
						RealmEndPos = tmp.indexOf("\"",RealmStartPos);
						if(RealmEndPos > 0){
							rtsp_nonce = tmp.substring(RealmStartPos, RealmEndPos);
						}
					}
				}
			}
			doDescribe();
		}else {
			// Any other reply notifies NO_CONNECT and sets stat 0, so the thread idles once the
			// current session loop ends.
			Log.i(TAG,"返回錯誤："+tmp);
			Bundle hdata = new Bundle();
			mhandler.obtainMessage(CLIENT_RTSP_NO_CONNECT,hdata).sendToTarget();
			synchronized (runstat) {
				runstat.stat = 0;
				runstat.notifyAll();
			}
		}

	}

	private void doTeardown() {
		StringBuilder sb = new StringBuilder();
		sb.append("TEARDOWN ").append(address).append(VERSION);
		sb.append("CSeq: ").append(seq++).append("\r\n");
		sb.append(USER_AGENT);
		sb.append("Session: ").append(sessionid);
		sb.append("\r\n");
		send(sb.toString().getBytes());
		if((debuglevel & 1) != 0){
			Log.i(TAG,sb.toString());
		}
	}

	private void doGetParameter() {
		StringBuilder sb = new StringBuilder();
		sb.append("GET_PARAMETER ").append(address).append(VERSION);
		sb.append("CSeq: ").append(seq++).append("\r\n");
		sb.append(USER_AGENT);
		sb.append("Session: ").append(sessionid);
		sb.append("\r\n");
		send(sb.toString().getBytes());
		if((debuglevel & 1) != 0){
			Log.i(TAG,sb.toString());
		}
	}

	private void doPlay() {
		StringBuilder sb = new StringBuilder();
		sb.append("PLAY ").append(address).append(VERSION);
		sb.append("CSeq: ").append(seq++).append("\r\n");
		sb.append(USER_AGENT);
		sb.append("Session: ").append(sessionid);
		sb.append("\r\n");
		send(sb.toString().getBytes());
		// Resets setupflag so the next session starts with the video SETUP.
		setupflag = 0;
		if((debuglevel & 1) != 0){
			Log.i(TAG,sb.toString());
		}
	}
	private void doSetupVideo() {
		StringBuilder sb = new StringBuilder();
		// The video SETUP carries no Session header; the server's reply supplies it for the audio
		// SETUP and the later requests.
		sb.append("SETUP ").append(videopath).append(VERSION);
		sb.append("CSeq: ").append(seq++).append("\r\n");
		sb.append(USER_AGENT);
		if(transIP == null){
			sb.append("Transport: RTP/AVP;unicast;client_port=" + invport + "-" + (invport + 1) + "\r\n");
		}else{
			sb.append("Transport: RTP/AVP;unicast;destination=" + transIP + ";client_port=" + invport + "-" + (invport + 1) + "\r\n");
		}
		sb.append("\r\n");
		send(sb.toString().getBytes());
		if((debuglevel & 1) != 0){
			Log.i(TAG,sb.toString());
		}
	}
	private void doSetupAudio() {
		StringBuilder sb = new StringBuilder();
		sb.append("SETUP ").append(audiopath).append(VERSION);
		sb.append("CSeq: ").append(seq++).append("\r\n");
		sb.append(USER_AGENT);
		sb.append("Transport: RTP/AVP;unicast;client_port=" + inaport + "-" + (inaport + 1) + "\r\n");
		sb.append("Session: ").append(sessionid);
		sb.append("\r\n");
		send(sb.toString().getBytes());
		if((debuglevel & 1) != 0){
			Log.i(TAG,sb.toString());
		}
	}

	private void doOption() {
		// A new OPTIONS starts a new authentication round.
		rtsp_pw_check = 0;
		StringBuilder sb = new StringBuilder();
		sb.append("OPTIONS ").append(address).append(VERSION);
		sb.append("CSeq: ").append(seq++).append("\r\n");
		sb.append(USER_AGENT);
		sb.append("\r\n");
		send(sb.toString().getBytes());
		if((debuglevel & 1) != 0){
			Log.i(TAG,sb.toString());
		}
	}

	private void doDescribe() {
		StringBuilder sb = new StringBuilder();
		sb.append("DESCRIBE ").append(address).append(VERSION);
		sb.append("CSeq: ").append(seq++).append("\r\n");
		// The Authorization header is added only after a 401 has supplied realm and nonce.
		if(rtsp_pw_check != 0)
			insertAuthenticate(sb,"DESCRIBE");
		sb.append(USER_AGENT);
		sb.append(ACCEPT);
		sb.append("\r\n");
		send(sb.toString().getBytes());
		if((debuglevel & 1) != 0){
			Log.i(TAG,sb.toString());
		}
	}
	
	private void doPause() {
		StringBuilder sb = new StringBuilder();
		sb.append("PAUSE ").append(address).append(VERSION);
		sb.append("CSeq: ").append(seq++).append("\r\n");
		sb.append(USER_AGENT);
		sb.append("Session: ").append(sessionid);
		sb.append("\r\n");
		send(sb.toString().getBytes());
		if((debuglevel & 1) != 0){
			Log.i(TAG,sb.toString());
		}
	}

	// HTTP digest authentication: response = MD5(HA1:nonce:HA2)
	private void insertAuthenticate(StringBuilder sb,String cmd) {
		// HA2 and the header's uri both use address, so the server computes the digest over the
		// same URI. No qop or cnonce fields are sent.
		String md5strHA1 = MD5.encrypt(rtsp_user+":"+rtsp_realm+":"+rtsp_passwd);
		String md5strHA2 = MD5.encrypt(cmd+":"+address);
		rtsp_resp = MD5.encrypt(md5strHA1+":"+rtsp_nonce+":"+md5strHA2);
		sb.append("Authorization: Digest ");
		sb.append("username=\""+rtsp_user+"\", "+"realm=\""+rtsp_realm+"\", "+"nonce=\""+rtsp_nonce);
		sb.append("\", uri=\"" + address);
		sb.append("\", response=\"" + rtsp_resp + "\"\r\n");
	}
	
}
