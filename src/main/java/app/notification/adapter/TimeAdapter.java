/*
 * Binds TimeOption rows into the listacycle layout and marks the option whose minutes match the
 * selection given at construction. The selection is final and has no setter, so showing a
 * different choice needs a new adapter. A click hands only the minutes to the listener.
 */
package app.notification.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;

import java.util.List;

import app.notification.model.TimeOption;

/**
 * Lead-time choices in minutes, with a check mark on the selected one.
 */
public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.ViewHolder> {

    public interface TimeSelectListener {
        void onTimeSelected(int minutes);
    }

    /**
     * Untyped list; each element must be a TimeOption, or the cast in onBindViewHolder throws.
     */
    private final List items;
    private final TimeSelectListener listener;
    /**
     * Null means no row is checked.
     */
    private final TimeOption selectedTime;

    public TimeAdapter(List items, TimeSelectListener listener, TimeOption selectedTime) {
        this.items = items;
        this.listener = listener;
        this.selectedTime = selectedTime;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final ImageView checkView;

        ViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.textView);
            checkView = view.findViewById(R.id.imageView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listacycle, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final TimeOption item = (TimeOption) items.get(position);
        holder.titleView.setText(item.getLabel());
        // Compares minutes with ==: a selection of 15 checks every row whose value is 15, so
        // duplicate values would all be checked.
        boolean selected = selectedTime != null && selectedTime.getValue() == item.getValue();
        holder.checkView.setVisibility(selected ? View.VISIBLE : View.GONE);
        // Passes the minutes, not the TimeOption itself.
        holder.itemView.setOnClickListener(v -> listener.onTimeSelected(item.getValue()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
