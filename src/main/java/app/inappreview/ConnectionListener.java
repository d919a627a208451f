package app.inappreview;

/**
 * Told of the connection to the review service.
 */
interface ConnectionListener {
}
