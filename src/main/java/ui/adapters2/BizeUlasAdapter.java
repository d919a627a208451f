/*
 * Shows BizeUlasItem entries in a RecyclerView, each row inflated from item_bize_ulas with the
 * item's title text and an image loaded through Glide from its imageID. onBindViewHolder delegates
 * to bind, which stores the item on the holder and attaches a click handler; that handler goes
 * through dispatchClick, which passes the holder's stored item to the listener.
 */
package ui.adapters2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.modals.BizeUlasItem;
import com.bumptech.glide.Glide;

import java.util.List;

public class BizeUlasAdapter extends RecyclerView.Adapter<BizeUlasAdapter.BizeUlasViewHolder> {
    public interface BizeUlasClickListener {
        void onItemClick(BizeUlasItem item);
    }

    private final List<BizeUlasItem> items;
    /**
     * May be null; dispatchClick checks it before each call, so with no listener a row tap does
     * nothing.
     */
    private BizeUlasClickListener listener;

    public BizeUlasAdapter(List<BizeUlasItem> items, BizeUlasClickListener listener) {
        this.items = items;
        this.listener = listener;
    }
    
    class BizeUlasViewHolder extends RecyclerView.ViewHolder {
        BizeUlasItem item;
        final View container;
        final ImageView imageView;
        final TextView titleView;

        public BizeUlasViewHolder(View view) {
            super(view);
            
            this.container = view;
            imageView = view.findViewById(R.id.image);
            titleView = view.findViewById(R.id.menuName);
        }
    }

    public BizeUlasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bize_ulas, parent, false);
        BizeUlasViewHolder holder = new BizeUlasViewHolder(view);

        return holder;
    }
    
    /**
     * Reads holder.item when the tap happens instead of capturing it, so a recycled holder reports
     * whichever item it was last bound to.
     */
    private void dispatchClick(BizeUlasViewHolder holder, View view) {
        if (listener != null) {
            listener.onItemClick(holder.item);
        }
    }

    public void bind(BizeUlasAdapter.BizeUlasViewHolder holder, int position) {
        holder.item = items.get(position);

        holder.titleView.setText(holder.item.title);
        Glide.with(holder.imageView.getContext()).load(holder.item.imageID).into(holder.imageView);
        

        // The click handler is replaced on every bind, so a holder reused for another position
        // never keeps the handler from its earlier binding.
        holder.container.setOnClickListener(view -> dispatchClick(holder, view));
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(BizeUlasViewHolder holder, int position) {
        bind(holder, position);
    }
}
