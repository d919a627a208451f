/*
 * Shows a searchable list of City names in a RecyclerView and reports row taps through
 * CityClickListener. setCities keeps a full copy in allCities and fills the displayed list cities.
 * CityFilter searches allCities on the filter's worker thread, and publishResults copies the
 * matches into cities on the UI thread. Binding, counting and clicks all read cities by position,
 * so they always follow the last published result.
 */
package app.location;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.modals.country.City;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityViewHolder> implements Filterable {
    private LayoutInflater inflater;
    /**
     * Master copy that the filter searches; only setCities replaces it.
     */
    private List<City> allCities;
    /**
     * Rows currently shown; it is cleared and refilled in place, never reassigned, so the filter
     * and the adapter keep using one list object.
     */
    private List<City> cities;
    private CityClickListener listener;
    private Context context;

    public CityAdapter(Context context, CityClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cities = new ArrayList<>();
        this.allCities = new ArrayList<>();
        this.listener = listener;
    }

    private void onCityClicked(City city, View view) {
        if (listener != null) {
            listener.onCitySelected(city);
        }
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = this.inflater.inflate(R.layout.simple_item_view, parent, false);
        return new CityAdapter.CityViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return this.cities.size();
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, int position) {
        bindCity(holder, position);
    }

    /**
     * Both lists are reset and the view redrawn. A query already typed is not re-applied, so the
     * full list shows until the filter runs again.
     */
    public void setCities(List<City> cities) {
        this.cities.clear();
        this.allCities = new ArrayList<>(cities);
        this.cities.addAll(cities);
        notifyDataSetChanged();
    }

    /**
     * Rows alternate colour by position parity: position 0 gets odd_city_background, position 1
     * gets even_city_background, and position 4 gets odd_city_background again. The click handler
     * is set on every bind, so a recycled view reports the city it now shows.
     */
    public void bindCity(final CityViewHolder holder, int position) {
        final City city = this.cities.get(position);
        holder.nameView.setText(city.getName());

        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.odd_city_background));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.even_city_background));
        }

        holder.itemView.setOnClickListener((view) -> {
            onCityClicked(city, view);
        });
    }

    @Override
    public CityFilter getFilter() {
        return new CityFilter();
    }

    public interface CityClickListener {
        void onCitySelected(City city);
    }

    class CityViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        CityViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.title);
        }
    }

    public class CityFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            FilterResults results = new FilterResults();
            //If there's nothing to filter on, return the original data for your list
            if (charSequence.length() > 0) {
                List<City> filterCities = new ArrayList<>();

                for (City city : allCities) {
                    // Case-insensitive substring test in the default locale; for example the query
                    // "ber" keeps "Berlin" and "Bern".
                    if (city.getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        filterCities.add(city);
                    }
                }

                results.values = filterCities;
            } else {
                results.values = allCities;
            }
            return results;
        }


        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the UI thread. Clearing and then copying keeps cities a separate list from
            // allCities, even when the empty-query branch hands over allCities itself.
            cities.clear();
            cities.addAll((ArrayList<City>) filterResults.values);
            notifyDataSetChanged();
        }
    }


}
