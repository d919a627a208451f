/*
 * Three outcomes of a data call: a wrapped result, a failure message, or a no data message.
 */
package app.data;

public interface ResponseCallback {

    void onSuccess(ApiResult apiResult);

    void onFailure(String error);

    void onNoData(String error);

}
