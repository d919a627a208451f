package app.badge;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Sets the launcher icon badge to the given count; 0 removes it.
 */
public class NotificationUpdater {

    public static void updateBadge(Context context, int count) {
        ShortcutBadger.applyCount(context, count);
    }
}
