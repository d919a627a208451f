/*
 * Accepts its broadcast and does nothing with it, because onReceive has an empty body.
 */
package com.drasavan.islamvakti.notificationLib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationPublisherSticky extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
