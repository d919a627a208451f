/*
 * Reads typed attribute values from a TypedArray, guarded by whether the raw XML element actually
 * declares the attribute in the android namespace. Each getter first calls hasAttribute with the
 * parser and attribute name, and only then reads index i of the TypedArray. The name and index
 * must describe the same attribute, because the presence check and the read use different keys.
 * When the attribute is absent, the getter returns the caller's default, or null for strings and
 * color state lists. obtainStyledAttributes builds the TypedArray these getters read.
 */
package attr;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.content.res.ResourcesCompat;

import org.xmlpull.v1.XmlPullParser;

public abstract class AttrUtils {
    /**
     * Returns defaultValue both when the XML omits the attribute and when the TypedArray has no
     * value at index i.
     */
    public static boolean getBoolean(TypedArray typedArray, XmlPullParser xmlPullParser, String str, int i, boolean defaultValue) {
        if (!hasAttribute(xmlPullParser, str)) {
            return defaultValue;
        }
        return typedArray.getBoolean(i, defaultValue);
    }

    public static int getColor(TypedArray typedArray, XmlPullParser xmlPullParser, String str, int i, int defaultValue) {
        if (!hasAttribute(xmlPullParser, str)) {
            return defaultValue;
        }
        return typedArray.getColor(i, defaultValue);
    }

    public static ColorStateList getColorStateList(TypedArray typedArray, XmlPullParser xmlPullParser, Resources.Theme theme, String str, int i) {
        if (hasAttribute(xmlPullParser, str)) {
            TypedValue typedValue = new TypedValue();
            typedArray.getValue(i, typedValue);
            // type 2 is an unresolved theme attribute reference
            if (typedValue.type == 2) {
                // An unresolved theme attribute cannot be turned into colors here, so the method
                // throws instead of returning a guess.
                throw new UnsupportedOperationException("Failed to resolve attribute at index " + i + ": " + typedValue);
            } else if (typedValue.type < 28 || typedValue.type > 31) {
                // The default of 0 is passed on to ResourcesCompat when the value carries no
                // resource id.
                int resourceId = typedArray.getResourceId(i, 0);
                return ResourcesCompat.getColorStateList(typedArray.getResources(), resourceId, theme);
            } else {
                // types 28..31 are inline color values
                return colorStateListFromValue(typedValue);
            }
        }
        return null;
    }

    private static ColorStateList colorStateListFromValue(TypedValue typedValue) {
        // ColorStateList.valueOf gives the same color for every state.
        return ColorStateList.valueOf(typedValue.data);
    }

    /**
     * Follows the same type split as getColorStateList but never throws. If
     * ResourceValue.fromResource returns null, control falls through to the final return, so the
     * caller receives defaultValue wrapped as a color.
     */
    public static ResourceValue getResourceValue(TypedArray typedArray, XmlPullParser xmlPullParser, Resources.Theme theme, String str, int i, int defaultValue) {
        if (hasAttribute(xmlPullParser, str)) {
            TypedValue typedValue = new TypedValue();
            typedArray.getValue(i, typedValue);
            if (typedValue.type < 28 || typedValue.type > 31) {
                int resourceId = typedArray.getResourceId(i, 0);
                ResourceValue value = ResourceValue.fromResource(typedArray.getResources(), resourceId, theme);
                if (value != null) {
                    return value;
                }
            } else {
                return ResourceValue.fromColor(typedValue.data);
            }
        }
        return ResourceValue.fromColor(defaultValue);
    }

    public static float getFloat(TypedArray typedArray, XmlPullParser xmlPullParser, String str, int i, float defaultValue) {
        if (!hasAttribute(xmlPullParser, str)) {
            return defaultValue;
        }
        return typedArray.getFloat(i, defaultValue);
    }

    public static int getInt(TypedArray typedArray, XmlPullParser xmlPullParser, String str, int i, int defaultValue) {
        if (!hasAttribute(xmlPullParser, str)) {
            return defaultValue;
        }
        return typedArray.getInt(i, defaultValue);
    }

    public static int getResourceId(TypedArray typedArray, XmlPullParser xmlPullParser, String str, int i, int defaultValue) {
        if (!hasAttribute(xmlPullParser, str)) {
            return defaultValue;
        }
        return typedArray.getResourceId(i, defaultValue);
    }

    /**
     * Unlike the other getters, it takes no default and returns null when the attribute is
     * missing.
     */
    public static String getString(TypedArray typedArray, XmlPullParser xmlPullParser, String str, int i) {
        if (!hasAttribute(xmlPullParser, str)) {
            return null;
        }
        return typedArray.getString(i);
    }

    public static boolean hasAttribute(XmlPullParser xmlPullParser, String str) {
        // Only attributes in the android namespace URI count. An attribute with the same name
        // under another namespace makes this false.
        return xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", str) != null;
    }

    public static TypedArray obtainStyledAttributes(Resources resources, Resources.Theme theme, AttributeSet attributeSet, int[] attrs) {
        // With no theme, Resources.obtainAttributes cannot resolve theme references. With a theme,
        // both default style arguments are 0, so no default style adds values.
        return theme == null ? resources.obtainAttributes(attributeSet, attrs) : theme.obtainStyledAttributes(attributeSet, attrs, 0, 0);
    }
}
