/*
 * Binds each AlertSetting in the list to an item_notification row. The row is titled with the
 * prayer name, and the enabled alert times are joined into its detail line. A tap reports the
 * row's current position through NotificationItemListener.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;

import java.util.List;

import app.notification.model.AlertSetting;

/**
 * One row per prayer reminder: the prayer name and which of its alerts are on. A tap hands the
 * row's index to the listener.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    public interface NotificationItemListener {
        void openNotificationDetail(int index);
    }

    /**
     * This is a raw list, and onBindViewHolder casts every element to AlertSetting, so it must
     * hold only AlertSetting objects.
     */
    private final List items;
    private final NotificationItemListener listener;

    public NotificationAdapter(List items, NotificationItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView detailView;

        ViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            detailView = view.findViewById(R.id.detail);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AlertSetting setting = (AlertSetting) items.get(position);
        holder.titleView.setText(setting.getTitle());
        String detail = "";
        if (setting.isBeforeEnabled()) {
            detail = setting.getBeforeTime();
        }
        // With neither alert on, the detail stays empty, and with only the before alert it is that
        // alert's time. With both on, before time "A" and on-time "B" give "A · B", joined by a
        // middle dot.
        if (setting.isOnTimeEnabled()) {
            detail = detail.isEmpty() ? setting.getActiveTime() : detail + " · " + setting.getActiveTime();
        }
        holder.detailView.setText(detail);
        // The position is read when the row is tapped, not captured at bind time, so the index
        // reported is the row's current one after rows move.
        holder.itemView.setOnClickListener(v -> listener.openNotificationDetail(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
