/*
 * Contract for setting a launcher badge count on a component, which can fail with
 * ShortcutBadgeException.
 */
package app.badge;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadgeException;

public interface BadgeManager {
    List getBadges();
    void setBadgeCount(Context mContext , ComponentName mComponent , int mCount) throws ShortcutBadgeException;
}
