/*
 * Binds each DuaCategory to an item_surename row that shows its name, with row backgrounds
 * alternating between two colours. A tap hands the DuaCategory bound to that row to
 * DuaItemListener.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.DuaCategory;

import java.util.List;

/**
 * Lists the duas or surahs (DuaCategory) by name in the item_surename layout; a tap reports the
 * chosen one.
 */
public class DuaItemAdapter extends RecyclerView.Adapter<DuaItemAdapter.DuaItemViewHolder> {
    public interface DuaItemListener {
        void onItemClick(DuaCategory category);
    }

    /**
     * The list is held by reference, and binding and getItemCount read it directly. After it
     * changes, the adapter must be notified before the rows show the change.
     */
    private final List<DuaCategory> items;
    private final DuaItemListener listener;

    public DuaItemAdapter(List<DuaCategory> items, DuaItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    static class DuaItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        DuaItemViewHolder(View view) {
            super(view);
            nameText = (TextView)view.findViewById(R.id.name);
        }
    }

    @NonNull
    @Override
    public DuaItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DuaItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_surename, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DuaItemViewHolder holder, int position) {
        DuaCategory category = items.get(position);
        holder.nameText.setText(category.getName());
        // Even positions (0, 2, 4…) get list_bg2 and odd positions get list_bg, so neighbouring
        // rows always differ.
        holder.itemView.setBackgroundResource(position % 2 == 0 ? R.color.list_bg2 : R.color.list_bg);
        // The lambda captures the DuaCategory bound here, so the listener receives the object
        // itself rather than a position that could go stale.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(category));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
