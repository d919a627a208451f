/*
 * Shows one SoruCevap pair from the local daily database as a card that can be shared as an image
 * or replaced with a random pick. onResume runs refreshIfStale, which reads the time stored under
 * LAST_DINI_BILGI_REFRESH and lets showQuestion either pick a new random pair or keep
 * currentIndex. showQuestion reloads the whole list on each call and stores a new timestamp
 * whenever it picks. It hides the container on empty data, a null entry, blank text or any
 * exception. Only the index is kept in memory, so a recreated fragment picks afresh even on the
 * same day.
 */
package app.daily.ui;

import app.fragment.ListBaseFragment;
import app.ads.LanguageManager;
import app.util.AppUtils;
import app.util.ScreenshotHelper;
import app.tabs.TabPage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.DailyDBManager;
import com.drasavan.islamvakti.databases.SoruCevap;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Fragment for displaying daily question and answer.
 */
public class DailyQuestionFragment extends ListBaseFragment implements TabPage {

    private TextView questionText;
    private TextView answerText;
    private ImageView refreshButton;
    private ImageView shareButton;
    private LinearLayout contentContainer;
    /**
     * Position of the shown pair in the list from getAllSoruCevap. The value -1 means nothing is
     * chosen yet and forces a random pick even when showQuestion gets false.
     */
    int currentIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout._fragment_daily_question;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The views are bound only in onViewCreated, so this guard skips the refresh until they
        // exist.
        if (!isAdded() || questionText == null || answerText == null) {
            return;
        }

        refreshIfStale();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        questionText = view.findViewById(R.id.question_text);
        answerText = view.findViewById(R.id.answer_text);
        refreshButton = view.findViewById(R.id.question_refresh_button);
        shareButton = view.findViewById(R.id.question_share_button);
        contentContainer = view.findViewById(R.id.question_container);

        shareButton.setOnClickListener(this::shareCard);
        refreshButton.setOnClickListener(this::onRefreshClicked);

        // Set localized title
        TextView titleText = view.findViewById(R.id.question_title_text);
        titleText.setText(LanguageManager.INSTANCE.translate("questionAnswer"));
    }

    @Override
    public Bundle getExtras() {
        return null;
    }

    @Override
    public String getTitle() {
        return "Vakitler";
    }

    @Override
    public int getSpanCount() {
        return super.getSpanCount();
    }

    /**
     * Captures the container as a bitmap and hands it to the share utility. Nothing happens while
     * the fragment has no activity.
     */
    private void shareCard(View v) {
        // Ensure the content container and activity context are available before capturing.
        if (contentContainer != null && getActivity() != null) {
            // Use the ScreenshotHelper to capture the view.
            Bitmap bitmap = ScreenshotHelper.getInstance().captureView(contentContainer);
            // Use the existing utility to share the image.
            AppUtils.shareImage(getActivity(), bitmap);
        }
    }

    /**
     * A manual refresh always picks a new random pair and overwrites the stored timestamp.
     */
    private void onRefreshClicked(View v) {
        showQuestion(true);
    }

    /**
     * The stored value is a millisecond timestamp string. A missing, empty or unparsable value
     * forces a new pick. So does a value whose formatted date differs from now's. Otherwise the
     * pair is kept while less than 24 * 3600 * 1000 = 86,400,000 ms have passed.
     */
    private void refreshIfStale() {
        if (!isAdded() || questionText == null || answerText == null || contentContainer == null) return;
        try {
            Date now = new Date();
            long lastShown = 0L;
            String key = "LAST_DINI_BILGI_REFRESH";
            String lastRefresh = DefaultApplication.getAppSettings().getString(key, "");
            if (lastRefresh != null && !lastRefresh.isEmpty()) {
                try {
                    lastShown = Long.parseLong(lastRefresh);
                } catch (NumberFormatException ignored) {
                    showQuestion(true);
                    return;
                }
            } else {
                // Never shown: refresh now
                showQuestion(true);
                return;
            }

            // diff is negative if the stored time lies ahead of the clock, and then counts as not
            // stale.
            long diff = now.getTime() - lastShown;
            String lastShowDate = AppUtils.formatDate(lastShown);
            String todayDate = AppUtils.formatDate(now.getTime());
            if (!lastShowDate.equals(todayDate)) {
                // Different day: refresh immediately
                showQuestion(true);
                return;
            }

            // Same day: show cached if not stale
            if (diff < 24 * 3600 * 1000) {
                showQuestion(false);
            } else {
                showQuestion(true);
            }
        } catch (Exception ignored) {
            // Any error while reading settings or formatting dates hides the card instead of
            // leaving partial content.
            contentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * true forces a new index. false keeps currentIndex only while it is inside the list, which is
     * reloaded from the database on every call and so may change size between calls.
     */
    private void showQuestion(Boolean ignoreCheck) {
        if (!isAdded() || questionText == null || answerText == null || contentContainer == null) return;
        try {
            Date now = new Date();
            DailyDBManager dbManager = new DailyDBManager(requireContext());
            List<SoruCevap> questionList = dbManager.getAllSoruCevap();

            // Return if the question list is null or empty
            if (questionList == null || questionList.isEmpty()) {
                contentContainer.setVisibility(View.GONE);
                return;
            }

            // Generate a new random index and save the timestamp if the index is negative, out of bounds, or if a refresh is explicitly requested.
            if (ignoreCheck || currentIndex < 0 || currentIndex >= questionList.size()) {
                // nextInt(size) yields 0 to size - 1, for example 0..9 for ten pairs. The
                // timestamp stored next is what refreshIfStale reads on the following resume.
                currentIndex = new Random().nextInt(questionList.size());
                String key = "LAST_DINI_BILGI_REFRESH";
                String lastRefresh = String.valueOf(now.getTime());
                DefaultApplication.getAppSettings().putString(key, lastRefresh);
            }
    
            // Ensure the index is valid in all cases
            if (currentIndex < 0 || currentIndex >= questionList.size()) {
                currentIndex = new Random().nextInt(questionList.size());
            }
    
            // Select the question-answer pair using the validated index
            SoruCevap selected = questionList.get(currentIndex);
            if (selected == null) {
                contentContainer.setVisibility(View.GONE);
                return;
            }
    
            // Null fields become empty strings so setText and the emptiness check below never see
            // null.
            String question = (selected.getSoru() != null) ? selected.getSoru() : "";
            String answer = (selected.getCevap() != null) ? selected.getCevap() : "";

            questionText.setText(question);
            answerText.setText(answer);
    
            // Set the visibility of the container based on whether there is content to show
            contentContainer.setVisibility((question.isEmpty() && answer.isEmpty()) ? View.GONE : View.VISIBLE);
        } catch (Exception ignored) {
            contentContainer.setVisibility(View.GONE);
        }
    }

}
