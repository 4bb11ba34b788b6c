/*
 * Plays the recorded memo videos listed in SystemSettings.memoVideoRecords full-screen on a
 * SurfaceView. It adds an overlay of controls that hides itself, keeps the speaker and volume
 * settings through GlobalShareFunction parameters, and moves to the previous or next record with
 * wrap-around. Creation reads the launch bundle, registers sixteen timer broadcast receivers,
 * binds TimerService and then builds the UI; the MediaPlayer is built only once the surface
 * exists, and it starts only after both its prepared and video-size callbacks have fired. On each
 * tick, Timer00 polls every network bridge and the VDP message queue and dispatches on command
 * ids, so device-wide work goes on while a memo plays: firmware updates, audio broadcasts, reboots
 * and incoming calls. Leaving the screen means broadcasting an escape action to the previous
 * navigation level and finishing, which also unregisters the timer receivers and unbinds the
 * service.
 */
package com.drasazo.pma6000;

import ALARM.TcpDeviceAlarmClientBridge;
import ALARM.TcpManagerAlarmServerBridge;

import ELVIVIO.TcpCommClientBridge;
import ELVIVIO.TcpCommServerBridge;

import CMS.HttpCommunityBridge;
import CMS.HttpDownloadBridge;
import CMS.HttpUploadBridge;
import CMS.HttpUploadJsonBridge;
import CMS.TcpClientBridge;
import CMS.TcpServerBridge;
import CMS.UdpClientBridge;
import CMS.UdpProxyServerBridge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import java.util.Formatter;
import java.util.Locale;

import tw.drasazo.peter.Comm.CommLink;
import tw.drasazo.peter.Comm.CommLinkPrs;
import tw.drasazo.peter.Comm.CommSIP;
import tw.drasazo.peter.Comm.CommSIPPrs;
import tw.drasazo.peter.Ehome.EhomePrs;
import tw.drasazo.peter.Ehome.MeterEM1000;
import tw.drasazo.peter.Security.IOData;
import tw.drasazo.peter.Security.SecurityPrs;
import tw.drasazo.peter.Var.CommObj;

/*
留言播放
*/


public class MemoPlaybackActivity extends Activity
{

    private final String tag = this.getClass().getName();
    private static final boolean DEBUG_BUNDLE = false;
    private static final boolean DEBUG_SETTINGS = false;
    private static final boolean DEBUG_DB_RECORD = false;
    private static final boolean DEBUG_TIMER_EVENT = false;
    private static final boolean DEBUG_FUNCTION_CALL = false;
    private static final boolean DEBUG_CALLBACK = false;
    private static final boolean DEBUG_ESCAPE_ACTION = false;
    private static final boolean DEBUG_TOUCH = false;
    private static final boolean DEBUG_INIT = false;

    //  -----  Escape Receiver  -----
    private EscapeReceiver escapeReceiver;

    // -------------  Bundle Variables  ------------
    private int treeLevel = 0;
    /**
     * These hold the parameters of the launch bundle, or of the latest escape broadcast or UART
     * message handled by EVENT_PROC. If inIntA equals 1 when UI init runs, every control starts
     * hidden and hideState starts true. UI init then sets inIntA back to 0 at its end, so the
     * request is used once.
     */
    private int inIntA;
    private int inIntB;
    private int inIntC;
    private String inStrA;
    private String inStrB;
    private String inStrC;
    /**
     * Counts Timer05 ticks while a clip plays with the overlay shown. A touch on the screen or any
     * use of a button or seek bar resets it to 0, and the count reaching 40 hides the whole
     * overlay, so the overlay disappears 40 ticks after the last interaction.
     */
    int hidecount = 0;

    // -------------  Class Object  ------------
    private boolean isEscapeRegister = false;
    /**
     * Guards registerTimerReceiver and unregisterTimerReceiver so the sixteen receivers are
     * registered and dropped once per pairing. Android throws when unregisterReceiver is given a
     * receiver that is not registered. The flag therefore lets onPause, onDestroy and every exit
     * path call the unregister method without tracking who went first.
     */
    private boolean isTimerReceiverRegister = false;

    //service mechanism
    static TimerService timerService;
    /**
     * Set by doBindTimerService and cleared by doUnbindTimerService so bindService and
     * unbindService stay paired. A re-bind after a pause runs INIT_TIMER again, because it sits
     * inside the same guard.
     */
    private boolean isTimerServiceBound = false;

    //VDP Communication Protocol Structure
    private VDPMsg vdp_msg = new VDPMsg();

    /**
     * The shared protocol objects are fetched from VDPMsg by class rather than built here.
     * security_prs drives the LEDs, the siren and the watchdog clear inside Timer00; ehome_prs and
     * the comm objects are handed to gsf handlers and used for call and broadcast control.
     */
    SecurityPrs security_prs = (SecurityPrs) VDPMsg.GetPrsObj(SecurityPrs.class);

    // -------------  Class Object  ------------
    EhomePrs ehome_prs = (EhomePrs) VDPMsg.GetPrsObj(EhomePrs.class);
    /**
     * Filled only by getMeterEM1000, which calls startEm1000 on the EhomePrs object each time it
     * is asked and keeps the latest result here.
     */
    MeterEM1000 em1000;

    // -------------  Class Object  ------------
    CommLinkPrs comm_link_prs = (CommLinkPrs) VDPMsg.GetPrsObj(CommLinkPrs.class);
    CommSIPPrs comm_sip_prs = (CommSIPPrs) VDPMsg.GetPrsObj(CommSIPPrs.class);
    /**
     * Parameter store and database helper. The memo speaker flag and volume are read and written
     * through GetParameter and SetParameter as strings and parsed with Integer.valueOf at each
     * use. The database is opened by InitDB in INIT_PROC and START_PROC and closed in onPause, and
     * every parse_* handler in Timer00 goes through this object.
     */
    private GlobalShareFunction gsf = new GlobalShareFunction();

    /**
     * Each bridge below is drained in Timer00 by calling its Recv method until it returns false.
     * After a true return, the command id and data of that item are read from the static fields of
     * the bridge class, not from the instance. Sends also go through static methods, so the
     * instances matter only for their Recv calls and for the getters passed to gsf.
     */
    private TcpClientBridge tcpClientBridge = new TcpClientBridge();
    private TcpServerBridge tcpServerBridge = new TcpServerBridge();

    private UdpClientBridge udpClientBridge = new UdpClientBridge();
    private UdpProxyServerBridge udpProxyServerBridge = new UdpProxyServerBridge();

    private HttpDownloadBridge httpDownloadBridge = new HttpDownloadBridge();
    private HttpUploadBridge httpUploadBridge = new HttpUploadBridge();
    private HttpUploadJsonBridge httpUploadJsonBridge = new HttpUploadJsonBridge();

    private TcpDeviceAlarmClientBridge tcpDeviceAlarmClientBridge = new TcpDeviceAlarmClientBridge();
    private TcpManagerAlarmServerBridge tcpManagerAlarmServerBridge = new TcpManagerAlarmServerBridge();

    private TcpCommClientBridge tcpCommClientBridge = new TcpCommClientBridge();
    private TcpCommServerBridge tcpCommServerBridge = new TcpCommServerBridge();

    private HttpCommunityBridge httpCommunityBridge = new HttpCommunityBridge();

    //  -----  Media player or URL File name passed in as String  -----
    private MediaPlayer mp;
    private String path = "/sdcard/littleMonster.3gp";
    private SurfaceView svScreen;
    /**
     * These two flags gate playVideo. The prepared listener and the size-changed listener each set
     * their own flag, and whichever callback arrives second starts playback. doCleanUp clears
     * both, so a newly built player waits for both callbacks again before it plays.
     */
    private boolean isVideoSizeKnown = false;
    private boolean isVideoReady = false;
    /**
     * Tracks whether the SurfaceView's surface exists. START_PROC uses it on resume to rebuild the
     * player, because a surface that survived the pause gets no new surfaceCreated callback.
     */
    private boolean isSurfaceCreated = false;
    private int streamType = AudioManager.STREAM_MUSIC;
    /**
     * These hold the last non-zero video size reported by the player. playVideo applies them to
     * the surface holder with setFixedSize, and doCleanUp resets both to 0 before the next player
     * is built.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Player gain in the range 0 to 1, computed as 1 - (15 - SS_MemoVolume) / 15, which equals
     * SS_MemoVolume / 15. A stored volume of 9 gives 1 - 6/15 = 0.6, 15 gives 1.0 and 0 gives 0.0.
     * It is applied only while the speaker flag is 1; otherwise the gain is forced to 0.
     */
    private float volume = 0f;
    private AudioManager audioMgr;
    private SurfaceHolder sHolder;
    /**
     * Timer04 leaves the screen in states 0 and 2 but re-arms itself in state 1. Timer05 counts
     * toward hiding the overlay only in state 1. Every overlay refresh maps state 1 to playBtn,
     * state 2 to puaseBtn and state 0 to stopBtn, showing exactly one of the three.
     */
    int videoState = 0; //0:stop, 1:play, 2:pause
    /**
     * While this is true, setProgress returns 0 without touching the progress views. The first
     * ACTION_DOWN on the screen layout restores the whole overlay and clears it again.
     */
    boolean hideState = false; //false:show  true:not show

    //  -----  UI  Configuration  -----
    Button exitBtn;
    Button playBtn;
    Button stopBtn;
    Button puaseBtn;
    Button upBtn;
    Button downBtn;
    ImageView bar;
    Button speakerOnBtn;
    Button speakerOffBtn;
    SeekBar volumeBar;
    ImageView MemoPlaybackActivity_videobar;
    TextView MemoPlaybackActivity_AliasName;
    TextView MemoPlaybackActivity_DateTime;
    TextView videoIndex;
    private RelativeLayout linearScreenSaver;
    ImageView broadcast_mp3;
    ImageView broadcast_voice;
    static StringBuilder sbDateTimeCMS = null;
    /**
     * The position bar gets a range of 0 to 1000 in UI init, so the playback position is kept as
     * thousandths of the clip duration whichever way it is converted.
     */
    SeekBar     MemoPlaybackActivity_progress;
    TextView    MemoPlaybackActivity_time;
    TextView    MemoPlaybackActivity_time_current;

    /**
     * mFormatter writes into mFormatBuilder. stringForTime empties the builder before each format
     * call, so each returned string holds only the newest time.
     */
    StringBuilder mFormatBuilder;
    Formatter mFormatter;
    /**
     * There is one receiver per TimerService broadcast action, from Timer00Service to
     * Timer0FService. Only Timer00, Timer04, Timer05 and Timer08 do work in this class; the other
     * receivers have empty onReceive bodies and are registered and unregistered with the rest.
     */
    private Timer00ReceiverEvent Timer00Receiver;
    private Timer01ReceiverEvent Timer01Receiver;
    private Timer02ReceiverEvent Timer02Receiver;
    private Timer03ReceiverEvent Timer03Receiver;
    private Timer04ReceiverEvent Timer04Receiver;
    private Timer05ReceiverEvent Timer05Receiver;
    private Timer06ReceiverEvent Timer06Receiver;
    private Timer07ReceiverEvent Timer07Receiver;
    private Timer08ReceiverEvent Timer08Receiver;
    private Timer09ReceiverEvent Timer09Receiver;
    private Timer0AReceiverEvent Timer0AReceiver;
    private Timer0BReceiverEvent Timer0BReceiver;
    private Timer0CReceiverEvent Timer0CReceiver;
    private Timer0DReceiverEvent Timer0DReceiver;
    private Timer0EReceiverEvent Timer0EReceiver;
    private Timer0FReceiverEvent Timer0FReceiver;

    /**
     * Builds a player for the record at SS_Memo_FileIndex, binds it to the surface holder,
     * prepares it synchronously and applies the speaker rule as gain before any playback. It is
     * called from surfaceCreated and from START_PROC. The listeners attached afterwards drive
     * auto-advance and the start gate. Any exception from the data source, from prepare or from
     * parsing a parameter is logged and the player is released, leaving mp null, so playVideo
     * returns at once until a new player is built.
     */
    private void initMediaPlayer(){
        // The size and ready flags are reset first, so the gate in the listeners waits for both
        // callbacks of this new player rather than reusing facts about the old one.
        doCleanUp();
        if(mp == null){
            mp = new MediaPlayer();
        }

        try{
            mp = new MediaPlayer();
            Log.d(tag,SystemSettings.memoVideoRecords.get(SystemSettings.SS_Memo_FileIndex).getFullPathName());
            mp.setDataSource(SystemSettings.memoVideoRecords.get(SystemSettings.SS_Memo_FileIndex).getFullPathName());
            mp.setDisplay(sHolder);
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare blocks the calling thread until the file is ready to play; here that is the
            // thread running surfaceCreated or onResume, which is the UI thread.
            mp.prepare();

            // --  init volume when turn off speaker
            if( Integer.valueOf(gsf.GetParameter(SystemSettings.PARAMETER.SS_MemoSpeaker) ).intValue() == 1 ){
                volume = ( 1.0f - ( 15.0f - Integer.valueOf(gsf.GetParameter(SystemSettings.PARAMETER.SS_MemoVolume)).intValue() ) / 15.0f);
                if( mp != null ){
                    mp.setVolume(volume, volume);
                    android.util.Log.d("*** MediaPlayer ***", "volume = " + volume);
                }
            }else{
                if( mp != null ){
                    mp.setVolume(0.0f, 0.0f);
                    android.util.Log.d("*** MediaPlayer ***", "volume = 0");
                }
            }

            //  ---  Buffering Listener
            mp.setOnBufferingUpdateListener(new OnBufferingUpdateListener(){
                // Buffering progress is accepted and ignored; the position bar is driven only by
                // setProgress from the timers and touches.
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                }
            });

            //  ---  Completion Listener
            mp.setOnCompletionListener(new OnCompletionListener(){
                // At the end of a clip, a list with one record loops by starting the same player
                // again. A longer list moves SS_Memo_FileIndex one step forward, wrapping from the
                // last index to 0, so with 3 records index 2 becomes 0. It then broadcasts an
                // EVENT_SWAP escape with this class name in stringD, and that exit call finishes
                // the activity.
                @Override
                public void onCompletion(MediaPlayer mediaPlayer)
                {
                    // Re-arms the idle exit at 900 and the overlay tick at 2, so a finished clip
                    // starts a fresh idle period; the same two calls are repeated after the
                    // branch.
                    TimerService.onTimer04Set(900);
                    TimerService.onTimer05Set(2);
                    if(SystemSettings.memoVideoRecords.size()==1){
                        MemoPlaybackActivity.this.playVideo();
                    }else{
                        // The player is released and the gate flags cleared before the index
                        // changes, so nothing is left playing the old file while the swap escape
                        // is broadcast.
                        releaseMediaPlayer();
                        doCleanUp();
                        if(SystemSettings.SS_Memo_FileIndex == SystemSettings.memoVideoRecords.size()-1){
                            SystemSettings.SS_Memo_FileIndex = 0;
                        }else{
                            SystemSettings.SS_Memo_FileIndex = SystemSettings.SS_Memo_FileIndex + 1;
                        }
                        MemoPlaybackActivity_EXIT_ACTIVITY(SystemSettings.ESCAPE_ACTION.EVENT_SWAP,0,0,0,"","","","MemoPlaybackActivity");
                    }
                    TimerService.onTimer04Set(900);
                    TimerService.onTimer05Set(2);
                    // The overlay is then shown again in both branches, with hideState false. The
                    // speaker buttons follow the stored flag, the transport buttons follow
                    // videoState, and the up and down buttons are hidden when the list has exactly
                    // one record.
                    hideState = false;
                    setProgress();
                    MemoPlaybackActivity_videobar.setVisibility(View.VISIBLE);
                    MemoPlaybackActivity_progress.setVisibility(View.VISIBLE);
                    MemoPlaybackActivity_time_current.setVisibility(View.VISIBLE);
                    MemoPlaybackActivity_time.setVisibility(View.VISIBLE);
                    bar.setVisibility(View.VISIBLE);
                    // The index label is 1-based over the list size: with index 1 of 3 records it
                    // reads V:2/3.
                    videoIndex.setText("V:"+ (SystemSettings.SS_Memo_FileIndex+1) +"/"+SystemSettings.memoVideoRecords.size());
                    videoIndex.setVisibility(View.VISIBLE);
                    switch(Integer.valueOf(gsf.GetParameter(SystemSettings.PARAMETER.SS_MemoSpeaker)) ) {
                        case 0:
                            speakerOnBtn.setVisibility(View.INVISIBLE);
                            speakerOffBtn.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            speakerOnBtn.setVisibility(View.VISIBLE);
                            speakerOffBtn.setVisibility(View.INVISIBLE);
                            break;

                    }
                    volumeBar.setVisibility(View.VISIBLE);
                    switch(videoState){
                        case 0:
                            puaseBtn.setVisibility(View.INVISIBLE);
                            stopBtn.setVisibility(View.VISIBLE);
                            playBtn.setVisibility(View.INVISIBLE);
                            break;
                        case 1:
                            puaseBtn.setVisibility(View.INVISIBLE);
                            stopBtn.setVisibility(View.INVISIBLE);
                            playBtn.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            puaseBtn.setVisibility(View.VISIBLE);
                            stopBtn.setVisibility(View.INVISIBLE);
                            playBtn.setVisibility(View.INVISIBLE);
                            break;
                    }
                    exitBtn.setVisibility(View.VISIBLE);
                    switch(SystemSettings.memoVideoRecords.size()){
                        case 1:
                            upBtn.setVisibility(View.INVISIBLE);
                            downBtn.setVisibility(View.INVISIBLE);
                            break;
                        default:
                            upBtn.setVisibility(View.VISIBLE);
                            downBtn.setVisibility(View.VISIBLE);
                    }
                }
            });

            //  ---  Prepared Listener
            mp.setOnPreparedListener(new OnPreparedListener(){
                // Prepared and size callbacks can arrive in either order. Each one records its own
                // fact, and only the callback that finds both flags set calls playVideo, so
                // playback starts exactly when both are known.
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    isVideoReady = true;
                    if(isVideoReady && isVideoSizeKnown){
                        MemoPlaybackActivity.this.playVideo();
                    }
                }
            });

