/*
 * Sends launcher badge broadcasts to every receiver that resolves for an intent. applyBadge first
 * tries a copy carrying the shortcutbadger BADGE_COUNT_UPDATE action and falls back to the
 * unchanged intent when no receiver resolves for it; sendBadgeBroadcast finds receivers through
 * queryBadgeReceivers and sends one package-addressed copy to each.
 */
package app.badge2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadgeException;

public abstract class ShortcutBadgeHelper {

    public static List queryBadgeReceivers(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List resolveInfos = packageManager.queryBroadcastReceivers(intent, 0);

        // A null answer from queryBroadcastReceivers becomes an empty list, so callers can test
        // size() without a null check.
        return resolveInfos != null ? resolveInfos : Collections.EMPTY_LIST;
    }


    public static void applyBadge(Context context, Intent intent) throws ShortcutBadgeException {
        Intent enrichedIntent = new Intent(intent);
        enrichedIntent.setAction("me.leolin.shortcutbadger.BADGE_COUNT_UPDATE");
        try {
            sendBadgeBroadcast(context, enrichedIntent);
        } catch (ShortcutBadgeException e) {
            // If the original intent has no receivers either, this second ShortcutBadgeException
            // reaches the caller.
            sendBadgeBroadcast(context, intent);
        }
    }

    public static void sendBadgeBroadcast(Context context, Intent intent) throws ShortcutBadgeException {
        List resolveInfos = queryBadgeReceivers(context, intent);
        if (resolveInfos.size() == 0) {
            throw new ShortcutBadgeException("unable to resolve intent: " + intent.toString());
        } else {
            Iterator iterator = resolveInfos.iterator();

            while (true) {
                while (iterator.hasNext()) {
                    ResolveInfo info = (ResolveInfo) iterator.next();
                    Intent broadcastIntent = new Intent(intent);
                    if (info != null) {
                        // Each broadcast is a fresh copy limited to one package, so every matching
                        // receiver gets it; null entries are skipped, and a list holding only
                        // nulls sends nothing and throws nothing.
                        broadcastIntent.setPackage(info.activityInfo.packageName);
                        context.sendBroadcast(broadcastIntent);
                    }
                }

                return;
            }
        }
    }
}
