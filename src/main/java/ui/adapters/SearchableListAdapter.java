/*
 * Shows HijriDayOffset rows in a RecyclerView, narrowed by a case-insensitive substring match on
 * their names. setItems loads a new list, ItemFilter computes matches from the full set, and
 * publishResults swaps those matches into the shown rows and refreshes. Rows alternate background
 * colour, show a check mark when their name matches the selected entry, and report clicks to an
 * optional listener. Access to allItems is locked so that filtering and reloading do not overlap.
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

import model.HijriDayOffset;

/**
 * Hijri day-shift list with a text filter. allItems keeps the full set, and items holds the rows shown.
 */
public class SearchableListAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Matched by name, ignoring case; null shows no check mark.
     */
    private HijriDayOffset selectedItem;
    private List allItems;
    private Context context;
    private LayoutInflater inflater;
    private List items;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(HijriDayOffset offset);
    }

    public class ItemFilter extends Filter {
        /**
         * Runs on a worker thread, which is why allItems is locked while it is scanned. An empty
         * query skips the scan and passes allItems itself.
         */
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults filterResults = new FilterResults();
            if (charSequence.length() > 0) {
                ArrayList arrayList = new ArrayList();
                // setItems takes the same lock, so a scan never sees allItems half cleared.
                synchronized (allItems) {
                    for (HijriDayOffset offset : (List<HijriDayOffset>) allItems) {
                        if (offset.getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            arrayList.add(offset);
                        }
                    }
                }
                filterResults.values = arrayList;
            } else {
                filterResults.values = allItems;
            }
            return filterResults;
        }

        /**
         * Runs on the UI thread. Both filter branches supply an ArrayList, which the cast
         * requires.
         */
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            items.clear();
            items.addAll((ArrayList) filterResults.values);
            notifyDataSetChanged();
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView checkView;
        final TextView titleView;

        ItemViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.textView);
            checkView = (ImageView) view.findViewById(R.id.imageView);
        }
    }

    /**
     * These return the live internal lists, not copies.
     */
    static List itemsOf(SearchableListAdapter searchableListAdapter) {
        return searchableListAdapter.items;
    }

    static List allItemsOf(SearchableListAdapter searchableListAdapter) {
        return searchableListAdapter.allItems;
    }

    public SearchableListAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList();
        allItems = new ArrayList();
        listener = onItemClickListener;
    }

    private void onItemClicked(HijriDayOffset offset, View view) {
        OnItemClickListener onItemClickListener = this.listener;
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(offset);
        }
    }

    /**
     * Both lists receive copies of the given elements. Only the allItems update is locked, because
     * allItems is the only list the filter thread reads.
     */
    public void setItems(List list, HijriDayOffset offset) {
        items.clear();
        items.addAll(list);
        synchronized (allItems) {
            allItems.clear();
            allItems.addAll(list);
        }
        selectedItem = offset;
        notifyDataSetChanged();
    }

    /**
     * Each call returns a new filter, and all such filters act on this adapter's lists.
     */
    public ItemFilter getFilter() {
        return new ItemFilter();
    }

    public void bindItem(ItemViewHolder itemViewHolder, int i) {
        final HijriDayOffset offset = (HijriDayOffset) items.get(i);
        itemViewHolder.titleView.setText(offset.getName());
        // The colour follows the shown position, so filtering can change which colour an entry
        // gets.
        if (i % 2 == 0) {
            itemViewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.even_row_bg_color));
        } else {
            itemViewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.odd_row_bg_color));
        }
        // Every branch sets the visibility, so a recycled holder keeps no stale check mark.
        if (selectedItem != null) {
            if (offset.getName().equalsIgnoreCase(selectedItem.getName())) {
                itemViewHolder.checkView.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.checkView.setVisibility(View.GONE);
            }
        } else {
            itemViewHolder.checkView.setVisibility(View.GONE);
        }
        // The listener captures this row's offset, so a click reports the item bound at that
        // position.
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onItemClicked(offset, view);
            }
        });
    }

    public int getItemCount() {
        return items.size();
    }

    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Uses the same row layout as FilterableListAdapter.
        return new ItemViewHolder(inflater.inflate(R.layout.listacycle, viewGroup, false));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((ItemViewHolder) viewHolder, i);
    }
}
