/*
 * Contract for converting objects to JSON and JSON back into an instance of a given class.
 */
package app.core;

public interface JsonSerializer
{
    Object fromJson(Object json, Class cls);
    Object toJson(Object obj);
}
