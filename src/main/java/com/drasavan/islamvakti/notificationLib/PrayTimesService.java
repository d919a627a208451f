/*
 * Runs in the background so stored prayer times do not run out. An hourly task checks whether
 * usable times exist for now or for tomorrow and, if not, asks PrayerTimesPresenter to download
 * them for the selected city. The service is the presenter's view, so results come back through
 * showPrayerTimes and are saved via DefaultApplication. The fetcher is created in onCreate before
 * the first schedule, and each start cancels the repeating task and creates it again.
 */
package com.drasavan.islamvakti.notificationLib;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.MyCity;

import app.core.PrayerTimesView;
import app.core.PrayerTimesPresenter;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.util.AppUtils;

public class PrayTimesService extends Service implements PrayerTimesView  {
    /**
     * A single thread, so refresh runs never overlap.
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    /**
     * Handle of the repeating refresh; null means no task is scheduled.
     */
    ScheduledFuture refreshTask;
    private PrayerTimesPresenter fetcher;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("PrayTimes Service","onCreate");
        fetcher=new PrayerTimesPresenter();
        fetcher.attachView(this);
        startScheduler();
    }

    @Override
    public void onDestroy() {
        Log.e("PrayTimes Service","onDestroy");
        stopScheduler();
        // shutdownNow ends the executor thread, so this instance cannot schedule again afterwards.
        scheduler.shutdownNow();
        super.onDestroy();
    }
    @Override
    public int onStartCommand( Intent intent, int flags, int startId ) {
        Log.e("PrayTimes Service","onStart");
        startScheduler();
        return super.onStartCommand(intent, flags, startId);
    }


    public void refreshPrayTimes(Context context){
        Log.e("PrayTimes Service","onRefresh");
        // Without a saved city that has a name there is nothing to fetch, so the run ends.
        MyCity selectedCity=(MyCity) DefaultApplication.getAppSettings().getObject("SELECTED_CITY",MyCity.class);
        if(selectedCity==null || selectedCity.getName()==null)
            return;
        Calendar calendar=Calendar.getInstance();
        calendar.setTime(new Date());
        // A non-null result for today, or else for the same time tomorrow, means enough times are
        // stored and no download is made.
        if(AppUtils.getCurrentPrayTime(calendar)!=null)
            return;
        else{
            calendar.add(Calendar.DATE, 1);
            if(AppUtils.getCurrentPrayTime(calendar)!=null)
                return;
            else{
                Calendar cal = Calendar.getInstance();
                cal.setTime(new Date());

                // The start date of the download depends on today's stored day: if today has no
                // entry it starts at today's date, otherwise at tomorrow's, both formatted as
                // dd.MM.yyyy.
                if(AppUtils.findPrayTimeOfDay(cal)==null) {
                    fetcher.loadPrayerTimes("vakit", selectedCity.getUlkeId(), selectedCity.getSehirId(), selectedCity.getIlceId(), DefaultApplication.createDateFormatter().format("dd.MM.yyyy", cal.getTime()));
                }
                else{
                    fetcher.loadPrayerTimes("vakit", selectedCity.getUlkeId(), selectedCity.getSehirId(), selectedCity.getIlceId(), DefaultApplication.createDateFormatter().format("dd.MM.yyyy", calendar.getTime()));
                }
            }
        }
    }

    public void startScheduler() {
        Log.e("PrayTimes Service","start");
        // Cancelling first makes each start command reset the timer, so the first run comes one
        // minute after the latest start and then every 60 minutes.
        stopScheduler();
        if (refreshTask == null) {
            Runnable taskWrapper = new Runnable(){
                public void run(){
                    refreshPrayTimes(DefaultApplication.appContext);
                }
            };
            refreshTask = scheduler.scheduleAtFixedRate(taskWrapper, 1, 60, TimeUnit.MINUTES);
        }
    }
    public void stopScheduler() {
        Log.e("PrayTimes Service","stop");
        if (refreshTask != null) {
            // cancel(true) also interrupts a run that is in progress.
            refreshTask.cancel(true);
            refreshTask = null;
        }
    }

    /**
     * The progress, error and retry callbacks are empty; the service acts only when a list is
     * delivered.
     */
    @Override
    public void showProgress() {
        
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showRetry() {

    }

    @Override
    public void showPrayerTimes(List prayTimes) {
        try{
            if(prayTimes!=null){
                Log.e("PrayTimes Service","onSetPrayTime");
                // The list is reversed in place before saving, so the stored order is the opposite
                // of the presenter's. Any exception here is logged.
                Collections.reverse(prayTimes);
                DefaultApplication.savePrayTimes(prayTimes);

            }
        }catch (Exception ex){
            Log.e("PrayTimes Service","savePrayTimes failed",ex);
        }
    }



}
