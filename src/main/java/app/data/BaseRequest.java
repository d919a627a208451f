/*
 * Base for requests holding one attached object of type V, set by attach and cleared by detach,
 * plus the ApiProvider singleton taken once at construction.
 */
package app.data;

public abstract class BaseRequest<V> {
    private V view;
    private MainThreadHandler handler;
    private ApiProvider cache;

    public BaseRequest() {
        this.cache = ApiProvider.getInstance();
    }

    public void attach(V object) {
        this.view = object;
    }

    public void attachView(V view) {
        attach(view);
    }

    /**
     * After this call, getView() returns null until attach is called again.
     */
    public void detach() {
        this.view = null;
    }

    public void detachView() {
        detach();
    }

    protected V getView() {
        return this.view;
    }

    /**
     * Returns the same field as getView, so the attached object serves as view and listener alike.
     */
    protected V getListener() {
        return this.view;
    }

    public void setHandler(MainThreadHandler handler) {
        this.handler = handler;
    }

    public ApiProvider getCache() {
        return this.cache;
    }


}