            //  ---  Size Change Listener
            mp.setOnVideoSizeChangedListener(new OnVideoSizeChangedListener(){
                @Override
                public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                    // A report with zero width or height is ignored, so the surface is never given
                    // a 0x0 fixed size and playback keeps waiting for a real size report.
                    if(width == 0 || height == 0){
                        return;
                    }
                    isVideoSizeKnown = true;
                    videoWidth = width;
                    videoHeight = height;
                    if(isVideoReady && isVideoSizeKnown){
                        MemoPlaybackActivity.this.playVideo();
                    }
                }
            });
        }catch(Exception e){
            Log.e(tag, e.toString());
            releaseMediaPlayer();
        }
    }

    /**
     * Sizes the surface to the video, starts or resumes the player and marks videoState 1. When
     * the overlay is shown, only the transport buttons change and playBtn is left visible; when it
     * was hidden, the whole overlay is restored through the same rules as a touch. It returns at
     * once when mp is null, for example after a failed initMediaPlayer or a release in END_PROC,
     * so the button handlers can call it without their own check.
     */
    private void playVideo(){
        if(mp == null){
            return;
        }
        sHolder.setFixedSize(videoWidth, videoHeight);
        mp.start();
        videoState = 1;
        if(hideState == false){
            puaseBtn.setVisibility(View.INVISIBLE);
            stopBtn.setVisibility(View.INVISIBLE);
            playBtn.setVisibility(View.VISIBLE);
        }else{
            hideState = false;
            setProgress();
            MemoPlaybackActivity_videobar.setVisibility(View.VISIBLE);
            MemoPlaybackActivity_progress.setVisibility(View.VISIBLE);
            MemoPlaybackActivity_time_current.setVisibility(View.VISIBLE);
            MemoPlaybackActivity_time.setVisibility(View.VISIBLE);
            videoIndex.setText("V:"+ (SystemSettings.SS_Memo_FileIndex+1) +"/"+SystemSettings.memoVideoRecords.size());
            videoIndex.setVisibility(View.VISIBLE);
            bar.setVisibility(View.VISIBLE);
            switch(Integer.valueOf(gsf.GetParameter(SystemSettings.PARAMETER.SS_MemoSpeaker)) ) {
                case 0:
                    speakerOnBtn.setVisibility(View.INVISIBLE);
                    speakerOffBtn.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    speakerOnBtn.setVisibility(View.VISIBLE);
                    speakerOffBtn.setVisibility(View.INVISIBLE);
                    break;
            }
            volumeBar.setVisibility(View.VISIBLE);
            switch(videoState){
                case 0:
                    puaseBtn.setVisibility(View.INVISIBLE);
                    stopBtn.setVisibility(View.VISIBLE);
                    playBtn.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    puaseBtn.setVisibility(View.INVISIBLE);
                    stopBtn.setVisibility(View.INVISIBLE);
                    playBtn.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    puaseBtn.setVisibility(View.VISIBLE);
                    stopBtn.setVisibility(View.INVISIBLE);
                    playBtn.setVisibility(View.INVISIBLE);
                    break;
            }
            exitBtn.setVisibility(View.VISIBLE);
            switch(SystemSettings.memoVideoRecords.size()){
                case 1:
                    upBtn.setVisibility(View.INVISIBLE);
                    downBtn.setVisibility(View.INVISIBLE);
                    break;
                default:
                    upBtn.setVisibility(View.VISIBLE);
                    downBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * reset then release frees the player and its binding to the surface. Setting mp to null is
     * what every other method tests, and the null check here makes a second call do nothing.
     */
    private void releaseMediaPlayer(){
        if(mp != null){
            mp.reset();
            mp.release();
            mp = null;
        }
    }

    /**
     * Clears only bookkeeping and never touches the player. The size goes to zero and both gate
     * flags go false, so the next player must report prepared and size again before playVideo
     * runs.
     */
    private void doCleanUp(){
        videoWidth = 0;
        videoHeight = 0;
        isVideoReady = false;
        isVideoSizeKnown = false;
    }

    //Internal Class Event Handler
    class SurfaceCallback implements SurfaceHolder.Callback{
        /**
         * A player can only be given a display once the surface exists, so the player is built
         * from this callback rather than during UI init.
         */
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            isSurfaceCreated = true;
            initMediaPlayer();
        }
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
        /**
         * The player is released when the surface goes away because it was bound to that surface.
         * Setting isSurfaceCreated to false stops START_PROC from rebuilding the player until a
         * new surface is reported.
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceholder) {
            isSurfaceCreated = false;
            releaseMediaPlayer();
            doCleanUp();
        }
    }

    //  -----------------------------------
    //  ---------  UI_INIT_PROC  ----------
    //  -----------------------------------
    public void MemoPlaybackActivity_UI_INIT_PROC() {

        // Builds the screen once per creation, after INIT_PROC has registered the timers and
        // opened the database. It sets brightness, window flags and layout, looks up every view,
        // wires the seek bars and buttons, fills the labels from the current record and chooses
        // which controls show. Control visibility depends on inIntA, the stored speaker flag,
        // videoState (set to 0 here) and the list size. The player itself is not built here;
        // attaching the surface callback hands that job to surfaceCreated.
        hidecount = 0;
        Log.d(tag,"************* MemoPlaybackActivity_UI_INIT_PROC() *************");
        // These timer values are set after INIT_TIMER has run inside registerTimerReceiver, so
        // Timer04 is last given 5 during creation instead of the 900 set there.
        LogoActivity.globalTimerService.onTimer04Set(5);
        LogoActivity.globalTimerService.onTimer0ESet(2);
        LogoActivity.globalTimerService.onTimer0DSet(3);
        Log.d(tag,"************* MemoPlaybackActivity_UI_INIT_PROC() *************");
        videoState = 0;
        audioMgr = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
        // Sets the music stream to level 15 through AudioManager, a device stream setting rather
        // than a per-player one. The player gain then scales playback within it, and broadcast
        // handling later changes this same stream.
        audioMgr.setStreamVolume(streamType, 15, 0);
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // A gBacklight of 0, 1 or 2 maps to window brightness 0.01, 0.4 or 1.0. Any other value
        // leaves the window brightness as it was.
        switch(SystemSettings.gBacklight){
            case 0:
                lp.screenBrightness = 0.01f;
                if (lp.screenBrightness < 0.01f ){
                    lp.screenBrightness = 0.01f;
                }
                w.setAttributes(lp);
                break;
            case 1:
                lp.screenBrightness = 0.4f;
                if(lp.screenBrightness < 0.01f ){
                    lp.screenBrightness = 0.01f;
                }
                w.setAttributes(lp);
                break;
            case 2:
                lp.screenBrightness = 1.0f;
                if (lp.screenBrightness < 0.01f ){
                    lp.screenBrightness = 0.01f;
                }
                w.setAttributes(lp);
                break;
        }
        // requestWindowFeature has to run before setContentView, or Android throws. The
        // full-screen and keep-screen-on flags follow, so the display stays lit for the whole
        // playback.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //set full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_memo_playback);

        // The root layout receives the touches that no control takes, through
        // MemoPlaybackActivity_TOUCH_LISTENER, which resets the hide countdown and brings the
        // overlay back.
        linearScreenSaver = (RelativeLayout)findViewById(R.id.MemoPlaybackActivity);
        linearScreenSaver.setOnTouchListener(new MemoPlaybackActivity_TOUCH_LISTENER());

        //  -----  UI Initial  -----
        bar = (ImageView)findViewById(R.id.MemoPlaybackActivity_bar);
        speakerOnBtn = (Button)findViewById(R.id.MemoPlaybackActivity_speakerOn);
        speakerOffBtn= (Button)findViewById(R.id.MemoPlaybackActivity_speakerOff);
        volumeBar = (SeekBar)findViewById(R.id.MemoPlaybackActivity_seek);
        puaseBtn = (Button)findViewById(R.id.MemoPlaybackActivity_pause);
        stopBtn = (Button)findViewById(R.id.MemoPlaybackActivity_stop);
        playBtn = (Button)findViewById(R.id.MemoPlaybackActivity_play);
        exitBtn = (Button)findViewById(R.id.MemoPlaybackActivity_exit);
        upBtn = (Button)findViewById(R.id.MemoPlaybackActivity_up);
        downBtn = (Button)findViewById(R.id.MemoPlaybackActivity_down);
        videoIndex = (TextView)findViewById(R.id.MemoPlaybackActivity_videoIndex);
        broadcast_mp3 = (ImageView)findViewById(R.id.broadcast_mp3);
        broadcast_voice = (ImageView)findViewById(R.id.broadcast_voice);
        // Both broadcast icons start hidden; the end of this method shows one of them if a voice
        // or MP3 broadcast is already active.
        broadcast_mp3.setVisibility(View.INVISIBLE);
        broadcast_voice.setVisibility(View.INVISIBLE);

        //Progress
        MemoPlaybackActivity_videobar = (ImageView)findViewById(R.id.MemoPlaybackActivity_videobar);
        MemoPlaybackActivity_progress = (SeekBar)findViewById(R.id.MemoPlaybackActivity_progress);
        MemoPlaybackActivity_time_current = (TextView)findViewById(R.id.MemoPlaybackActivity_time_current);
        MemoPlaybackActivity_time = (TextView)findViewById(R.id.MemoPlaybackActivity_time);
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        MemoPlaybackActivity_videobar.setVisibility(View.INVISIBLE);
        MemoPlaybackActivity_progress.setVisibility(View.INVISIBLE);
        MemoPlaybackActivity_time_current.setVisibility(View.INVISIBLE);
        MemoPlaybackActivity_time.setVisibility(View.INVISIBLE);

        //Progress Bar
        MemoPlaybackActivity_progress.setMax(1000);
        MemoPlaybackActivity_progress.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                Effects.getInstance().playSound(1);
                hidecount = 0;
                TimerService.onTimer04Set(900);
                TimerService.onTimer05Set(2);
                // mDragging makes setProgress leave the bar alone while the thumb is held.
                // Clearing it and calling setProgress at release snaps the bar and both labels to
                // the real position after the seek.
                mDragging = false;
                setProgress();
            }
            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                Effects.getInstance().playSound(1);
                hidecount = 0;
                TimerService.onTimer04Set(900);
                TimerService.onTimer05Set(2);
                mDragging = true;
            }
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
                // Timer04 is re-armed before the fromuser check, so setProgress's own programmatic
                // updates also push back the idle exit.
                TimerService.onTimer04Set(900);
                if (mp == null || !fromuser) {
                    // We're not interested in programmatically generated changes to
                    // the progress bar's position.
                    return;
                }
                // duration is a long, so progress * duration is computed in 64 bits. Only the
                // final millisecond value is cast to the int that seekTo takes.
                long duration = mp.getDuration();
                long newposition = (progress * duration) / 1000L;
                mp.seekTo( (int) newposition);
                if (MemoPlaybackActivity_time_current != null){
                    MemoPlaybackActivity_time_current.setText( stringForTime( (int) newposition));
                }
            }
        });

        // -- Set HolderCallback
        svScreen = (SurfaceView)findViewById(R.id.svMemoPlaybackActivity);
        // Adding the callback is what later triggers initMediaPlayer, once the surface is created;
        // until then mp stays null.
        sHolder = svScreen.getHolder();
        sHolder.addCallback(new SurfaceCallback());
        // The overlay starts shown. With no player yet, setProgress returns 0 and leaves the time
        // labels as the layout defines them.
        hideState = false;
        setProgress();
        MemoPlaybackActivity_videobar.setVisibility(View.VISIBLE);
        MemoPlaybackActivity_progress.setVisibility(View.VISIBLE);
        MemoPlaybackActivity_time_current.setVisibility(View.VISIBLE);
        MemoPlaybackActivity_time.setVisibility(View.VISIBLE);
        MemoPlaybackActivity_AliasName = (TextView)findViewById(R.id.MemoPlaybackActivity_AliasName);
        MemoPlaybackActivity_DateTime = (TextView)findViewById(R.id.MemoPlaybackActivity_DateTime);
        // SS_Memo_FileIndex must be a valid index into memoVideoRecords; get throws for an
        // out-of-range value, including any index into an empty list.
        MemoPlaybackActivity_AliasName.setText(SystemSettings.memoVideoRecords.get(SystemSettings.SS_Memo_FileIndex).getAliasName());
        MemoPlaybackActivity_DateTime.setText(SystemSettings.memoVideoRecords.get(SystemSettings.SS_Memo_FileIndex).getDateTime());
        videoIndex.setText("V:"+ (SystemSettings.SS_Memo_FileIndex+1) +"/"+SystemSettings.memoVideoRecords.size());
        // On first creation mp is still null here, so these setVolume calls take effect only if a
        // player already exists; initMediaPlayer applies the same speaker rule itself once it
        // builds one.
        if( Integer.valueOf(gsf.GetParameter(SystemSettings.PARAMETER.SS_MemoSpeaker) ).intValue() == 1 ){
            volume = ( 1.0f - ( 15.0f - Integer.valueOf(gsf.GetParameter(SystemSettings.PARAMETER.SS_MemoVolume)).intValue() ) / 15.0f);
            if( mp != null ){
                mp.setVolume(volume, volume);
                android.util.Log.d("*** MediaPlayer ***", "volume = " + volume);
            }
        }else{
            if( mp != null ){
                mp.setVolume(0.0f, 0.0f);
                android.util.Log.d("*** MediaPlayer ***", "volume = 0");
            }
        }

        //for broadcast state begin
        if(inIntA == 1){
            // inIntA 1 from the launch bundle starts with the overlay hidden: hideState is true
            // and the stop button and bar are invisible, so the first touch on the screen reveals
            // the full overlay.
            hideState = true;
            stopBtn.setVisibility(View.INVISIBLE);
            bar.setVisibility(View.INVISIBLE);
        }else{
            stopBtn.setVisibility(View.VISIBLE);
            bar.setVisibility(View.VISIBLE);
        }

        // A speaker flag of 0 shows speakerOffBtn, mutes the player and sends VDP ids 2731 and
        // 2723 with 0. A flag of 1 shows speakerOnBtn and recomputes the gain from the stored
        // volume. With inIntA 1 both speaker buttons stay hidden whatever the flag is.
        switch(Integer.valueOf(gsf.GetParameter(SystemSettings.PARAMETER.SS_MemoSpeaker)) ) {
            case 0:
                if(inIntA == 1){
                    speakerOnBtn.setVisibility(View.INVISIBLE);
                    speakerOffBtn.setVisibility(View.INVISIBLE);
                }else{
                    speakerOnBtn.setVisibility(View.INVISIBLE);
                    speakerOffBtn.setVisibility(View.VISIBLE);
                }
                VDPMsg.SendString(2731,"0");
                VDPMsg.SendString(2723,"0");
                if( mp != null ){
                    mp.setVolume(0.0f, 0.0f);
                    android.util.Log.d("*** MediaPlayer ***", "volume = 0");
                }
                break;
            case 1:
                if(inIntA == 1){
                    speakerOnBtn.setVisibility(View.INVISIBLE);
                    speakerOffBtn.setVisibility(View.INVISIBLE);
                }else{
                    speakerOnBtn.setVisibility(View.VISIBLE);
                    speakerOffBtn.setVisibility(View.INVISIBLE);
                }
                volume = ( 1.0f - ( 15.0f - Integer.valueOf(gsf.GetParameter(SystemSettings.PARAMETER.SS_MemoVolume)).intValue() ) / 15.0f);
                if( mp != null ){
                    mp.setVolume( volume, volume);
                    android.util.Log.d("*** MediaPlayer ***", "volume = " + volume);
                }
                break;
        }

        // With inIntA 1, every transport and navigation button and the volume bar stay hidden.
        // Otherwise the buttons follow videoState, and up and down appear unless the list has
        // exactly one record.
        if(inIntA == 1){
            volumeBar.setVisibility(View.INVISIBLE);
            puaseBtn.setVisibility(View.INVISIBLE);
            stopBtn.setVisibility(View.INVISIBLE);
            playBtn.setVisibility(View.INVISIBLE);
            exitBtn.setVisibility(View.INVISIBLE);
            upBtn.setVisibility(View.INVISIBLE);
            downBtn.setVisibility(View.INVISIBLE);
        }else{
            //for broadcast state end
            volumeBar.setVisibility(View.VISIBLE);
            switch(videoState){
                case 0:
                    puaseBtn.setVisibility(View.INVISIBLE);
                    stopBtn.setVisibility(View.VISIBLE);
                    playBtn.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    puaseBtn.setVisibility(View.INVISIBLE);
                    stopBtn.setVisibility(View.INVISIBLE);
                    playBtn.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    puaseBtn.setVisibility(View.VISIBLE);
                    stopBtn.setVisibility(View.INVISIBLE);
                    playBtn.setVisibility(View.INVISIBLE);
                    break;
            }
            exitBtn.setVisibility(View.VISIBLE);
            switch(SystemSettings.memoVideoRecords.size()){
                case 1:
                    upBtn.setVisibility(View.INVISIBLE);
                    downBtn.setVisibility(View.INVISIBLE);
                    break;
                default:
                    upBtn.setVisibility(View.VISIBLE);
                    downBtn.setVisibility(View.VISIBLE);
            }
        }

        // speakerOnBtn is the button visible while sound is on. Pressing it stores flag 0, swaps
        // to speakerOffBtn and mutes the player with gain 0; the flag persists, so later players
        // start muted too.
        speakerOnBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Effects.getInstance().playSound(1);
                hidecount = 0;
                TimerService.onTimer04Set(900);
                TimerService.onTimer05Set(2);
                gsf.SetParameter(SystemSettings.PARAMETER.SS_MemoSpeaker, "0");
                speakerOnBtn.setVisibility(View.INVISIBLE);
                speakerOffBtn.setVisibility(View.VISIBLE);
                if( mp != null ){
                    mp.setVolume(0.0f, 0.0f);
                    android.util.Log.d("*** MediaPlayer ***", "volume = 0");
                }
            }
        });

        // speakerOffBtn turns sound back on. It stores flag 1 and re-applies the gain from the
        // stored volume; for example, a stored volume of 6 gives 1 - 9/15 = 0.4.
        speakerOffBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Effects.getInstance().playSound(1);
                hidecount = 0;
                TimerService.onTimer04Set(900);
                TimerService.onTimer05Set(2);
                gsf.SetParameter(SystemSettings.PARAMETER.SS_MemoSpeaker, "1");
                speakerOnBtn.setVisibility(View.VISIBLE);
                speakerOffBtn.setVisibility(View.INVISIBLE);
                volume = ( 1.0f - ( 15.0f - Integer.valueOf(gsf.GetParameter(SystemSettings.PARAMETER.SS_MemoVolume)).intValue() ) / 15.0f);
                if( mp != null ){
                    mp.setVolume(volume, volume);
                    android.util.Log.d("*** MediaPlayer ***", "volume = " + volume);
                }
            }
        });

        //  -----  VolumeBar  -----
        volumeBar.setMax(15);
        // The volume bar's range of 0 to 15 matches the stored SS_MemoVolume, restored here as the
        // start position. This happens before the listener is attached, so the restore neither
        // writes the parameter back nor sends VDP values.
        volumeBar.setProgress(Integer.valueOf(gsf.GetParameter(SystemSettings.PARAMETER.SS_MemoVolume)).intValue());
        volumeBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener(){
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                TimerService.onTimer04Set(900);
                TimerService.onTimer05Set(2);
                // Each change saves the new volume as a string. With sound on, it sends VDP 2723
                // the level scaled to 0..100 by integer division (9 gives 900/15 = 60, 10 gives
                // 66), sends 2731 as 1 and sets the gain to progress/15. With sound off, both VDP
                // values are 0 and the gain stays 0.
                gsf.SetParameter(SystemSettings.PARAMETER.SS_MemoVolume, String.valueOf(progress));
                if(Integer.valueOf(gsf.GetParameter(SystemSettings.PARAMETER.SS_MemoSpeaker)).intValue() == 1 ){
                    VDPMsg.SendString(2723,String.valueOf(progress*100/15));
                    VDPMsg.SendString(2731,"1");
                    volume = ( 1.0f - ( 15.0f - Integer.valueOf(gsf.GetParameter(SystemSettings.PARAMETER.SS_MemoVolume)).intValue() ) / 15.0f);
                    if( mp != null ){
                        mp.setVolume(volume, volume);
                        android.util.Log.d("*** MediaPlayer ***", "volume = " + volume);
                    }
                }else{
                    VDPMsg.SendString(2723,"0");
                    VDPMsg.SendString(2731,"0");
                    if( mp != null ){
                        mp.setVolume(0.0f, 0.0f);
                        android.util.Log.d("*** MediaPlayer ***", "volume = 0");
                    }
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Effects.getInstance().playSound(1);
                hidecount = 0;
                TimerService.onTimer04Set(900);
                TimerService.onTimer05Set(2);
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Effects.getInstance().playSound(1);
                hidecount = 0;
                TimerService.onTimer04Set(900);
                TimerService.onTimer05Set(2);
            }
        });

        //  -----  PUASE BTN  -----
        puaseBtn.setOnClickListener(new OnClickListener(){
            // puaseBtn is shown while the clip is paused. Pressing it re-applies the speaker gain
            // and calls playVideo, which resumes the same player from where it paused and sets
            // videoState 1, and then playBtn is shown.
            @Override
            public void onClick(View v) {
                Effects.getInstance().playSound(1);
                hidecount = 0;
                TimerService.onTimer04Set(900);
                TimerService.onTimer05Set(2);
                if( Integer.valueOf(gsf.GetParameter(SystemSettings.PARAMETER.SS_MemoSpeaker)).intValue() == 1 ){
                    volume = ( 1.0f - ( 15.0f - Integer.valueOf(gsf.GetParameter(SystemSettings.PARAMETER.SS_MemoVolume)).intValue() ) / 15.0f);
                    if( mp != null ){
                        mp.setVolume(volume, volume);
                        android.util.Log.d("*** MediaPlayer ***", "volume = " + volume);
                    }
                }else{
                    if( mp != null ){
                        mp.setVolume(0.0f, 0.0f);
                        android.util.Log.d("*** MediaPlayer ***", "volume = 0");
                    }
                }
                playVideo();

                puaseBtn.setVisibility(Button.INVISIBLE);
                stopBtn.setVisibility(Button.INVISIBLE);
                playBtn.setVisibility(Button.VISIBLE);
            }
        });


        //  -----  STOP BTN  -----
        stopBtn.setOnClickListener(new OnClickListener(){
            // stopBtn is shown in state 0 and acts exactly like puaseBtn: it applies the gain,
            // then calls playVideo, which starts the prepared player if one exists.
            @Override
            public void onClick(View v) {
                Effects.getInstance().playSound(1);
                hidecount = 0;
                TimerService.onTimer04Set(900);
                TimerService.onTimer05Set(2);
                if( Integer.valueOf(gsf.GetParameter(SystemSettings.PARAMETER.SS_MemoSpeaker)).intValue() == 1 ){
                    volume = ( 1.0f - ( 15.0f - Integer.valueOf(gsf.GetParameter(SystemSettings.PARAMETER.SS_MemoVolume)).intValue() ) / 15.0f);
                    if( mp != null ){
                        mp.setVolume(volume, volume);
                        android.util.Log.d("*** MediaPlayer ***", "volume = " + volume);
                    }
                }else{
                    if( mp != null ){
                        mp.setVolume(0.0f, 0.0f);
                        android.util.Log.d("*** MediaPlayer ***", "volume = 0");
                    }
                }

                playVideo();

                puaseBtn.setVisibility(Button.INVISIBLE);
                stopBtn.setVisibility(Button.INVISIBLE);
                playBtn.setVisibility(Button.VISIBLE);
            }
        });

        //  -----  PLAY BTN  -----
        playBtn.setOnClickListener(new OnClickListener(){
            // playBtn is shown while the clip plays. Pressing it pauses the player and sets
            // videoState 2, so Timer05 stops counting toward hiding and Timer04 leaves the screen
            // when it next fires; puaseBtn is then shown in its place.
            @Override
            public void onClick(View v) {
                Effects.getInstance().playSound(1);
                hidecount = 0;
                TimerService.onTimer04Set(900);
                TimerService.onTimer05Set(2);
                if(mp != null){
                    mp.pause();
                }
                videoState = 2;

                puaseBtn.setVisibility(Button.VISIBLE);
                stopBtn.setVisibility(Button.INVISIBLE);
                playBtn.setVisibility(Button.INVISIBLE);
            }
        });

        //  -----  EXIT BTN  -----
        exitBtn.setOnClickListener(new OnClickListener(){
            // Exit releases the player and clears the gate flags before broadcasting
            // EVENT_MainActivity to the previous level, so no audio keeps going while the activity
            // finishes.
            @Override
            public void onClick(View v) {
                Effects.getInstance().playSound(1);
                hidecount = 0;
                releaseMediaPlayer();
                doCleanUp();
                MemoPlaybackActivity_EXIT_ACTIVITY(SystemSettings.ESCAPE_ACTION.EVENT_MainActivity,0,0,0,"","","");
            }
        });

        //  -----  UP BTN  -----
        upBtn.setOnClickListener(new OnClickListener(){
            // Moves to the previous record with wrap-around: index 0 goes to size-1 (with 3
            // records, 0 becomes 2), and any other index steps down by one. The buttons are hidden
            // first so no second tap lands during the swap, and the player is released before the
            // index changes. The EVENT_SWAP escape with this class name in stringD then finishes
            // this activity.
            @Override
            public void onClick(View v) {

                puaseBtn.setVisibility(View.INVISIBLE);
                stopBtn.setVisibility(View.INVISIBLE);
                playBtn.setVisibility(View.INVISIBLE);
                exitBtn.setVisibility(View.INVISIBLE);
                upBtn.setVisibility(View.INVISIBLE);
                downBtn.setVisibility(View.INVISIBLE);

                Effects.getInstance().playSound(1);
                hidecount = 0;
                TimerService.onTimer04Set(900);
                TimerService.onTimer05Set(2);
                releaseMediaPlayer();
                doCleanUp();
                if(SystemSettings.SS_Memo_FileIndex == 0){
                    SystemSettings.SS_Memo_FileIndex = SystemSettings.memoVideoRecords.size()-1;
                }else{
                    SystemSettings.SS_Memo_FileIndex = SystemSettings.SS_Memo_FileIndex - 1;
                }
                MemoPlaybackActivity_EXIT_ACTIVITY(SystemSettings.ESCAPE_ACTION.EVENT_SWAP,0,0,0,"","","","MemoPlaybackActivity");
            }
        });

        //  -----  DOWN BTN  -----
        downBtn.setOnClickListener(new OnClickListener(){
            // Moves to the next record, mirroring upBtn: index size-1 goes to 0 (with 3 records, 2
            // becomes 0), and any other index steps up by one, with the same hiding, release and
            // swap escape.
            @Override
            public void onClick(View v) {
                puaseBtn.setVisibility(View.INVISIBLE);
                stopBtn.setVisibility(View.INVISIBLE);
                playBtn.setVisibility(View.INVISIBLE);
                exitBtn.setVisibility(View.INVISIBLE);
                upBtn.setVisibility(View.INVISIBLE);
                downBtn.setVisibility(View.INVISIBLE);

                Effects.getInstance().playSound(1);
                hidecount = 0;
                TimerService.onTimer04Set(900);
                TimerService.onTimer05Set(2);
                releaseMediaPlayer();
                doCleanUp();
                if(SystemSettings.SS_Memo_FileIndex == SystemSettings.memoVideoRecords.size()-1){
                    SystemSettings.SS_Memo_FileIndex = 0;
                }else{
                    SystemSettings.SS_Memo_FileIndex = SystemSettings.SS_Memo_FileIndex + 1;
                }
                MemoPlaybackActivity_EXIT_ACTIVITY(SystemSettings.ESCAPE_ACTION.EVENT_SWAP,0,0,0,"","","","MemoPlaybackActivity");

            }
        });
        // The request from the bundle to start with the overlay hidden is used once by this method
        // and then cleared; EVENT_PROC later refills inIntA from events.
        inIntA = 0;
        TimerService.onTimer05Set(2);

        // An active voice broadcast takes priority over MP3 for both the icon and the stream
        // volume. The music stream becomes 15 - (10 - level), so level 7 gives 12 and level 10
        // gives 15. With neither broadcast active, the stream stays at the 15 set above.
        if(SystemSettings.gBroadcast_VOICE_command == 1){
            broadcast_voice.setVisibility(View.VISIBLE);
            broadcast_mp3.setVisibility(View.INVISIBLE);
            audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, 15-(10-SystemSettings.gBroadcast_VOICE_volLevel),0);
        }else if(SystemSettings.gBroadcast_MP3_command == 1){
            broadcast_voice.setVisibility(View.INVISIBLE);
            broadcast_mp3.setVisibility(View.VISIBLE);
            audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, 15 - (10-SystemSettings.gBroadcast_MP3_volLevel) ,0);
        }else{
            broadcast_mp3.setVisibility(View.INVISIBLE);
            broadcast_voice.setVisibility(View.INVISIBLE);
        }

    }

    public void MemoPlaybackActivity_UI_REFRESH_PROC()
    {
    }

    /**
     * Creation order matters here: receivers and the timer service come first, then the database,
     * then UI init, which reads parameters through gsf and sets timers after INIT_TIMER has run.
     */
    public void MemoPlaybackActivity_INIT_PROC() {
        registerTimerReceiver();

        gsf.InitDB();

        MemoPlaybackActivity_UI_INIT_PROC();

    }

    /**
     * Runs on every onResume, including the first one right after onCreate, where the guard in
     * registerTimerReceiver makes re-registration a no-op. After a pause, it re-registers the
     * timers and re-binds the service, which runs INIT_TIMER again. It then reopens the database,
     * restores the labels that onPause blanked and rebuilds the player if the surface is still
     * there.
     */
    public void MemoPlaybackActivity_START_PROC() {
        MemoPlaybackActivity_UI_REFRESH_PROC();

        registerTimerReceiver();

        //  ---  GSF, Global Share Function Initial  ---
        gsf.InitDB();

        // onPause cleared the labels and released the player; a surface that lived on gets no new surfaceCreated
        MemoPlaybackActivity_AliasName.setText(SystemSettings.memoVideoRecords.get(SystemSettings.SS_Memo_FileIndex).getAliasName());
        MemoPlaybackActivity_DateTime.setText(SystemSettings.memoVideoRecords.get(SystemSettings.SS_Memo_FileIndex).getDateTime());
        if(mp == null && isSurfaceCreated){
            initMediaPlayer();
        }
    }

    /**
     * Shared by onPause and onDestroy. It unregisters the receivers, unbinds the service, then
     * stops and releases the player; with mp null both player steps are skipped, so the second
     * call from onDestroy repeats only guarded work. The gate flags are not cleared here, because
     * initMediaPlayer clears them itself.
     */
    public void MemoPlaybackActivity_END_PROC() {
        unregisterTimerReceiver();
        if( mp != null ){
            mp.stop();
        }
        if(mp != null){
            mp.reset();
            mp.release();
            mp = null;
        }
    }

    //  -----------------------------------
    //  ---------  INIT_TIMER  ------------
    //  -----------------------------------
    public void MemoPlaybackActivity_INIT_TIMER() {
        // Arms the timers this screen uses. Timer00 at 1 polls the bridges, Timer04 at 900 is the
        // idle exit, Timer05 at 2 is the overlay tick and Timer08 at 10 does the progress and
        // SD-card check. Timer06 is also armed at 1, though its receiver here does nothing.
        TimerService.onTimer00Set(1);
        TimerService.onTimer04Set(900);
        TimerService.onTimer05Set(2);
        TimerService.onTimer06Set(1);
        TimerService.onTimer08Set(10);
    }

    //  -----------------------------------
    //  ---------  GET_BUNDLE  ------------
    //  -----------------------------------
    public void MemoPlaybackActivity_GET_BUNDLE() {
        // This requires the launching intent to carry extras: otherwise getExtras returns null and
        // the first log call throws. Missing keys read as 0 or null. LEVEL is this screen's depth,
        // used to name the broadcast action of the level above for exits and this level's action
        // for the escape receiver.
        Bundle bundle = this.getIntent().getExtras();

        Log.d(tag,"BUNDLE() ---> LEVEL = " + bundle.getInt("LEVEL"));
        Log.d(tag,"BUNDLE() ---> int a = " + bundle.getInt("intA"));
        Log.d(tag,"BUNDLE() ---> int b = " + bundle.getInt("intB"));
        Log.d(tag,"BUNDLE() ---> int c = " + bundle.getInt("intC"));
        Log.d(tag,"BUNDLE() ---> strA = " + bundle.getString("stringA"));
        Log.d(tag,"BUNDLE() ---> strB = " + bundle.getString("stringB"));
        Log.d(tag,"BUNDLE() ---> strC = " + bundle.getString("stringC"));

        treeLevel	=	bundle.getInt("LEVEL");

        inIntA		=	bundle.getInt("intA");
        inIntB		=	bundle.getInt("intB");
        inIntC		=	bundle.getInt("intC");

        inStrA		=	bundle.getString("stringA");
        inStrB		=	bundle.getString("stringB");
        inStrC		=	bundle.getString("stringC");

    }

    /**
     * Finishes without notifying the previous level. The timer receivers are unregistered first,
     * so no tick reaches a finishing activity.
     */
    public void MemoPlaybackActivity_EXIT_ACTIVITY() {
        unregisterTimerReceiver();

        this.finish();
    }

    //  -----------------------------------
    //  ---------  EXIT_ACTIVITY(4)  ------
    //  -----------------------------------
    public void MemoPlaybackActivity_EXIT_ACTIVITY(
            SystemSettings.ESCAPE_ACTION escapeActionEventId // Back PMA
            , int intA, int intB, int intC, String stringA, String stringB, String stringC) {

        // An action whose description does not map back to an event id is dropped, and the screen
        // stays open.
        if(escapeActionEventId.getEventId(escapeActionEventId.getDesc(escapeActionEventId))==null)return;

        // EVENT_NULL keeps the screen open. Any other event sends VDP 2731 as 0, unregisters the
        // timers, broadcasts the event name and the six parameters to the previous level's action,
        // and finishes.
        switch(escapeActionEventId) {

            case EVENT_NULL:			// NULL, MainActivity
                break;

            default:
                VDPMsg.SendString(2731,"0");

                unregisterTimerReceiver();

                // SystemSettings.previousLevel(treeLevel) gives the broadcast action of the level
                // above. registerEscapeReceiver listens on currentLevel(treeLevel) in the same
                // scheme.
                Intent intent = new Intent(SystemSettings.previousLevel(treeLevel));

                Bundle bundle = new Bundle();
                bundle.putString("ESCAPE_ACTION", escapeActionEventId.getDesc(escapeActionEventId));

                bundle.putInt("intA", intA);
                bundle.putInt("intB", intB);
                bundle.putInt("intC", intC);
                bundle.putString("stringA", stringA);
                bundle.putString("stringB", stringB);
                bundle.putString("stringC", stringC);

                intent.putExtras(bundle);
                sendBroadcast(intent);

                this.finish();

                break;
        }
    }

    /**
     * Variant used for swaps and record navigation. It has no EVENT_NULL case and sends no VDP
     * message, and it adds stringD, a class or event name that an EVENT_SWAP handler such as this
     * class's EVENT_PROC maps to an event.
     */
    public void MemoPlaybackActivity_EXIT_ACTIVITY(
            SystemSettings.ESCAPE_ACTION escapeActionEventId // Back PMA
            , int intA, int intB, int intC, String stringA, String stringB, String stringC, String stringD) {

        if(escapeActionEventId.getEventId(escapeActionEventId.getDesc(escapeActionEventId))==null)return;

        unregisterTimerReceiver();

        Intent intent=new Intent(SystemSettings.previousLevel(treeLevel));

        Bundle bundle = new Bundle();
        bundle.putString("ESCAPE_ACTION", escapeActionEventId.getDesc(escapeActionEventId));

        bundle.putInt("intA", intA);
        bundle.putInt("intB", intB);
        bundle.putInt("intC", intC);
        bundle.putString("stringA", stringA);
        bundle.putString("stringB", stringB);
        bundle.putString("stringC", stringC);
        bundle.putString("stringD", stringD);

        intent.putExtras(bundle);
        sendBroadcast(intent);

        this.finish();
    }

    //  -----------------------------------
    //  ---------  NEXT_ACTIVITY  ---------
    //  -----------------------------------
    public void MemoPlaybackActivity_NEXT_ACTIVITY(Context nowContext, Class nextClass,

                                                   SystemSettings.ESCAPE_ACTION escapeActionEventId // NEXT PMA
            , int intA, int intB, int intC, String stringA, String stringB, String stringC) {

        // Level 16 is the deepest level handled here, and no child is started there. Instead the
        // request goes up as an EVENT_SWAP, with the target event's description in stringD.
        if(treeLevel == 16) {

            if(escapeActionEventId.getEventId(escapeActionEventId.getDesc(escapeActionEventId))==null) return;

            MemoPlaybackActivity_EXIT_ACTIVITY(SystemSettings.ESCAPE_ACTION.EVENT_SWAP
                    , intA, intB, intC, stringA, stringB, stringC
                    , escapeActionEventId.getDesc(escapeActionEventId));

        } else {
            // Below that limit, the escape receiver for this level is registered before the child
            // starts, so a broadcast on this level's action reaches EVENT_PROC while the child
            // runs. The child gets LEVEL treeLevel+1 and the six parameters but no ESCAPE_ACTION.
            VDPMsg.SendString(2731,"0");

            Intent intent = new Intent();
            intent.setClass(nowContext,nextClass);
            Bundle bundle = new Bundle();

            //register escape receiver
            this.registerEscapeReceiver();

            bundle.putInt("LEVEL", treeLevel+1);

            bundle.putInt("intA", intA);
            bundle.putInt("intB", intB);
            bundle.putInt("intC", intC);
            bundle.putString("stringA", stringA);
            bundle.putString("stringB", stringB);
            bundle.putString("stringC", stringC);

            intent.putExtras(bundle);

            this.startActivity(intent);
        }
    }



    //  -----------------------------------
    //  ---------  EVENT_PROC 	 -----------
    //  -----------------------------------
    public void MemoPlaybackActivity_EVENT_PROC(Intent intent, Message msg) {
        // Handles a return from elsewhere. A Message supplies RETURN_ACTION and the UART
        // parameters; an escape broadcast supplies ESCAPE_ACTION and the bundle parameters. The
        // action string maps to an event and a class. An unknown string ends processing;
        // EVENT_NULL, EVENT_EXIT and this class's own event keep the screen. Other events are
        // passed up with EXIT_ACTIVITY, and EVENT_SWAP is routed by the name in stringD.
        String escapeAction = "";

        if(intent==null && msg==null) return;

        if (msg != null){
            escapeAction = msg.getData().getString("RETURN_ACTION");

            inIntA 		= msg.getData().getInt("intUartA");
            inIntB 		= msg.getData().getInt("intUartB");
            inIntC 		= msg.getData().getInt("intUartC");
            inStrA 		= msg.getData().getString("stringUartA");
            inStrB 		= msg.getData().getString("stringUartB");
            inStrC 		= msg.getData().getString("stringUartC");
        } else if (intent != null) {
            // The escape receiver works once per child: it is unregistered on the first broadcast
            // it delivers and registered again by the next NEXT_ACTIVITY.
            unregisterEscapeReceiver();

            Bundle bundle = intent.getExtras();
            escapeAction = bundle.getString("ESCAPE_ACTION");

            inIntA = bundle.getInt("intA");
            inIntB = bundle.getInt("intB");
            inIntC = bundle.getInt("intC");
            inStrA = bundle.getString("stringA");
            inStrB = bundle.getString("stringB");
            inStrC = bundle.getString("stringC");
        }

        SystemSettings.ESCAPE_ACTION escapeActionEventId = SystemSettings.ESCAPE_ACTION.EVENT_NULL;
        SystemSettings.ESCAPE_CLASS escapeclass = SystemSettings.ESCAPE_CLASS.CLASS_NULL;

        // escapeclass is derived from the outer action string here, and the EVENT_SWAP branch
        // below reuses it after remapping the event from stringD.
        escapeActionEventId = escapeActionEventId.getEventId(escapeAction); // String-->Event
        escapeclass					= escapeActionEventId.getClassId(escapeAction); // String-->Class

        if((escapeActionEventId==null)) return;

        if(escapeActionEventId==SystemSettings.ESCAPE_ACTION.EVENT_SWAP) {

            String inStrD ="";
            inStrD = intent.getExtras().getString("stringD");//(CLASS_NAME)如果在不同的class中互相切換能用到。

            escapeActionEventId =escapeActionEventId.getEventId(inStrD);

            switch(escapeActionEventId) {

                case EVENT_NULL:
                    break;

                // Time-outs, the logo screen and the main screen are passed further up unchanged,
                // with the received parameters. EVENT_EXIT and this class's own event are ignored,
                // and any other swapped event opens the class from escapeclass as a child.
                case EVENT_TIMEOUT:
                case EVENT_TIMEOUTX:
                case EVENT_TIMEOUTY:
                case EVENT_LogoActivity:
                case EVENT_MainActivity:
                    MemoPlaybackActivity_EXIT_ACTIVITY(escapeActionEventId
                            , inIntA, inIntB, inIntC, inStrA, inStrB, inStrC);
                    break;

                case EVENT_EXIT:	// ---  Spectial Event  ---
                case EVENT_MemoPlaybackActivity:
                    break;

                default:
                    MemoPlaybackActivity_NEXT_ACTIVITY(this, escapeclass.getClass(escapeclass),
                            escapeActionEventId
                            , inIntA, inIntB, inIntC, inStrA, inStrB, inStrC);
                    break;
            }

        } else {

            switch(escapeActionEventId) {		// 從'其他地方'跳回'此class'且回傳控制者傳遞控制參數

                case EVENT_NULL:
                    break;

                case EVENT_EXIT:	// ---  Spectial Event  ---
                case EVENT_MemoPlaybackActivity:
                    break;

                default:
                    MemoPlaybackActivity_EXIT_ACTIVITY(escapeActionEventId
                            , inIntA, inIntB, inIntC, inStrA, inStrB, inStrC);
                    break;
            }
        }

    }

    //  -----------------------------------
    //  -----------------------------------
    //  ---------  OnTouch Listener  ------
    //  -----------------------------------
    //  -----------------------------------
    class MemoPlaybackActivity_TOUCH_LISTENER implements View.OnTouchListener {

        /**
         * Every touch action, whether down, move or up, resets the hide count and re-arms Timer04
         * and Timer05. Only ACTION_DOWN plays the click and, if the overlay is hidden, restores it
         * with the same rules as playVideo. Returning true consumes the gesture, so its later
         * events keep arriving here.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hidecount = 0;
            TimerService.onTimer04Set(900);
            TimerService.onTimer05Set(2);
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                Effects.getInstance().playSound(1);
                if(hideState == true){
                    hideState = false;
                    setProgress();
                    MemoPlaybackActivity_videobar.setVisibility(View.VISIBLE);
                    MemoPlaybackActivity_progress.setVisibility(View.VISIBLE);
                    MemoPlaybackActivity_time_current.setVisibility(View.VISIBLE);
                    MemoPlaybackActivity_time.setVisibility(View.VISIBLE);

                    videoIndex.setText("V:"+ (SystemSettings.SS_Memo_FileIndex+1) +"/"+SystemSettings.memoVideoRecords.size());
                    videoIndex.setVisibility(View.VISIBLE);
                    bar.setVisibility(View.VISIBLE);
                    switch(Integer.valueOf(gsf.GetParameter(SystemSettings.PARAMETER.SS_MemoSpeaker)) ) {
                        case 0:
                            speakerOnBtn.setVisibility(View.INVISIBLE);
                            speakerOffBtn.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            speakerOnBtn.setVisibility(View.VISIBLE);
                            speakerOffBtn.setVisibility(View.INVISIBLE);
                            break;

                    }
                    volumeBar.setVisibility(View.VISIBLE);
                    switch(videoState){
                        case 0:
                            puaseBtn.setVisibility(View.INVISIBLE);
                            stopBtn.setVisibility(View.VISIBLE);
                            playBtn.setVisibility(View.INVISIBLE);
                            break;
                        case 1:
                            puaseBtn.setVisibility(View.INVISIBLE);
                            stopBtn.setVisibility(View.INVISIBLE);
                            playBtn.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            puaseBtn.setVisibility(View.VISIBLE);
                            stopBtn.setVisibility(View.INVISIBLE);
                            playBtn.setVisibility(View.INVISIBLE);
                            break;
                    }
                    exitBtn.setVisibility(View.VISIBLE);
                    switch(SystemSettings.memoVideoRecords.size()){
                        case 1:
                            upBtn.setVisibility(View.INVISIBLE);
                            downBtn.setVisibility(View.INVISIBLE);
                            break;
                        default:
                            upBtn.setVisibility(View.VISIBLE);
                            downBtn.setVisibility(View.VISIBLE);
                    }
                }
            }
            return true;
        }

    }


    //  -----------------------------------
    //  ---------  DESTROY_ACTIVITY  ------
    //  -----------------------------------
    public void MemoPlaybackActivity_DESTROY_ACTIVITY() {
        // END_PROC repeats onPause's cleanup behind its guards. The escape receiver, which onPause
        // leaves registered so a child's return still arrives, is unregistered only here.
        MemoPlaybackActivity_END_PROC();
        unregisterEscapeReceiver();

    }



    // ----------------------------------- //
    // ----------------------------------- //
    // ------------  EVENT  ------------ //
    // ----------------------------------- //
    // ----------------------------------- //
    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The bundle is read first, because UI init reads inIntA and the exit paths read
        // treeLevel.
        super.onCreate(savedInstanceState);

        MemoPlaybackActivity_GET_BUNDLE();

        MemoPlaybackActivity_INIT_PROC();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // START_PROC reverses onPause's teardown: timers, service, database, labels and, when the
        // surface survived, the player.
        MemoPlaybackActivity_START_PROC();

        System.gc();

    }

    @Override
    public void onPause() {
        super.onPause();

        // The database closes and the labels are blanked before END_PROC releases the player and
        // drops the timers; START_PROC restores each of these on resume.
        gsf.DbClose();
        MemoPlaybackActivity_AliasName.setText("");
        MemoPlaybackActivity_DateTime.setText("");

        MemoPlaybackActivity_END_PROC();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        MemoPlaybackActivity_DESTROY_ACTIVITY();
    }


    // ------------------------------------------------- //
    // ------------------------------------------------- //
    // ---------------------  Escape Receiver ----------- //
    // ------------------------------------------------- //
    // ------------------------------------------------- //
    private class EscapeReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Hands the escape broadcast to EVENT_PROC with no Message, which selects its bundle
            // path.
            MemoPlaybackActivity_EVENT_PROC(intent,null);
        }
    }

    // ----------------------------------- //
    // ----------------------------------- //
    // ------------  BRIDGE EVENT  ------------ //
    // ----------------------------------- //
    // ----------------------------------- //
    VDPMsg getVDPMsg(){
        return this.vdp_msg;
    }
    SecurityPrs getSecurityPrs(){
        return this.security_prs;
    }
    //    ---------   EHOME BRIDGE
    EhomePrs getEhomePrs(){
        return this.ehome_prs;
    }

    /**
     * Calls startEm1000 on every call and caches the result in em1000 before returning it.
     */
    MeterEM1000 getMeterEM1000(){
        em1000=this.getEhomePrs().startEm1000();
        return this.em1000;
    }
    //    ---------   COMM BRIDGE
    CommLinkPrs getCommLinkPrs(){
        return this.comm_link_prs;
    }
    CommSIPPrs getCommSIPPrs(){
        return this.comm_sip_prs;
    }

    GlobalShareFunction getGSF(){
        return this.gsf;
    }


    TcpClientBridge getTcpClientBridge(){
        return this.tcpClientBridge;
    }
    TcpServerBridge getTcpServerBridge(){
        return this.tcpServerBridge;
    }
    UdpClientBridge getUdpClientBridge(){
        return this.udpClientBridge;
    }
    UdpProxyServerBridge getUdpProxyServerBridge(){
        return this.udpProxyServerBridge;
    }
    HttpDownloadBridge getHttpDownloadBridge(){
        return this.httpDownloadBridge;
    }
    HttpUploadBridge getHttpUploadBridge(){
        return this.httpUploadBridge;
    }
    HttpUploadJsonBridge getHttpUploadJsonBridge(){
        return this.httpUploadJsonBridge;
    }
    TcpDeviceAlarmClientBridge getTcpDeviceAlarmClientBridge(){
        return this.tcpDeviceAlarmClientBridge;
    }
    TcpManagerAlarmServerBridge getTcpManagerAlarmServerBridge(){
        return this.tcpManagerAlarmServerBridge;
    }
    TcpCommClientBridge getTcpCommClientBridge(){
        return this.tcpCommClientBridge;
    }
    TcpCommServerBridge getTcpCommServerBridge(){
        return this.tcpCommServerBridge;
    }
    HttpCommunityBridge getHttpCommunityBridge(){
        return this.httpCommunityBridge;
    }
    // ----------------------------------- //
    // ----------------------------------- //
    // ------------  BRIDGE EVENT  ------------ //
    // ----------------------------------- //
    // ----------------------------------- //


    // ----------------------------------- //
    // ----------------------------------- //
    // -------------- EVENT    ------------ //
    // ----------------------------------- //
    // ----------------------------------- //
    private class Timer00ReceiverEvent extends BroadcastReceiver
    {
        /**
         * Each tick drains, in this order, the TCP client, TCP server, HTTP community, UDP client,
         * UDP proxy, HTTP download, HTTP upload, HTTP upload JSON, device alarm client, manager
         * alarm server, comm client and comm server bridges, then the VDP queue. Each pending item
         * is handled by command id before the next is read. Only the VDP loop re-arms Timer00, at
         * 1, once its queue is empty. The receiver runs on the main thread, so the sleeps and
         * waitFor below block the UI while they last.
         */
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Set on every tick, so the shared watchdog flag shows that this poll is still
            // running.
            SystemSettings.WDTRun = true;

            for(;;){
                if(!(getTcpClientBridge().RecvTcpClientBridgeData())) {
                    break;
                }

                Log.d("Timer 00 ReceiverEvent", "TcpClientBridge_cmdId     = " + TcpClientBridge.TcpClientBridge_cmdId);
                Log.d("Timer 00 ReceiverEvent", "TcpClientBridge_action    = " + TcpClientBridge.TcpClientBridge_action);
                Log.d("Timer 00 ReceiverEvent", "TcpClientBridge_success   = " + TcpClientBridge.TcpClientBridge_success);
                Log.d("Timer 00 ReceiverEvent", "TcpClientBridge_retData   = " + TcpClientBridge.TcpClientBridge_retData);

                // Firmware-step replies 421 to 423 go to their step parsers, and card events 406
                // are parsed only when the data is non-empty. A 408 card-pass reply that gsf
                // accepts is answered with a 406 cardEvent built from the stored card number and
                // result.
                switch(TcpClientBridge.TcpClientBridge_cmdId) {

                    case 421:
                        gsf.parse_TCP_FwUpdateStep_CmdId(TcpClientBridge.TcpClientBridge_retData);
                        break;
                    case 422:
                        gsf.parse_TCP_SipFwUpdateStep_CmdId(TcpClientBridge.TcpClientBridge_retData);
                        break;
                    case 423:
                        gsf.parse_TCP_BootFwUpdateStep_CmdId(TcpClientBridge.TcpClientBridge_retData);
                        break;
                    case 406:
                        if(TcpClientBridge.TcpClientBridge_retData.length()!=0){
                            gsf.parse_TCP_cardEvent_CmdId(TcpClientBridge.TcpClientBridge_retData);
                        }
                        break;
                    case 408:
                        if(TcpClientBridge.TcpClientBridge_retData.length()!=0){
                            if(gsf.parse_TCP_cardPass_CmdId(TcpClientBridge.TcpClientBridge_retData)){
                                TcpClientBridge.SendTcpClientBridgeMsg(406,
                                        "cardEvent",
                                        SystemSettings.packCardEvent2CMS(SystemSettings.gCardNo, SystemSettings.gCardNoResult));
                            }
                        }
                        break;

                    default:
                        break;
                }
            }

            for(;;){
                if(!(getTcpServerBridge().RecvTcpServerBridgeData())) {
                    break;
                }

                switch(TcpServerBridge.TcpServerBridge_cmdId) {

                    // 401 starts the reboot sequence. Timer0A is given -1 and WDT_EXIT is set, gsf
                    // runs its reboot handler and the watchdog is cleared with 5. After a 500 ms
                    // sleep, the reboot command runs through su and is waited for; any failure is
                    // only printed and the loop goes on.
                    case 401:

                        TimerService.onTimer0ASet(-1);
                        SystemSettings.WDT_EXIT = true;
                        gsf.parse_TCP_reboot_CmdId();

                        Log.e("auto reboot", "auto reboot");

                        getSecurityPrs().wdt_clr(5);
                        try{
                            Thread.sleep(500);
                        }catch(InterruptedException ie){
                            ie.printStackTrace();
                        }
                        try {
                            Log.e("auto reboot", "auto reboot");
                            Process proc;
                            proc = Runtime.getRuntime().exec(new String[]{ "su", "-c", "reboot -p" });
                            proc.waitFor();

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        break;
                    // 403 hands the configuration data to gsf together with the TCP client and
                    // download bridges, so the handler can send replies and start downloads.
                    case 403:
                        gsf.parse_TCP_setConfig_CmdId(getTcpClientBridge(),TcpServerBridge.TcpServerBridge_data, getHttpDownloadBridge());
                        break;
                    case 400:

                        Effects.getInstance().playBeepLong();
                        break;

                    // 399 acts only when the data mentions PushMessageContent and the IoT manager
                    // is enabled with a non-empty address. It then requests the message over HTTP
                    // as command 1000, and the HTTP community loop below parses the reply.
                    case 399:
                        Log.d("CMS_CMD.TCP_GatewayNotify_CmdId","### "+TcpServerBridge.TcpServerBridge_data);

                        if(TcpServerBridge.TcpServerBridge_data.contains("PushMessageContent")){
                            Log.d("CMS_CMD.TCP_GatewayNotify_CmdId","### PushMessageContent");
                            if(SystemSettings.gIot_call==1
                                    && SystemSettings.gIot_manager_IP!=null
                                    && SystemSettings.gIot_manager_IP.length()!=0
                                    ){
                                getHttpCommunityBridge();
                                HttpCommunityBridge.SendHttpCommunityBridgeMsg(1000,
                                        "getPushMessageContent",
                                        "http://"+SystemSettings.gIot_manager_IP+":8008/cloud/getPushMessageContent");
                            }
                        }
                        break;

                    case 398:
                        gsf.parse_TCP_SetManagedLink_CmdId(TcpServerBridge.TcpServerBridge_data,httpCommunityBridge);
                        break;

                    // 416 requests the contacts over TCP, downloads the IP and PMA tables (the
                    // download loop parses their replies, 602 and 610), checks for firmware and,
                    // with IoT enabled, asks for the system settings as 1001.
                    case 416:
                        TcpClientBridge.SendTcpClientBridgeMsg(412, "getContacts", "");
                        HttpDownloadBridge.SendHttpDownloadBridgeMsg(602
                                , "ipTable"
                                , "/data/data/com.drasazo.pma6000/xIPTABLE");
                        HttpDownloadBridge.SendHttpDownloadBridgeMsg(610
                                , "pmaTable"
                                , "/data/data/com.drasazo.pma6000/xPMATABLE");
                        gsf.parse_UDP_fwUpdate_CmdId(getHttpDownloadBridge(),getTcpClientBridge());
                        if(SystemSettings.gIot_call==1
                                && SystemSettings.gIot_manager_IP!=null
                                && SystemSettings.gIot_manager_IP.length()!=0
                                ){
                            getHttpCommunityBridge();
                            HttpCommunityBridge.SendHttpCommunityBridgeMsg(1001,
                                    "getSystem",
                                    "http://"+SystemSettings.gIot_manager_IP+":8008/cloud/getSystem");
                        }
                        break;

                    // 417 does what 416 does without the contacts request and the firmware check.
                    case 417:
                        HttpDownloadBridge.SendHttpDownloadBridgeMsg(602
                                , "ipTable"
                                , "/data/data/com.drasazo.pma6000/xIPTABLE");
                        HttpDownloadBridge.SendHttpDownloadBridgeMsg(610
                                , "pmaTable"
                                , "/data/data/com.drasazo.pma6000/xPMATABLE");
                        if(SystemSettings.gIot_call==1
                                && SystemSettings.gIot_manager_IP!=null
                                && SystemSettings.gIot_manager_IP.length()!=0
                                ){
                            getHttpCommunityBridge();
                            HttpCommunityBridge.SendHttpCommunityBridgeMsg(1001,
                                    "getSystem",
                                    "http://"+SystemSettings.gIot_manager_IP+":8008/cloud/getSystem");
                        }
                        break;

                    default:
                        break;
                }
            }

            // Replies to the community requests above: 1000 is parsed as push message content, and
            // 1001 as system settings, with a 4000 ms sip_server_changed toast when the parser
            // returns true.
            if(httpCommunityBridge!=null){
                for(;;){
                    if(!(getHttpCommunityBridge().RecvHttpCommunityBridgeData())) {
                        break;
                    }

                    Log.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_cmdId   = " + HttpCommunityBridge.HttpCommunityBridge_cmdId);
                    Log.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_action  = " + HttpCommunityBridge.HttpCommunityBridge_action);
                    Log.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_data    = " + HttpCommunityBridge.HttpCommunityBridge_data);
                    Log.d("Timer 00 ReceiverEvent", "HttpCommunityBridge_retData = " + HttpCommunityBridge.HttpCommunityBridge_retData);

                    switch(HttpCommunityBridge.HttpCommunityBridge_cmdId) {

                        case 1000:
                            gsf.parse_HTTP_getPushMessageContent_CmdId(HttpCommunityBridge.HttpCommunityBridge_retData);
                            break;

                        case 1001:
                            if(gsf.parse_HTTP_getSystem_CmdId(HttpCommunityBridge.HttpCommunityBridge_retData)){
                                CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.sip_server_changed)
                                        , 4000);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }

            for(;;){
                if(!(getUdpClientBridge().RecvUdpClientBridgeData())) {
                    break;
                }

                switch(UdpClientBridge.UdpClientBridge_cmdId) {

                    case 517:
                        gsf.parse_UDP_fwUpdate_CmdIdX(getHttpDownloadBridge(),getTcpClientBridge());
                        break;

                    // 501 carries the CMS address. When gsf accepts it, the device reports its
                    // info (410) and online state (411) over TCP and downloads both tables. The
                    // IoT system request below is sent whether or not the address was accepted.
                    case 501:

                        //update CMS server ip and port
                        if( gsf.parse_UDP_CMS_Address_CmdId(UdpClientBridge.UdpClientBridge_data) ) {

                            //update MAC,Public IP to CMS server
                            TcpClientBridge.SendTcpClientBridgeMsg(410
                                    ,"deviceInfo"
                                    , SystemSettings.CMS_Get_deviceInfo() );

                            //update ONLINE status to CMS server
                            TcpClientBridge.SendTcpClientBridgeMsg(411
                                    ,"online"
                                    , "");

                            //Cloud download ipTable
                            HttpDownloadBridge.SendHttpDownloadBridgeMsg(602
                                    , "ipTable"
                                    , "/data/data/com.drasazo.pma6000/xIPTABLE");

                            //Cloud download pmaTable
                            HttpDownloadBridge.SendHttpDownloadBridgeMsg(610
                                    , "pmaTable"
                                    , "/data/data/com.drasazo.pma6000/xPMATABLE");

                        }

                        if(SystemSettings.gIot_call==1
                                && SystemSettings.gIot_manager_IP!=null
                                && SystemSettings.gIot_manager_IP.length()!=0
                                ){
                            getHttpCommunityBridge();
                            HttpCommunityBridge.SendHttpCommunityBridgeMsg(1001,
                                    "getSystem",
                                    "http://"+SystemSettings.gIot_manager_IP+":8008/cloud/getSystem");
                        }

                        break;

                    case 502:

                        gsf.parse_UDP_CMS_Time_CmdId(UdpClientBridge.UdpClientBridge_data);
                        break;

                    case 504:

                        gsf.parse_UDP_cardKey_CmdId(UdpClientBridge.UdpClientBridge_data);
                        break;

                    // When the online check passes, the reply echoes the received UDP data back in
                    // a TCP 411 message.
                    case 506:

                        if(gsf.parse_UDP_onlineCheck_CmdId()) {

                            //update ONLINE status to CMS server
                            TcpClientBridge.SendTcpClientBridgeMsg(411
                                    ,"online"
                                    , UdpClientBridge.UdpClientBridge_data);
                        }
                        break;

                    // 505 re-sends the device info, and 503 re-downloads both tables plus, with
                    // IoT enabled, the system settings.
                    case 505:

                        //update MAC,Public IP to CMS server
                        TcpClientBridge.SendTcpClientBridgeMsg(410
                                ,"deviceInfo"
                                , SystemSettings.CMS_Get_deviceInfo() );
                        break;

                    case 503:

                        //Cloud download ipTable
                        HttpDownloadBridge.SendHttpDownloadBridgeMsg(602
                                , "ipTable"
                                , "/data/data/com.drasazo.pma6000/xIPTABLE");

                        //Cloud download pmaTable
                        HttpDownloadBridge.SendHttpDownloadBridgeMsg(610
                                , "pmaTable"
                                , "/data/data/com.drasazo.pma6000/xPMATABLE");

                        if(SystemSettings.gIot_call==1
                                && SystemSettings.gIot_manager_IP!=null
                                && SystemSettings.gIot_manager_IP.length()!=0
                                ){
                            getHttpCommunityBridge();
                            HttpCommunityBridge.SendHttpCommunityBridgeMsg(1001,
                                    "getSystem",
                                    "http://"+SystemSettings.gIot_manager_IP+":8008/cloud/getSystem");
                        }
                        break;

                    // The root configuration is rebuilt by SystemSettings before the file is
                    // uploaded as command 701.
                    case 509:

                        SystemSettings.CMS_Get_ROOTCONFIG();
                        HttpUploadBridge.SendHttpUploadBridgeMsg(701
                                , "rootConfig"
                                , "/data/data/com.drasazo.pma6000/ROOTCONFIG");
                        break;

                    // The broadcast parser returns 1 for a voice command and 2 for an MP3 command;
                    // any other value is ignored.
                    case 516:
                        switch(gsf.parse_UDP_voiceBroadcast_CmdId(UdpClientBridge.UdpClientBridge_data)){
                            case 1:
                                // Voice off: stop voice and clear both icons, then resume MP3 at
                                // 15 - (10 - level) if MP3 is still requested, or else restore
                                // stream level 15. Voice on: stop a running MP3 and start voice at
                                // its own level, so level 8 gives 13.
                                if(SystemSettings.gBroadcast_VOICE_command == 0){
                                    gsf.StopBroadcastVoice(getCommLinkPrs());
                                    broadcast_voice.setVisibility(View.INVISIBLE);
                                    broadcast_mp3.setVisibility(View.INVISIBLE);
                                    if(SystemSettings.gBroadcast_MP3_command == 1){
                                        gsf.StartBroadcastMP3(getCommLinkPrs());
                                        broadcast_mp3.setVisibility(View.VISIBLE);
                                        audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, 15 - (10 - SystemSettings.gBroadcast_MP3_volLevel),0);
                                    }else{
                                        audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, 15,0);
                                    }
                                }else{
                                    if(SystemSettings.gBroadcast_MP3_command == 1){
                                        gsf.StopBroadcastMP3(getCommLinkPrs());
                                        broadcast_mp3.setVisibility(View.INVISIBLE);
                                    }
                                    gsf.StartBroadcastVoice(getCommLinkPrs());
                                    broadcast_voice.setVisibility(View.VISIBLE);
                                    broadcast_mp3.setVisibility(View.INVISIBLE);
                                    audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, 15-(10-SystemSettings.gBroadcast_VOICE_volLevel),0);
                                }
                                break;
                            case 2:
                                // MP3 off restores stream level 15 and clears the icons. MP3 on
                                // starts it at 15 - (10 - level) with only the MP3 icon shown;
                                // this case does not check whether voice is active.
                                if(SystemSettings.gBroadcast_MP3_command == 0){
                                    gsf.StopBroadcastMP3(getCommLinkPrs());
                                    broadcast_voice.setVisibility(View.INVISIBLE);
                                    broadcast_mp3.setVisibility(View.INVISIBLE);
                                    audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, 15,0);
                                }else{
                                    gsf.StartBroadcastMP3(getCommLinkPrs());
                                    broadcast_voice.setVisibility(View.INVISIBLE);
                                    broadcast_mp3.setVisibility(View.VISIBLE);
                                    audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, 15-(10-SystemSettings.gBroadcast_MP3_volLevel),0);
                                }
                                break;

                            default:
                                break;
                        }
                        break;

                    // Firmware updates by version (518) or by target (521) run the same update
                    // handler when their parser accepts the data.
                    case 518:
                        if(gsf.parse_UDP_fwUpdatebyversion_CmdId(UdpClientBridge.UdpClientBridge_data)){
                            gsf.parse_UDP_fwUpdate_CmdIdX(getHttpDownloadBridge(),getTcpClientBridge());
                        }
                        break;
                    // Reboot by version (519) or by target (524) repeats the 401 reboot sequence
                    // when its parser accepts the data.
                    case 519:
                        if(gsf.parse_UDP_rebootbyversion_CmdId(UdpClientBridge.UdpClientBridge_data)){

                            TimerService.onTimer0ASet(-1);
                            SystemSettings.WDT_EXIT = true;
                            gsf.parse_TCP_reboot_CmdId();

                            Log.e("auto reboot", "auto reboot");
                            getSecurityPrs().wdt_clr(5);
                            try{
                                Thread.sleep(500);
                            }catch(InterruptedException ie){
                                ie.printStackTrace();
                            }
                            try {
                                Log.e("auto reboot", "auto reboot");
                                Process proc;
                                proc = Runtime.getRuntime().exec(new String[]{ "su", "-c", "reboot -p" });
                                proc.waitFor();

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                        break;

                    case 520:
                        if(gsf.parse_UDP_downloadIPTablebyTarget_CmdId(UdpClientBridge.UdpClientBridge_data)){
                            HttpDownloadBridge.SendHttpDownloadBridgeMsg(602
                                    , "ipTable"
                                    , "/data/data/com.drasazo.pma6000/xIPTABLE");

                            //Cloud download pmaTable
                            HttpDownloadBridge.SendHttpDownloadBridgeMsg(610
                                    , "pmaTable"
                                    , "/data/data/com.drasazo.pma6000/xPMATABLE");
                        }
                        if(SystemSettings.gIot_call==1
                                && SystemSettings.gIot_manager_IP!=null
                                && SystemSettings.gIot_manager_IP.length()!=0
                                ){
                            getHttpCommunityBridge();
                            HttpCommunityBridge.SendHttpCommunityBridgeMsg(1001,
                                    "getSystem",
                                    "http://"+SystemSettings.gIot_manager_IP+":8008/cloud/getSystem");
                        }
                        break;
                    case 521:
                        if(gsf.parse_UDP_fwUpdatebytarget_CmdId(UdpClientBridge.UdpClientBridge_data)){
                            gsf.parse_UDP_fwUpdate_CmdIdX(getHttpDownloadBridge(),getTcpClientBridge());
                        }
                        break;
                    case 524:
                        if(gsf.parse_UDP_rebootbyTarget_CmdId(UdpClientBridge.UdpClientBridge_data)){

                            TimerService.onTimer0ASet(-1);
                            SystemSettings.WDT_EXIT = true;
                            gsf.parse_TCP_reboot_CmdId();

                            Log.e("auto reboot", "auto reboot");
                            getSecurityPrs().wdt_clr(5);
                            try{
                                Thread.sleep(500);
                            }catch(InterruptedException ie){
                                ie.printStackTrace();
                            }
                            try {
                                Log.e("auto reboot", "auto reboot");
                                Process proc;
                                proc = Runtime.getRuntime().exec(new String[]{ "su", "-c", "reboot -p" });
                                proc.waitFor();

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                        break;

                    case 522:
                        // && binds tighter than ||, so the mini firmware update runs when gIoTIP
                        // is non-null and is either empty or equal to the text empty.
                        if(SystemSettings.gIoTIP!=null && SystemSettings.gIoTIP.length()==0
                                ||SystemSettings.gIoTIP!=null && SystemSettings.gIoTIP.compareTo("empty")==0){
                            gsf.parse_UDP_MinifwUpdate_CmdId(getHttpDownloadBridge());
                        }
                        break;

                    case 523:
                        if(gsf.parse_UDP_MinifwUpdatebyversion_CmdId(UdpClientBridge.UdpClientBridge_data)){
                            if(SystemSettings.gIoTIP!=null && SystemSettings.gIoTIP.length()==0
                                    ||SystemSettings.gIoTIP!=null && SystemSettings.gIoTIP.compareTo("empty")==0){
                                gsf.parse_UDP_MinifwUpdate_CmdId(getHttpDownloadBridge());
                            }
                        }
                        break;

                    // 530 answers an accepted IoT online check with TCP 445; 550 stores an IoT
                    // address, and 552 lets gsf reply to a group search through the TCP client.
                    case 530:
                        if(gsf.parse_UDP_IOTonlineCheck_CmdId(UdpClientBridge.UdpClientBridge_data)){
                            TcpClientBridge.SendTcpClientBridgeMsg(445
                                    ,"online"
                                    , "");
                        }
                        break;
                    case 550:
                        gsf.parse_UDP_IOT_Address_CmdId(UdpClientBridge.UdpClientBridge_data);
                        break;
                    case 552:
                        gsf.parse_UDP_IOTFindMyGroup_CmdId(getTcpClientBridge(), UdpClientBridge.UdpClientBridge_data);
                        break;
                    default:
                        break;
                }

            }


            // Proxy items are read and dropped; the switch has only a default case.
            for(;;){
                if(!(getUdpProxyServerBridge().RecvUdpProxyServerBridgeData())) {
                    break;
                }

                switch(UdpProxyServerBridge.UdpProxyServerBridge_cmdId) {

                    default:
                        break;
                }
            }


            // For main firmware (608 and 609), boot service (611 and 612) and SIP library (606 and
            // 607), a list reply reports step 1 with the new version, or an empty version when
            // none. A file reply reports step 3, installs through gsf, and reports step 5 on
            // success or shows a 4000 ms failure toast. The Mini replies 613 to 618 run their own
            // parsers without step reports.
            for(;;){
                if(!(getHttpDownloadBridge().RecvHttpDownloadBridgeData())) {
                    break;
                }

                switch(HttpDownloadBridge.HttpDownloadBridge_cmdId) {

                    case 542:
                        if(gsf.parse_HTTP_Download_fwList_Cloud_CmdId(getHttpDownloadBridge())) {
                            CustomToast.showToast(getApplicationContext(), "Cloud : " + getResources().getString(R.string.SettingsActivity_Txt39)
                                    , 4000);
                        }
                        break;

                    case 543:
                        gsf.parse_HTTP_Download_fwDownload_Cloud_CmdId(getSecurityPrs());
                        break;

                    case 608:

                        if(gsf.parse_HTTP_Download_fwList_CmdId(getHttpDownloadBridge())) {
                            CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt39)
                                    , 4000);
                            gsf.FwUpdateStep(SystemSettings.swUpdateVerion, 1, getTcpClientBridge());
                        }
                        else {
                            gsf.FwUpdateStep("", 1, getTcpClientBridge());
                            CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt37)
                                    , 4000);
                        }
                        break;

                    case 609:

                        gsf.FwUpdateStep(SystemSettings.swUpdateVerion, 3, getTcpClientBridge());
                        if(gsf.parse_HTTP_Download_fwDownload_CmdId(getSecurityPrs())){
                            TimerService.onTimer0ASet(-1);

                            gsf.FwUpdateStep(SystemSettings.swUpdateVerion, 5, getTcpClientBridge());
                        }
                        else {
                            CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt51)
                                    , 4000);
                        }

                        break;

                    case 611:

                        if(gsf.parse_HTTP_Download_bootStartService_CmdId(getHttpDownloadBridge())) {
                            gsf.BootFwUpdateStep(SystemSettings.swBootStartServiceUpdateVerion, 1, getTcpClientBridge());
                        }
                        else {
                            gsf.BootFwUpdateStep("", 1, getTcpClientBridge());
                        }
                        break;

                    case 612:
                        gsf.BootFwUpdateStep(SystemSettings.swBootStartServiceUpdateVerion, 3, getTcpClientBridge());
                        if(gsf.parse_HTTP_Download_bootStartService_fwDownload_CmdId()){
                            gsf.BootFwUpdateStep(SystemSettings.swBootStartServiceUpdateVerion, 5, getTcpClientBridge());
                        }
                        else {
                            CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt54)
                                    , 4000);
                        }
                        break;

                    case 606:

                        if(gsf.parse_HTTP_Download_sipLib_CmdId(getHttpDownloadBridge())) {

                            gsf.SipFwUpdateStep(SystemSettings.swSipLibUpdateVerion, 1, getTcpClientBridge());
                        }
                        else {
                            gsf.SipFwUpdateStep("", 1, getTcpClientBridge());
                        }

                        break;

                    case 607:
                        gsf.SipFwUpdateStep(SystemSettings.swSipLibUpdateVerion, 3, getTcpClientBridge());
                        if(gsf.parse_HTTP_Download_sipLib_fwDownload_CmdId())
                            gsf.SipFwUpdateStep(SystemSettings.swSipLibUpdateVerion, 5, getTcpClientBridge());
                        else {
                            CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt52)
                                    , 4000);
                        }
                        break;

                    // Weather data is parsed from the returned text, while the table replies 602
                    // and 610 are parsed from the downloaded files, with no data passed in.
                    case 603:
                        gsf.parse_HTTP_Download_currentWeatherInfo_CmdId(HttpDownloadBridge.HttpDownloadBridge_retData);
                        break;

                    case 602:
                        gsf.parse_HTTP_Download_ipTable_CmdId();
                        break;

                    case 610:
                        gsf.parse_HTTP_Download_pmaTable_CmdId();
                        break;

                    case 615:

                        if(gsf.parse_HTTP_Download_Mini_fwList_CmdId(getHttpDownloadBridge())) {
                            CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt39)
                                    , 4000);
                        }
                        else {

                            CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt37)
                                    , 4000);
                        }
                        break;

                    case 616:

                        if(gsf.parse_HTTP_Download_Mini_fwDownload_CmdId(getSecurityPrs())){
                            TimerService.onTimer0ASet(-1);
                        }
                        else {
                            CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt51)
                                    , 4000);
                        }
                        break;

                    case 617:

                        gsf.parse_HTTP_Download_Mini_bootStartService_CmdId(getHttpDownloadBridge());
                        break;

                    case 618:
                        if(!gsf.parse_HTTP_Download_Mini_bootStartService_fwDownload_CmdId())
                        {
                            CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt54)
                                    , 4000);
                        }
                        break;

                    case 613:

                        gsf.parse_HTTP_Download_Mini_sipLib_CmdId(getHttpDownloadBridge());

                        break;

                    case 614:
                        if( !(gsf.parse_HTTP_Download_Mini_sipLib_fwDownload_CmdId()))
                            CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.SettingsActivity_Txt52)
                                    , 4000);
                        break;

                    default:
                        break;
                }
            }

            // Upload replies are drained without handling.
            for(;;){
                if(!(getHttpUploadBridge().RecvHttpUploadBridgeData())) {
                    break;
                }
            }

            for(;;){
                if(!(getHttpUploadJsonBridge().RecvHttpUploadJsonBridgeData())) {
                    break;
                }

                Log.d("Timer 00 ReceiverEvent", "HttpUploadJsonBridge_cmdId  = " + HttpUploadJsonBridge.HttpUploadJsonBridge_cmdId);
                Log.d("Timer 00 ReceiverEvent", "HttpUploadJsonBridge_action     = " + HttpUploadJsonBridge.HttpUploadJsonBridge_action);
                Log.d("Timer 00 ReceiverEvent", "HttpUploadJsonBridge_data = " + HttpUploadJsonBridge.HttpUploadJsonBridge_data);
                Log.d("Timer 00 ReceiverEvent", "HttpUploadJsonBridge_success   = " + HttpUploadJsonBridge.HttpUploadJsonBridge_success);
                Log.d("Timer 00 ReceiverEvent", "HttpUploadJsonBridge_ID   = " + HttpUploadJsonBridge.HttpUploadJsonBridge_id);
                Log.d("Timer 00 ReceiverEvent", "HttpUploadJsonBridge_Content   = " + HttpUploadJsonBridge.HttpUploadJsonBridge_content);
                Log.d("Timer 00 ReceiverEvent", "HttpUploadJsonBridge_retData   = " + HttpUploadJsonBridge.HttpUploadJsonBridge_retData);

                switch(HttpUploadJsonBridge.HttpUploadJsonBridge_cmdId) {

                    case 703:

                        // Each 703 reply sends the next queued textPushData item and removes it
                        // from the head of the queue, so the queue is uploaded one item per
                        // completed request. An empty queue ends the chain.
                        if(SystemSettings.textPushData.size()!=0){
                            getHttpUploadJsonBridge();

                            HttpUploadJsonBridge.SendHttpUploadJsonBridgeMsg(703
                                    , "textPushData"
                                    ,  "http://"+SystemSettings.gIot_manager_IP+":8008/cloud/pushCommunityNotify"
                                    , SystemSettings.textPushData.get(0).getID()
                                    , SystemSettings.textPushData.get(0).getContent()
                            );

                            SystemSettings.textPushData.remove(0);
                        }
                        break;
                    default:
                        break;
                }
            }

            for(;;){
                if(!(getTcpDeviceAlarmClientBridge().RecvTcpDeviceAlarmClientBridgeData())) {
                    break;
                }
            }

            for(;;){
                if(!(getTcpManagerAlarmServerBridge().RecvTcpManagerAlarmServerBridgeData())) {
                    break;
                }

                switch(TcpManagerAlarmServerBridge.TcpManagerAlarmServerBridge_cmdId) {

                    // 401 on this bridge is an alarm event, handled apart from 401 on the TCP
                    // server bridge. The alarm handler gets the home and security objects.
                    case 401:
                        gsf.parse_ALARM_CMD_TCP_alarmEvent_CmdId(getEhomePrs(), getSecurityPrs(), true, TcpManagerAlarmServerBridge.TcpManagerAlarmServerBridge_data);

                        break;

                    default:
                        break;
                }
            }

            for(;;){
                if(!(getTcpCommClientBridge().RecvTcpCommClientBridgeData())) {
                    break;
                }
            }

            for(;;){
                if(!(getTcpCommServerBridge().RecvTcpCommServerBridgeData())) {
                    break;
                }

                switch(TcpCommServerBridge.TcpCommServerBridge_cmdId) {

                    // 410 and 411 here are comm server commands, handled apart from the TCP client
                    // ids with the same numbers.
                    case 410:
                        gsf.parse_ELVIVIO_CMD_TCP_putCardRecord_CmdId(TcpCommServerBridge.TcpCommServerBridge_data);
                        break;

                    case 411:
                        gsf.parse_ELVIVIO_CMD_TCP_queryMailPackageInfo_CmdId(TcpCommServerBridge.TcpCommServerBridge_data);
                        break;

                    default:
                        break;
                }
            }

            for(;;){
                // When RecvVDPData reports no more messages, Timer00 is re-armed at 1 and the tick
                // ends. The early returns below skip this re-arm.
                if(!(vdp_msg.RecvVDPData())) {
                    TimerService.onTimer00Set(1);
                    break;
                }

                switch(VDPMsg.vpd_id) {

                    case 3101:	// Incoming_Call

                        // With gIncomingCall2OtherManager 0 this device takes the call.
                        // vpd_data[0] is the link class name and vpd_data[1] the line number, and
                        // only a CommSIP link is handled. A caller IP found in the SIP IP table
                        // stops all sounds, pauses and releases the player with short sleeps
                        // between the steps, then leaves with EVENT_CallInActivity. An unknown
                        // caller is answered and closed at once. A bad line number, a failed cast
                        // or a missing link throws, and the exception is only logged.
                        if(SystemSettings.gIncomingCall2OtherManager==0){

                            SystemSettings.callInClassName="";
                            SystemSettings.callInLineID=0;

                            try {
                                SystemSettings.callInLineID=Integer.parseInt(VDPMsg.vpd_data[1]);
                                SystemSettings.callInClassName=VDPMsg.vpd_data[0];

                                if(SystemSettings.callInClassName.compareTo(CommSIP.class.getSimpleName())==0){

                                    CommSIP obj = (CommSIP)comm_link_prs.get_comm_by_line(SystemSettings.callInLineID);
                                    CommLink obj_commlink = comm_link_prs.get_comm_by_line(SystemSettings.callInLineID);
                                    Log.e("VDPMsg.Incoming_Call","obj_commlink.dest_ip_table.ip = "+obj_commlink.dest.ip);
                                    SystemSettings.callInIP = obj_commlink.dest.ip;

                                    if(gsf.SipIpTableRecordsDB_GetCallInInfo(SystemSettings.callInIP)){
                                        GlobalShareFunction.StopSoundAlarm();
                                        GlobalShareFunction.StopSoundBell();
                                        GlobalShareFunction.StopSoundSettings();

                                        hidecount = 0;
                                        if(mp != null){
                                            mp.pause();
                                        }
                                        videoState = 2;

                                        try {
                                            Thread.sleep(200);
                                        } catch (InterruptedException ie) {
                                            ie.printStackTrace();
                                        }
                                        releaseMediaPlayer();
                                        doCleanUp();

                                        try {
                                            Thread.sleep(100);
                                        } catch (InterruptedException ie) {
                                            ie.printStackTrace();
                                        }

                                        MemoPlaybackActivity_EXIT_ACTIVITY(SystemSettings.ESCAPE_ACTION.EVENT_CallInActivity,0,0,0,"","","");
                                        // the activity is leaving, stop reading further VDP messages
                                        return;
                                    }else {
                                        Log.e("VDPMsg.Incoming_Call", "INVALID CALL IN(not in iptable)");
                                        obj.answer();
                                        obj.talk_close();
                                    }
                                }

                            } catch (Exception e) {
                                Log.e("VDPMsg.Incoming_Call", e.toString());
                            }

                        }else{

                            // Forwarding mode. A call from a householder-system entry is forwarded
                            // to the manager at gIncomingCall2OtherManagerIndex, using its ID and
                            // numeric sub-ID, when that index lies inside managerRecords. Any
                            // other caller falls back to the same accept-or-reject rule as the
                            // branch above.
                            SystemSettings.callInClassName="";
                            SystemSettings.callInLineID=0;

                            try {
                                SystemSettings.callInLineID=Integer.parseInt(VDPMsg.vpd_data[1]);
                                SystemSettings.callInClassName=VDPMsg.vpd_data[0];

                                if(SystemSettings.callInClassName.compareTo(CommSIP.class.getSimpleName())==0){

                                    CommSIP obj = (CommSIP)comm_link_prs.get_comm_by_line(SystemSettings.callInLineID);
                                    CommLink obj_commlink = comm_link_prs.get_comm_by_line(SystemSettings.callInLineID);
                                    Log.e("VDPMsg.Incoming_Call","obj_commlink.dest_ip_table.ip = "+obj_commlink.dest.ip);
                                    SystemSettings.callInIP = obj_commlink.dest.ip;

                                    if(gsf.SipIpTableRecordsDB_GetCallInInfo_HouseholderSysOnly(SystemSettings.callInIP)
                                            && SystemSettings.gIncomingCall2OtherManagerIndex < SystemSettings.managerRecords.size()
                                            ){

                                        Log.e("VDPMsg.Incoming_Call","forward");

                                        obj.forward(CommObj.ModelSimple.Management
                                                ,SystemSettings.managerRecords.get(SystemSettings.gIncomingCall2OtherManagerIndex).getID()
                                                ,Integer.valueOf(SystemSettings.managerRecords.get(SystemSettings.gIncomingCall2OtherManagerIndex).getSubID()).intValue());

                                    }else {
                                        SystemSettings.callInIP = obj_commlink.dest.ip;
                                        if(gsf.SipIpTableRecordsDB_GetCallInInfo(SystemSettings.callInIP)){
                                            hidecount = 0;
                                            if(mp != null){
                                                mp.pause();
                                            }
                                            videoState = 2;

                                            try {
                                                Thread.sleep(200);
                                            } catch (InterruptedException ie) {
                                                ie.printStackTrace();
                                            }
                                            releaseMediaPlayer();
                                            doCleanUp();

                                            GlobalShareFunction.StopSoundAlarm();
                                            GlobalShareFunction.StopSoundBell();
                                            GlobalShareFunction.StopSoundSettings();

                                            try {
                                                Thread.sleep(100);
                                            } catch (InterruptedException ie) {
                                                ie.printStackTrace();
                                            }

                                            MemoPlaybackActivity_EXIT_ACTIVITY(SystemSettings.ESCAPE_ACTION.EVENT_CallInActivity,0,0,0,"","","");
                                            // the activity is leaving, stop reading further VDP messages
                                            return;
                                        }else {
                                            Log.e("VDPMsg.Incoming_Call", "INVALID CALL IN(not in iptable)");
                                            obj.answer();
                                            obj.talk_close();
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                Log.e("VDPMsg.Incoming_Call", e.toString());
                            }

                        }
                        break;

                    case 3108:	// Transfer_Success
                        Log.e("VDPMsg.Transfer_Success","IP = "+ VDPMsg.vpd_data[0]);
                        String strSuccess = gsf.SipIpTableRecordsDB_GetTransferInfo(VDPMsg.vpd_data[0]);
                        strSuccess.length();
                        break;
                    case 3109:	// Transfer_Fail
                        Log.e("VDPMsg.Transfer_Fail","IP = "+ VDPMsg.vpd_data[0]);
                        String strFail = gsf.SipIpTableRecordsDB_GetTransferInfo(VDPMsg.vpd_data[0]);
                        // An empty transfer info string gives only the Call_Txt14 toast; otherwise
                        // the toast is Call_Txt15, then the info, then Call_Txt14 on a new line.
                        if(strFail.length()==0){
                            CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.Call_Txt14), 4000);
                        }else {
                            CustomToast.showToast(getApplicationContext(), getResources().getString(R.string.Call_Txt15)+strFail+"\n"+getResources().getString(R.string.Call_Txt14), 4000);
                        }
                        break;

                    case 3354:	// SECU_KEY_PRESS
                        Log.i("VDPMsg.SECU_KEY_PRESS","VDPMsg.SECU_KEY_PRESS  = "+VDPMsg.vpd_data[0]);
                        Log.i("VDPMsg.SECU_KEY_PRESS","\u6309\u4e0b1 \u653e\u63890, VDPMsg.SECU_KEY_PRESS  = "+VDPMsg.vpd_data[1]);
                        // vpd_data[0] is the key number and vpd_data[1] its state, and each key
                        // acts only when the state is 0. Keys 1 to 5 turn off their own LED with a
                        // click; key numbers outside 0 to 5 are ignored.
                        switch(Integer.valueOf(VDPMsg.vpd_data[0])){

                            case 0:	//if key0 pressed 將警報聲關閉後將LED 設定為關閉
                                if(Integer.valueOf(VDPMsg.vpd_data[1])==0){
                                    if(SystemSettings.gAlarmPlaySoundTimeCountDown == 255){
                                        Effects.getInstance().playSound(1);
                                    }
                                    else{
                                        Effects.getInstance().playSound(1);
                                    }
                                    // Key 0 plays the same click in both branches, stores 255 as
                                    // the alarm countdown, stops the alarm sound and turns off the
                                    // siren and LED 0.
                                    SystemSettings.gAlarmPlaySoundTimeCountDown = 255;
                                    GlobalShareFunction.StopSoundAlarm();
                                    getSecurityPrs().set_siren(false);
                                    security_prs.set_led(0, SecurityPrs.LED_ACT.OFF);
                                }
                                break;

                            case 1:	//if key1 pressed 將LED 設定為關閉及播放端閃音效
                                if(Integer.valueOf(VDPMsg.vpd_data[1])==0){
                                    security_prs.set_led(1, SecurityPrs.LED_ACT.OFF);
                                    Effects.getInstance().playSound(1);
                                }
                                break;

                            case 2:	//if key2 pressed 將LED 設定為關閉及播放端閃音效
                                if(Integer.valueOf(VDPMsg.vpd_data[1])==0){
                                    security_prs.set_led(2, SecurityPrs.LED_ACT.OFF);
                                    Effects.getInstance().playSound(1);
                                }
                                break;

                            case 3:	//if key3 pressed 將LED 設定為關閉及播放端閃音效
                                if(Integer.valueOf(VDPMsg.vpd_data[1])==0){
                                    security_prs.set_led(3, SecurityPrs.LED_ACT.OFF);
                                    Effects.getInstance().playSound(1);
                                }
                                break;

                            case 4:	//if key4 pressed 將LED 設定為關閉及播放端閃音效
                                if(Integer.valueOf(VDPMsg.vpd_data[1])==0){
                                    security_prs.set_led(4, SecurityPrs.LED_ACT.OFF);
                                    Effects.getInstance().playSound(1);
                                }
                                break;

                            case 5:	//if key5 pressed
                                if(Integer.valueOf(VDPMsg.vpd_data[1])==0){
                                    security_prs.set_led(5, SecurityPrs.LED_ACT.OFF);
                                    Effects.getInstance().playSound(1);
                                }
                            default:
                                break;
                        }
                        break;

                    case 3353:	// SECU_HOOK_TRIG
                        Log.i("VDPMsg.SECU_HOOK_TRIG","\u6309\u4e0b1 \u653e\u63890, VDPMsg.SECU_HOOK_TRIG  = "+VDPMsg.vpd_data[0]);

                        // A hook state of 0 routes call audio to the speaker and any other value
                        // routes it to the handset, and gHookState records which one was chosen.
                        if(Integer.valueOf(VDPMsg.vpd_data[0]) == 0){
                            comm_link_prs.set_aud(IOData.AudOutput.Speaker);
                            Log.i("VDPMsg.SECU_HOOK_TRIG","AudOutput.Speaker");
                            SystemSettings.gHookState = 0;
                        }
                        else{
                            comm_link_prs.set_aud(IOData.AudOutput.Handset);
                            Log.i("VDPMsg.SECU_HOOK_TRIG","AudOutput.Handset");
                            SystemSettings.gHookState = 1;
                        }
                        break;

                    case 3404:	// AUDIO_BROADCAST_STOP
                        Log.e("VDPMsg.AUDIO_BROADCAST_STOP", "AUDIO_BROADCAST_STOP = " + VDPMsg.vpd_data[0]);
                        Log.e("VDPMsg.AUDIO_BROADCAST_STOP", "gBroadcast_VOICE_port = " + SystemSettings.gBroadcast_VOICE_port);
                        Log.e("VDPMsg.AUDIO_BROADCAST_STOP", "gBroadcast_MP3_port = " + SystemSettings.gBroadcast_MP3_port);
                        // A stop while voice is active clears the voice flag. If MP3 is also
                        // requested and its port equals the stopped port, MP3 is cleared too and
                        // the stream goes back to 15; a different port restarts MP3 at its level.
                        // A stop with only MP3 active clears it, and any other case just restores
                        // 15 and hides both icons.
                        if(SystemSettings.gBroadcast_VOICE_command == 1){
                            SystemSettings.gBroadcast_VOICE_command = 0;
                            broadcast_voice.setVisibility(View.INVISIBLE);
                            broadcast_mp3.setVisibility(View.INVISIBLE);
                            if(SystemSettings.gBroadcast_MP3_command == 1){
                                if(Integer.valueOf(SystemSettings.gBroadcast_MP3_port).intValue()
                                        == Integer.valueOf(VDPMsg.vpd_data[0]).intValue()){
                                    SystemSettings.gBroadcast_MP3_command = 0;
                                    broadcast_voice.setVisibility(View.INVISIBLE);
                                    broadcast_mp3.setVisibility(View.INVISIBLE);
                                    audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, 15,0);
                                }else{
                                    gsf.StartBroadcastMP3(getCommLinkPrs());
                                    broadcast_mp3.setVisibility(View.VISIBLE);
                                    audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, 15-(10-SystemSettings.gBroadcast_MP3_volLevel),0);
                                }
                            }else{
                                broadcast_voice.setVisibility(View.INVISIBLE);
                                broadcast_mp3.setVisibility(View.INVISIBLE);
                                audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, 15,0);
                            }
                        }else if(SystemSettings.gBroadcast_MP3_command == 1){
                            SystemSettings.gBroadcast_MP3_command = 0;
                            broadcast_voice.setVisibility(View.INVISIBLE);
                            broadcast_mp3.setVisibility(View.INVISIBLE);
                            audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, 15,0);
                        }else{
                            broadcast_voice.setVisibility(View.INVISIBLE);
                            broadcast_mp3.setVisibility(View.INVISIBLE);
                            audioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, 15,0);
                        }
                        break;

                    case 3405:	// R1_FW_VERSION
                        Log.e("VDPMsg.R1_FW_VERSION","SystemSettings.R1Version = "+VDPMsg.vpd_data[0]);
                        SystemSettings.R1Version = VDPMsg.vpd_data[0];
                        break;

                    default:
                        break;
                }

            }

        }

    }

    private class Timer01ReceiverEvent extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
        }
    }

    private class Timer02ReceiverEvent extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
        }
    }

    private class Timer03ReceiverEvent extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
        }
    }

    private class Timer04ReceiverEvent extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Idle exit: in state 0 or 2 the screen leaves for the main activity, and while
            // playing the timer re-arms with 900, so this timer never cuts off playback. Any other
            // videoState value does nothing and does not re-arm.
            switch(videoState){
                case 0:
                    MemoPlaybackActivity_EXIT_ACTIVITY(SystemSettings.ESCAPE_ACTION.EVENT_MainActivity,0,0,0,"","","");
                    break;
                case 1:
                    TimerService.onTimer04Set(900);
                    break;
                case 2:
                    MemoPlaybackActivity_EXIT_ACTIVITY(SystemSettings.ESCAPE_ACTION.EVENT_MainActivity,0,0,0,"","","");
                    break;
            }
        }
    }

    private class Timer05ReceiverEvent extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Overlay tick, re-armed at 2 after every run. While a clip plays with the overlay
            // shown, it counts hidecount and hides the whole overlay on the 40th count. On each
            // earlier count it refreshes the position labels and all button visibility. Touches
            // and control use reset hidecount, so the overlay hides 40 ticks after the last
            // interaction.
            switch(videoState){
                case 1:
                    if(hideState == false){
                        hidecount++;
                        if(hidecount >= 40){
                            hideState = true;
                            MemoPlaybackActivity_videobar.setVisibility(View.INVISIBLE);
                            MemoPlaybackActivity_progress.setVisibility(View.INVISIBLE);
                            MemoPlaybackActivity_time_current.setVisibility(View.INVISIBLE);
                            MemoPlaybackActivity_time.setVisibility(View.INVISIBLE);
                            bar.setVisibility(View.INVISIBLE);
                            speakerOnBtn.setVisibility(View.INVISIBLE);
                            speakerOffBtn.setVisibility(View.INVISIBLE);
                            volumeBar.setVisibility(View.INVISIBLE);
                            puaseBtn.setVisibility(View.INVISIBLE);
                            stopBtn.setVisibility(View.INVISIBLE);
                            playBtn.setVisibility(View.INVISIBLE);
                            exitBtn.setVisibility(View.INVISIBLE);
                            upBtn.setVisibility(View.INVISIBLE);
                            downBtn.setVisibility(View.INVISIBLE);
                            videoIndex.setVisibility(View.INVISIBLE);
                        }else{
                            setProgress();
                            MemoPlaybackActivity_videobar.setVisibility(View.VISIBLE);
                            MemoPlaybackActivity_progress.setVisibility(View.VISIBLE);
                            MemoPlaybackActivity_time_current.setVisibility(View.VISIBLE);
                            MemoPlaybackActivity_time.setVisibility(View.VISIBLE);
                            videoIndex.setText("V:"+ (SystemSettings.SS_Memo_FileIndex+1) +"/"+SystemSettings.memoVideoRecords.size());
                            videoIndex.setVisibility(View.VISIBLE);
                            bar.setVisibility(View.VISIBLE);
                            switch(Integer.valueOf(gsf.GetParameter(SystemSettings.PARAMETER.SS_MemoSpeaker)) ) {
                                case 0:
                                    speakerOnBtn.setVisibility(View.INVISIBLE);
                                    speakerOffBtn.setVisibility(View.VISIBLE);
                                    break;
                                case 1:
                                    speakerOnBtn.setVisibility(View.VISIBLE);
                                    speakerOffBtn.setVisibility(View.INVISIBLE);
                                    break;

                            }
                            volumeBar.setVisibility(View.VISIBLE);
                            switch(videoState){
                                case 0:
                                    puaseBtn.setVisibility(View.INVISIBLE);
                                    stopBtn.setVisibility(View.VISIBLE);
                                    playBtn.setVisibility(View.INVISIBLE);
                                    break;
                                case 1:
                                    puaseBtn.setVisibility(View.INVISIBLE);
                                    stopBtn.setVisibility(View.INVISIBLE);
                                    playBtn.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    puaseBtn.setVisibility(View.VISIBLE);
                                    stopBtn.setVisibility(View.INVISIBLE);
                                    playBtn.setVisibility(View.INVISIBLE);
                                    break;
                            }
                            exitBtn.setVisibility(View.VISIBLE);
                            switch(SystemSettings.memoVideoRecords.size()){
                                case 1:
                                    upBtn.setVisibility(View.INVISIBLE);
                                    downBtn.setVisibility(View.INVISIBLE);
                                    break;
                                default:
                                    upBtn.setVisibility(View.VISIBLE);
                                    downBtn.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
            }
            TimerService.onTimer05Set(2);
        }
    }

    private class Timer06ReceiverEvent extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
        }
    }

    private class Timer07ReceiverEvent extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
        }
    }

    private class Timer08ReceiverEvent extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // When a player exists, this refreshes the position views through setProgress and logs
            // position and duration in milliseconds.
            if(mp != null){
                int newProgress = mp.getCurrentPosition();
                Log.d(tag,"TotalSec = "+mp.getDuration()+" ms, "+"Progress = "+ newProgress+" ms");
                setProgress();
            }
            // If isSdExist reports no card, the screen plays a click and leaves for the main
            // activity, and only this case stops re-arming; otherwise the check repeats after 10.
            if(!SystemSettings.isSdExist()){
                Effects.getInstance().playSound(1);
                MemoPlaybackActivity_EXIT_ACTIVITY(SystemSettings.ESCAPE_ACTION.EVENT_MainActivity,0,0,0,"","","");
            }else{
                TimerService.onTimer08Set(10);
            }
        }
    }

    private class Timer09ReceiverEvent extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
        }
    }

    private class Timer0AReceiverEvent extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
        }
    }

    private class Timer0BReceiverEvent extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
        }
    }

    private class Timer0CReceiverEvent extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
        }
    }

    private class Timer0DReceiverEvent extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
        }
    }

    private class Timer0EReceiverEvent extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
        }
    }

    private class Timer0FReceiverEvent extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
        }
    }


    // ---------------------- //
    // ---------------------- //
    // ----- TIMER  EVENT ----- //
    // ---------------------- //
    // ---------------------- //
    private void registerEscapeReceiver()
    {
        // Listens on SystemSettings.currentLevel(treeLevel), this level's action; the flag keeps a
        // second call from stacking another receiver on the same action.
        if(isEscapeRegister == false)
        {
            IntentFilter filter=new IntentFilter(SystemSettings.currentLevel(treeLevel)); 	// Broadcast ID
            escapeReceiver=new EscapeReceiver();
            this.registerReceiver(escapeReceiver,filter);

            isEscapeRegister = true;
        }

    }
    private void unregisterEscapeReceiver()
    {
        if(isEscapeRegister == true)
        {
            this.unregisterReceiver(escapeReceiver);
            isEscapeRegister = false;
        }
    }

    /**
     * Registers all sixteen receivers before binding. Binding runs INIT_TIMER, so the first timer
     * broadcast finds its receiver in place.
     */
    public void registerTimerReceiver()
    {
        if(isTimerReceiverRegister == false)
        {
            this.registerTimer00Receiver();
            this.registerTimer01Receiver();
            this.registerTimer02Receiver();
            this.registerTimer03Receiver();
            this.registerTimer04Receiver();
            this.registerTimer05Receiver();
            this.registerTimer06Receiver();
            this.registerTimer07Receiver();
            this.registerTimer08Receiver();
            this.registerTimer09Receiver();
            this.registerTimer0AReceiver();
            this.registerTimer0BReceiver();
            this.registerTimer0CReceiver();
            this.registerTimer0DReceiver();
            this.registerTimer0EReceiver();
            this.registerTimer0FReceiver();

            isTimerReceiverRegister = true;

            doBindTimerService();
        }

    }
    /**
     * Unregisters all sixteen receivers and unbinds the service. Every exit path and END_PROC call
     * this, relying on the flag to turn later calls into no-ops.
     */
    public void unregisterTimerReceiver()
    {
        if(isTimerReceiverRegister == true)
        {
            this.unregisterReceiver(Timer00Receiver);
            this.unregisterReceiver(Timer01Receiver);
            this.unregisterReceiver(Timer02Receiver);
            this.unregisterReceiver(Timer03Receiver);
            this.unregisterReceiver(Timer04Receiver);
            this.unregisterReceiver(Timer05Receiver);
            this.unregisterReceiver(Timer06Receiver);
            this.unregisterReceiver(Timer07Receiver);
            this.unregisterReceiver(Timer08Receiver);
            this.unregisterReceiver(Timer09Receiver);
            this.unregisterReceiver(Timer0AReceiver);
            this.unregisterReceiver(Timer0BReceiver);
            this.unregisterReceiver(Timer0CReceiver);
            this.unregisterReceiver(Timer0DReceiver);
            this.unregisterReceiver(Timer0EReceiver);
            this.unregisterReceiver(Timer0FReceiver);

            isTimerReceiverRegister = false;

            doUnbindTimerService();
        }

    }
    private void registerTimer00Receiver()
    {
        // Each registerTimer method creates a fresh receiver for its TimerNNService action and
        // overwrites the field, so unregisterTimerReceiver drops the receiver registered most
        // recently.
        IntentFilter filter=new IntentFilter("Timer00Service");
        Timer00Receiver = new Timer00ReceiverEvent();
        this.registerReceiver(Timer00Receiver,filter);
    }

    private void registerTimer01Receiver()
    {
        IntentFilter filter=new IntentFilter("Timer01Service");
        Timer01Receiver = new Timer01ReceiverEvent();
        this.registerReceiver(Timer01Receiver,filter);
    }

    private void registerTimer02Receiver()
    {
        IntentFilter filter=new IntentFilter("Timer02Service");
        Timer02Receiver = new Timer02ReceiverEvent();
        this.registerReceiver(Timer02Receiver,filter);
    }

    private void registerTimer03Receiver()
    {
        IntentFilter filter=new IntentFilter("Timer03Service");
        Timer03Receiver = new Timer03ReceiverEvent();
        this.registerReceiver(Timer03Receiver,filter);
    }

    private void registerTimer04Receiver()
    {
        IntentFilter filter=new IntentFilter("Timer04Service");
        Timer04Receiver = new Timer04ReceiverEvent();
        this.registerReceiver(Timer04Receiver,filter);
    }

    private void registerTimer05Receiver()
    {
        IntentFilter filter=new IntentFilter("Timer05Service");
        Timer05Receiver = new Timer05ReceiverEvent();
        this.registerReceiver(Timer05Receiver,filter);
    }

    private void registerTimer06Receiver()
    {
        IntentFilter filter=new IntentFilter("Timer06Service");
        Timer06Receiver = new Timer06ReceiverEvent();
        this.registerReceiver(Timer06Receiver,filter);
    }

    private void registerTimer07Receiver()
    {
        IntentFilter filter=new IntentFilter("Timer07Service");
        Timer07Receiver = new Timer07ReceiverEvent();
        this.registerReceiver(Timer07Receiver,filter);
    }

    private void registerTimer08Receiver()
    {
        IntentFilter filter=new IntentFilter("Timer08Service");
        Timer08Receiver = new Timer08ReceiverEvent();
        this.registerReceiver(Timer08Receiver,filter);
    }

    private void registerTimer09Receiver()
    {
        IntentFilter filter=new IntentFilter("Timer09Service");
        Timer09Receiver = new Timer09ReceiverEvent();
        this.registerReceiver(Timer09Receiver,filter);
    }

    private void registerTimer0AReceiver()
    {
        IntentFilter filter=new IntentFilter("Timer0AService");
        Timer0AReceiver = new Timer0AReceiverEvent();
        this.registerReceiver(Timer0AReceiver,filter);
    }

    private void registerTimer0BReceiver()
    {
        IntentFilter filter=new IntentFilter("Timer0BService");
        Timer0BReceiver = new Timer0BReceiverEvent();
        this.registerReceiver(Timer0BReceiver,filter);
    }

    private void registerTimer0CReceiver()
    {
        IntentFilter filter=new IntentFilter("Timer0CService");
        Timer0CReceiver = new Timer0CReceiverEvent();
        this.registerReceiver(Timer0CReceiver,filter);
    }

    private void registerTimer0DReceiver()
    {
        IntentFilter filter=new IntentFilter("Timer0DService");
        Timer0DReceiver = new Timer0DReceiverEvent();
        this.registerReceiver(Timer0DReceiver,filter);
    }

    private void registerTimer0EReceiver()
    {
        IntentFilter filter=new IntentFilter("Timer0EService");
        Timer0EReceiver = new Timer0EReceiverEvent();
        this.registerReceiver(Timer0EReceiver,filter);
    }

    private void registerTimer0FReceiver()
    {
        IntentFilter filter=new IntentFilter("Timer0FService");
        Timer0FReceiver = new Timer0FReceiverEvent();
        this.registerReceiver(Timer0FReceiver,filter);
    }


    // ---------------------- //
    // ---------------------- //
    // -----  OPTIONS  ----- //
    // ---------------------- //
    // ---------------------- //

    //Service Mechanism
    private ServiceConnection serviceCon = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The binder is cast to TimerService.ServiceBinder to reach the service. timerService
            // is static, so it is shared by every instance of this class and cleared when the
            // service disconnects.
            timerService = ((TimerService.ServiceBinder)service).getService();
        }
        @Override
        public void onServiceDisconnected(ComponentName className) {
            timerService = null;
        }
    };

    void doBindTimerService() {
        // bindService with BIND_AUTO_CREATE creates the service when it is not running. INIT_TIMER
        // runs right after the request without waiting for onServiceConnected, because it uses the
        // static TimerService setters.
        if(isTimerServiceBound == false) {
            Intent intent = new Intent(this,TimerService.class);
            this.bindService(intent, serviceCon, Context.BIND_AUTO_CREATE);
            isTimerServiceBound = true;

            MemoPlaybackActivity_INIT_TIMER();
        }
    }

    void doUnbindTimerService() {
        if(isTimerServiceBound == true) {
            unbindService(serviceCon);
            isTimerServiceBound = false;
        }

    }

    //----------------------------------
    boolean         mDragging = false;
    /**
     * Formats milliseconds as mm:ss with two-digit fields, adding hours only when there are any.
     * 65000 ms gives 01:05. 3725000 ms is 3725 s, which is 1 h 2 min 5 s, printed as 1:02:05.
     * Minutes wrap at 60 because the hours carry the rest.
     */
    private String stringForTime(long timeMs) {
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;

        // Formatter appends to mFormatBuilder, so the builder is emptied first. toString returns a
        // new String that later calls do not change.
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }
    /**
     * Pushes the player position into the bar and both time labels and returns the position in
     * milliseconds. It returns 0 without changes when there is no player, when the thumb is being
     * dragged or when the overlay is hidden. The bar gets thousandths of the duration: 30000 ms of
     * a 120000 ms clip gives 1000 * 30000 / 120000 = 250.
     */
    private long setProgress() {
        if (mp == null || mDragging) {
            return 0;
        }
        long position = 0;
        if(hideState==true){
            position = 0;
        }else{
            position = mp.getCurrentPosition();
            long duration = mp.getDuration();
            if (MemoPlaybackActivity_progress != null) {
                // A zero or negative duration, as before the length is known, leaves the bar where
                // it is instead of dividing by it; the time labels are still written.
                if (duration > 0) {
                    // use long to avoid overflow
                    long pos = 1000L * position / duration;
                    MemoPlaybackActivity_progress.setProgress( (int) pos);
                }
            }
            if (MemoPlaybackActivity_time != null) {
                MemoPlaybackActivity_time.setText(stringForTime(duration));
            }
            if (MemoPlaybackActivity_time_current != null) {
                MemoPlaybackActivity_time_current.setText(stringForTime(position));
            }
        }
        return position;
    }

}
