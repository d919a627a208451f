/*
 * Shows TorsarioItem titles in a RecyclerView with alternating row backgrounds and passes taps to
 * a TorsarioItemListener. The adapter displays the mutable items list, while the filter always
 * searches originalItems and writes its matches back into items. Because publishResults clears
 * items before refilling it, filtering depends on originalItems being a list object separate from
 * items.
 */
package app.callback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drasavan.islamvakti.R
import com.drasavan.islamvakti.databases.TorsarioItem
import java.util.Locale

class TorsarioAdapter(
    val items: MutableList<TorsarioItem>,
    val originalItems: List<TorsarioItem>,
    private val clickListener: TorsarioItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TorsarioViewHolder).bindItem(position)
    }    

    private fun TorsarioViewHolder.handleItemClick(v: View) {
        // The position is read when the tap happens, not taken from bind time, so a tap after the
        // list has changed still looks up the right entry.
        val pos = bindingAdapterPosition
        if (pos != RecyclerView.NO_POSITION) { // Safety check for position being valid
            clickListener.onItemClick(items[pos], pos)
        }
    }

    private fun TorsarioViewHolder.bindItem(position: Int) {
        (this).bind(items[position])
        
        // Set click listener to handle item clicks and call the adapter's click handler
        itemView.setOnClickListener { v -> handleItemClick(v) }
        
        // Apply row-specific background color based on index (even/odd)
        if (position % 2 == 0) {
            itemView.setBackgroundResource(R.color.light_background) // Color for even rows
        } else {
            itemView.setBackgroundResource(R.color.white) // Color for odd rows
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflate the item_torsario layout for the individual list item
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_torsario, parent, false)
        // Return a new instance of TorsarioViewHolder for this view
        return TorsarioViewHolder(view)
    }

    override fun getFilter(): Filter {

        return object : Filter() {

            /**
             * The match is a case-insensitive substring test on the trimmed query; for example,
             * "ab" matches a title "Abc", an item with a null title never matches, and a blank or
             * null query brings back every original item.
             */
            override fun performFiltering(query: CharSequence?): FilterResults {
                    val results = FilterResults()
                    val sourceList = originalItems

                    val filteredList = if (query.isNullOrBlank()) {
                        ArrayList(sourceList)
                    } else {
                        val filterPattern = query.toString().trim().lowercase(Locale.getDefault())
                        sourceList.filter { item -> item.title?.lowercase(Locale.getDefault())?.contains(filterPattern) == true }
                    }

                    results.values = filteredList
                    return results
                }

                override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                    // If the results are missing or not a list, the list shown is left empty
                    // rather than holding stale entries.
                    val filtered = results?.values as? List<TorsarioItem> ?: emptyList()
                    items.clear()
                    items.addAll(filtered)
                    // A full refresh is used because the size and order of the list can change in
                    // any way after a filter.
                    notifyDataSetChanged()
                }
        }
    }

    class TorsarioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.torsarioTitle)

        fun bind(item: TorsarioItem) {
            titleView.text = item.title
        }
    }
}
