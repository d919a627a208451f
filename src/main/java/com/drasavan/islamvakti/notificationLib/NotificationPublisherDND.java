/*
 * Turns Do Not Disturb on through NotificationHelper whenever the broadcast arrives; the intent's
 * contents are ignored.
 */
package com.drasavan.islamvakti.notificationLib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ads.NotificationHelper;

public class NotificationPublisherDND extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationHelper.enableDnd();
    }
}
