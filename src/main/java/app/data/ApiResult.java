/*
 * Wraps one untyped response value; receivers cast it to the type they expect.
 */
package app.data;

public class ApiResult {


    private Object value;

    public ApiResult(Object object) {
        this.value = object;
    }

    public Object getValue() {
        return value;
    }

}
