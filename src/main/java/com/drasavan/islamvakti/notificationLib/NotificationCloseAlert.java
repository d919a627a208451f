/*
 * Clears the alert-closed state in app settings, then rebuilds the notification schedule, starts
 * the sticky service and re-arms the Do Not Disturb enable alarm.
 */
package com.drasavan.islamvakti.notificationLib;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import app.ads.NotificationHelper;

public class NotificationCloseAlert extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DefaultApplication.getAppSettings().putBoolean("IS_ALERT_CLOSED",false);
        DefaultApplication.getAppSettings().remove("IS_ALERT_DATE");
        NotificationHelper.scheduleAllNotifications();
        
        // Start StickyService with current activity context
        try {
            // A failure to get the current activity or to start the service is only logged, so the
            // DND scheduling below still runs.
            Activity currentActivity = ((DefaultApplication) DefaultApplication.appContext.getApplicationContext()).getCurrentActivity();
            NotificationHelper.startStickyService(DefaultApplication.appContext, currentActivity);
        } catch (Exception e) {
            Log.w("NotificationCloseAlert", "Failed to start StickyService: " + e.getMessage());
        }
        
        NotificationHelper.scheduleDndEnable();

    }
}
