/*
 * Shows WelmenixCategory rows in a RecyclerView and reports the id of a tapped row to the listener
 * given at construction. setCategories replaces the adapter's own copy of the list and redraws
 * every row. Binding reads that copy by position, so later changes to the caller's list do not
 * reach the rows until setCategories is called again.
 */
package app.welmenix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.WelmenixCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the dhikr categories; tapping a row reports its category id.
 */
public class WelmenixCategoryAdapter extends RecyclerView.Adapter<WelmenixCategoryAdapter.CategoryViewHolder> {
    public interface OnCategoryClickListener {
        void onCategoryClick(int categoryId);
    }

    private final LayoutInflater inflater;
    private final OnCategoryClickListener listener;
    private final List<WelmenixCategory> categories = new ArrayList<>();

    public WelmenixCategoryAdapter(Context context, OnCategoryClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Clears before copying so old rows never mix with new ones; notifyDataSetChanged redraws
     * everything because no per-row difference is computed.
     */
    public void setCategories(List<WelmenixCategory> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
        notifyDataSetChanged();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(inflater.inflate(R.layout.item_welmenix_content, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        WelmenixCategory category = categories.get(position);
        holder.nameView.setText(category.getName());
        // Even positions get list_bg2 and odd ones list_bg, so rows 0, 1, 2 show bg2, bg, bg2. It
        // is set on every bind because a recycled view would otherwise keep its previous color.
        holder.itemView.setBackgroundResource(position % 2 == 0 ? R.color.list_bg2 : R.color.list_bg);
        // The handler captures this row's category, so each rebind replaces it; with a null
        // listener a tap does nothing.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onCategoryClick(category.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        CategoryViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.title);
            // The shared item layout has a count view that categories do not use; GONE removes it
            // from the layout instead of leaving a blank gap.
            view.findViewById(R.id.welmenix_count).setVisibility(View.GONE);
        }
    }
}
