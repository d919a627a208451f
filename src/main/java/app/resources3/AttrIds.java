/*
 * Names integer resource identifiers for font attributes and coordinator-layout attributes as
 * compile-time constants, so code can refer to them by name. Each value must equal the identifier
 * that the app's built resources assign to that attribute. Changing a number here does not move
 * the resource; it only makes this name point to a different identifier.
 */
package app.resources3;

public abstract class AttrIds {

    public static final int font = 2130903586;

    public static final int fontProviderAuthority = 2130903588;

    public static final int fontProviderCerts = 2130903589;

    public static final int fontProviderFetchStrategy = 2130903591;

    public static final int fontProviderFetchTimeout = 2130903592;

    public static final int fontProviderPackage = 2130903593;

    public static final int fontProviderQuery = 2130903594;

    public static final int fontStyle = 2130903596;

    public static final int fontVariationSettings = 2130903597;

    public static final int fontWeight = 2130903598;

    public static final int ttcIndex = 2130904249;

    /**
     * The constants from here to the end of the class cover alpha and the coordinator layout and
     * its child layout attributes.
     */
    public static final int alpha = 2130903087;

    public static final int coordinatorLayoutStyle = 2130903360;

    public static final int keylines = 2130903686;

    public static final int statusBarBackground = 2130904062;

    public static final int layout_anchor = 2130903702;

    public static final int layout_anchorGravity = 2130903703;

    public static final int layout_behavior = 2130903704;

    public static final int layout_dodgeInsetEdges = 2130903749;

    public static final int layout_insetEdge = 2130903758;

    public static final int layout_keyline = 2130903759;

}
