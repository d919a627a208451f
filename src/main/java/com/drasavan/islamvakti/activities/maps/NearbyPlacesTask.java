package com.drasavan.islamvakti.activities.maps;

import net.eldatra.PlaceParser;
import net.eldatra.UrlDownloader;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

//--- The AsyncTask, Asynchronously downloads nearby places of interest
//--- Accepts 2 parameters:
//---  A Google Map object typed field as the first parameter
//---  Download data from a given URL as the second parameter
class NearbyPlacesTask extends AsyncTask<Object, String, String> {
    /**
     * Assigned on the background thread but used only in onPostExecute, which runs on the main
     * thread as GoogleMap requires.
     */
    private GoogleMap map;
    String url;
    private String responseData;

    // --- Downloads the places data from the given URL
    @Override
    protected String doInBackground(Object... params) {
        //--- Create reference to the google map object
        map = (GoogleMap) params[0];
        //--- Url passed as the second parameter
        url = (String) params[1];

        UrlDownloader urlDownloader = new UrlDownloader();
        try {
            // On IOException, responseData stays null, and null is passed to onPostExecute as is.
            responseData = urlDownloader.download(url);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return responseData;
    }

    // --- Parses places given data and marks them on map
    protected void parseAndShow(String result){
        // Each parsed place must have "lat" and "lng" values. Double.parseDouble throws on a
        // missing value (NullPointerException) or a malformed one (NumberFormatException), and
        // that stops marking the remaining places. Any "place_name" or "vicinity" values become
        // the marker title and snippet.
        PlaceParser placeParser = new PlaceParser();
        List<HashMap<String, String>> placeList = null;
        //--- Get information of all places passed and store it in
        //--- a list of HashMaps
        placeList = placeParser.parse(result);
        Log.d("nearbyplacesdata", "called parse method");
        //--- Show the found places on the map
        addMarkers(placeList);
    }

    //--- This method addMarkers(), marks the given places on the map
    private void addMarkers(List<HashMap<String, String>> list){
        //--- Display the markers on map
        for (int i = 0; i < list.size(); i++){
            //--- Create an object for the MarkerOptions class, to display
            //--- the marker icon on the map
            MarkerOptions markerOptions = new MarkerOptions();

            //--- Get place object at position i and store it in the
            //--- HashMap typed object
            HashMap<String, String> googlePlace = list.get(i);

            //--- Get the name of the place
            String placeName = googlePlace.get("place_name");
            //--- Get the address (vicinity) of the place
            String vicinity = googlePlace.get("vicinity");
            //--- Get the latitude of the place
            double lat = Double.parseDouble(googlePlace.get("lat"));
            //--- Get the longitude of the place
            double lng = Double.parseDouble(googlePlace.get("lng"));

            //--- Place the latitude and longitude in the LatLng object
            LatLng latLng = new LatLng(lat, lng);
            //--- Specify LatLng of the marker
            markerOptions.position(latLng);
            //--- Set text body of the marker
            markerOptions.snippet(vicinity);
            //--- Set title of the marker
            markerOptions.title(placeName);
            //--- Set color of the marker (or icon)
            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE));

            //--- Place the marker on the map
            map.addMarker(markerOptions);
        }
    }

    /**
     * Runs on the main thread, so markers can be added to the map here.
     */
    @Override
    protected void onPostExecute(String result) {
        // The result may be null when the download failed.
        parseAndShow(result);
    }
}
