package tw.drasazo.peter.Entry;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import tw.drasazo.peter.Comm.CommLinkPrs;
import tw.drasazo.peter.Comm.ExtCommPrs;
import tw.drasazo.peter.Ehome.EhomePrs;
import tw.drasazo.peter.Security.IOPrs;
import tw.drasazo.peter.Security.SecurityPrs;
import tw.drasazo.peter.Var.CnfgPrs;

/**
 * Brings up the whole stack. Each processor finds the ones made before it in its constructor, so
 * they are made in this order; all share one background looper. Must be made on a thread with a
 * Looper (the handlers some processors create for themselves bind to it). Events go to app_handler
 * as Message what 10000 with an R1Data.
 */
public class EntryPrs extends EntryData implements UncaughtCB
{
	private static final String LOG_TAG = EntryPrs.class.getSimpleName();
	private final HandlerThread prs_thread;

	public EntryPrs(Context context, Handler app_handler)
	{
		register_prs(this);
		FileAccess.init();
		prs_thread = new HandlerThread(LOG_TAG);
		prs_thread.start();
		Looper looper = prs_thread.getLooper();

		new R1Prs(looper, app_handler);
		new CnfgPrs(context, looper);
		new SoundPrs(context, looper);
		new ExtCommPrs(context, looper);
		new EhomePrs(looper);
		new IOPrs();
		new CommLinkPrs(context, looper);
		new SecurityPrs(looper);
		Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtHandler(LOG_TAG, this));
	}

	public void set_cnfg_json(String path, String json)
	{
		setJson(path, json);
	}

	public void play_music(int id, int times, float volume)
	{
		play_sound.play_music(id, times, volume);
	}

	public void play_music(String path, int times, float volume)
	{
		play_sound.play_music(path, times, volume);
	}

	public void stop_music()
	{
		play_sound.stop_music();
	}

	public int get_lang()
	{
		return play_sound.get_lang();
	}

	/**
	 * The app opens and closes its talk screen on the call events themselves (3101, 3103/3107);
	 * these only record the line.
	 */
	public void startTalkActivity(int line)
	{
		sysLog(LOG_TAG, "startTalkActivity:", line);
	}

	public void closeTalkActivity()
	{
		sysLog(LOG_TAG, "closeTalkActivity");
	}

	public void closeTalkActivity(int line)
	{
		sysLog(LOG_TAG, "closeTalkActivity:", line);
	}

	public void destroy()
	{
		security_prs.Destroy();
		comm_link_prs.Destroy();
		io_prs.Destroy();
		ehome_prs.destroy();
		play_sound.Destroy();
		cnfg_prs.destroy();
		ext_comm_prs.destroy();
		prs_thread.quitSafely();
	}

	@Override
	public void exec(Throwable ex, String stack)
	{
		sysLog(ExtCommPrs.LogLevel.Emergency, LOG_TAG, stack);
	}

	@Override
	public void prev_log(String dir, String[] files)
	{
		for (String f : files) {
			sysLog(ExtCommPrs.LogLevel.Notice, LOG_TAG, "previous crash log:" + dir + "/", f);
		}
	}
}
