package app.data;

/**
 * Base for requests. The provider is fetched at construction, so the first request builds the
 * ApiProvider singleton if needed.
 */
public abstract class BaseRequest<V> {
    private V value;
    private MainThreadHandler handler;
    private ApiProvider cache;

    public BaseRequest() {
        this.cache = ApiProvider.getInstance();
    }

    public void attach(V object) {
        this.value = object;
    }

    public void attachView(V view) {
        attach(view);
    }

    /**
     * After this call, getValue() returns null until attach is called again.
     */
    public void detach() {
        this.value = null;
    }

    public void detachView() {
        detach();
    }

    protected V getValue() {
        return this.value;
    }

    protected V getListener() {
        return this.value;
    }

    public void setHandler(MainThreadHandler handler) {
        this.handler = handler;
    }

    public ApiProvider getCache() {
        return this.cache;
    }


}
