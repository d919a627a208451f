/*
 * Shows one row per verse of a single KuranSure, taking index i from its Arabic, meaning and
 * reading lists, and hides each of those three texts by boolean app settings read on every bind.
 * Rows alternate even/odd backgrounds, and the row at selectedPosition is switched to
 * selected_row. Tapping a row's menu button captures a bitmap of that whole row and hands it to
 * the Listener.
 */
package app.quran.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.KuranSure;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import app.util.ScreenshotHelper;

public class VerseAdapter extends RecyclerView.Adapter {
    private final KuranSure kuranSure;
    private final Listener listener;
    /**
     * Read by each holder's constructor, which can see it because VerseViewHolder is an inner
     * class of this adapter.
     */
    private boolean showPlayIcon;
    /**
     * -1 matches no position, so no row gets selected_row while it keeps this value.
     */
    private int selectedPosition = -1;

    public VerseAdapter(KuranSure kuranSure, boolean showPlayIcon, Listener listener) {
        this.kuranSure = kuranSure;
        this.listener = listener;
        this.showPlayIcon = showPlayIcon;
    }

    public class VerseViewHolder extends RecyclerView.ViewHolder {
        public final TextView numberText;
        private LinearLayout container;
        public final TextView arabicText;
        public final TextView meaningText;
        public final TextView readingText;
        public final View root;
        public KuranSure sura;
        public ImageView openButton;
        public ImageView playButton;

        public VerseViewHolder(View root) {
            super(root);
            this.root = root;
            numberText = root.findViewById(R.id.text_number);
            container = root.findViewById(R.id.arabic_container);
            arabicText = root.findViewById(R.id.text_word);
            meaningText = root.findViewById(R.id.text_meaning);
            readingText = root.findViewById(R.id.text_reading);
            openButton = root.findViewById(R.id.panel_menu);
            playButton = root.findViewById(R.id.play_button);

            // The play button's starting visibility comes from the adapter's flag at the time the
            // holder is created.
            if (!showPlayIcon) {
                this.playButton.setVisibility(View.GONE);
            } else {
                this.playButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onItemClick(VerseViewHolder holder, View view) {
        if ((this.listener != null)) {
            // The bitmap is made only when a listener exists, and it shows the row as currently
            // drawn.
            Bitmap screenshot = ScreenshotHelper.getInstance().captureView(holder.root);
            this.listener.onItemSelected(screenshot);
        }
    }

    public void bindVerse(VerseViewHolder verseViewHolder, int position) {
        verseViewHolder.sura = kuranSure;
        // Verse numbers are 1-based: position 0 shows "1".
        verseViewHolder.numberText.setText(String.valueOf(position + 1));
        // Settings are re-read on each bind, so a change shows on rows as they are rebound; every
        // key defaults to true, so a text stays visible when its key is unset.
        boolean isArapca = DefaultApplication.getAppSettings().getBoolean("IsArapca", true);
        verseViewHolder.arabicText.setVisibility(isArapca ? View.VISIBLE : View.GONE);
        verseViewHolder.meaningText.setVisibility(DefaultApplication.getAppSettings().getBoolean("IsMeal", true) ? View.VISIBLE : View.GONE);
        verseViewHolder.readingText.setVisibility(!DefaultApplication.getAppSettings().getBoolean("IsOkunus", true) ? View.GONE : View.VISIBLE);
        // All three lists are read at the same position, so each must have at least as many
        // entries as the meaning list, which sets getItemCount.
        verseViewHolder.arabicText.setText(verseViewHolder.sura.getArabic().get(position));
        verseViewHolder.meaningText.setText(verseViewHolder.sura.getMeaning().get(position));
        verseViewHolder.readingText.setText(verseViewHolder.sura.getReading().get(position));
        if (position % 2 == 0) {
            verseViewHolder.root.setBackgroundResource(R.color.even_row);
        } else {
            verseViewHolder.root.setBackgroundResource(R.color.odd_row);
        }

        // Runs after the alternating colour, so it replaces that colour on the selected row.
        if (position == selectedPosition) {
            verseViewHolder.root.setBackgroundResource(R.color.selected_row);
        }

        verseViewHolder.playButton.setVisibility(View.GONE);

        verseViewHolder.openButton.setOnClickListener(v -> onItemClick(verseViewHolder, v));
    }

    @Override
    public VerseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_verse, parent, false);
        VerseViewHolder holder = new VerseViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // The count comes from the meaning list alone.
        return this.kuranSure.getMeaning().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindVerse((VerseViewHolder) holder, position);
    }

    public interface Listener {
        void onItemSelected(Bitmap screenshot);
    }
}
