/*
 * Handles a tap on a notification action: it may open an activity described by the "action" URI
 * extra, close system dialogs, and delete the notification's database row and cancel it. The three
 * steps run one after another, and the last two default to on when their boolean extra is absent.
 */
package com.drasavan.islamvakti.notificationLib;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;

import app.notification.NotificationDbHelper;

public class ActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String id = intent.getStringExtra("_id");
        int index = intent.getIntExtra("index", -1);
        String action = intent.getStringExtra("action");


            try {
                // Any parse or start failure is printed and skipped, so the collapse and dismiss
                // steps still run.
                Intent target = Intent.parseUri(action, 0);
                // With the selector and URI-grant flags cleared, only the parsed intent itself
                // decides which activity resolves.
                target.setSelector(null);
                target.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                ResolveInfo info = context.getPackageManager().resolveActivity(target, 0);
                // An activity is started only if it resolves and is marked exported; otherwise
                // nothing opens.
                if (info != null && info.activityInfo != null && info.activityInfo.exported) {
                    context.startActivity(target);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        boolean collapse = intent.getBooleanExtra("collapse", true);
        if (collapse) {
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }

        boolean dismiss = intent.getBooleanExtra("dismiss", true);
        if (dismiss) {
            NotificationDbHelper dbHelper=new NotificationDbHelper(context);
            SQLiteDatabase database = dbHelper.getWritableDatabase();
            // The _id extra is the row key here and, parsed as an int, the notification id below,
            // so it must be a decimal integer string.
            database.delete("notification", "_id = ?", new String[]{id});
            database.close();
            NotificationManager notificationManager=
                    (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(Integer.parseInt(id));
        }
    }

}
