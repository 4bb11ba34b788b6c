/*
 * Handles an uncaught exception by building a text report with the time, thread, message and stack
 * frames, and logging it. With a log name it also writes the report to a timestamped file in an
 * exception folder on external storage. It then passes the report to the callback and runs a
 * reboot command through su. The two-argument constructor prepares that folder and file name and
 * first gives the callback the names of the files already in the folder. The one-argument
 * constructor leaves log_name null, so no file is written.
 */
package tw.drasazo.peter.Entry;

import android.os.Environment;
import android.text.format.Time;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

//程式的Exception統一管理
public class MyUncaughtHandler implements Thread.UncaughtExceptionHandler
{
	String log_name = null;
	/**
	 * Static, so each two-argument construction overwrites it with the same folder path.
	 */
	public static String CnfgPath = null;
	private static File fileCnfgPath = null;
	File file;
	UncaughtCB cb = null;
	
	public MyUncaughtHandler(UncaughtCB iexcept)
	{	
		cb = iexcept;
	}
	
	/**
	 * The file name is fixed here, not at crash time. It is the log name plus ".log-" plus
	 * year_month_day-hour_minute_second without zero padding, so 9:05:07 ends in "-9_5_7". The
	 * month gets +1 because Time.month counts from 0.
	 */
	public MyUncaughtHandler(String logfilename, UncaughtCB iexcept) {
		log_name = logfilename;
		cb = iexcept;
		CnfgPath = Environment.getExternalStorageDirectory().getPath() + "/exception";
		fileCnfgPath = new File(CnfgPath);
		if(!fileCnfgPath.exists()){
			fileCnfgPath.mkdir();
		}
		Time time = new Time();
		time.setToNow();
		StringBuilder sb = new StringBuilder(log_name);
		sb.append(".log");
		sb.append("-");
		sb.append(String.valueOf(time.year));
		sb.append("_");
		sb.append(String.valueOf(time.month+1));
		sb.append("_");
		sb.append(String.valueOf(time.monthDay));
		sb.append("-");
		sb.append(String.valueOf(time.hour));
		sb.append("_");
		sb.append(String.valueOf(time.minute));
		sb.append("_");
		sb.append(String.valueOf(time.second));
		file = new File(CnfgPath, sb.toString());
		// list returns null if the folder is missing or unreadable, and then the callback is
		// skipped. iexcept and cb are the same object here.
		String[] flist = fileCnfgPath.list();
		if( flist != null )
			iexcept.prev_log(CnfgPath, flist);
	}
	
	String err_stack;
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex)
	{
		err_stack = getStackMsg(thread, ex);
		Log.e("UncaughHandler", err_stack);
		if (log_name != null) {
			// An older file with the same name is removed, so the report replaces it rather than
			// being appended.
			if (file.exists()) {
				file.delete();
			}
			
			BufferedWriter bos = null;				
			try {
				// The report is written as UTF-8. A write failure is swallowed, and the handler
				// goes on to the callback and the reboot command.
				bos = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "utf-8"));
				bos.write(err_stack);
				bos.flush();
			} catch (Exception e) {
				
			} finally {
				try {
					bos.close();
				} catch (Exception e) {
				}	
			}
		}
		// The callback runs after the file is written and before the reboot command.
		if( cb != null )
			cb.exec(ex, err_stack);
		try {
			Log.e("=== auto reboot ===", "=== auto reboot ===");
			Log.e("=== auto reboot ===", err_stack);
			Log.e("=== auto reboot ===", "=== auto reboot ===");
			// Runs "reboot -p" through su and waits for it. The command is issued
			// after the log file is written and the callback runs.
			Process proc = Runtime.getRuntime().exec(new String[] { "su", "-c", "reboot -p" });
			proc.waitFor();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}
	
	/**
	 * The report has the time, thread, message and toString, then the exception's frames, then the
	 * frames of the direct cause only. Deeper causes and the cause's own message are left out. A
	 * null message is appended as the text "null".
	 */
	private static String getStackMsg(Thread thread, Throwable e)
	{
		Time time = new Time();
		time.setToNow();
		
	    StringBuffer sb = new StringBuffer();
	    sb.append("Date:");
	    sb.append(String.valueOf(time.year));
	    sb.append("_");
	    sb.append(String.valueOf(time.month+1));
	    sb.append("_");
	    sb.append(String.valueOf(time.monthDay));
	    sb.append("-");
	    sb.append(String.valueOf(time.hour));
	    sb.append(":");
	    sb.append(String.valueOf(time.minute));
	    sb.append(":");
	    sb.append(String.valueOf(time.second));
	    sb.append("\n");
	    sb.append(thread.toString());
	    sb.append("\n");
	    sb.append(e.getMessage());
	    sb.append("\n");
	    sb.append(e.toString());
	    sb.append("\n");
	    sb.append("----- StackTrace -----\n");
	    StackTraceElement[] stackArray = e.getStackTrace();
	    for (int i = 0; i < stackArray.length; i++) {
	      sb.append(stackArray[i].toString());
	      sb.append("\n");
	    }
	    sb.append("\n-------- Why ---------\n");
	    sb.append(e.toString());
	    sb.append("\n");
	    sb.append("----- Caused by ------\n");
	    Throwable cause = e.getCause();
	    if (cause != null) {
	      stackArray = cause.getStackTrace();
	      for (int i = 0; i < stackArray.length; i++) {
	        sb.append(stackArray[i].toString());
	        sb.append("\n");
	      }
	    }
	    sb.append("\n--------- End --------\n");

	    return sb.toString();
	}
}
