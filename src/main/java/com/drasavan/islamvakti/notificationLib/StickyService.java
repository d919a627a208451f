/*
 * Keeps a low-priority ongoing notification alive as a foreground service. It refreshes the
 * notification's content every minute through NotificationHelper, and on each screen-on event
 * through a ScreenReceiver it registers. onCreate and onStartCommand both need foreground status
 * first, and the service stops itself if that cannot be obtained. Each refresh reads the
 * STICKY_WIDGET setting; when it is off, the repeating task stops and the sticky channel is
 * removed.
 */
package com.drasavan.islamvakti.notificationLib;

import androidx.core.app.NotificationCompat;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import app.ads.NotificationHelper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class StickyService extends Service {

    /**
     * A single thread runs the minute refresh, so refreshes never overlap.
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    ScheduledFuture refreshTask;
    BroadcastReceiver screenReceiver;
    /**
     * Set once startForeground succeeds, so later start commands skip it.
     */
    private boolean foregroundStarted = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private Notification buildNotification() {
        // A low-importance channel with no sound or badge, matching the silent, low-priority
        // notification built below; its id also serves as the notification id in startForeground.
        NotificationChannel channel = new NotificationChannel(
                "30000",
                "Bildirim Çubuğu",
                NotificationManager.IMPORTANCE_LOW);
        channel.setShowBadge(false);
        channel.setSound(null, null);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (nm != null) nm.createNotificationChannel(channel);

        return new NotificationCompat.Builder(this, "30000")
                .setOngoing(true)
                .setSmallIcon(R.drawable.ic_stat_vakit_name)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setNotificationSilent()
                .build();
    }

   
    private boolean ensureForeground() {
       
        if (foregroundStarted) return true;

        try {
            Notification notification = buildNotification();
            // How the service starts depends on the platform level: below 31 a plain start; 31 to
            // 33 the same, but a refusal to start from the background is caught; 34 and up a
            // special-use type with fallbacks.
            int sdkInt = Build.VERSION.SDK_INT;
            if(sdkInt<31){
                startForeground(30000, notification);
                foregroundStarted = true;
                return true;
            }
            if(sdkInt<34){
                try {
                    startForeground(30000, notification);
                    foregroundStarted = true;
                    return true;
                } catch (ForegroundServiceStartNotAllowedException e) {
                    Log.e("StickyService", "ForegroundService not allowed from background", e);
                    return false;
                }
            }

            // Android 14+ requires a foreground service type
            try {
                startForeground(30000, notification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
                foregroundStarted = true;
                return true;
            }  catch (ForegroundServiceStartNotAllowedException e) {
                Log.e("StickyService", "ForegroundService not allowed from background", e);
                return false;
            }
            catch (IllegalArgumentException | SecurityException e) {
                // If the special-use type is rejected, the start is retried with no type, and then
                // with the untyped call if that throws anything other than a background refusal.
                try {
                    startForeground(30000, notification,
                            ServiceInfo.FOREGROUND_SERVICE_TYPE_NONE);
                    foregroundStarted = true;
                    return true;
                } catch (ForegroundServiceStartNotAllowedException ex) {
                    Log.e("StickyService", "ForegroundService not allowed from background", ex);
                    return false;
                } catch (Throwable ignored) {
                    startForeground(30000, notification);
                    foregroundStarted = true;
                    return true;
                }
            }
        } catch (Exception e) {
            // Any other exception, including one from the last fallback, is logged and reported as
            // failure, so the caller stops the service.
            Log.e("StickyService", "ensureForeground failed: " + e.getMessage());
            return false;
        }
    }

public void refreshSticky(Context context){
    // A missing setting counts as off here, so refreshing stops unless the widget was turned on.
    boolean isActive=DefaultApplication.getAppSettings().getBoolean("STICKY_WIDGET",false);
    if(!isActive){
        // The stop runs from inside the task, so refreshes resume only after another
        // startScheduler call.
        stopScheduler();
        NotificationHelper.removeStickyChannel();
        return;
    }
    NotificationHelper.updateStickyWidget(context);
}

    public void startScheduler() {
        Log.e("Stick Service","start");
        stopScheduler();
        if (refreshTask == null) {
           Runnable taskWrapper = new Runnable(){
                public void run(){
                    Context context= DefaultApplication.appContext;
                    refreshSticky(context);
                }
            };
            // With zero initial delay the first refresh runs at once, then one follows each minute
            // on the scheduler thread.
            refreshTask = scheduler.scheduleAtFixedRate(taskWrapper, 0, 1, TimeUnit.MINUTES);
        }
    }
    public void stopScheduler() {
        Log.e("Stick Service","stop");
        if (refreshTask != null) {
            refreshTask.cancel(true);
            refreshTask = null;
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("Stick Service","onCreate");

        int sdkInt = Build.VERSION.SDK_INT;
        // If the foreground start fails, the service stops and returns before registering the
        // receiver, leaving screenReceiver null, which onDestroy checks.
        if (!ensureForeground()) {
            stopSelf();
            return;
        }
        final IntentFilter theFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenReceiver = new ScreenReceiver();

        // The overload with RECEIVER_EXPORTED is used from API 33 on, where that constant exists.
        if(sdkInt>=33)
            registerReceiver(screenReceiver,theFilter, RECEIVER_EXPORTED);
        else
            registerReceiver(screenReceiver, theFilter);
        // Scheduling comes last, so the first refresh runs only after foreground status and the
        // screen-on receiver are in place.
        startScheduler();
    }

    @Override
    public void onDestroy() {
        Log.e("Stick Service","onDestroy");
        if(screenReceiver!=null){
            final IntentFilter theFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            // Unregistered only when onCreate got as far as registering it.
            unregisterReceiver(screenReceiver);
        }
        boolean isActive=DefaultApplication.getAppSettings().getBoolean("STICKY_WIDGET",false);
        // The minute task and its executor are stopped on destroy whatever STICKY_WIDGET says.
        if(!isActive) {
            Log.e("Stick Service", "isActiveFalse");
            stopScheduler();
        }
        stopScheduler();
        scheduler.shutdownNow();
        super.onDestroy();
    }
    @Override
    public int onStartCommand( Intent intent, int flags, int startId ) {
        Log.e("Stick Service","onStart");
        // Once onCreate has succeeded this returns at once; a failure returns START_NOT_STICKY, so
        // the system does not recreate the service for this start.
        if (!ensureForeground()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Rescheduling here triggers an immediate refresh on every start command.
        startScheduler();
        return super.onStartCommand(intent, flags, startId);
    }

}
