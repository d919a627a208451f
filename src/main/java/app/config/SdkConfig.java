/*
 * Keeps process-wide static settings: an application Context, a log level that starts at 1, two
 * separate debug flags, a storage directory path and a wyj object. init stores the Context that
 * getTtadDir needs to derive its default directory. getConfig builds a default wyj on its first
 * call if setConfig never supplied one. No field is synchronized, so concurrent first calls may
 * each build and store a value.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.gfp.px.wyj;

import java.io.File;
import java.util.concurrent.TimeUnit;

public abstract class SdkConfig {
    private static Context appContext;
    private static int logLevel = 1;
    private static boolean debugEnabled;
    private static String dirName;
    private static wyj config;

    /**
     * isDebugMode reads only this public field, which is independent of debugEnabled.
     */
    public static boolean debugMode;

    public static Context getContext() {
        return appContext;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static String getTtadDir() {
        // A null or empty path falls back to a ttad_dir folder under the app files directory. Any
        // failure, including a null Context, is swallowed and the unset value is returned.
        if (TextUtils.isEmpty(dirName)) {
            try {
                File dir = new File(getContext().getFilesDir(), "ttad_dir");
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                dirName = dir.getAbsolutePath();
            } catch (Throwable ignored) {
            }
        }

        return dirName;
    }

    public static void init(Context context, String dir) {
        appContext = context;
        dirName = dir;
    }

    public static void setConfig(wyj newConfig) {
        config = newConfig;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static wyj getConfig() {
        if (config == null) {
            // The default is named v_config and takes 10000 ms for each of three builder settings.
            // Once stored, the same instance is returned until setConfig replaces it.
            config = (new wyj.px("v_config")).px(10000L, TimeUnit.MILLISECONDS).gfp(10000L, TimeUnit.MILLISECONDS).txu(10000L, TimeUnit.MILLISECONDS).px();
        }

        return config;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }
}
