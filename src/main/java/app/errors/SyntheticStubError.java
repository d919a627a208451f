package app.errors;

/**
 * Thrown by generated view-lookup helpers that have no real body.
 */
public class SyntheticStubError extends RuntimeException {
    public SyntheticStubError(String message) {
        super(message);
    }
}
