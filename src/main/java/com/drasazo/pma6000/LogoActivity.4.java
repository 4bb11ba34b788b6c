package com.drasazo.pma6000;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import org.json.JSONException;
import org.json.JSONObject;

public class LogoActivity extends Activity implements TextToSpeech.OnInitListener {

	/******************* Timer *********************************/
	private boolean isGlobalTimerServiceBound = false;
	private boolean isGlobalTimerReceiverRegister = false;
	private GlobalTimer00ReceiverEvent GlobalTimer00Receiver;
	private GlobalTimer01ReceiverEvent GlobalTimer01Receiver;
	private GlobalTimer02ReceiverEvent GlobalTimer02Receiver;
	private GlobalTimer03ReceiverEvent GlobalTimer03Receiver;
	private GlobalTimer04ReceiverEvent GlobalTimer04Receiver;
	private GlobalTimer05ReceiverEvent GlobalTimer05Receiver;
	private GlobalTimer06ReceiverEvent GlobalTimer06Receiver;
	private GlobalTimer07ReceiverEvent GlobalTimer07Receiver;
	private GlobalTimer08ReceiverEvent GlobalTimer08Receiver;
	private GlobalTimer09ReceiverEvent GlobalTimer09Receiver;
	private GlobalTimer0AReceiverEvent GlobalTimer0AReceiver;
	private GlobalTimer0BReceiverEvent GlobalTimer0BReceiver;
	private GlobalTimer0CReceiverEvent GlobalTimer0CReceiver;
	private GlobalTimer0DReceiverEvent GlobalTimer0DReceiver;
	private GlobalTimer0EReceiverEvent GlobalTimer0EReceiver;
	private GlobalTimer0FReceiverEvent GlobalTimer0FReceiver;

