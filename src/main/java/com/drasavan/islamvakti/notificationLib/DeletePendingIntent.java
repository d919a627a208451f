/*
 * Removes the row whose _id matches the intent's _id extra from the notification table.
 */
package com.drasavan.islamvakti.notificationLib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import app.notification.NotificationDbHelper;

public class DeletePendingIntent extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String id = intent.getStringExtra("_id");
        NotificationDbHelper dbHelper=new NotificationDbHelper(context);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Delete errors are dropped without logging, and the finally block closes the database
        // whether or not the delete succeeded.
        try{
            database.delete("notification", "_id = ?", new String[]{id});
        }catch(Exception e){}finally {
            database.close();
        }

    }
}
