package api;

/**
 * The status block of every API answer: whether the call succeeded and the server's message.
 */
public class PromoResult {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
