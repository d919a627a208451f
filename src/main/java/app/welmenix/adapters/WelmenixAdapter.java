/*
 * Shows a copy of the dhikr list given to updateList. Each row gets the name, the count, an
 * alternating background and a click that forwards the id. When editable, each view holder adds
 * Delete and Edit menu items once, and every bind re-points their actions at the item now shown. A
 * row's swipe-menu open state lives on its Welmenix object: the menu listener writes it, and each
 * bind opens or closes the row to match. Delete removes the item locally first and then tells the
 * listener.
 */
package app.welmenix.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.databases.Welmenix;
import com.drasavan.islamvakti.infrastructure.customviews.SwipeView;

import app.ads.LanguageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the dhikrs of a category with their target count. When editable, a row's swipe menu
 * offers edit and delete; a deleted row leaves the list at once.
 */
public class WelmenixAdapter extends RecyclerView.Adapter<WelmenixAdapter.WelmenixViewHolder> {
    public interface OnWelmenixActionListener {
        void onDeleteWelmenix(int id);

        void onWelmenixClick(int id);

        void onEditWelmenix(Welmenix welmenix);
    }

    private final LayoutInflater inflater;
    private final OnWelmenixActionListener listener;
    private final boolean editable;
    /**
     * Adapter-owned copy; later changes to the caller's list do not show here until updateList is
     * called again.
     */
    private final List<Welmenix> items = new ArrayList<>();

    public WelmenixAdapter(Context context, OnWelmenixActionListener listener, boolean editable) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.editable = editable;
    }

    /**
     * list must be non-null; its contents replace the old ones and every row is rebound.
     */
    public void updateList(List<Welmenix> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public WelmenixViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WelmenixViewHolder(inflater.inflate(R.layout.item_welmenix, parent, false));
    }

    @Override
    public void onBindViewHolder(WelmenixViewHolder holder, int position) {
        Welmenix welmenix = items.get(position);
        holder.nameView.setText(welmenix.getName());
        holder.countView.setText(String.valueOf(welmenix.getCount()));
        // Background is chosen by position: rows 0 and 2 get list_bg2, rows 1 and 3 get list_bg. A
        // full rebind after a delete therefore recomputes the stripes.
        holder.swipeView.getContentView().setBackgroundResource(position % 2 == 0 ? R.color.list_bg2 : R.color.list_bg);
        holder.swipeView.getContentView().setOnClickListener(view -> listener.onWelmenixClick(welmenix.getId()));
        if (editable) {
            // Looked up by the same keys that the holder constructor adds; the actions are
            // replaced on each bind so a recycled holder acts on its current item.
            holder.swipeView.findMenuItem("Edit").setAction(() -> listener.onEditWelmenix(welmenix));
            holder.swipeView.findMenuItem("Delete").setAction(() -> {
                // Clears the flag so this object is bound closed if it is shown again.
                welmenix.setMenuOpened(false);
                items.remove(welmenix);
                // A full refresh, since every later row shifts position and stripe; the listener
                // is told only after the local list is already shorter.
                notifyDataSetChanged();
                listener.onDeleteWelmenix(welmenix.getId());
            });
        }
        // The open state is kept on the item, so a recycled row shows its own state.
        holder.swipeView.setMenuListener(new SwipeView.MenuListener() {
            @Override
            public void onMenuOpened() {
                welmenix.setMenuOpened(true);
            }

            @Override
            public void onMenuClosed() {
                welmenix.setMenuOpened(false);
            }
        });
        // Both branches are needed: a holder last bound to an open item must be closed explicitly.
        if (welmenix.isMenuOpened()) {
            holder.swipeView.open(false);
        } else {
            holder.swipeView.close(false);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inner, not static, so the constructor can read editable.
     */
    class WelmenixViewHolder extends RecyclerView.ViewHolder {
        final SwipeView swipeView;
        final TextView nameView;
        final TextView countView;

        WelmenixViewHolder(View view) {
            super(view);
            swipeView = (SwipeView) view;
            nameView = view.findViewById(R.id.title);
            countView = view.findViewById(R.id.welmenix_count);
            // Menu items are added once per holder, not per bind: Delete first, then Edit.
            if (editable) {
                swipeView.addMenuItem("Delete", LanguageManager.INSTANCE.translate("delete"), 0, view.getContext().getResources().getColor(R.color.delete_red), 0, Color.WHITE, null);
                swipeView.addMenuItem("Edit", LanguageManager.INSTANCE.translate("edit"), 0, view.getContext().getResources().getColor(R.color.colorAccent), 0, Color.WHITE, null);
            }
        }
    }
}
