/*
 * Finds and creates the storage folders and fixed file paths that the rest of the program reads
 * and writes. init scans the parent of the external storage directory for folders named
 * external_sd and internal_sd. For internal_sd it creates r1, r1tmp and exception subfolders and
 * sets the known data file paths inside r1. Every field stays null until init finds those folders,
 * so getR1File and getR1TmpFile need internal_sd to have been found first.
 */
package tw.drasazo.peter.Entry;

import android.os.Environment;

import java.io.File;

 public class FileAccess
 {
	public static File dirSdtest;
	public static File dirIntSd;
	public static File dirExtSd;
	public static File dirR1;
	public static File dirR1Tmp;
	public static File dirException;

	public static File fileCurCnfgVer;
	public static File fileTestModelType;
	public static File fileSysCnfg;
	public static	File fileSysIpTable;
	public static	File fileSysIpTableTmp;
	public static File fileAccessCard;
	public static File fileSdTestSrc;
	public static File fileSipActRecord;
	public static File fileR1ActRecord;
	public static File fileSipExtModuleMode;

	/**
	 * Last temp stamp handed out, kept so that stamps strictly increase.
	 */
	private static long lastTmpStamp;

	/**
	 * Returns the current milliseconds, or one more than the last stamp if the clock has not moved
	 * forward. Two calls at 1000 ms give 1000 and 1001. The method is synchronized, so threads
	 * calling it at the same time get distinct stamps.
	 */
	private static synchronized long nextTmpStamp()
	{
		long now = System.currentTimeMillis();
		if (now <= lastTmpStamp) now = lastTmpStamp + 1;
		lastTmpStamp = now;
		return now;
	}

	/**
	 * False until init has found an external_sd folder.
	 */
	public static boolean isExternalStorageAvailable()
	{
		return (dirExtSd != null) && dirExtSd.canRead();
	}

	public static File getR1File(String filename)
	{
		return getFile(dirR1, filename);
	}

	public static File getR1TmpFile(String filebase)
	{
		// Once r1tmp holds 200 or more entries, every plain file in it is deleted, including temp
		// files handed out earlier. Subfolders are kept but still count toward the limit.
		if (dirR1Tmp.listFiles().length >= 200) {
			File[] f_list = dirR1Tmp.listFiles();
			for (File f: f_list) {
				if (!f.isDirectory()) {
					f.delete();
				}
			}

		}
		// For example, base "img" at 12345 ms gives "img12345.tmp". Calls in the same
		// millisecond get later stamps, so names stay distinct; a stale file is deleted.
		File file = getFile(dirR1Tmp, filebase + String.valueOf(nextTmpStamp()) + ".tmp");
		if (file.exists()) file.delete();
		return file;
	}

	public static File getFile(File dir, String filename)
	{
		// Only builds a path; nothing is created or checked on disk.
		return new File(dir.getAbsolutePath() + "/", filename);
	}

	public static File getDir(File parent, String name)
	{
		// mkdir creates only the last level, so the parent must already exist. A failed mkdir is
		// not reported, and the File is returned anyway.
		File dir = new File(parent.getAbsolutePath() + "/" + name);
		if (!dir.exists()) {
			dir.mkdir();
		}
		return dir;
	}
	
	public static void init()
	{
		File root = new File(Environment.getExternalStorageDirectory().getParent());
		
		File[] list = root.listFiles();
		// If the folder cannot be listed, all fields stay null.
		if (list == null) return;
		
		for (File f : list) {	
			// If several entries match, the loop keeps the last one. The subfolders are created
			// before the file paths that are built on dirR1 are set.
			if (f.isDirectory() && f.getName().compareTo("external_sd") == 0) {
				dirExtSd = f;
			}
			if (f.isDirectory() && f.getName().compareTo("internal_sd") == 0) {
				dirIntSd = f;
				
				dirR1 = new File(dirIntSd.getAbsolutePath() + "/" + "r1");
				if (!dirR1.exists()) {
					dirR1.mkdir();
				}

				dirR1Tmp = new File(dirIntSd.getAbsolutePath() + "/" + "r1tmp");
				if (!dirR1Tmp.exists()) {
					dirR1Tmp.mkdir();
				}

				dirException = new File(dirIntSd.getAbsolutePath() + "/" + "exception");
				if (!dirException.exists()) {
					dirException.mkdir();
				}
				
				fileCurCnfgVer = getR1File("sys_cnfg_ver.txt");
				fileTestModelType = getR1File("test_model_type.txt");
				fileSysCnfg = getR1File("sys_cnfg.json");
				fileSysIpTable = getR1File("sys_iptable.json");
				fileSysIpTableTmp = getR1File("sys_iptable_tmp.json");
				fileAccessCard = getR1File("hh_access_card.json");
				fileSipActRecord = getR1File("sys_sip_act.txt");
				fileR1ActRecord = getR1File("sys_r1_act.txt");
				fileSipExtModuleMode = getR1File("sys_sip_ext.txt");
			}
		}
	}
}
