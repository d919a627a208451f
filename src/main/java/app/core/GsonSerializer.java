/*
 * Adapts one Gson instance, created with the object, to the JSON contract; fromJson expects the
 * JSON as a String and forwards it to fromJsonString.
 */
package app.core;

import com.google.gson.Gson;

public class GsonSerializer implements JsonSerializer {
    private Gson gson = new Gson();

    @Override
    public Object fromJson(Object json, Class cls) {
        // A non-String argument throws ClassCastException here.
        return fromJsonString((String) json, cls);
    }

    @Override
    public Object toJson(Object obj) {
        return gson.toJson(obj);
    }

    public Object fromJsonString(String json, Class cls) {
        return gson.fromJson(json, cls);
    }
}
