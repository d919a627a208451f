/*
 * Binds each row's header, its value and date text, and its count field, colouring the header
 * according to the item's isBorc flag. Each ViewHolder owns one CountWatcher, attached once when
 * the holder is created. bindItem points that watcher at the holder's position before setting the
 * field's text, so the text change caused by binding writes to the row just bound. setItems and
 * clearCounts both end with notifyDataSetChanged, which rebinds every visible row.
 */
package velbenor.ui;

import com.drasavan.islamvakti.R;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.fragment.zekatcalc.models.VelbenorModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists VelbenorModel rows, each with an editable count field. Typed counts are written straight back
 * into the items list.
 */
public class VelbenorAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * setItems keeps the caller's list itself, so counts typed into rows change that list's
     * models, and getItems returns the same list.
     */
    private List items;


    public VelbenorAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList();
    }


    public void setItems(List items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    /**
     * After rebinding, each field shows empty text, because bindItem renders 0 as an empty string
     * and the watcher skips empty text, so the 0 stays.
     */
    public void clearCounts() {
        for (int i = 0; i < items.size(); i++) {
            ((VelbenorModel) items.get(i)).setCount(0);
        }
        notifyDataSetChanged();
    }

    public List getItems() {
        return items;
    }

    public void bindItem(ViewHolder holder, int position) {
        VelbenorModel item = (VelbenorModel) items.get(position);

        // Must come before setText below, which fires onTextChanged on this same watcher; a count
        // of 3 becomes "3" and is parsed back into the item at this position.
        holder.watcher.setPosition(holder.getAdapterPosition());

        holder.countInput.setText(item.getCount() == 0 ? String.valueOf("") : String.valueOf(item.getCount()));

        if (item.isBorc()) {
            holder.header.setTextColor(ContextCompat.getColor(context, R.color.header_inactive));
        } else {
            holder.header.setTextColor(ContextCompat.getColor(context, R.color.header_active));
        }

        holder.header.setText(item.getHeader());
        // Joins value and date with a single space between them.
        holder.value.setText(String.format("%s %s", item.getValue(), item.getDate()));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_velbenor, parent, false);

        // Each holder gets its own watcher, so rows never share a position field.
        return new ViewHolder(view, new CountWatcher());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView header;
        TextView value;
        EditText countInput;
        CountWatcher watcher;

        ViewHolder(View itemView, CountWatcher watcher) {
            super(itemView);

            countInput = itemView.findViewById(R.id.count_input);
            header = itemView.findViewById(R.id.velbenor_header);
            value = itemView.findViewById(R.id.velbenor_value);
            this.watcher = watcher;

            // Added once per holder and never removed: the watcher stays attached as the holder is
            // reused for other rows, and only its position changes.
            countInput.addTextChangedListener(watcher);
        }
    }

    private class CountWatcher implements TextWatcher {
        private int position;

        public void setPosition(int pos) {
            this.position = pos;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text is skipped, so clearing a field keeps the previous count. Any other text
            // is parsed as an int, and Integer.parseInt throws NumberFormatException for text that
            // is not a whole number.
            if (!(s.toString().equalsIgnoreCase(""))) {
                ((VelbenorModel) items.get(position)).setCount(Integer.parseInt(s.toString()));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
