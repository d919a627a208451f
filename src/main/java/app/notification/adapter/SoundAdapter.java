/*
 * Binds SoundItem rows into the listacycle layout, each with a check mark on the current
 * selection. A click only passes the item to the listener. The check mark moves only when the
 * listener calls setSelectedSound back.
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

import app.notification.model.SoundItem;

/**
 * Sound choices with a check mark on the selected one.
 */
public class SoundAdapter extends RecyclerView.Adapter<SoundAdapter.ViewHolder> {

    public interface SoundSelectListener {
        void onSoundSelected(SoundItem sound);
    }

    /**
     * Untyped list; each element must be a SoundItem, or the cast in onBindViewHolder throws
     * ClassCastException.
     */
    private final List items;
    private final SoundSelectListener listener;
    /**
     * Null means no row shows a check mark.
     */
    private SoundItem selectedSound;

    public SoundAdapter(List items, SoundSelectListener listener, SoundItem selectedSound) {
        this.items = items;
        this.listener = listener;
        this.selectedSound = selectedSound;
    }

    /**
     * Items are compared by value, since the list and the selection are built separately.
     */
    public void setSelectedSound(SoundItem selectedSound) {
        this.selectedSound = selectedSound;
        // Rebinds every row, because neither the old nor the new selected position is tracked.
        notifyDataSetChanged();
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
        final SoundItem item = (SoundItem) items.get(position);
        holder.titleView.setText(item.getLabel());
        // Matches on getValue, the key: a selected key "a" marks every row whose key is "a",
        // whatever the instance.
        boolean selected = selectedSound != null && selectedSound.getValue().equals(item.getValue());
        holder.checkView.setVisibility(selected ? View.VISIBLE : View.GONE);
        // The adapter does not change its selection here; the listener decides.
        holder.itemView.setOnClickListener(v -> listener.onSoundSelected(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
