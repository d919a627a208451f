/*
 * Lists DiniHikayeTitle entries as single text rows inflated from item_dinihikaye, with
 * backgrounds striped by position parity, and reports taps to a DiniHikayeClickListener.
 * onBindViewHolder hands each holder to bind. bind records the title on the holder, sets the name
 * text and installs a fresh click handler.
 */
package ui.adapters2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.DiniHikayeTitle;

import java.util.List;

public class DiniHikayeAdapter extends RecyclerView.Adapter<DiniHikayeAdapter.DiniHikayeViewHolder> {
    public interface DiniHikayeClickListener {
        void onTitleClick(DiniHikayeTitle title);
    }

    private final List<DiniHikayeTitle> items;
    private final DiniHikayeClickListener listener;

    public DiniHikayeAdapter(List<DiniHikayeTitle> items, DiniHikayeClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public class DiniHikayeViewHolder extends RecyclerView.ViewHolder {
        public DiniHikayeTitle title;
        public final View container;
        public final TextView titleView;

        public DiniHikayeViewHolder(View view) {
            super(view);

            this.container = view;
            titleView = (TextView)view.findViewById(R.id.title);
        }

    }

    public DiniHikayeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dinihikaye, parent, false);
        DiniHikayeViewHolder holder = new DiniHikayeViewHolder(view);

        return holder;
    }

    public void bind(DiniHikayeAdapter.DiniHikayeViewHolder holder, int position) {
        DiniHikayeTitle title = items.get(position);

        holder.title = title;
        holder.titleView.setText(title.getName());

        // Even positions take list_bg2 and odd ones list_bg, so rows 0, 2 and 4 share one shade.
        // Both branches set a colour, so a recycled view never keeps the shade from its previous
        // position.
        if (position %2 == 0)
            holder.container.setBackgroundResource(R.color.list_bg2);
        else holder.container.setBackgroundResource(R.color.list_bg);

        // The anonymous listener captures the local title from this bind, so a tap reports the
        // entry bound at that moment. A null listener is allowed and makes the tap a no-op.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onTitleClick(title);
                }
            }
        });
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(DiniHikayeViewHolder holder, int position) {
        bind(holder, position);
    }
}
