/*
 * Walks the reminder settings screens for Dhuhr: opening its detail screen, choosing a lead time
 * and a sound, and switching the before alert off. The detail screen saves on its own thread,
 * which then starts the scheduling thread, so stored polls the saved JSON before waiting and
 * reminderAt polls the alarm until its trigger matches.
 */
package app.notification;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.activities.ChildActivity;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Date;

import app.notification.model.AlertSetting;
import app.notification.ui.NotificationPage;
import app.notification.ui.SoundSelectFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class ReminderSettingsTest {
    private Date[] prayers;
    private ChildActivity activity;

    @Before
    public void openReminderSettings() {
        Reminders.reset();
        // Prayers start an hour ahead, putting Dhuhr 100 minutes after the current whole minute,
        // so even a 15 minute lead stays in the future.
        prayers = Reminders.storeDays(60, 20);
        Reminders.storeSettings(ReminderSchedulingTest.SETTINGS);
        Intent intent = new Intent(Reminders.context(), ChildActivity.class).putExtra("Fragment", NotificationPage.class.getName());
        activity = Robolectric.buildActivity(ChildActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    private Fragment screen(String tag) {
        // Sub-screens are looked up by tag in the child fragment manager of the page ChildActivity
        // hosts.
        return activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentByTag(tag);
    }

    private void tapRow(RecyclerView list, int position) {
        // The explicit measure and layout bind the rows to be tapped; without it
        // findViewHolderForAdapterPosition can return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Waits for the detail screen's save thread to store the change, then for the rescheduling. */
    private static AlertSetting stored(String change) throws InterruptedException {
        // Polls at most 100 times 20 ms, about two seconds, for the saved JSON to contain the
        // expected text.
        for (int i = 0; i < 100 && !DefaultApplication.getAppSettings().getString("NOTIFICATION_LIST", "").contains(change); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);   // the save thread starts the rescheduling right after storing
        // awaitScheduling joins only threads alive when it runs, hence the pause above.
        Reminders.awaitScheduling();
        // Index 2 is the third entry, id 3, Dhuhr.
        return (AlertSetting) DefaultApplication.getNotifications().get(2);
    }

    /** The one pending reminder's time, once the rescheduling started by a save has set it. */
    private static long reminderAt(long expected) throws InterruptedException {
        long at = 0;
        for (int i = 0; i < 100 && at != expected; i++) {
            Thread.sleep(20);
            Reminders.awaitScheduling();
            // 0 stands for anything but a single pending reminder; returning the last value read
            // lets a failing assertEquals show what was actually set.
            at = Reminders.reminderAlarms().size() == 1 ? Reminders.reminderAlarms().get(0).getTriggerAtMs() : 0;
        }
        return at;
    }

    @Test
    public void editingDhuhrsLeadTimeAndSoundIsStoredAndRescheduled() throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(6, list.getAdapter().getItemCount());
        tapRow(list, 2);
        assertEquals("Öğle", activity.getSupportActionBar().getTitle());
        assertEquals("10 dk", ((TextView) activity.findViewById(R.id.minutesText)).getText().toString());

        tap(R.id.timeLayout);
        tapRow((RecyclerView) screen("NotificationTimeSelectedFragment").getView(), 21);   // "15 dk"; picking returns to the detail screen
        assertEquals("15 dk", ((TextView) activity.findViewById(R.id.minutesText)).getText().toString());
        AlertSetting dhuhr = stored("\"minutesBefore\":15");
        assertEquals(15, dhuhr.getMinutesBefore());
        // Worked: Dhuhr at 100 minutes ahead, less 15, plus the 10 second offset, puts the before
        // alarm 85 minutes 10 seconds after the current whole minute.
        long before = prayers[2].getTime() - 15 * 60_000 + 10_000;
        assertEquals(before, reminderAt(before));

        // A sound is previewed when picked and kept after going back.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        tap(R.id.beforeSoundLayout);
        SoundSelectFragment picker = (SoundSelectFragment) screen("NotificationBeforeSoundSelectedFragment");
        tapRow((RecyclerView) picker.getView(), 4);   // "Uzun ezan 2"
        // The preview player is a private field, read by reflection to check it is playing.
        java.lang.reflect.Field field = SoundSelectFragment.class.getDeclaredField("player");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(picker);
        assertTrue(player.isPlaying());
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertEquals("Uzun ezan 2", ((TextView) activity.findViewById(R.id.activeTimeText)).getText().toString());
        // stored also returns the setting, so this checks the sound code saved after the picker
        // closed.
        assertEquals("ezan2", stored("\"beforeSound\":\"ezan2\"").getBeforeSound());

        // Turning the before alert off leaves the on-time one.
        ((Switch) activity.findViewById(R.id.enabledSwitch)).setChecked(false);
        // The match relies on id being written right before beforeEnabled in the saved JSON.
        stored("\"id\":3,\"beforeEnabled\":false");
        // With the before alert off, only the on-time alarm remains, 15 seconds after Dhuhr.
        assertEquals(prayers[2].getTime() + 15_000, reminderAt(prayers[2].getTime() + 15_000));
    }
}
