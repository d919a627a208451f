/*
 * Reads a font-family XML resource into one of two results: a provider request when the root
 * carries authority, package and query attributes, or otherwise a list of local font entries taken
 * from its font children. parseFontFamily moves to the first start tag and hands off to readFamily
 * and readProviderFamily, which calls readFont for each font child. skipElement consumes any
 * unwanted subtree so the parser stays lined up on matching tags. The certificate array named by
 * the provider attributes is read by readCertificates and Base64-decoded into byte arrays for
 * FontRequest.
 */
package attr;

import androidx.core.R;
import androidx.core.provider.FontRequest;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.Base64;
import android.util.TypedValue;
import android.util.Xml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class FontResourceParser {
    /**
     * Delegates to TypedArrayAccess so readCertificates can test the value type of an entry.
     */
    private static int getTypeAt(TypedArray typedArray, int index) {
        return TypedArrayAccess.getType(typedArray, index);
    }

    /**
     * Skips any events before the root element; a document with no element throws instead of
     * returning null.
     */
    public static FontFamilyResult parseFontFamily(XmlPullParser parser, Resources resources) throws XmlPullParserException, IOException {
        int eventType;
        do {
            eventType = parser.next();
        } while (eventType != XmlPullParser.START_TAG && eventType != XmlPullParser.END_DOCUMENT);

        if (eventType != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        return readFamily(parser, resources);
    }

    /**
     * Returns a list of certificate sets, each a List of decoded byte arrays. Resource id 0 or an
     * empty array gives an empty list. If the first entry is a reference, each entry names its own
     * string array and becomes one set, and entries that resolve to id 0 are left out; otherwise
     * the whole array is one set. An array of two references therefore yields two sets.
     */
    public static List readCertificates(Resources resources, int resourceId) {
        if (resourceId == 0) {
            return Collections.emptyList();
        }

        TypedArray certsArray = resources.obtainTypedArray(resourceId);
        try {
            if (certsArray.length() == 0) {
                return Collections.emptyList();
            }

            List certificates = new ArrayList();
            // A first entry that is a reference means an array of certificate arrays
            boolean isNestedArray = getTypeAt(certsArray, 0) == TypedValue.TYPE_REFERENCE;
            if (isNestedArray) {
                for (int i = 0; i < certsArray.length(); i++) {
                    int certResId = certsArray.getResourceId(i, 0);
                    if (certResId != 0) {
                        String[] certArray = resources.getStringArray(certResId);
                        certificates.add(decodeCertificates(certArray));
                    }
                }
            } else {
                String[] simpleCertArray = resources.getStringArray(resourceId);
                certificates.add(decodeCertificates(simpleCertArray));
            }

            return certificates;
        } finally {
            certsArray.recycle();
        }
    }

    private static FontFamilyResult readFamily(XmlPullParser parser, Resources resources) throws XmlPullParserException, IOException {
        // require throws unless the parser sits on a font-family start tag, so the caller must
        // pass a parser positioned on that tag.
        parser.require(XmlPullParser.START_TAG, null, "font-family");
        String tagName = parser.getName();
        if (tagName.equals("font-family")) {
            return readProviderFamily(parser, resources);
        } else {
            skipElement(parser);
            return null;
        }
    }

    private static FontFamilyResult readProviderFamily(XmlPullParser parser, Resources resources)
            throws XmlPullParserException, IOException {
        // All attributes are read and the TypedArray recycled before any parser.next call, because
        // the attribute set reads from the parser's current position. A missing fetch strategy
        // defaults to 1 and a missing timeout to 500.
        TypedArray attrs = resources.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.FontFamily);
        String authority = attrs.getString(R.styleable.FontFamily_fontProviderAuthority);
        String packageName = attrs.getString(R.styleable.FontFamily_fontProviderPackage);
        String familyQuery = attrs.getString(R.styleable.FontFamily_fontProviderQuery);
        String fallbackQuery = attrs.getString(R.styleable.FontFamily_fontProviderFallbackQuery);
        int certsArrayResId = attrs.getResourceId(R.styleable.FontFamily_fontProviderCerts, 0);
        int strategy = attrs.getInteger(R.styleable.FontFamily_fontProviderFetchStrategy, 1);
        int timeoutMs = attrs.getInteger(R.styleable.FontFamily_fontProviderFetchTimeout, 500);
        String systemFallbackName = attrs.getString(R.styleable.FontFamily_fontProviderSystemFontFamily);
        attrs.recycle();

        // Authority, package and query must all be present for a provider family; its children are
        // then skipped, and only the root attributes count.
        if (authority != null && packageName != null && familyQuery != null) {
            while (parser.next() != XmlPullParser.END_TAG) {
                skipElement(parser);
            }



            // The last FontRequest argument is the certificate list, shared by the main request
            // and by the fallback request; the fallback request exists only when a fallback query
            // is given and is null otherwise.
            List fallbackQueries = readCertificates(resources, certsArrayResId);
            FontRequest fallbackRequest = fallbackQuery != null
                    ? new FontRequest(authority, packageName, fallbackQuery, fallbackQueries)
                    : null;
            FontRequest request = new FontRequest(authority, packageName, familyQuery, fallbackQueries);
            return new ProviderFamilyResult(request, fallbackRequest, strategy, timeoutMs, systemFallbackName);
        }

        // Only font children become entries, other elements are skipped whole, and the START_TAG
        // check ignores text events. A family with no font children returns null.
        List<FontEntry> fontEntries = new ArrayList<>();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (parser.getName().equals("font")) {
                    fontEntries.add(readFont(parser, resources));
                } else {
                    skipElement(parser);
                }
            }
        }

        if (fontEntries.isEmpty()) {
            return null;
        }

        return new FontFamilyFiles(fontEntries.toArray(new FontEntry[0]));
    }

    /**
     * Each attribute prefers the app-namespace form and falls back to the android: form. The
     * defaults are weight 400, ttc index 0 and resource id 0, and italic holds only when the style
     * equals 1. The font attribute is read twice, once as a resource id and once as a string used
     * as the path.
     */
    private static FontEntry readFont(XmlPullParser parser, Resources resources)
            throws XmlPullParserException, IOException {
        TypedArray attrs = resources.obtainAttributes(Xml.asAttributeSet(parser), R.styleable.FontFamilyFont);
        int weightStyleId = attrs.hasValue(R.styleable.FontFamilyFont_fontWeight)
                ? R.styleable.FontFamilyFont_fontWeight
                : R.styleable.FontFamilyFont_android_fontWeight;
        int weight = attrs.getInt(weightStyleId, 400);
        int italicStyleId = attrs.hasValue(R.styleable.FontFamilyFont_fontStyle)
                ? R.styleable.FontFamilyFont_fontStyle
                : R.styleable.FontFamilyFont_android_fontStyle;
        boolean isItalic = 1 ==
                attrs.getInt(italicStyleId, 0);
        int ttcIndexStyleId = attrs.hasValue(R.styleable.FontFamilyFont_ttcIndex)
                ? R.styleable.FontFamilyFont_ttcIndex
                : R.styleable.FontFamilyFont_android_ttcIndex;
        int variationSettingsStyleId = attrs.hasValue(R.styleable.FontFamilyFont_fontVariationSettings)
                ? R.styleable.FontFamilyFont_fontVariationSettings
                : R.styleable.FontFamilyFont_android_fontVariationSettings;
        String variationSettings = attrs.getString(variationSettingsStyleId);
        int ttcIndex = attrs.getInt(ttcIndexStyleId, 0);
        int fontResId = attrs.hasValue(R.styleable.FontFamilyFont_font)
                ? R.styleable.FontFamilyFont_font
                : R.styleable.FontFamilyFont_android_font;
        int resourceId = attrs.getResourceId(fontResId, 0);
        String filePath = attrs.getString(fontResId);
        attrs.recycle();

        // Consumes anything nested in the font element up to its own end tag, so the caller's loop
        // resumes at the next sibling.
        while (parser.next() != XmlPullParser.END_TAG) {
            skipElement(parser);
        }

        return new FontEntry(filePath, weight, isItalic, variationSettings, ttcIndex, resourceId);
    }

    /**
     * Expects the parser on a start tag and returns just after the matching end tag. For
     * <a><b/></a> entered at a, b raises depth to 2, its end lowers it to 1, and the end of a
     * brings it to 0.
     */
    private static void skipElement(XmlPullParser parser) throws XmlPullParserException, IOException {
        int depth = 1;
        while (depth > 0) {
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG) {
                depth++;
            } else if (eventType == XmlPullParser.END_TAG) {
                depth--;
            }
        }
    }

    /**
     * Decodes each string with Base64.DEFAULT into a byte array and keeps the input order; an
     * empty input gives an empty list.
     */
    private static List decodeCertificates(String[] encodedCerts) {
        List certs = new ArrayList();
        for (String encodedCert : encodedCerts) {
            certs.add(Base64.decode(encodedCert, Base64.DEFAULT));
        }
        return certs;
    }

    /**
     * Common return type of parseFontFamily, with a provider case and a file case below.
     */
    public interface FontFamilyResult {
    }

    /**
     * Provider-backed family holding the main request, a fallback request that may be null, the
     * fetch strategy, the timeout in milliseconds and a system font family name.
     */
    public static final class ProviderFamilyResult implements FontFamilyResult {
        private final FontRequest request;
        private final FontRequest fallbackRequest;
        private final int fetchStrategy;
        private final int timeoutMs;
        private final String systemFontFamily;

        public ProviderFamilyResult(FontRequest request, FontRequest fallbackRequest, int fetchStrategy,
                                    int timeoutMs, String systemFontFamily) {
            this.request = request;
            this.fallbackRequest = fallbackRequest;
            this.fetchStrategy = fetchStrategy;
            this.timeoutMs = timeoutMs;
            this.systemFontFamily = systemFontFamily;
        }

        public FontRequest getFallbackRequest() {
            return fallbackRequest;
        }

        public int getFetchStrategy() {
            return fetchStrategy;
        }

        public FontRequest getRequest() {
            return request;
        }

        public String getSystemFontFamily() {
            return systemFontFamily;
        }

        public int getTimeout() {
            return timeoutMs;
        }
    }

    /**
     * Local family holding its font entries in document order; the parser builds this only when
     * there is at least one entry.
     */
    public static final class FontFamilyFiles implements FontFamilyResult {
        private final FontEntry[] fonts;

        public FontFamilyFiles(FontEntry[] fonts) {
            this.fonts = fonts;
        }

        public FontEntry[] getFonts() {
            return fonts;
        }
    }

    /**
     * One font child: the path and resource id come from the same attribute, and the variation
     * settings string may be null.
     */
    public static final class FontEntry {
        private final String path;
        private final int weight;
        private final boolean italic;
        private final String variationSettings;
        private final int ttcIndex;
        private final int resourceId;

        public FontEntry(String path, int weight, boolean italic, String variationSettings,
                         int ttcIndex, int resourceId) {
            this.path = path;
            this.weight = weight;
            this.italic = italic;
            this.variationSettings = variationSettings;
            this.ttcIndex = ttcIndex;
            this.resourceId = resourceId;
        }

        public String getPath() {
            return path;
        }

        public int getResourceId() {
            return resourceId;
        }

        public int getTtcIndex() {
            return ttcIndex;
        }

        public String getVariationSettings() {
            return variationSettings;
        }

        public int getWeight() {
            return weight;
        }

        public boolean isItalic() {
            return italic;
        }
    }

    /**
     * Thin wrapper around TypedArray.getType, used by getTypeAt.
     */
    abstract static class TypedArrayAccess {
        static int getType(TypedArray typedArray, int index) {
            return typedArray.getType(index);
        }
    }
}
