/*
 * Displays a card for the next special date that AppUtils.getNextSpecialDate returns, with its
 * description and a line that joins the converted date and the days remaining. Lets the user share
 * the card as an image. The text is filled when the view is created and again on every resume, so
 * the remaining-day count is current when the user comes back to the page. Sharing draws the card
 * layout into a bitmap and passes it, with the host activity, to AppUtils.shareImage.
 */
package app.daily.ui;

import app.fragment.ListBaseFragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads.LanguageManager;
import app.util.AppUtils;
import app.util.ScreenshotHelper;

import com.drasavan.islamvakti.R;

import app.tabs.TabPage;

public class DateInfoFragment extends ListBaseFragment implements TabPage {
    private LinearLayout cardLayout;
    private ImageView shareButton;
    private TextView dateDescText;
    private TextView remainingText;

    @Override protected int getLayoutId() {
        return R.layout.page_date_info;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override public int getSpanCount() {
        return super.getSpanCount();
    }

    @Override public Bundle getPageArguments() {
        return null;
    }

    @Override
    public void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // This depends on onViewCreated having already bound the text views. The fragment
        // lifecycle runs onViewCreated before onResume.
        dateDescText.setText(AppUtils.getNextSpecialDate().getDateDesc());
        // getNextSpecialDate is called once for each value. The result reads as "converted date
        // (remaining days)".
        remainingText.setText(String.format("%s (%s)", AppUtils.getNextSpecialDate().getConvertedDate(), AppUtils.getNextSpecialDate().getRemainingDay()));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        shareButton = view.findViewById(R.id.closest_date_share);
        cardLayout = view.findViewById(R.id.closest_date_card);
        dateDescText = view.findViewById(R.id.closest_date_desc);
        remainingText = view.findViewById(R.id.remaining);

        // Fills the same text as onResume, so the card is not blank in the moment before the first
        // resume.
        dateDescText.setText(AppUtils.getNextSpecialDate().getDateDesc());
        remainingText.setText(String.format("%s (%s)", AppUtils.getNextSpecialDate().getConvertedDate(), AppUtils.getNextSpecialDate().getRemainingDay()));

        shareButton.setOnClickListener(v -> shareCard(v));
        
        LanguageManager langManager = LanguageManager.INSTANCE;
        TextView titleText = view.findViewById(R.id.closest_date_title);
        // The title text comes from translating the closestSpecialDate key, so it replaces
        // whatever text the layout gives.
        titleText.setText(langManager.translate("closestSpecialDate"));
    }

    private void shareCard(View v) {
        // Captures cardLayout as it looks at tap time, so the shared image carries the text from
        // the latest resume.
        Bitmap cardBitmap = ScreenshotHelper.getInstance().captureView(cardLayout);
        AppUtils.shareImage(getActivity(), cardBitmap);
    }
}
