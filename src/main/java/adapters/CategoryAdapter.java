/*
 * Binds each model.Category to an item_surename row that shows its name, with row backgrounds
 * alternating. A tap passes the tapped Category object itself to CategoryListener.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;

import java.util.List;

/**
 * Lists the memorizing categories by name in the item_surename layout; a tap reports the category.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    public interface CategoryListener {
        void onCategoryClick(model.Category category);
    }

    /**
     * The list is held by reference, and binding and getItemCount read it directly. After it
     * changes, the adapter must be notified before the rows show the change.
     */
    private final List<model.Category> items;
    private final CategoryListener listener;

    public CategoryAdapter(List<model.Category> items, CategoryListener listener) {
        this.items = items;
        this.listener = listener;
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        CategoryViewHolder(View view) {
            super(view);
            nameText = (TextView)view.findViewById(R.id.name);
        }
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_surename, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        model.Category category = items.get(position);
        holder.nameText.setText(category.getName());
        // Even positions (0, 2, 4…) get list_bg2 and odd positions get list_bg, so neighbouring
        // rows always differ.
        holder.itemView.setBackgroundResource(position % 2 == 0 ? R.color.list_bg2 : R.color.list_bg);
        // The lambda captures the Category bound here, so the listener receives the object itself
        // rather than an index that could go stale.
        holder.itemView.setOnClickListener(v -> listener.onCategoryClick(category));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
