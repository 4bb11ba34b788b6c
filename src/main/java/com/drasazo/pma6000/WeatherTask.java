/*
 * Fetches weather text for args[0] on a background thread and parses it, setting Weather.valid
 * only when parsing succeeds.
 */
package com.drasazo.pma6000;

import android.os.AsyncTask;

import org.json.JSONException;

class WeatherTask extends AsyncTask<String, Void, Weather> {

    protected Weather doInBackground(String... args) {

    	Weather weather = new Weather();
    	// This is cleared first, so a null fetch or a failed parse leaves it false.
    	Weather.valid=false;

        String data = ( (new WeatherHttpClient()).getWeatherData(args[0]));

    	if (data == null) {
    		return (weather);
    	}

        try {
            weather = Weather.parseJSON(data);
            Weather.valid=true;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return weather;
    }
}
