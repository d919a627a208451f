/*
 * Enumerates four toast positions: TOP, CENTER, BOTTOM and BOTTOM_SAFE.
 */
package app.ads;

public enum ToastPosition {

    TOP,
    CENTER,
    BOTTOM,
    BOTTOM_SAFE
}
