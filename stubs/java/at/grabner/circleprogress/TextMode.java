// Stand-in for at.grabner.circleprogress.TextMode (CircleProgressView library, not served by any
// registry here); the README lists this file.
package at.grabner.circleprogress;

/** What the centre text of a CircleProgressView shows. */
public enum TextMode {
    TEXT, PERCENT, VALUE
}
