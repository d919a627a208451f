/*
 * Builds ChildActivity around a named content fragment and passes it the rows and a title in the
 * "Data" bundle. Each test first downloads one file type, loads rows through the matching database
 * or repository class, then opens the list and checks a row's texts. It then taps the row or its
 * share button. A detail page is read from the WebView's last loaded HTML, and a share is read
 * from the chooser intent the activity started.
 */
package app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.activities.ChildActivity;
import com.drasavan.islamvakti.databases.DualarDiyanetDBManager;
import com.drasavan.islamvakti.databases.MessagesDBManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.ads.FileInfoType;
import app.database.ContentRepository;

import static app.ads.ContentDownloaderTest.download;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The content screens over data downloaded from the stand-in server (-Dserver.url). */
@RunWith(RobolectricTestRunner.class)
public class CategoryScreensTest {

    private static ChildActivity open(String fragment, List<?> values, String title) {
        Bundle data = new Bundle();
        // The values are copied into an ArrayList because putParcelableArrayList takes one; the
        // raw cast skips the generic check, so the elements must be Parcelables for the screen to
        // read them back.
        data.putParcelableArrayList("Values_Tag", new ArrayList<>((List) values));
        data.putString("Title_Tag", title);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChildActivity.class)
                .putExtra("Fragment", fragment).putExtra("Data", data);
        return Robolectric.buildActivity(ChildActivity.class, intent).setup().get();
    }

    private static View row(ChildActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Measures and lays out the list at a fixed 720 by 4000 pixels so the rows are bound;
        // findViewHolderForAdapterPosition returns null for a row that was never laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aCategoryListOpensTheDetailPageWithItsText() throws Exception {
        download(FileInfoType.CONTENT);
        ChildActivity activity = open("app.fragments.CategoryHostFragment",
                new ContentRepository(RuntimeEnvironment.getApplication()).getCategories(90), "Abdest");

        View second = row(activity, 1);
        assertEquals("Abdest Nasıl Alınır", text(second, R.id.name));
        second.performClick();
        // Idling runs the posted switch to the detail page before the WebView is read.
        ShadowLooper.idleMainLooper();

        WebView web = activity.findViewById(R.id.webView);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Niyet edilir, besmele çekilir."));
        // The page HTML carries an inline 18px font size, checked along with the text.
        assertTrue(html.contains("font-size: 18px"));
    }

    @Test
    public void dailyDuasListTheirRowsAndShareOneAsAnImage() throws Exception {
        download(FileInfoType.DUALAR_DIYANET);
        DualarDiyanetDBManager manager = new DualarDiyanetDBManager(RuntimeEnvironment.getApplication());
        // The downloaded data holds three categories under sub-category 0, and the contents of
        // category 1 become the rows.
        assertEquals(3, manager.fetchCategoriesBySubCatID(0).size());
        ChildActivity activity = open("app.fragments.DuaListFragment", manager.fetchContentByCatID(1), "Sabah ve Akşam Duaları");

        View second = row(activity, 1);
        assertEquals("2", text(second, R.id.p_number));
        assertEquals("Akşam Duası", text(second, R.id.headerText));
        assertEquals("Müslim, Zikir, 74", text(second, R.id.duaSource));

        // Sharing a dua starts a chooser whose inner intent carries an EXTRA_STREAM rather than
        // text.
        second.findViewById(R.id.d_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void messagesListTheirRowsAndShareTheText() throws Exception {
        download(FileInfoType.MESAJLAR);
        MessagesDBManager manager = new MessagesDBManager(RuntimeEnvironment.getApplication());
        // The category at index 1 is expected to be "Ramazan Mesajları", and its messages are
        // loaded by category id 2.
        assertEquals("Ramazan Mesajları", manager.getAllCategories().get(1).getName());
        ChildActivity activity = open("app.fragments.MessageListFragment", manager.getContentByCategoryId(2), "Ramazan Mesajları");

        View first = row(activity, 0);
        String message = "Rahmet, bereket ve mağfiret ayı Ramazan'ınız mübarek olsun.";
        assertEquals(message, text(first, R.id.messageText));

        // Sharing a message puts the plain text in EXTRA_TEXT of the chooser's inner intent.
        first.findViewById(R.id.m_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(message, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }
}
