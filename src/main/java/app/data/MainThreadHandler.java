/*
 * Lazily created singleton owning a Handler bound to the main Looper, so work posted through it
 * runs on the main thread.
 */
package app.data;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler {
    private static MainThreadHandler instance;
    private Handler handler = new Handler(Looper.getMainLooper());


    public static MainThreadHandler getInstance() {
        if (instance == null) {
            instance = new MainThreadHandler();
        }
        return instance;
    }


}
