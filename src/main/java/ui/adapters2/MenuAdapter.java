/*
 * Shows MenuItem entries as icon-and-title cells, using a square layout when gridMode is true and
 * a list layout otherwise; both layouts are read for image and menuName views. bind loads the icon
 * with Glide from imageID, sets the title, and forwards taps with the holder's stored item to the
 * MenuClickListener. Taps are ignored while the listener is null.
 */
package ui.adapters2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.modals.MenuItem;
import com.bumptech.glide.Glide;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
    public interface MenuClickListener {
        void onItemSelected(MenuItem item);
    }

    private List<MenuItem> items;
    private MenuClickListener listener;
    /**
     * A boxed Boolean that onCreateViewHolder unboxes, so it must be non-null there. It is set
     * once at construction and applies to every holder the adapter creates.
     */
    private Boolean gridMode;

    public MenuAdapter(List<MenuItem> items, Boolean gridMode, MenuClickListener listener) {
        this.items = items;
        this.listener = listener;
        this.gridMode = gridMode;
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        MenuItem item;
        final View container;
        final ImageView iconView;
        final TextView titleView;

        public MenuViewHolder(View view) {
            super(view);

            this.container = view;
            iconView = view.findViewById(R.id.image);
            titleView = view.findViewById(R.id.menuName);
        }
    }

    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (gridMode) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menuitem_square, parent, false);
            MenuViewHolder holder = new MenuViewHolder(view);

            return holder;
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menuitem, parent, false);
        MenuViewHolder holder = new MenuViewHolder(view);

        return holder;
    }

    /**
     * Passes the item stored on the holder at its latest bind, so a recycled cell reports its
     * current entry.
     */
    private void onItemClick(MenuViewHolder holder, View view) {
        if (listener != null) {
            listener.onItemSelected(holder.item);
        }
    }

    public void bind(MenuViewHolder holder, int position) {
        holder.item = items.get(position);

        holder.titleView.setText(holder.item.title);
        Glide.with(holder.iconView.getContext()).load(holder.item.imageID).into(holder.iconView);


        holder.container.setOnClickListener(e -> onItemClick(holder, e));
    }

    /**
     * Only swaps the reference and makes no notify call. Rows already on screen keep their old
     * content until the adapter is notified.
     */
    public void setItems(List<MenuItem> items)
    {
        this.items = items;
    }
    
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        bind(holder, position);
    }
}
