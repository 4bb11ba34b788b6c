package com.drasazo.pma6000;

import java.net.URLEncoder;

/**
 * Fetches the current-weather JSON that Weather.parseJSON reads (coord, weather, main, wind,
 * clouds, id, name).
 */
public class WeatherHttpClient {

	/** The query (a place name) is appended to this address. */
	public static String BASE_URL = "http://api.openweathermap.org/data/2.5/weather?q=";

	/**
	 * Returns the JSON for the place, or null when it cannot be fetched.
	 */
	public String getWeatherData(String location) {
		try {
			return new ApkNetworkTool().getContent(BASE_URL + URLEncoder.encode(location, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
