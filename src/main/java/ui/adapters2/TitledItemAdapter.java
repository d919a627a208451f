/*
 * Lists app.database.Category entries by name in rows that reuse the item_surename layout, with
 * backgrounds alternating by position parity. bind records the category on the holder and attaches
 * a handler that passes it to the TitledItemClickListener. Taps are ignored while the listener is
 * null.
 */
package ui.adapters2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;

import java.util.List;

public class TitledItemAdapter extends RecyclerView.Adapter<TitledItemAdapter.TitledItemViewHolder> {
    public interface TitledItemClickListener {
        void onItemSelected(app.database.Category item);
    }

    private final List<app.database.Category> items;
    private TitledItemClickListener listener;

    public TitledItemAdapter(List<app.database.Category> items, TitledItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    class TitledItemViewHolder extends RecyclerView.ViewHolder {
        View container;
        app.database.Category item;
        TextView nameText;

        TitledItemViewHolder(View view) {
            super(view);

            this.container = view;
            nameText = (TextView)view.findViewById(R.id.name);
        }
    }

    public TitledItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_surename, parent, false);
        TitledItemViewHolder holder = new TitledItemViewHolder(view);

        return holder;
    }

    /**
     * Reads the holder's item when the tap happens, and bind refreshes that item on every reuse,
     * so the reported category matches the visible row.
     */
    private void onItemClick(TitledItemViewHolder holder, View view) {
        if (listener != null) {
            listener.onItemSelected(holder.item);
        }
    }

    public void bind(TitledItemAdapter.TitledItemViewHolder holder, int position) {
        holder.item = items.get(position);
        holder.nameText.setText(items.get(position).getName());

        // Even positions take list_bg2 and odd ones list_bg; both branches assign a colour so
        // recycled rows are repainted.
        if (position %2 == 0)
            holder.container.setBackgroundResource(R.color.list_bg2);
        else holder.container.setBackgroundResource(R.color.list_bg);


        holder.container.setOnClickListener(e -> onItemClick(holder, e));
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TitledItemViewHolder holder, int position) {
        bind(holder, position);
    }
}
