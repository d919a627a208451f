/*
 * Declares a load call taking a Context, a c_2 model and a listener whose three callbacks report
 * status codes, messages and events.
 */
package callbacks;

import android.content.Context;

import com.bykv.vk.openvk.px.px.px.txu.c_2;

public interface AdLoader {

    public interface AdListener {

        void onAdStatus(c_2 model, int eventType);

        void onAdStatusMessage(c_2 model, int statusCode, String message);

        void onAdEvent(c_2 model, int eventType);
    }

    void load(Context context, c_2 model, AdListener adListener);
}
