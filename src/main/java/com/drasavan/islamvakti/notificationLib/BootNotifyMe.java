/*
 * For each broadcast it receives, it re-arms the notification schedule and then the Do Not Disturb
 * enable alarm through NotificationHelper.
 */
package com.drasavan.islamvakti.notificationLib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ads.NotificationHelper;

public class BootNotifyMe extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationHelper.scheduleAllNotifications();
        NotificationHelper.scheduleDndEnable();
    }

}
