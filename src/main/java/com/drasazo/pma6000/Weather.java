/*
 * Parses a current-weather JSON text into static fields that the rest of the app reads directly.
 * parseJSON reads the coord, weather, main, wind and clouds objects plus the top-level id and
 * name, logs two values, and returns a new Weather that holds no data of its own. Because every
 * field is static, each call overwrites the values seen through any instance. The valid flag is
 * left for the caller to set.
 */
package com.drasazo.pma6000;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Weather {

	// Weather Data

	public static boolean valid=false;

	static double coord_lon;
	static double coord_lat;

	static int weather_id;
	static String weather_main;
	static String weather_description;
	static String weather_icon;

	static double main_temp;
	static int main_pressure;
	static int main_humidity;
	static double main_tempMin;
	static double main_tempMax;

	static double wind_speed;
	static double wind_deg;

	static int clouds_all;

	static String id;
	static String name;

	public static Weather parseJSON(String in) throws JSONException {

		Weather weather = new Weather();
		
	    JSONObject json = new JSONObject(in);

	    // The nested object is read as text and parsed again. A missing key throws JSONException,
	    // and fields assigned earlier in this call keep their new values.
	    JSONObject _coord = new JSONObject(json.getString("coord"));
	    coord_lon = _coord.getDouble("lon");
	    coord_lat = _coord.getDouble("lat");

	    // Only the first entry is used, and an empty array throws.
	    JSONObject _weather = json.getJSONArray("weather").getJSONObject(0);
	    weather_id = _weather.getInt("id");
	    weather_main = _weather.getString("main");
	    weather_description = _weather.getString("description");
	    weather_icon = _weather.getString("icon");

	    JSONObject _main = new JSONObject(json.getString("main"));
	    main_humidity = _main.getInt("humidity");
	    main_pressure = _main.getInt("pressure");
	    main_tempMax = _main.getDouble("temp_max");
	    // temp_min and temp_max keep the feed's units; only temp is shifted, so 293.15 gives about
	    // 20.0.
	    main_tempMin = _main.getDouble("temp_min");
	    // Kelvin to Celsius
	    main_temp = _main.getDouble("temp") - 273.15f;

	    JSONObject _wind = new JSONObject(json.getString("wind"));
	    wind_speed = _wind.getDouble("speed");
	    wind_deg = _wind.getDouble("deg");

	    JSONObject _clouds = new JSONObject(json.getString("clouds"));
	    clouds_all = _clouds.getInt("all");

	    id = json.getString("id");
	    name = json.getString("name");

	    Log.d("parse_HTTP_Download_currentWeatherInfo_CmdId", "Weather.main_temp = " + main_temp);

	    Log.d("parse_HTTP_Download_currentWeatherInfo_CmdId", "Weather.weather_icon = " + weather_icon);

	    return weather;
	}

}