	private class GlobalTimer01ReceiverEvent extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	private class GlobalTimer05ReceiverEvent extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!SystemSettings.WDT_EXIT && SystemSettings.WDTRun) {
				SystemSettings.WDTRun = false;
				getSecurityPrs().wdt_clr(300);
			}

			GlobalTimerService.onTimer05Set(100);
			GlobalTimerService.onTimer06Set(170);
			GlobalTimerService.onTimer07Set(190);
			GlobalTimerService.onTimer08Set(210);
		}
	}

	private class GlobalTimer06ReceiverEvent extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!SystemSettings.WDT_EXIT && SystemSettings.WDTRun) {
				Log.d(tag, "************** GlobalTimer 06 ReceiverEvent **************");
				SystemSettings.WDTRun = false;
				getSecurityPrs().wdt_clr(300);
			}

			GlobalTimerService.onTimer05Set(100);
			GlobalTimerService.onTimer06Set(170);
			GlobalTimerService.onTimer07Set(190);
			GlobalTimerService.onTimer08Set(210);
		}
	}

	private class GlobalTimer07ReceiverEvent extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e(tag, "GlobalTimer 07 ReceiverEvent");

			if (!SystemSettings.WDT_EXIT && SystemSettings.WDTRun) {
				Log.d(tag, "************** GlobalTimer 07 ReceiverEvent **************");
				SystemSettings.WDTRun = false;
				getSecurityPrs().wdt_clr(300);
			}

			GlobalTimerService.onTimer05Set(100);
			GlobalTimerService.onTimer06Set(170);
			GlobalTimerService.onTimer07Set(190);
			GlobalTimerService.onTimer08Set(210);
		}
	}

	private class GlobalTimer08ReceiverEvent extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!SystemSettings.WDT_EXIT && SystemSettings.WDTRun) {
				Log.d(tag, "************** GlobalTimer 08 ReceiverEvent **************");
				SystemSettings.WDTRun = false;
				getSecurityPrs().wdt_clr(300);
			}

			GlobalTimerService.onTimer05Set(100);
			GlobalTimerService.onTimer06Set(170);
			GlobalTimerService.onTimer07Set(190);
			GlobalTimerService.onTimer08Set(210);
		}
	}

	private class GlobalTimer09ReceiverEvent extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	private class GlobalTimer0AReceiverEvent extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	private class GlobalTimer0BReceiverEvent extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	private class GlobalTimer0CReceiverEvent extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			GlobalTimerService.onTimer0CSet(9000);
		}
	}


	public void registerGlobalTimerReceiver(boolean isBootDevice) {
		if (!isGlobalTimerReceiverRegister) {
			registerGlobalTimer00Receiver();
			registerGlobalTimer01Receiver();
			registerGlobalTimer02Receiver();
			registerGlobalTimer03Receiver();
			registerGlobalTimer04Receiver();
			registerGlobalTimer05Receiver();
			registerGlobalTimer06Receiver();
			registerGlobalTimer07Receiver();
			registerGlobalTimer08Receiver();
			registerGlobalTimer09Receiver();
			registerGlobalTimer0AReceiver();
			registerGlobalTimer0BReceiver();
			registerGlobalTimer0CReceiver();
			registerGlobalTimer0DReceiver();
			registerGlobalTimer0EReceiver();
			registerGlobalTimer0FReceiver();
			isGlobalTimerReceiverRegister = true;
			doBindGlobalTimerService(isBootDevice);
		}
	}

	public void unregisterGlobalTimerReceiver() {
		if (isGlobalTimerReceiverRegister) {
			unregisterReceiver(GlobalTimer00Receiver);
			unregisterReceiver(GlobalTimer01Receiver);
			unregisterReceiver(GlobalTimer02Receiver);
			unregisterReceiver(GlobalTimer03Receiver);
			unregisterReceiver(GlobalTimer04Receiver);
			unregisterReceiver(GlobalTimer05Receiver);
			unregisterReceiver(GlobalTimer06Receiver);
			unregisterReceiver(GlobalTimer07Receiver);
			unregisterReceiver(GlobalTimer08Receiver);
			unregisterReceiver(GlobalTimer09Receiver);
			unregisterReceiver(GlobalTimer0AReceiver);
			unregisterReceiver(GlobalTimer0BReceiver);
			unregisterReceiver(GlobalTimer0CReceiver);
			unregisterReceiver(GlobalTimer0DReceiver);
			unregisterReceiver(GlobalTimer0EReceiver);
			unregisterReceiver(GlobalTimer0FReceiver);
			isGlobalTimerReceiverRegister = false;
			doUnbindGlobalTimerService();
		}
	}

	private void registerGlobalTimer00Receiver() {
		IntentFilter intentFilter = new IntentFilter("GLOBAL_Timer00Service");
		GlobalTimer00Receiver = new GlobalTimer00ReceiverEvent();
		registerReceiver(GlobalTimer00Receiver, intentFilter);
	}

	private void registerGlobalTimer01Receiver() {
		IntentFilter intentFilter = new IntentFilter("GLOBAL_Timer01Service");
		GlobalTimer01Receiver = new GlobalTimer01ReceiverEvent();
		registerReceiver(GlobalTimer01Receiver, intentFilter);
	}

	private void registerGlobalTimer02Receiver() {
		IntentFilter intentFilter = new IntentFilter("GLOBAL_Timer02Service");
		GlobalTimer02Receiver = new GlobalTimer02ReceiverEvent();
		registerReceiver(GlobalTimer02Receiver, intentFilter);
	}

	private void registerGlobalTimer03Receiver() {
		IntentFilter intentFilter = new IntentFilter("GLOBAL_Timer03Service");
		GlobalTimer03Receiver = new GlobalTimer03ReceiverEvent();
		registerReceiver(GlobalTimer03Receiver, intentFilter);
	}

	private void registerGlobalTimer04Receiver() {
		IntentFilter intentFilter = new IntentFilter("GLOBAL_Timer04Service");
		GlobalTimer04Receiver = new GlobalTimer04ReceiverEvent();
		registerReceiver(GlobalTimer04Receiver, intentFilter);
	}

	private void registerGlobalTimer05Receiver() {
		IntentFilter intentFilter = new IntentFilter("GLOBAL_Timer05Service");
		GlobalTimer05Receiver = new GlobalTimer05ReceiverEvent();
		registerReceiver(GlobalTimer05Receiver, intentFilter);
	}

	private void registerGlobalTimer06Receiver() {
		IntentFilter intentFilter = new IntentFilter("GLOBAL_Timer06Service");
		GlobalTimer06Receiver = new GlobalTimer06ReceiverEvent();
		registerReceiver(GlobalTimer06Receiver, intentFilter);
	}

	private void registerGlobalTimer07Receiver() {
		IntentFilter intentFilter = new IntentFilter("GLOBAL_Timer07Service");
		GlobalTimer07Receiver = new GlobalTimer07ReceiverEvent();
		registerReceiver(GlobalTimer07Receiver, intentFilter);
	}

	private void registerGlobalTimer08Receiver() {
		IntentFilter intentFilter = new IntentFilter("GLOBAL_Timer08Service");
		GlobalTimer08Receiver = new GlobalTimer08ReceiverEvent();
		registerReceiver(GlobalTimer08Receiver, intentFilter);
	}

	private void registerGlobalTimer09Receiver() {
		IntentFilter intentFilter = new IntentFilter("GLOBAL_Timer09Service");
		GlobalTimer09Receiver = new GlobalTimer09ReceiverEvent();
		registerReceiver(GlobalTimer09Receiver, intentFilter);
	}

	private void registerGlobalTimer0AReceiver() {
		IntentFilter intentFilter = new IntentFilter("GLOBAL_Timer0AService");
		GlobalTimer0AReceiver = new GlobalTimer0AReceiverEvent();
		registerReceiver(GlobalTimer0AReceiver, intentFilter);
	}

	private void registerGlobalTimer0BReceiver() {
		IntentFilter intentFilter = new IntentFilter("GLOBAL_Timer0BService");
		GlobalTimer0BReceiver = new GlobalTimer0BReceiverEvent();
		registerReceiver(GlobalTimer0BReceiver, intentFilter);
	}

	private void registerGlobalTimer0CReceiver() {
		IntentFilter intentFilter = new IntentFilter("GLOBAL_Timer0CService");
		GlobalTimer0CReceiver = new GlobalTimer0CReceiverEvent();
		registerReceiver(GlobalTimer0CReceiver, intentFilter);
	}

	private void registerGlobalTimer0DReceiver() {
		IntentFilter intentFilter = new IntentFilter("GLOBAL_Timer0DService");
		GlobalTimer0DReceiver = new GlobalTimer0DReceiverEvent();
		registerReceiver(GlobalTimer0DReceiver, intentFilter);
	}

	private void registerGlobalTimer0EReceiver() {
		IntentFilter intentFilter = new IntentFilter("GLOBAL_Timer0EService");
		GlobalTimer0EReceiver = new GlobalTimer0EReceiverEvent();
		registerReceiver(GlobalTimer0EReceiver, intentFilter);
	}

	private void registerGlobalTimer0FReceiver() {
		IntentFilter intentFilter = new IntentFilter("GLOBAL_Timer0FService");
		GlobalTimer0FReceiver = new GlobalTimer0FReceiverEvent();
		registerReceiver(GlobalTimer0FReceiver, intentFilter);
	}

	void doBindGlobalTimerService() {
		if (!isGlobalTimerServiceBound) {
			Intent intent = new Intent(LogoActivity.this, GlobalTimerService.class);
			bindService(intent,
					serviceConGlobal,
					Context.BIND_AUTO_CREATE);
			isGlobalTimerServiceBound = true;

			LogoActivity_INIT_TIMER();
		}
	}

	void doBindGlobalTimerService(boolean isBootDevice) {
		if (!isGlobalTimerServiceBound) {
			Intent intent = new Intent(LogoActivity.this, GlobalTimerService.class);
			bindService(intent,
					serviceConGlobal,
					Context.BIND_AUTO_CREATE);
			isGlobalTimerServiceBound = true;

			if (!isBootDevice)
			LogoActivity_INIT_TIMER();
		}
	}

	void doUnbindGlobalTimerService() {
		if (isGlobalTimerServiceBound) {
			unbindService(serviceConGlobal);
			isGlobalTimerServiceBound = false;
		}
	}
	/******************* Timer *********************************/

	/*************** apk update **********************/
	public void auto_update_proc() {
		mTypeOfNotice = 2;
		Log.d(tag, "auto_update_proc()");

		checkForUpdates();
	}

	/**
	 * 檢測軟體更新
	 */
	public void checkForUpdates() {
		// 檢查軟件更新
		mThread = new Thread() {
			public void run() {
				String json = null;

				// 獲取 json
				ApkNetworkTool tool = new ApkNetworkTool();
				try {
					switch (mLink) {
						case 0:
							json = tool
									.getContent("http://updates.example/apk_update/pma6000_updateLink1.json");
							break;
						case 1:
							json = tool
									.getContent("http://192.168.1.36:8080/apk_update/pma6000_updateLink2.json");
							break;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				if (json != null) {
					parseJson(json);
				} else {
					Log.e("UpdateManager", "can't get app update json");
					switch (mLink) {
						case 0:
							mTypeOfNotice = 0;
							mLink ++;
							GlobalTimerService.onTimer00Set(10);
							break;
						case 1:
							mHandler.sendEmptyMessage(2);
							mLink = 0;
							break;
					}
				}

			}
		};
		mThread.start();

		Log.i("UpdateManager", "checkfor updates run over!");
	}

	private void parseJson(String json) {
		// 解析JSON
		try {
			JSONObject jsonobj = new JSONObject(json);
			updateMessage = jsonobj.getString("updateMessage");
			apkUrl = jsonobj.getString("url");
			apkCode = jsonobj.getInt("versionCode");
			apkName = jsonobj.getString("versionName");

			System.out.println("APK_DOWNLOAD_URL => " + apkUrl);
			System.out.println("APK_VERSION_CODE => " + apkCode);
			System.out.println("APK_VERSION_NAME => " + apkName);

			if(apkName.compareTo(SystemSettings.swVerion) == 0)
			{
				mHandler.sendEmptyMessage(3);
			}
			else if(mTypeOfNotice == 2)
				mHandler.sendEmptyMessage(16);
			else if(mTypeOfNotice == 1)
				mHandler.sendEmptyMessage(1);

		} catch (JSONException e) {
			mTypeOfNotice = 0;
			Log.e("UpdateManager", "parse json error", e);
			switch (mLink) {
				case 0:
					mLink ++;
					GlobalTimerService.onTimer00Set(10);
					break;
				case 1:
					mHandler.sendEmptyMessage(2);
					mLink = 0;
					break;
			}
		}
	}

	/**
	 * 下載apk
	 */
	private void downloadApk() {
		downLoadThread = new Thread(mdownApkPRunnable);
		downLoadThread.start();
	}

	/**
	 * 安裝APK
	 */
	private void installApk() {
		File apkfile = new File("/data/data/com.drasazo.pma6000/PMA6000.apk");
		if (!apkfile.exists()) {
			return;
		}
		// 通過Intent安裝APK
		Intent i = new Intent(Intent.ACTION_VIEW);

		String[] command = { "chmod", "777", apkfile.toString() };/* 修改檔案攻許權限 */
		ProcessBuilder builder = new ProcessBuilder(command);
		try {
			builder.start();
		} catch (IOException e) {
			e.printStackTrace();
		}

		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");

		startActivity(i);
		mTypeOfNotice = 0;
		mLink = 0;
	}

	@SuppressWarnings("unused")
	private void autoinstallApk() {
		String cmd_install = "pm install -r ";
		String cmd = cmd_install
				+ "/data/data/com.drasazo.pma6000/PMA6000.apk";
		Log.i("UpdateManager", cmd);
		int ret = excuteSuCMD(cmd);
		Log.i("UpdateManager", "Return Value = " + ret);

		mTypeOfNotice = 0;
		mLink = 0;
		GlobalTimerService.onTimer00Set(3000);
	}

	protected int excuteSuCMD(String cmdStr) {

		try {
			Process process = Runtime.getRuntime().exec("su");
			DataOutputStream dos = new DataOutputStream(process.getOutputStream());
			dos.writeBytes(cmdStr + "\n");
			dos.flush();
			dos.writeBytes("exit\n");
			dos.flush();
			Log.i("UpdateManager", "Step 1");

			InputStream stderr = process.getErrorStream();
			InputStreamReader err = new InputStreamReader(stderr);
			BufferedReader ebr = new BufferedReader(err);
			String line;
			Log.i("TAG", "<error>");
			while ((line = ebr.readLine()) != null) {
				Log.i("UpdateManager", line);
			}
			Log.i("UpdateManager", "</error>");

			InputStream stdout = process.getInputStream();
			InputStreamReader opt = new InputStreamReader(stdout);
			BufferedReader obr = new BufferedReader(opt);
			Log.i("TAG", "<output>");
			while ((line = obr.readLine()) != null) {
				Log.i("TAG", line);
			}
			Log.i("TAG", "</output>");

			process.waitFor();
			int result = process.exitValue();
			return Integer.valueOf(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	public void RecvAudio() {
		Thread thrd = new Thread(new Runnable() {

			@Override
			public void run() {
				DatagramSocket sock = null;
				AudioTrack track = null;
				Log.e("RecvAudio()", "start recv thread, thread id: "
						+ Thread.currentThread().getId());
				track = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,
						AudioFormat.CHANNEL_CONFIGURATION_MONO,
						AudioFormat.ENCODING_PCM_16BIT, 1600 * 1,
						AudioTrack.MODE_STREAM);
				track.play();

				DatagramPacket pack = null;
				recvAudioThreadStop = false;
				Log.d("RecvAudio() START", "=====");
				try {
					sock = new DatagramSocket(SystemSettings.udpAudioListenPort);
					byte[] message = new byte[1600];

					while (!recvAudioThreadStop) {
						pack = new DatagramPacket(message, message.length);
						sock.receive(pack);

						Log.d("RecvAudio()", "recv pack: " + pack.getLength());
						track.write(pack.getData(), 0, pack.getLength());
					}
					if (sock != null) {
						sock.close();
						sock = null;
					}
					recvAudioThreadStop = true;
					Log.d("RecvAudio() END", "=====");
				} catch (SocketException e) {
					Log.e("RecvAudio()", "SocketException: " + e.toString());
					if (sock != null) {
						sock.close();
						sock = null;
					}
					recvAudioThreadStop = true;
				} catch (IOException e) {
					Log.e("RecvAudio()", "IOException" + e.toString());
					if (sock != null) {
						sock.close();
						sock = null;
					}
					recvAudioThreadStop = true;
				}
			}

		});
		thrd.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == MY_DATA_CHECK_CODE) {
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				//the user has the necessary data - create the TTS
				tts = new TextToSpeech(this, this);
			}
			else {
				//no data - install it now
				Intent installTTSIntent = new Intent();
				installTTSIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				startActivity(installTTSIntent);
			}
		}
	}

	@Override
	public void onInit(int initStatus) {
		//check for successful instantiation
		if (initStatus == TextToSpeech.SUCCESS) {
		}
		else if (initStatus == TextToSpeech.ERROR) {
            CustomToast.showToast(
                    getApplicationContext(),
                    "Error occurred while initializing Text-To-Speech engine",
                    4000);
		}
	}
}
