/*
 * Lists the user's saved MyCity entries with a swipe-out Delete menu and an icon on the selected
 * city. setCities stores the rows and the selected city. bindCity sets each row's text, colour and
 * icon, sends a content tap to onCitySelected and the Delete action to onCityDeleted, and restores
 * the row's menu state from the MyCity object. MyCityViewHolder adds the "Delete" menu item once
 * per view, and bindCity finds it again by that same key.
 */
package app.location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.customviews.SwipeView;
import com.drasavan.islamvakti.modals.MyCity;

import app.ads.LanguageManager;

import java.util.ArrayList;
import java.util.List;

public class MyCityAdapter extends RecyclerView.Adapter<MyCityAdapter.MyCityViewHolder> {
    private LayoutInflater inflater;
    private List<MyCity> cities;
    /**
     * Compared by name in bindCity to decide which rows show selectedIcon.
     */
    private MyCity selectedCity;
    private MyCityListener listener;
    private Context context;

    public MyCityAdapter(Context context, MyCityListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cities = new ArrayList<>();
        this.listener = listener;
    }

    private void onCityClicked(MyCity city, View view) {
        if (listener != null) {
            listener.onCitySelected(city);
        }
    }

    @Override
    public MyCityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = this.inflater.inflate(R.layout.my_cities_item_view, parent, false);
        return new MyCityViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return this.cities.size();
    }

    @Override
    public void onBindViewHolder(MyCityViewHolder holder, int position) {
        bindCity(holder, position);
    }

    /**
     * A null list is ignored, so both the old rows and the old selected city stay as they were.
     */
    public void setCities(List<MyCity> cities, MyCity selectedCity) {
        if (cities != null) {
            this.selectedCity = selectedCity;
            this.cities.clear();
            this.cities.addAll(cities);
            notifyDataSetChanged();
        }
    }

    public void bindCity(final MyCityViewHolder holder, int position) {
        final MyCity city = this.cities.get(position);
        // When the name is null, the title text is not set during this bind.
        if (city.getName() != null) {
            holder.nameView.setText(city.getName());
        }
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.odd_city_background));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.even_city_background));
        }
        // The comparison ignores case, so a saved "ankara" and a selected "Ankara" both show the
        // icon, and so does any other row with the same name.
        if (city.getName() != null) {
            if (city.getName().equalsIgnoreCase(selectedCity.getName())) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
            }
        }

        // The listener gets the adapter's own list, not a copy, together with the city. The
        // adapter does not remove the row itself.
        holder.swipeView.findMenuItem("Delete").setAction(() -> {
            if (listener != null) {
                listener.onCityDeleted(cities, city);
            }
        });

        holder.swipeView.getContentView().setOnClickListener((view) -> {
            onCityClicked(city, view);
        });

        // Menu open or closed state is stored on the MyCity, not on the view. The branch below
        // re-applies it, so a recycled view shows the state of the city it now holds.
        holder.swipeView.setMenuListener(new SwipeView.MenuListener() {
            @Override
            public void onMenuClosed() {
                city.setMenuOpened(false);
            }

            @Override
            public void onMenuOpened() {
                city.setMenuOpened(true);
            }
        });
        if (city.isMenuOpened()) {
            holder.swipeView.open(false);
        } else {
            holder.swipeView.close(false);
        }


    }

    public interface MyCityListener {
        void onCitySelected(MyCity city);

        void onCityDeleted(List<MyCity> cities, MyCity city);
    }

    class MyCityViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        SwipeView swipeView;
        ImageView selectedIcon;

        MyCityViewHolder(View view) {
            super(view);
            // The root of my_cities_item_view is cast to SwipeView, so that layout's root must be
            // a SwipeView.
            swipeView = (SwipeView) this.itemView;
            // The key "Delete" must match the findMenuItem lookup in bindCity. The visible label
            // is LanguageManager's translation of "delete".
            swipeView.addMenuItem("Delete", LanguageManager.INSTANCE.translate("delete"), 0, itemView.getContext().getResources().getColor(R.color.delete_red), 0, -1, null);
            this.selectedIcon = (ImageView) view.findViewById(R.id.selectedIcon);
            this.nameView = (TextView) view.findViewById(R.id.title);
        }
    }

}
