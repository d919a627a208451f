/*
 * Turns a JSON response string into a list of maps, one per element of its top-level "items"
 * array. parse reads the array, parsePlaces walks it, and parsePlace copies four string fields
 * into the keys place_name, vicinity, lat and lng. JSON errors are printed and skipped, not
 * thrown, so the caller always gets a list.
 */
package net.eldatra;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaceParser {
    /**
     * All four reads happen before any put, so an element without a "position" object yields an
     * empty map, and parsePlaces still adds that map to the list.
     */
    private HashMap parsePlace(JSONObject place) {
        HashMap result = new HashMap();
        Log.d("DataParser", "jsonobject =" + place.toString());
        try {
            // isNull is true both for an absent key and for a JSON null, so either case gives
            // "--NA--".
            String title = !place.isNull("title") ? place.getString("title") : "--NA--";

            String vicinity = !place.isNull("address") ? (place.getJSONObject("address").getString("label")) : "--NA--";

            String lat = place.getJSONObject("position").getString("lat");

            String lng = place.getJSONObject("position").getString("lng");
            result.put("place_name", title);
            result.put("vicinity", vicinity);
            result.put("lat", lat);
            result.put("lng", lng);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private List parsePlaces(JSONArray items) {
        ArrayList places = new ArrayList();
        if (items != null && items.length() > 0) {
            for (int i = 0; i < items.length(); i++) {
                try {
                    places.add(parsePlace((JSONObject) items.get(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return places;
    }

    public List parse(String json) {
        Log.d("json data", json);
        JSONArray items = null;
        try {
            // Expects a top-level object holding an "items" array. Otherwise items stays null
            // and the result is empty.
            items = new JSONObject(json).getJSONArray("items");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parsePlaces(items);
    }
}
