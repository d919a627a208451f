/*
 * Binds a list that mixes Items and ResponeHutbeUrls to item_remote rows. Both types supply a
 * title and a URL, but only Items supply a picture, which Glide loads. setItems swaps the whole
 * list and redraws it, and a tap passes the row's URL string to ItemListener.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.modals.Items;
import com.drasavan.islamvakti.modals.ResponeHutbeUrls;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a remote list: sermons (ResponeHutbeUrls, title only) or stations and videos (Items, with
 * their picture). A tap hands the row's URL to the listener.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {

    public interface ItemListener {
        void onItemSelected(String item);
    }

    private final ItemListener listener;
    /**
     * The list starts empty, so no rows show until setItems is called. It uses a raw type because
     * it can hold either model.
     */
    private List items = new ArrayList();

    public ItemAdapter(ItemListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the reference and redraws every row through notifyDataSetChanged, without working
     * out which rows actually changed.
     */
    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;

        ItemViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.itemImage);
            title = view.findViewById(R.id.itemTitle);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_remote, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        String title, url, image = null;
        // Anything that is not an Items object is cast to ResponeHutbeUrls, so the list must hold
        // only these two types.
        if (items.get(position) instanceof Items) {
            Items item = (Items) items.get(position);
            title = item.getTitle();
            url = item.getUrl();
            image = item.getImage();
        } else {
            ResponeHutbeUrls item = (ResponeHutbeUrls) items.get(position);
            title = item.getTitle();
            url = item.getUrl();
        }
        holder.title.setText(title);
        // image stays null for sermons, which hides the view. A recycled holder that showed a
        // picture earlier gets it hidden again here.
        holder.image.setVisibility(image == null ? View.GONE : View.VISIBLE);
        if (image != null) {
            Glide.with(holder.image).load(image).into(holder.image);
        }
        holder.itemView.setOnClickListener(v -> listener.onItemSelected(url));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
