/*
 * Wraps a native RTP/RTSP media library and routes RTSP session events into native calls that set
 * up, play, pause and stop video and audio RTP senders and receivers. A static connectivity
 * receiver posts to the shared static handler rHandler, which points at the newest instance's
 * Handler1. On the first connected event that finds a local IPv4 address, maping_ip creates the
 * RTSP client and server, and their events return through Handler1. Surface callbacks attach and
 * detach the playback and live views on the native side. Methods that touch rspclient or
 * rtspserver without a null check need that first network event to have run.
 */
package tw.drasazo.rtplibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Random;

import tw.drasazo.rtsp.RTSPClient;
import tw.drasazo.rtsp.RTSPServer;

public class rtplib {
	
	/**
	 * Static, so one listener receives state codes from whichever instance's Handler1 handles the
	 * event; each setOnInfoListener call replaces it.
	 */
	private static OnInfoListener mListener = null;
	
	/**
	 * Each constructor overwrites this with its own Handler1, so connectivity events always reach
	 * the most recently constructed instance.
	 */
	public static Handler rHandler=null;
	/**
	 * Converts any connectivity broadcast into message 700 when any of mobile, Wi-Fi or Ethernet
	 * reports connected, and 701 otherwise.
	 */
	public static BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
		@Override
	    public void onReceive(Context context, Intent intent) {
	        ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	        
	        NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	        NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	        NetworkInfo lanNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
	        
	        // a network type the device lacks has no NetworkInfo
	        if ((mobNetInfo != null && mobNetInfo.isConnected())
	        		|| (wifiNetInfo != null && wifiNetInfo.isConnected())
	        		|| (lanNetInfo != null && lanNetInfo.isConnected())) {
	        	// Handler1 reacts to 700 by calling maping_ip, which does work only until a local
	        	// address has been found.
	        	rHandler.obtainMessage(700).sendToTarget();
	        }else {
	        	// Handler1 has no case for 701, so it falls to the default branch and nothing
	        	// happens.
	        	rHandler.obtainMessage(701).sendToTarget();
	        }
	    }
	};
	
	static {
		// Loads both native libraries once, when the class is first initialized, so every native
		// method below is bound before any constructor runs.
		System.loadLibrary("drasazo_rtp_lib");  
		System.loadLibrary("FraunhoferAAC"); 
    }
	
	private byte[] spsppstable ;
	private byte[] mymac;
	/**
	 * Stays null until maping_ip finds a local IPv4 address; that null test is what lets the
	 * client and server be created only once.
	 */
	private String myip;
	
	private Context rtplibcontext;
	private int rtspport;
	private RTSPServer rtspserver=null;
	private RTSPClient rtspclient=null;
	
	private int rtspServerDebug =0;
	private int rtspClientDebug =0;
	/**
	 * Set to 1 by StartRemoteVideoTxRtp. While it is 1, the client-event cases skip starting and
	 * stopping local receivers and send the 21x state codes; teardown and no-connect reset it to
	 * 0.
	 */
	private int remotertsp = 0;
	private String rtplibVer = "v2.1.10(180831)[32ms]";
	private rtpMicGain gainControl = rtpMicGain.getInstance();
	/**
	 * Kept so every audio sender setup can reapply the gain; setMicGain changes it, and it starts
	 * at 16.
	 */
	private int rtpmicgainvalue = 16;
	
	//init part
	public rtplib(Context context,int port){
		// This constructor builds Playcallback and Livecallback, which setPlaySurfaceView and
		// setLiveSurfaceView attach; the other two constructors register their own anonymous
		// callbacks instead.
		this.rtplibcontext = context;
		// rHandler is assigned before registerReceiver, because connectionReceiver dereferences it
		// on every broadcast.
		rHandler = this.Handler1;
		
		myip =null;
		rtspport = port;
		// Hands the native codec a weak reference, so the native side's handle does not keep this
		// object reachable.
		initAudioCodec(new WeakReference<rtplib>(this));
		setPlayVolume(5);
		
		// surfaceCreated passes the new Surface to the native side for playback, and
		// surfaceDestroyed detaches it; surfaceChanged does nothing.
		Playcallback = new SurfaceHolder.Callback() {
			

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				try {
					// Waits 200 ms before asking the native side to release the playback surface;
					// an interrupt is only printed, and the release still happens.
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				destroyPlayCameraSurface();
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				attachPlayCameraSurface(holder.getSurface());
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
				
			}
		};
		// Same pattern as Playcallback, but for the live view, and without the delay before
		// release.
		Livecallback = new SurfaceHolder.Callback() {
			
			
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				destroyLiveCameraSurface();
			}
			
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				attachLiveCameraSurface(holder.getSurface());
			}
			
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
			}
		};
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		
		// From here on, connectivity changes reach rHandler; stop() unregisters the receiver.
		rtplibcontext.registerReceiver(connectionReceiver,intentFilter);
		Log.i("RtpLib","Ver:"+rtplibVer);
	}
	
	/**
	 * Attaches the loopback view's callbacks directly, then does the same setup as the first
	 * constructor. It also resets both debug levels to 0.
	 */
	public rtplib(Context context,SurfaceView mLoopbackCameraSurfaceView,int port){
		mLoopbackCameraSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				destroyPlayCameraSurface();
			}
			
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				attachPlayCameraSurface(holder.getSurface());
			}
			
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
				
			}
		});
		
		this.rtplibcontext = context;
		rHandler = this.Handler1;
		
		myip =null;
		rtspport = port;
		initAudioCodec(new WeakReference<rtplib>(this));
		setPlayVolume(5);
		rtspServerDebug=0;
		rtspClientDebug=0;
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		
		rtplibcontext.registerReceiver(connectionReceiver,intentFilter);
		Log.i("RtpLib","Ver:"+rtplibVer);
	}
	
	/**
	 * Like the two-view-less constructor, but wires the loopback view to the playback surface and
	 * the live view to the live surface at construction time.
	 */
	public rtplib(Context context,SurfaceView mLoopbackCameraSurfaceView,SurfaceView mLiveCameraSurfaceView,int port){

		
		mLoopbackCameraSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				destroyPlayCameraSurface();
			}
			
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				attachPlayCameraSurface(holder.getSurface());
			}
			
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
			}
		});
		
		mLiveCameraSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {
				destroyLiveCameraSurface();
			}
			
			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				attachLiveCameraSurface(holder.getSurface());
			}
			
			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
					int width, int height) {
			}
		});
		
		// Places the live view's surface above its window, so it draws over the loopback view.
		mLiveCameraSurfaceView.setZOrderOnTop(true);
		
		this.rtplibcontext = context;
		rHandler = this.Handler1;
		
		myip =null;
		rtspport = port;
		initAudioCodec(new WeakReference<rtplib>(this));
		setPlayVolume(5);
		rtspServerDebug=0;
		rtspClientDebug=0;
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		
		rtplibcontext.registerReceiver(connectionReceiver,intentFilter);
		Log.i("RtpLib","Ver:"+rtplibVer);
	}
	
	public void SetPlayVolume(int volume){
		setPlayVolume(volume);
	}
	/**
	 * Runs on the thread whose Looper was current when the instance was built, so network, RTSP
	 * server and RTSP client events are handled one at a time on that thread. Server events drive
	 * the native RTP senders, and client events drive the native receivers and the listener's
	 * state codes.
	 */
	public Handler Handler1 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 700:		// network connected
				// Creates the RTSP client and server on the first connection that yields an
				// address; later connected events find myip set and return.
				maping_ip();
				break;
			//server part	
			case RTSPServer.SETUP_VIDEO:// video setup
			{
				Bundle bundle = (Bundle) msg.obj;
				
				// The Bundle from the server carries the peer IP, port and session id, which
				// become the destination of the native video sender.
				setupVideoTxRtp(bundle.getString("IP"), bundle.getInt("Port"),bundle.getLong("Session"));

				// Called with 0, 0 after every video setup, so the server's video parameters are
				// reset for each new session.
				rtspserver.setVideoParam(0, 0);
				// Bit value 4 of the server debug level gates these logs; for example, level 5 (4
				// plus 1) logs and level 3 does not.
				if ((rtspServerDebug&4)!=0) {
					Log.i("RTSPServer", "%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
					Log.i("RTSPServer", (bundle.getString("Type")+" , "+bundle.getString("IP")+" , "+bundle.getInt("Port")+" , "+bundle.getLong("Session")));
					Log.i("RTSPServer", "%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
				}
				break;
			}
			case RTSPServer.SETUP_AUDIO:// audio setup
			{
				Bundle bundle = (Bundle) msg.obj;
				
				setupAudioTxRtp(bundle.getString("IP"), bundle.getInt("Port"),bundle.getLong("Session"));
				// The native audio sender is set up first, and then the stored gain is applied, so
				// a gain set earlier with setMicGain holds for the new session.
				gainControl.setMicInputGain(rtpmicgainvalue);
				rtspserver.setAudioParam(0, 0);
				if ((rtspServerDebug&4)!=0) {
					Log.i("RTSPServer", "%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
					Log.i("RTSPServer", (bundle.getString("Type")+" , "+bundle.getString("IP")+" , "+bundle.getInt("Port")+" , "+bundle.getLong("Session")));
					Log.i("RTSPServer", "%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
				}
				break;
			}
			case RTSPServer.RTSP_PLAY:// play
			{
				Bundle bundle = (Bundle) msg.obj;
				
				// Starts video on the bundle's channel with payload type 98, then starts audio for
				// the same session.
				playVideoTxRtp(bundle.getLong("Session"),bundle.getInt("Channel"),98);

				playAudioTxRtp(bundle.getLong("Session"));
				
				if ((rtspServerDebug&4)!=0) {
					Log.i("RTSPServer", "%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
					Log.i("RTSPServer", "RTSP_PLAY  "+bundle.getLong("Session"));
					Log.i("RTSPServer", "%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
				}
				
				break;
			}
			case RTSPServer.RTSP_PAUSE:// pause
			{
				Bundle bundle = (Bundle) msg.obj;
				
				pauseVideoTxRtp(bundle.getLong("Session"));
				
				pauseAudioTxRtp(bundle.getLong("Session"));
				if ((rtspServerDebug&4)!=0) {
					Log.i("RTSPServer", "%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
					Log.i("RTSPServer", "RTSP_PAUSE  "+bundle.getLong("Session"));
					Log.i("RTSPServer", "%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
				}
				break;
			}
			case RTSPServer.RTSP_TEARDOWN:// teardown
			{
				Bundle bundle = (Bundle) msg.obj;
				
				// Stops the video sender and then the audio sender for the session named in the
				// teardown.
				stopVideoTxRtp (bundle.getLong("Session"));
				
				stopAudioTxRtp(bundle.getLong("Session"));
				if ((rtspServerDebug&4)!=0) {
					Log.i("RTSPServer", "%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
					Log.i("RTSPServer", "RTSP_TEARDOWN  "+bundle.getLong("Session"));
					Log.i("RTSPServer", "%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%");
				}
				break;
			}
			case RTSPServer.MESSAGE_LOG:
				if ((rtspServerDebug&4)!=0) {
					Log.i("RTSPServer", "Message_LOG:"+(String)msg.obj);
				}
				break;
			case RTSPServer.MESSAGE_ERROR:
				if ((rtspServerDebug&4)!=0) {
					Log.i("RTSPServer", "Error_LOG:"+(String)msg.obj);
				}
				break;
			//client part
			case RTSPClient.CLIENT_RTSP_PLAY:// play
			{
				Bundle bundle = (Bundle) msg.obj;
				// In local mode, the native receivers are started on the ports the client
				// negotiated, before the listener gets 200; in remote mode, no receiver is started
				// and the listener gets 210.
				if (remotertsp==0){
					startVideoRxRtp(bundle.getInt("VideoPort"));
					
					startAudioRxRtp(bundle.getInt("AudioPort"));
					if (mListener != null) {
						mListener.onStateChange(200,0);
					}
				}
				else {
					if (mListener != null) {
						mListener.onStateChange(210,0);
					}
				}
				
				if ((rtspClientDebug&4)!=0) {
					Log.i("RTSPClient", "****************************************");
					Log.i("RTSPClient", "CLIENT_RTSP_PLAY  "+bundle.getInt("VideoPort")+" , "+bundle.getInt("AudioPort")+" , Session:"+bundle.getLong("Session"));
					Log.i("RTSPClient", "****************************************");
				}
				// Pushes the parameter sets the client holds into the native decoder after the
				// receivers start, and only when the client has some.
				byte[] spspps = rtspclient.getspspps();
				if (spspps != null){
					setSpsPps(spspps, spspps.length);
				}
				break;
			}
			case RTSPClient.CLIENT_RTSP_PAUSE:// pause
			{
				Bundle bundle = (Bundle) msg.obj;
				if (remotertsp==0){
					if (mListener != null) {
						mListener.onStateChange(201,0);
					}
				}
				else{
					if (mListener != null) {
						mListener.onStateChange(211,0);
					}
				}
				
				if ((rtspClientDebug&4)!=0) {
					Log.i("RTSPClient", "****************************************");
					Log.i("RTSPClient", "****************************************");
				}
				break;
			}
			case RTSPClient.CLIENT_RTSP_TEARDOWN:// teardown
			{
				Bundle bundle = (Bundle) msg.obj;
				// Local mode stops both receivers and reports 202. Remote mode clears remotertsp
				// so the next session is local again, and reports 212.
				if (remotertsp==0){
					stopVideoRxRtp();
					stopAudioRxRtp();
					if (mListener != null) {
						mListener.onStateChange(202,0);
					}
				}
				else{
					remotertsp = 0;
					if (mListener != null) {
						mListener.onStateChange(212,0);
					}
				}
				
				if ((rtspClientDebug&4)!=0) {
					Log.i("RTSPClient", "****************************************");
					Log.i("RTSPClient", "CLIENT_RTSP_TEARDOWN , Session:"+bundle.getLong("Session"));
					Log.i("RTSPClient", "****************************************");
				}
				break;
			}
			// Same split as teardown, but with codes 203 and 213.
			case RTSPClient.CLIENT_RTSP_NO_CONNECT:// no connection
				if (remotertsp==0){
					stopVideoRxRtp();
					stopAudioRxRtp();
					if (mListener != null) {
						mListener.onStateChange(203,0);
					}
				}
				else{
					remotertsp = 0;
					if (mListener != null) {
						mListener.onStateChange(213,0);
					}
				}
				
				if ((rtspClientDebug&4)!=0) {
					Log.i("RTSPClient", "****************************************");
					Log.i("RTSPClient", "CLIENT_RTSP_NO_CONNECT");
					Log.i("RTSPClient", "****************************************");
				}
				break;
			case RTSPClient.CLIENT_RTSP_CLOSE:
			{
				if (mListener != null) {
					mListener.onStateChange(214,0);
				}
				break;
			}
			default:
			}
		}
	};
	
	private void maping_ip(){
		// Runs only once, on the first connectivity message that finds a local address. Until then
		// rtspclient and rtspserver are null, so setVideoPath, stopPlayback, StartRemoteVideoTxRtp
		// and the debug-level getters must wait for the network to connect.
		if (myip == null) {
			mymac = new byte[6];
			
			myip = getLocalIpAddress(mymac);
			if (myip == null) {
				return;
			}
			// The client is bound to the discovered local address with port 0; the server listens
			// on the port given to the constructor.
			rtspclient = new RTSPClient(new InetSocketAddress(myip, 0), Handler1);
			rtspserver = new RTSPServer(rtspport, Handler1);
			try {
				// An IOException from start is only printed, and the debug levels below are still
				// applied.
				rtspserver.start();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			Log.i("RtpLib", "rtspClientDebug:"+rtspClientDebug);
			// Levels set through the setters before the network came up are stored in the fields
			// and applied here, once the objects exist.
			if(rtspClientDebug!=0){
				rtspclient.setDebugLevel(rtspClientDebug);
			}
			Log.i("RtpLib", "rtspServerDebug:"+rtspServerDebug);
			if(rtspServerDebug!=0){
				rtspserver.setDebugLevel(rtspServerDebug);
			}
		}
	}
	
	/**
	 * Receives the numeric state codes sent from the client-event cases; the second argument is
	 * always 0 in this class.
	 */
	public interface OnInfoListener{
		public void onStateChange(int msg, int arg1);
	}
	
	/**
	 * Writes the static field, so the listener is shared across all instances.
	 */
	public void setOnInfoListener(OnInfoListener Listener) {
        mListener = Listener;
    }
	
	private SurfaceHolder.Callback Playcallback;
	
	private SurfaceHolder.Callback Livecallback;
	
	/**
	 * Attaches Playcallback; the native side gets the surface only when that surface is created
	 * afterwards.
	 */
	public void setPlaySurfaceView(SurfaceView mPlaySurfaceView){
		mPlaySurfaceView.getHolder().addCallback(Playcallback);
	}
	
	public void delPlaySurfaceView(SurfaceView mPlaySurfaceView){
		Log.i("RtpLib", "del Surface");
		mPlaySurfaceView.getHolder().removeCallback(Playcallback);
	}
	
	public void setLiveSurfaceView(SurfaceView mLiveSurfaceView){
		mLiveSurfaceView.getHolder().addCallback(Livecallback);
		// Puts the live view's surface above its window, so it draws over the playback view.
		mLiveSurfaceView.setZOrderOnTop(true);
	}
	
	public void delLiveSurfaceView(SurfaceView mLiveSurfaceView){
		mLiveSurfaceView.getHolder().removeCallback(Livecallback);
	}
	
	/**
	 * Picks a random client port in 50782..64781 and passes it plus two as the second port. For
	 * example, nextInt returning 13999 gives 64781 and 64783, both below 65536. The method always
	 * returns 1.
	 */
	public int setVideoPath(String url){
		Random rd = new Random();
		int client_port = rd.nextInt(14000)+50782;
		rtspclient.startRTSP(url, client_port, client_port+2);
		return 1;
	}
	
	/**
	 * Stops both native receivers before telling the RTSP client to stop.
	 */
	public int stopPlayback(){
		stopVideoRxRtp();
		stopAudioRxRtp();
		rtspclient.stopRTSP();
		return 1;
	}
	
	public int stopRtpDisplay(){
		stopDisplayPlayCameraSurface();
		return 1;
	}
	
	public int stopLiveDisplay(){
		stopDisplayLiveCameraSurface();
		return 1;
	}
	
	/**
	 * Runs native init before starting the codecs; start and start_noncam differ only in the value
	 * 1 or 0 passed to startVideoCodec.
	 */
	public int start(){
		init();
		startVideoCodec(1);
		startAudioCodec();
		return 1;
	}
	
	public int start_noncam(){
		init();
		startVideoCodec(0);
		startAudioCodec();
		return 1;
	}
	
	/**
	 * Stops the codecs and unregisters connectionReceiver; exit does the native and RTSP teardown
	 * separately.
	 */
	public void stop(){
		stopVideoCodec();
		stopAudioCodec();
		if (connectionReceiver != null) {
			rtplibcontext.unregisterReceiver(connectionReceiver);
		}
	}
	
	private void setrtspvideopaytype(int PayloadType){
		rtspserver.setVideoPayloadtype(PayloadType);
	}
	
	private void setrtspvideolevel(String Level){
		rtspserver.setVideoLevel(Level);
	}
	
	public void setrtppayloadtype(long session,int payload){
		setPayloadtype(session, payload);
	}
	
	/**
	 * Order: stop the client session, wait 200 ms, exit the client, free the audio codec, stop all
	 * receivers, stop the senders with session 0, wait 200 ms, and only then stop the server. Both
	 * null checks cover the case where no network event ever created the client or server.
	 */
	public int exit(){
		if (rtspclient != null){
			rtspclient.stopRTSP();
		}
		try {
			Thread.sleep(200);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		if (rtspclient != null){
			rtspclient.exitRTSP();
		}
		freeAudioCodec();
		stopVideoRxRtp();
		stopAudioRxRtp();
		stopBroadcastAudioRxRtp();
		stopVideoTxRtp(0);
		stopAudioTxRtp(0);
		try {
			Thread.sleep(200);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		if (rtspserver != null){
			rtspserver.stop();
		}
		return 1;
	}
	
	public String getVer(){
		return rtplibVer;
	}
	
	/**
	 * Stores the level so maping_ip can apply it to a server created later, and applies it now if
	 * the server already exists. The client setter below works the same way.
	 */
	public void SetRtspServerDebugLevel(int level){
		if (rtspserver != null){
			rtspserver.setDebugLevel(level);
		}
		rtspServerDebug = level;
	}
	
	public void SetRtspClientDebugLevel(int level){
		if (rtspclient != null){
			rtspclient.setDebugLevel(level);
		}
		rtspClientDebug = level;
	}
	
	/**
	 * Dereferences rtspserver without a check, so it needs maping_ip to have run; the client
	 * getter below has the same need.
	 */
	public int GetRtspServerDebugLevel(){
		return rtspserver.getDebugLevel();
	}
	
	public int GetRtspClientDebugLevel(){
		return rtspclient.getDebugLevel();
	}

	public void SetupVideoTxRtp(String IP, int Port, long session){
		setupVideoTxRtp(IP, Port, session);
	}
	
	public void SetupVideoTxRtp(String IP, int Port, int localPort, long session){
		setupVideoTxRtp(IP, Port, session);
	}
	
	/**
	 * Uses channel 1 and payload type 98 by default, whereas the server's play event takes its
	 * channel from the bundle.
	 */
	public void PlayVideoTxRtp(long session){
		playVideoTxRtp(session,1,98);
	}
	
	public void PlayVideoTxRtp(long session,int Channel,int payloadtype){
		playVideoTxRtp(session,Channel,payloadtype);
	}
	
	public void PauseVideoTxRtp(long session){
		pauseVideoTxRtp(session);
	}
	
	public void StopVideoTxRtp(long session){
		stopVideoTxRtp(session);
	}
	
	/**
	 * Runs setup then play directly, without an RTSP server exchange.
	 */
	public void StartVideoTxRtp(String IP, int Port, long session){
		setupVideoTxRtp(IP, Port, session);
		playVideoTxRtp(session,1,98);
	}
	
	public void StartVideoTxRtp(String IP, int Port, long session,int Channel,int payloadtype){
		setupVideoTxRtp(IP, Port, session);
		playVideoTxRtp(session,Channel,payloadtype);
	}
	
	/**
	 * Sets remote mode before starting RTSP, so that the client events that follow skip the local
	 * receivers. The given IP and the ports Port and Port+2 are passed to the client.
	 */
	public void StartRemoteVideoTxRtp(String url,String IP, int Port){
		remotertsp = 1;
		rtspclient.startRTSP(url, IP, Port, Port+2);
	}
	
	public void StopRemoteVideoTxRtp(){
		rtspclient.stopRTSP();
	}
	
	/**
	 * Applies the stored gain after each audio setup, like the server's setup-audio event.
	 */
	public void SetupAudioTxRtp(String IP, int Port, long session){
		setupAudioTxRtp(IP, Port, session);
		gainControl.setMicInputGain(rtpmicgainvalue);
	}
	
	public void SetupAudioTxRtp(String IP, int Port, int localPort, long session){
		setupAudioTxRtp(IP, Port, session);
		gainControl.setMicInputGain(rtpmicgainvalue);
	}
	
	public void PlayAudioTxRtp(long session){
		playAudioTxRtp(session);
	}
	
	public void PauseAudioTxRtp(long session){
		pauseAudioTxRtp(session);
	}
	
	public void StopAudioTxRtp(long session){
		stopAudioTxRtp(session);
	}
	
	public void StartAudioTxRtp(String IP, int Port, long session){
		setupAudioTxRtp(IP, Port, session);
		gainControl.setMicInputGain(rtpmicgainvalue);
		playAudioTxRtp(session);
	}
	
	public void StartVideoRxRtp(int Port){
		startVideoRxRtp(Port);
	}
	
	public void StopVideoRxRtp(){
		stopVideoRxRtp();
	}
	
	public void StartBroadcastAudioRxRtp(String IP, int Port){
		startBroadcastAudioRxRtp(IP,Port);
	}
	
	public void StopBroadcastAudioRxRtp(){
		stopBroadcastAudioRxRtp();
	}
	
	public void StartAudioRxRtp(int Port){
		startAudioRxRtp(Port);
	}
	
	public void StopAudioRxRtp(){
		stopAudioRxRtp();
	}
	
	/**
	 * Maps the native result to 1 when it is nonzero and to 0 when it is zero; for example, -1
	 * becomes 1. The one-argument form passes length 0.
	 */
	public int h264openRecordFile(String path){
		int ret = 0;
		ret = openRecordFile(path,0);
		if(ret != 0){
			return 1;
		}
		else {
			return 0;
		}
	}
	
	public int h264openRecordFile(String path,int length){
		int ret = 0;
		
		ret = openRecordFile(path,length);
		if(ret != 0){
			return 1;
		}
		else {
			return 0;
		}
	}
	
	public void h264closeRecordFile(){
		closeRecordFile();
	}
	
	/**
	 * Native entry points; each returns the native layer's int, which most public wrappers here
	 * discard or replace with 1.
	 */
	private native int init();
	
	private native int videoReNew();
	
	private native int startBroadcastAudioRxRtp(String url,int Port);
	private native int stopBroadcastAudioRxRtp();
	
	private native int initAudioCodec(Object weak_this);
	private native int startAudioCodec();
	private native int stopAudioCodec();
	private native int freeAudioCodec();
	
	private native int setVideoBitrate(int bitrate);// set video encoder bitrate
	
	private native int getVideoBitrate();// get video encoder current bitrate
	
	private native int setCameraFramerate(int framerate);// set camera framerate
	private native int getCameraFramerate();// get camera current framerate
	
	private native int startVideoCodec(int value);
	private native int stopVideoCodec();
	
	private native int startVideoRxRtp(int Port);
	private native int stopVideoRxRtp();
	
	private native int startAudioRxRtp(int Port);
	private native int stopAudioRxRtp();
	
	private native int playAudioTxRtp(long session);
	private native int pauseAudioTxRtp(long session);
	private native int stopAudioTxRtp(long session);
	private native int setupAudioTxRtp(String Ip, int Port, long session);
	private native int setPlayVolume(int vol);
	
	private native int setSpsPps(byte[] sps,int len);
	private native int setPayloadtype(long session,int payloadtype);
	
	private native int playVideoTxRtp(long session,int Channel,int payloadtype);
	private native int pauseVideoTxRtp(long session);
	private native int stopVideoTxRtp(long session);
	private native int setupVideoTxRtp(String Ip, int Port, long session);
	
	private native int destroyPlayCameraSurface();
	private native int attachPlayCameraSurface(Surface surface);
	
	private native int destroyLiveCameraSurface();
	private native int attachLiveCameraSurface(Surface surface);
	private native int stopDisplayPlayCameraSurface();
	private native int stopDisplayLiveCameraSurface();
	
	private native int openRecordFile(String pathname,int length);
	private native void closeRecordFile();
	
	
	
	/**
	 * Stores the gain for later audio setups and applies it immediately; it always returns 0.
	 */
	public int setMicGain(int gain){
		rtpmicgainvalue = gain;
		gainControl.setMicInputGain(rtpmicgainvalue);
		return 0;
	}
	
	public int setVideoReNew(){
		videoReNew();
		return 1;
	}
	
	// Takes the non-loopback IPv4 addresses of each interface (the cameras and the RTSP client's
	// peers are IPv4); returns the first one found and copies the MAC address of its interface
	// into mac.
	public String getLocalIpAddress(byte[] mac) {
		// The result is null when no interface has a non-loopback IPv4 address.
		String[] addrlist = new String[10];
		// Counts the non-loopback IPv4 addresses found so far, across all interfaces, and indexes
		// addrlist.
		int localAddrSet = 0;
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						if (inetAddress instanceof Inet4Address) {
							String ip = inetAddress.getHostAddress()
									.toString();
							

							addrlist[localAddrSet] = ip;

							localAddrSet++;
							// The MAC is copied only for the first qualifying address. For
							// example, if the first interface has only loopback and the second has
							// an IPv4 address, the MAC of the second interface is copied; a null
							// hardware address leaves mac unchanged.
							if (localAddrSet == 1) {
								byte[] temp = NetworkInterface
										.getByInetAddress(inetAddress)
										.getHardwareAddress();
								if (temp != null) {
									System.arraycopy(temp, 0, mac, 0, 6);
								}
							}

						}
					}

				}
			}
		} catch (SocketException ex) {
			ex.printStackTrace();
		}

		// The first address found; a SocketException is printed and whatever was collected before
		// it is used.
		return addrlist[0];
	}
}
