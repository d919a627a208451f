/*
 * Shows EsmaulHusnaItem entries as numbered rows from item_esmaulhusna_extracted, with name,
 * Arabic text and subtitle, and a background that alternates by position. bind stores the item on
 * the holder and sets two handlers. The share handler captures the row view as a Bitmap through
 * ScreenshotHelper for onShare. The row handler passes the stored item to onItemOpened. Both do
 * nothing while the listener is null.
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
import com.drasavan.islamvakti.databases.EsmaulHusnaItem;

import java.util.List;

public class EsmaulHusnaAdapter extends RecyclerView.Adapter<EsmaulHusnaAdapter.EsmaulHusnaViewHolder> {
    public interface EsmaulHusnaClickListener {
        void onShare(Bitmap bitmap);

        void onItemOpened(EsmaulHusnaItem item);
    }

    private final List<EsmaulHusnaItem> items;
    private final EsmaulHusnaClickListener listener;

    public EsmaulHusnaAdapter(List<EsmaulHusnaItem> items, EsmaulHusnaClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public EsmaulHusnaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_esmaulhusna_extracted, parent, false);
        return new EsmaulHusnaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EsmaulHusnaViewHolder holder, int position) {
        bind(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A screen capture is attempted only when a listener is present, and the Bitmap is taken from
     * the holder's root view.
     */
    private void onShareClick(EsmaulHusnaViewHolder holder, View view) {
        if (listener != null) {
            listener.onShare(ScreenshotHelper.getInstance().captureView(holder.container));
        }
    }

    /**
     * Reports the item saved by setItem during the latest bind, not one looked up by position, so
     * it stays correct after the holder is recycled.
     */
    private void onItemClick(EsmaulHusnaViewHolder holder, View view) {
        if (listener != null) {
            listener.onItemOpened(holder.getItem());
        }
    }

    /**
     * The number text is position + 1, independent of the item's own data, so the first row reads
     * 1. Both click handlers are reassigned here on each bind.
     */
    public void bind(EsmaulHusnaViewHolder holder, int position) {
        holder.setItem(items.get(position));
        holder.getNameText().setText(items.get(position).getName());
        holder.getArabicText().setText(items.get(position).getArapca());
        holder.getSubtitleText().setText(items.get(position).getSubtitle());
        holder.getNumberText().setText(String.valueOf(position + 1));

        holder.getShareButton().setOnClickListener(e -> onShareClick(holder, e));

        holder.itemView.setOnClickListener(e -> onItemClick(holder, e));

        // Even positions get list_bg2 and odd ones list_bg; setting both cases keeps recycled rows
        // from carrying the wrong stripe.
        if (position % 2 == 0)
            holder.container.setBackgroundResource(R.color.list_bg2);
        else
            holder.container.setBackgroundResource(R.color.list_bg);
    }

    /**
     * Holds the row's child views, found once at creation, and the item last bound, which the
     * click handlers read when tapped.
     */
    class EsmaulHusnaViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView arabicText;
        private TextView subtitleText;
        private TextView numberText;
        private ImageView shareButton;
        private EsmaulHusnaItem item;
        public final View container;


        EsmaulHusnaViewHolder(@NonNull View itemView) {
            super(itemView);
            this.container = itemView;
            arabicText = itemView.findViewById(R.id.esmaulHusnaArabic);
            nameText = itemView.findViewById(R.id.esmaulHusnaName);
            subtitleText = itemView.findViewById(R.id.esmaulHusnaSubtitle);
            numberText = itemView.findViewById(R.id.p_number);
            shareButton = itemView.findViewById(R.id.d_share);
        }

        TextView getNameText() {
            return nameText;
        }

        TextView getArabicText() {
            return arabicText;
        }

        TextView getSubtitleText() {
            return subtitleText;
        }

        TextView getNumberText() {
            return numberText;
        }

        ImageView getShareButton() {
            return shareButton;
        }

        void setItem(EsmaulHusnaItem item) {
            this.item = item;
        }

        EsmaulHusnaItem getItem() {
            return item;
        }

    }
}
