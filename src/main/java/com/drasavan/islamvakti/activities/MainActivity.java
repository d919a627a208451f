package com.drasavan.islamvakti.activities;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.notificationLib.PrayTimesService;

import app.ads.ContentDownloader;

/**
 * The launcher screen: its layout holds the home screen (app.daily.ui.MainFragment).
 */
public class MainActivity extends AppCompatActivity {

    // Auto-start settings screens of the makers whose phones stop background alarms.
    private static final String[][] AUTOSTART_SCREENS = {
            {"com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"},
            {"com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"},
            {"com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"},
            {"com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"},
            {"com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"}
    };

    private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            new AlertDialog.Builder(MainActivity.this)
                    .setTitle(R.string.app_name)
                    .setMessage(intent.getStringExtra("message"))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((DefaultApplication) getApplication()).setCurrentActivity(this);
        setContentView(R.layout.activity_main);
        startService(new Intent(this, PrayTimesService.class));
        // The weekly check of the content file index: the downloaded content is up to date while
        // its version matches the one this check saves.
        new ContentDownloader().downloadVersion();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((DefaultApplication) getApplication()).setCurrentActivity(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver, new IntentFilter("pushNotification"));
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
        super.onPause();
    }

    /**
     * Called by the home screen once its permission prompts are done. No consent form is shown
     * here; the app-open ad is loaded (it skips itself after a purchase).
     */
    public void requestConsentInfo() {
        if (DefaultApplication.getAppOpenManager() != null) {
            DefaultApplication.getAppOpenManager().loadAd();
        }
    }

    /**
     * Opens the maker's auto-start screen, or the app's system settings when none is found.
     */
    public void openAutostartSettings(Context context) {
        for (String[] screen : AUTOSTART_SCREENS) {
            Intent intent = new Intent().setComponent(new ComponentName(screen[0], screen[1]))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                return;
            }
        }
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
