/*
 * Binds a list of SpecialDate items to rows of three texts. Each text comes already formatted from
 * the item's getters, and the adapter does no date arithmetic itself.
 */
package ui.adapters2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.modals.SpecialDate;

import java.util.List;

/**
 * Lists special dates: name, date in the saved language and the days left until it.
 */
public class DateListAdapter extends RecyclerView.Adapter<DateListAdapter.DateViewHolder> {
    /**
     * Only the reference is kept, so later changes to the list show up in the count and the rows
     * only after the adapter is notified.
     */
    private List<SpecialDate> items;

    public DateListAdapter(List<SpecialDate> items) {
        this.items = items;
    }

    /**
     * Looks up the three text views once per inflated row, so binding only sets text.
     */
    class DateViewHolder extends RecyclerView.ViewHolder {
        TextView descText;
        TextView dateText;
        TextView daysLeftText;

        public DateViewHolder(View view) {
            super(view);
            this.descText = view.findViewById(R.id.date_desc);
            this.dateText = view.findViewById(R.id.date_text);
            this.daysLeftText = view.findViewById(R.id.days_left);
        }
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date, parent, false);
        return new DateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DateViewHolder holder, int position) {
        // Rows follow the list's own order; nothing is sorted here.
        SpecialDate item = items.get(position);
        holder.descText.setText(item.getDateDesc());
        holder.dateText.setText(item.getConvertedDate());
        holder.daysLeftText.setText(item.getRemainingDay());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
