package app.badge;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Shows a count on the launcher icon; 0 removes it. Launchers without badge support ignore it.
 */
public abstract class NotificationUpdater {

    public static void updateBadge(Context context, int count) {
        if (count > 0) {
            ShortcutBadger.applyCount(context, count);
        } else {
            ShortcutBadger.removeCount(context);
        }
    }
}
