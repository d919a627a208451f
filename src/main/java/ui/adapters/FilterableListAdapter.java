/*
 * Shows Region rows in a RecyclerView with a case-insensitive name filter. setItems copies one
 * list into both allItems (the full set) and items (the rows shown). CategoryFilter builds a
 * matching subset from allItems, and publishResults replaces items with that subset. Each bound
 * row gets a background colour by position, a check mark when its name matches the selected
 * region, and a click that reports its region to the listener. Filtering never changes allItems,
 * so an empty query brings every row back.
 */
package ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;

import java.util.ArrayList;
import java.util.List;

import model.Region;

public class FilterableListAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Compared by name, ignoring case, when a row is bound; null hides every check mark.
     */
    private Region selectedItem;
    private List allItems;
    private Context context;
    private LayoutInflater inflater;
    private List items;
    private OnCategoryClickListener listener;

    public interface OnCategoryClickListener {
        void onCategoryClick(Region region);
    }

    public class CategoryFilter extends Filter {
        /**
         * Android runs this on a worker thread. Example: the query "an" keeps "Ankara" and "Adana"
         * but drops "Bursa". An empty query returns allItems itself.
         */
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            if (charSequence.length() > 0) {
                ArrayList arrayList = new ArrayList();
                for (Region region : (List<Region>) allItems) {
                    if (region.getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        arrayList.add(region);
                    }
                }
                filterResults.values = arrayList;
            } else {
                filterResults.values = allItems;
            }
            return filterResults;
        }

        /**
         * Runs on the UI thread. items is cleared and then refilled, and the cast needs values to
         * be an ArrayList, which both branches of performFiltering supply.
         */
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            items.clear();
            items.addAll((ArrayList) filterResults.values);
            notifyDataSetChanged();
        }
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView checkView;
        final TextView titleView;

        CategoryViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.textView);
            checkView = (ImageView) view.findViewById(R.id.imageView);
        }
    }

    /**
     * These return the live lists, not copies, so changes made through them alter what the adapter
     * shows.
     */
    static List itemsOf(FilterableListAdapter filterableListAdapter) {
        return filterableListAdapter.items;
    }

    static List allItemsOf(FilterableListAdapter filterableListAdapter) {
        return filterableListAdapter.allItems;
    }

    public FilterableListAdapter(Context context, OnCategoryClickListener onCategoryClickListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList();
        allItems = new ArrayList();
        listener = onCategoryClickListener;
    }

    private void onItemClicked(Region region, View view) {
        OnCategoryClickListener onCategoryClickListener = this.listener;
        if (onCategoryClickListener != null) {
            onCategoryClickListener.onCategoryClick(region);
        }
    }

    /**
     * The elements are copied into both fields, so later changes to the caller's list do not reach
     * the adapter.
     */
    public void setItems(List list, Region region) {
        items.clear();
        allItems.clear();
        items.addAll(list);
        allItems.addAll(list);
        selectedItem = region;
        notifyDataSetChanged();
    }

    /**
     * Each call returns a new filter, and every such filter acts on this adapter's lists.
     */
    public CategoryFilter getFilter() {
        return new CategoryFilter();
    }

    public void bindItem(CategoryViewHolder categoryViewHolder, int i) {
        final Region region = (Region) items.get(i);
        categoryViewHolder.titleView.setText(region.getName());
        // The colour follows the parity of the shown position, so the stripes track the filtered
        // order, not the region.
        if (i % 2 == 0) {
            categoryViewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.even_row_bg_color));
        } else {
            categoryViewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.odd_row_bg_color));
        }
        // Every branch sets the visibility, so a recycled holder never keeps a check mark from its
        // previous row.
        if (selectedItem != null) {
            if (region.getName().equalsIgnoreCase(selectedItem.getName())) {
                categoryViewHolder.checkView.setVisibility(View.VISIBLE);
            } else {
                categoryViewHolder.checkView.setVisibility(View.GONE);
            }
        } else {
            categoryViewHolder.checkView.setVisibility(View.GONE);
        }
        // The click reports the region captured when the row was bound.
        categoryViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onItemClicked(region, view);
            }
        });
    }

    public int getItemCount() {
        return items.size();
    }

    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CategoryViewHolder(inflater.inflate(R.layout.listacycle, viewGroup, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((CategoryViewHolder) viewHolder, i);
    }
}
