/*
 * Binds each DuaItem to an item_verse row, showing or hiding its Arabic, meaning and reading lines
 * according to three app settings read at every bind. A row tap goes to DuaClickListener.playDua.
 * The menu icon goes to showDuaOptions, or, when showOption is false, to shareBitmap with a
 * capture of the row view. getNextItem lets the player step through the same list in order.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.DuaItem;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;

import app.util.ScreenshotHelper;

import java.util.List;

/**
 * Rows of the memorize player: number, Arabic, meaning and reading of each item (shown as the
 * IsArapca / IsMeal / IsOkunus settings say). A tap plays the item; the menu icon opens the item's
 * options when showOption is set, else shares the row as an image.
 */
public class DuaAdapter extends RecyclerView.Adapter<DuaAdapter.DuaViewHolder> {

    public interface DuaClickListener {
        void playDua(DuaItem duaItem);
        void shareBitmap(Bitmap bitmap);
        void showDuaOptions(DuaItem duaItem);
    }

    /**
     * The same list drives both the rows and getNextItem, so its order is the playback order.
     */
    private final List<DuaItem> items;
    /**
     * Fixed at construction, this flag decides what the menu icon does for every row.
     */
    private final boolean showOption;
    private final DuaClickListener listener;

    public DuaAdapter(List<DuaItem> items, boolean showOption, DuaClickListener listener) {
        this.items = items;
        this.showOption = showOption;
        this.listener = listener;
    }

    /**
     * The item after the given one, or null after the last.
     */
    public DuaItem getNextItem(DuaItem current) {
        // indexOf compares with equals, and for an item not in the list it returns -1, so the
        // first item comes back; null comes back only if the list is empty. For example, with five
        // items and the current one at index 4, the test 5 < 5 fails and null is returned.
        int index = items.indexOf(current);
        return index + 1 < items.size() ? items.get(index + 1) : null;
    }

    class DuaViewHolder extends RecyclerView.ViewHolder {
        final View root;
        final TextView numberText, arabicText, meaningText, readingText;
        final ImageView menuButton;

        DuaViewHolder(View root) {
            super(root);
            this.root = root;
            numberText = root.findViewById(R.id.text_number);
            arabicText = root.findViewById(R.id.text_word);
            meaningText = root.findViewById(R.id.text_meaning);
            readingText = root.findViewById(R.id.text_reading);
            menuButton = root.findViewById(R.id.panel_menu);
            // The play button is hidden in every holder, which leaves the row tap as the way to
            // play an item.
            root.findViewById(R.id.play_button).setVisibility(View.GONE);
        }
    }

    @Override
    public DuaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DuaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_verse, parent, false));
    }

    @Override
    public void onBindViewHolder(DuaViewHolder holder, int position) {
        DuaItem item = items.get(position);
        holder.numberText.setText(item.getIndex());
        holder.arabicText.setText(item.getArabic());
        holder.meaningText.setText(item.getTurkish());
        holder.readingText.setText(item.getLatin());
        // Each setting defaults to true, so all three lines show until the user turns one off.
        // Because the settings are read at every bind, a changed setting shows up on the next
        // rebind.
        holder.arabicText.setVisibility(DefaultApplication.getAppSettings().getBoolean("IsArapca", true) ? View.VISIBLE : View.GONE);
        holder.meaningText.setVisibility(DefaultApplication.getAppSettings().getBoolean("IsMeal", true) ? View.VISIBLE : View.GONE);
        holder.readingText.setVisibility(DefaultApplication.getAppSettings().getBoolean("IsOkunus", true) ? View.VISIBLE : View.GONE);
        holder.root.setBackgroundResource(position % 2 == 0 ? R.color.even_row : R.color.odd_row);
        holder.root.setOnClickListener(v -> listener.playDua(item));
        holder.menuButton.setOnClickListener(v -> {
            if (showOption)
                listener.showDuaOptions(item);
            else
                listener.shareBitmap(ScreenshotHelper.getInstance().captureView(holder.root));
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
