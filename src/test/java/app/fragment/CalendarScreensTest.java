/*
 * Drives the date converter and religious-dates screens inside ChildActivity under Robolectric and
 * checks the text they show. Before each test, the stored Hijri day corrections are cleared so
 * every conversion starts with no offset. The pick helper opens the date dialog, sets a day,
 * confirms it and drains the main looper before it reads the result. The religious-dates test
 * builds its expected rows from AppUtils for the current year and the next one, then compares them
 * with the adapter's rows.
 */
package app.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.activities.ChildActivity;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.SpecialDate;

import java.util.Calendar;
import java.util.List;

import model.HijriDayOffset;
import app.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarScreensTest {

    /**
     * Both the local "HICRI_TIME" key and the "HICRI_TIME_REMOTE_CONFIG" key are removed because a
     * value left over from another test would shift every converted day and break the expected
     * strings.
     */
    @Before
    public void clearHijriCorrection() {
        DefaultApplication.getAppSettings().remove("HICRI_TIME");
        DefaultApplication.getAppSettings().remove("HICRI_TIME_REMOTE_CONFIG");
    }

    /**
     * Starts ChildActivity with the screen's class name in the "Fragment" extra and an empty
     * "Data" bundle, runs it through setup (create, start, resume) and returns the live activity.
     */
    private static FragmentActivity open(Class<?> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChildActivity.class)
                .putExtra("Fragment", screen.getName()).putExtra("Data", new Bundle());
        return Robolectric.buildActivity(ChildActivity.class, intent).setup().get();
    }

    /**
     * Clicking hijriText is what opens the DatePickerDialog, so the latest dialog is the one to
     * drive; the value returned comes from gregorianText, and the first test expects the Hijri
     * form there.
     */
    private static String pick(FragmentActivity activity, int year, int month, int day) {
        activity.findViewById(R.id.hijriText).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work queued by the positive button run before the text is read; without
        // it the view could still show the previous value.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.findViewById(R.id.gregorianText)).getText().toString();
    }

    @Test
    public void pickedGregorianDateShowsItsHijriDate() {
        FragmentActivity activity = open(DateConverterFragment.class);

        // The picked day comes back from gregorianText as a Hijri date, while hijriText then holds
        // the picked day in Turkish day-month-year form.
        assertEquals("1 Ramazan 1446", pick(activity, 2025, Calendar.MARCH, 1));
        assertEquals("01 Mart 2025", ((TextView) activity.findViewById(R.id.hijriText)).getText().toString());
    }

    @Test
    public void storedHijriDayCorrectionShiftsTheConvertedDate() {
        // A stored HijriDayOffset of 1 moves the converted day forward by one, so the same pick
        // gives day 2 of the month instead of day 1.
        DefaultApplication.getAppSettings().putObject("HICRI_TIME", new HijriDayOffset("1 gün", 1));

        assertEquals("2 Ramazan 1446", pick(open(DateConverterFragment.class), 2025, Calendar.MARCH, 1));
    }

    @Test
    public void religiousDatesListThisYearsThenNextYearsDays() {
        // The expected rows come from the same AppUtils method for this year and the next, so the
        // test follows whatever year it runs in.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        List<SpecialDate> thisYear = AppUtils.getSpecialDatesForYear(year);
        List<SpecialDate> nextYear = AppUtils.getSpecialDatesForYear(year + 1);
        RecyclerView rows = open(ReligiousDatesFragment.class).findViewById(R.id.recycler_view);

        // The adapter holds both years back to back, so next year's first row sits at index
        // thisYear.size().
        assertEquals(thisYear.size() + nextYear.size(), rows.getAdapter().getItemCount());
        assertEquals(thisYear.get(0).getDateDesc(), text(rows, 0, R.id.date_desc));
        assertEquals(thisYear.get(0).getDateTurkish(), text(rows, 0, R.id.date_text));
        // Scrolling and idling get that row bound; findViewHolderForAdapterPosition returns null
        // for a row that is not laid out, which would make text throw.
        rows.scrollToPosition(thisYear.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(nextYear.get(0).getDateTurkish(), text(rows, thisYear.size(), R.id.date_text));
    }

    /**
     * Reads a TextView from the row bound at the given position; the caller must make sure that
     * row is already laid out.
     */
    private static String text(RecyclerView rows, int position, int id) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
