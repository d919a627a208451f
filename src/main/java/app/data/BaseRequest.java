package app.data;

/**
 * Base for requests. The provider is fetched at construction, so the first request builds the
 * ApiProvider singleton if needed.
 */
public abstract class BaseRequest {
    private Object value;
    private MainThreadHandler handler;
    private ApiProvider cache;

    public BaseRequest() {
        this.cache = ApiProvider.getInstance();
    }

    public void setValue(Object object) {
        this.value = object;
    }

    /**
     * After this call, getValue() returns null until setValue is called again.
     */
    public void clearValue() {
        this.value = null;
    }

    protected Object getValue() {
        return this.value;
    }

    public void setHandler(MainThreadHandler handler) {
        this.handler = handler;
    }

    public ApiProvider getCache() {
        return this.cache;
    }


}
