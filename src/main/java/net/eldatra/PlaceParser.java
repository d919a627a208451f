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
     * A missing title or address becomes "--NA--". If any read throws, the map stays empty,
     * because the puts run only after all four reads succeed.
     */
    private HashMap parsePlace(JSONObject jSONObject) {
        HashMap hashMap = new HashMap();
        Log.d("DataParser", "jsonobject =" + jSONObject.toString());
        try {
            String string = !jSONObject.isNull("title") ? jSONObject.getString("title") : "--NA--";

            String string2 = !jSONObject.isNull("address") ? (jSONObject.getJSONObject("address").getString("label")) : "--NA--";

            String string3 = jSONObject.getJSONObject("position").getString("lat");

            String string4 = jSONObject.getJSONObject("position").getString("lng");
            hashMap.put("place_name", string);
            hashMap.put("vicinity", string2);
            hashMap.put("lat", string3);
            hashMap.put("lng", string4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    private List parsePlaces(JSONArray jSONArray) {
        ArrayList arrayList = new ArrayList();
        // A null array (the top-level parse failed) or an empty one yields an empty list, never
        // null.
        if (jSONArray != null && jSONArray.length() > 0) {
            for (int i = 0; i < jSONArray.length(); i++) {
                try {
                    // An entry that fails inside parsePlace still adds its empty map to the list.
                    arrayList.add(parsePlace((JSONObject) jSONArray.get(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return arrayList;
    }

    public List parse(String str) {
        Log.d("json data", str);
        JSONArray jSONArray = null;
        try {
            // Expects a top-level object holding an "items" array. Otherwise jSONArray stays null
            // and the result is empty.
            jSONArray = new JSONObject(str).getJSONArray("items");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parsePlaces(jSONArray);
    }
}
