/*
 * Shows strings in a RecyclerView with alternating row colours and forwards taps to an
 * ItemClickListener. Two lists are kept: allItems is the full set given to setItems, and items
 * holds the rows currently shown. ListFilter reads only allItems, and its publishResults replaces
 * items with the matches. An empty constraint therefore always brings back every row, and a new
 * setItems call resets both lists.
 */
package app.list;

import com.drasavan.islamvakti.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StringAdapter extends RecyclerView.Adapter implements Filterable {

    private List items;
    /**
     * The full list; filtering never modifies it, and only setItems replaces its contents.
     */
    private List allItems;
    private LayoutInflater inflater;
    private ItemClickListener listener;
    private Context context;

    public StringAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList();
        this.allItems = new ArrayList();
        this.listener = listener;
    }

    /**
     * When no listener was given, a tap does nothing.
     */
    private void notifyItemClicked(String item, View view) {
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    /**
     * The elements are added to two lists owned by the adapter, so later changes to the caller's
     * list do not appear until setItems is called again.
     */
    public void setItems(List tItems) {
        items.clear();
        allItems.clear();
        items.addAll(tItems);
        allItems.addAll(tItems);
        this.notifyDataSetChanged();
    }

    @Override
    public ListFilter getFilter() {
        return new ListFilter();
    }

    public void bindItem(final ItemViewHolder holder, int position) {
        // Elements must be Strings; any other element type throws ClassCastException at this cast.
        final String item = (String) items.get(position);
        holder.titleView.setText(item);
        // Alternate row background colours
        if(position%2 == 0)
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.even_row));
        else
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.odd_row));
        // The lambda captures the string bound here, so a recycled holder reports the row it was
        // most recently bound to.
        holder.itemView.setOnClickListener((view) -> {
            notifyItemClicked(item, view);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_string, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((ItemViewHolder) holder, position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        final TextView titleView;

        ItemViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.string_title);
        }
    }

    public class ListFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();

            // Matching lowercases both sides: the constraint "Ab" becomes "ab", so the row "Cab"
            // (lowercased "cab") matches.
            if (constraint.length() > 0) {
                ArrayList ft = new ArrayList();

                // Case-insensitive substring match against the full list
                Iterator filtered = allItems.iterator();
                while(filtered.hasNext()) {
                    String c = (String) filtered.next();
                    if (c.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        ft.add(c);
                    }
                }

                filterResults.values = ft;
            } else {
                // An empty constraint returns allItems itself; publishResults copies its elements
                // into items, so the two lists stay separate objects.
                filterResults.values = allItems;
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Clearing items first does not affect results.values, which is always ft or allItems
            // and never items itself.
            items.clear();
            items.addAll((ArrayList) results.values);
            notifyDataSetChanged();
        }
    }

    public interface ItemClickListener {

        void onItemClick(String item);

    }
}
