/*
 * Renders DiyanetDuaContent entries as numbered cards inflated from item_duas_extracted, filling
 * title, Arabic, transcript, meaning, source and note text from each entry. bind stores the entry
 * on the holder and sets two handlers. The share icon turns the whole row into a Bitmap through
 * ScreenshotHelper and passes it to onShare. A tap on the row passes the stored entry to
 * onDetailClick. Rows alternate background colour by position parity, and both actions are ignored
 * when the listener is null.
 */
package ui.adapters2;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ScreenshotHelper;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.DiyanetDuaContent;

import java.util.List;

public class DuaAdapter extends RecyclerView.Adapter<DuaAdapter.DuaViewHolder> {

    /**
     * Callbacks for the two row actions: onShare receives an image of the row, and onDetailClick
     * receives the bound entry.
     */
    public interface DuaClickListener {
        void onShare(Bitmap bitmap);

        void onDetailClick(DiyanetDuaContent content);
    }

    private final List<DiyanetDuaContent> items;
    private final DuaClickListener listener;

    public DuaAdapter(List<DiyanetDuaContent> items, DuaClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public DuaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_duas_extracted, parent, false);
        return new DuaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DuaViewHolder holder, int position) {
        bind(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Builds the Bitmap from holder.container, the row's root view, and only when a listener
     * exists, so no capture work happens otherwise.
     */
    private void onShareClick(DuaViewHolder holder, View view) {
        if (listener != null) {
            listener.onShare(ScreenshotHelper.getInstance().captureView(holder.container));
        }
    }

    /**
     * Uses the content stored on the holder by bind, so the reported entry follows the holder's
     * latest binding rather than a position lookup.
     */
    private void onItemClick(DuaViewHolder holder, View view) {
        if (listener != null) {
            listener.onDetailClick(holder.getContent());
        }
    }

    public void bind(DuaViewHolder holder, int position) {
        DiyanetDuaContent content = items.get(position);
        holder.setContent(content);

        // The shown number is the 1-based list position, not a field of the entry: position 0
        // displays "1" and position 9 displays "10".
        holder.getNumberText().setText(String.valueOf(position + 1));
        holder.getTitleText().setText(content.getTitle());
        holder.getArabicText().setText(content.getArabic());
        holder.getTranscriptText().setText(content.getTranscript());
        holder.getMeaningText().setText(content.getMeaning());
        holder.getSourceText().setText(content.getSource());
        holder.getNoteText().setText(content.getNote());

        // Both handlers are set again on every bind, so a recycled holder acts on its new entry.
        // Each handler reads the holder's state only when it is tapped.
        holder.getShareButton().setOnClickListener(e -> onShareClick(holder, e));
        holder.itemView.setOnClickListener(e -> onItemClick(holder, e));

        // Parity striping: even positions use list_bg2 and odd ones use list_bg. Because both
        // cases are assigned, reused rows always get the right shade.
        if (position % 2 == 0)
            holder.container.setBackgroundResource(R.color.list_bg2);
        else holder.container.setBackgroundResource(R.color.list_bg);

    }

    /**
     * Looks up the row's child views once at creation and keeps them, along with the entry last
     * bound, so bind and the click handlers need no repeated findViewById calls.
     */
    class DuaViewHolder extends RecyclerView.ViewHolder {
        private TextView numberText;
        private TextView titleText;
        private TextView arabicText;
        private TextView transcriptText;
        private TextView meaningText;
        private TextView sourceText;
        private TextView noteText;
        private ImageView shareButton;
        private DiyanetDuaContent content;
        public final View container;


        DuaViewHolder(@NonNull View itemView) {
            super(itemView);
            this.container = itemView;
            numberText = itemView.findViewById(R.id.p_number);
            titleText = itemView.findViewById(R.id.headerText);
            arabicText = itemView.findViewById(R.id.esmaulHusnaArabic);
            transcriptText = itemView.findViewById(R.id.duaTranscript);
            meaningText = itemView.findViewById(R.id.duaMeaning);
            sourceText = itemView.findViewById(R.id.duaSource);
            noteText = itemView.findViewById(R.id.duaNote);
            shareButton = itemView.findViewById(R.id.d_share);
        }

        TextView getNumberText() {
            return numberText;
        }

        TextView getTitleText() {
            return titleText;
        }

        TextView getArabicText() {
            return arabicText;
        }

        TextView getTranscriptText() {
            return transcriptText;
        }

        TextView getMeaningText() {
            return meaningText;
        }

        TextView getSourceText() {
            return sourceText;
        }

        TextView getNoteText() {
            return noteText;
        }

        ImageView getShareButton() {
            return shareButton;
        }

        void setContent(DiyanetDuaContent content) {
            this.content = content;
        }

        DiyanetDuaContent getContent() {
            return content;
        }
    }
}
