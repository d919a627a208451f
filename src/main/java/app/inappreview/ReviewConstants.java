package app.inappreview;

/**
 * Version of the review service protocol.
 */
final class ReviewConstants {
    static final int value = 1;
}
