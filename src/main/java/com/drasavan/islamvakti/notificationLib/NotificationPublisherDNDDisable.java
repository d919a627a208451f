/*
 * Turns Do Not Disturb off, cancels the pending disable alarm and schedules the next enable, so
 * each disable leads into the next cycle.
 */
package com.drasavan.islamvakti.notificationLib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ads.NotificationHelper;

public class NotificationPublisherDNDDisable extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

       NotificationHelper.disableDnd();
       NotificationHelper.cancelDndDisableAlarm();
       NotificationHelper.scheduleDndEnable();
    }
}
