/*
 * Shows the parcelled items one at a time (counter, name, subtitle and getArapca text) and moves
 * forward on a Timer every intervalMs, starting as soon as the view exists. Play toggles the
 * timer, next and previous step by one, share captures the photo container as a bitmap, and back
 * finishes the host activity. Indexes are clamped, so automatic advance stays on the last item
 * while the timer keeps ticking. Pausing cancels the timer and shows the play icon.
 */
package app.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.EsmaulHusnaItem;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import app.util.AppUtils;
import app.util.ScreenshotHelper;

public class EsmaulHusnaSlideshowFragment extends BaseFragment {

    /**
     * Taken from the "Values_Tag" argument; stays an empty list when no arguments were given.
     */
    private ArrayList             items;
    private TextView counterView;
    private TextView arabicView;
    private TextView subtitleView;
    private TextView nameView;

    private ImageView backButton;
    private ImageView shareButton;
    private ImageView prevButton;
    private ImageView playButton;
    private ImageView nextButton;
    private LinearLayout  photoContainer;

    private EsmaulHusnaItem currentItem;
    private int currentIndex = 0;
    /**
     * Both the delay before the first automatic step and the period between steps, in
     * milliseconds.
     */
    private long intervalMs  = 5000L;
    /**
     * Null whenever the slideshow is stopped; onPlayClicked uses that to choose between pausing
     * and starting.
     */
    private Timer timer;
    @Override
    public String getTitle() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_esmaul_husna_slideshow;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        items = new ArrayList();
        if (getArguments() != null) {
            items = getArguments().getParcelableArrayList("Values_Tag");
        }
    }
    @Override
    public void onViewCreated(final View v, final Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        counterView = v.findViewById(R.id.itemCounter);
        arabicView = v.findViewById(R.id.eArapca);
        subtitleView = v.findViewById(R.id.eSubTitle);
        nameView = v.findViewById(R.id.eName);
        backButton = v.findViewById(R.id.backButton);
        shareButton = v.findViewById(R.id.shareButton);
        prevButton = v.findViewById(R.id.prevButton);
        playButton = v.findViewById(R.id.playButton);
        nextButton = v.findViewById(R.id.nextButton);
        photoContainer = v.findViewById(R.id.photoContainer);
        startSlideshow();

        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Bitmap bitmap = ScreenshotHelper.getInstance().captureView(photoContainer);
              AppUtils.shareImage(getActivity(),bitmap);

            }
        });

        backButton.setOnClickListener(this::onBackClicked);
        playButton.setOnClickListener(this::onPlayClicked);
        nextButton.setOnClickListener(this::onNextClicked);
        prevButton.setOnClickListener(this::onPrevClicked);



        // Shows the current item at once, because the timer's first tick comes only after
        // intervalMs.
        showItem(currentIndex);
    }

    private void onBackClicked(View v) {
        getActivity().finish();
    }



    private void onPlayClicked(View v) {
        if (timer != null) {
            timer.cancel();
            timer = null;
            playButton.setImageResource(R.drawable.play_button);
        } else {
            startSlideshow();
        }
    }

    private void onNextClicked(View v) {
        showItem(currentIndex + 1);
    }

    private void onPrevClicked(View v) {
        showItem(currentIndex - 1);
    }
    /**
     * Clamps instead of wrapping: with 99 items, index 99 becomes 98 and -1 becomes 0. The counter
     * shows the 1-based position, so index 0 displays "1".
     */
    private void showItem(int index)
    {
        if (index >= items.size())
        {
            index = items.size() - 1;
        }
        if (index < 0)
        {
            index = 0;
        }
        currentIndex = index;
        currentItem = (EsmaulHusnaItem) items.get(index);
        counterView.setText(String.valueOf(index + 1));
        nameView.setText(currentItem.getName());
        subtitleView.setText(currentItem.getSubtitle());
        arabicView.setText(currentItem.getArapca());

    }
    private void startSlideshow()
    {
        playButton.setImageResource(R.drawable.pause_button);
        // Cancelling the previous timer first keeps two timers from advancing at the same time.
        if (timer != null)
        {
            timer.cancel();
        }
        timer = new Timer();

        // TimerTask runs on a background thread, so both the increment and the view update are
        // posted to the UI thread, and only that thread touches currentIndex.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(() -> {
                    currentIndex++;
                    showItem(currentIndex);
                });
            }
        }, intervalMs, intervalMs);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


    }


    @Override
    public void onPause() {
        super.onPause();
        // onResume does not restart the timer, so after a pause the slideshow stays stopped until
        // play is pressed.
        if (timer != null) {
            timer.cancel();
            timer = null;
            playButton.setImageResource(R.drawable.play_button);
        }
    }
}
