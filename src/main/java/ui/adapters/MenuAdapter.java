/*
 * Shows menu entries in a RecyclerView. Each row has a title, an icon that Glide loads from the
 * item's imageID, and an alternating row colour. The adapter keeps the caller's list by reference
 * and reports clicks through an optional listener.
 */
package ui.adapters;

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

public class MenuAdapter extends RecyclerView.Adapter {
    private final List menuItems;
    private OnMenuItemClickListener listener;

    class MenuViewHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        /**
         * Set on every bind and read when the row is clicked, so a click reports the item last
         * bound to this holder.
         */
        MenuItem menuItem;
        final View rootView;
        final TextView titleView;

        public MenuViewHolder(View view) {
            super(view);
            rootView = view;
            iconView = (ImageView) view.findViewById(R.id.menuImage);
            titleView = (TextView) view.findViewById(R.id.menuTitle);
        }
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(MenuItem menuItem);
    }

    public MenuAdapter(List list, OnMenuItemClickListener onMenuItemClickListener) {
        // The list is stored without copying, so changes to the caller's list appear on the next
        // bind.
        menuItems = list;
        listener = onMenuItemClickListener;
    }

    private void onItemClicked(MenuViewHolder menuViewHolder, View view) {
        // If the listener is null, clicks do nothing.
        OnMenuItemClickListener onMenuItemClickListener = this.listener;
        if (onMenuItemClickListener != null) {
            onMenuItemClickListener.onMenuItemClick(menuViewHolder.menuItem);
        }
    }

    public void bindItem(MenuViewHolder menuViewHolder, int i) {
        menuViewHolder.menuItem = (MenuItem) menuItems.get(i);
        menuViewHolder.titleView.setText(menuViewHolder.menuItem.title);
        Glide.with(menuViewHolder.iconView.getContext()).load(menuViewHolder.menuItem.imageID).into(menuViewHolder.iconView);
        // Even positions get the even colour resource and odd positions the odd one. Because both
        // branches set a colour, a recycled row never keeps a stale one.
        if (i % 2 == 0) {
            menuViewHolder.rootView.setBackgroundResource(R.color.even_row_bg_color);
        } else {
            menuViewHolder.rootView.setBackgroundResource(R.color.odd_row_bg_color);
        }
        // Replacing the click listener on each bind keeps exactly one listener on the row view.
        menuViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onItemClicked(menuViewHolder, view);
            }
        });
    }

    public MenuViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MenuViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rowmenu, viewGroup, false));
    }

    public int getItemCount() {
        return menuItems.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindItem((MenuViewHolder) viewHolder, i);
    }
}
