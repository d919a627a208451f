/*
 * Refreshes the sticky widget notification each time the broadcast arrives; StickyService
 * registers it for screen-on events.
 */
package com.drasavan.islamvakti.notificationLib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import app.ads.NotificationHelper;

public class ScreenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("Stick ScreenReceiver","onRefresh");
        // A missing STICKY_WIDGET setting counts as on here, while StickyService treats it as off.
        boolean isActive=DefaultApplication.getAppSettings().getBoolean("STICKY_WIDGET",true);

        if(!isActive)
            return;
        NotificationHelper.updateStickyWidget(context);
    }
}
