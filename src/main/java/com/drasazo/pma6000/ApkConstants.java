/*
 * String constants for app updates: key names of the update fields and the server locations of the
 * update descriptions, with no logic.
 */
package com.drasazo.pma6000;

public class ApkConstants {
	public static final String APK_DOWNLOAD_URL = "url";
	public static final String APK_UPDATE_CONTENT = "updateMessage";
	public static final String APK_VERSION_CODE = "versionCode";
	public static final String APK_VERSION_NAME = "versionName";

	/**
	 * Protected, so only this package and subclasses can read the server locations, while the key
	 * names are public.
	 */
	protected static final String APP_UPDATE_SERVER_URL = "http://www.vendor.example/apk_update/pma6000_update.json";
	protected static final String APP_UPDATE_SERVER_URL1 = "http://www.vendor.example/apk_update/pma6000_updateLink1.json";

	protected static final String APP_UPDATE_SERVER_URL2 = "http://192.168.1.36:8080/apk_update/pma6000_updateLink2.json";
}
