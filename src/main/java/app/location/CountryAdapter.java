/*
 * Shows a searchable list of Country names in a RecyclerView and passes the tapped country to
 * CountryClickListener. setCountries fills the shown list countries and keeps a separate master
 * copy in allCountries. CountryFilter builds its matches from allCountries off the UI thread, and
 * publishResults refills countries with them and redraws. The row count, binding and clicks all
 * index countries, so they reflect the last published filter result.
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
import com.drasavan.islamvakti.modals.country.Country;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> implements Filterable {
    private LayoutInflater inflater;
    /**
     * Declared volatile so the worker thread that runs performFiltering sees the list reference
     * most recently assigned by setCountries.
     */
    private volatile List<Country> allCountries;
    /**
     * Displayed rows; only mutated in place by setCountries and publishResults.
     */
    private List<Country> countries;
    private CountryClickListener listener;
    private Context context;

    public CountryAdapter(Context context, CountryClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.countries = new ArrayList<>();
        this.allCountries = new ArrayList<>();
        this.listener = listener;
    }

    private void onCountryClicked(Country country, View view) {
        if (listener != null) {
            listener.onCountrySelected(country);
        }
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = this.inflater.inflate(R.layout.simple_item_view, parent, false);
        return new CountryAdapter.CountryViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return this.countries.size();
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        bindCountry(holder, position);
    }

    /**
     * The displayed list is refilled and the master list is replaced by a copy, so later changes
     * to the caller's list do not change what the filter searches. Any active query is dropped
     * until the filter runs again.
     */
    public void setCountries(List<Country> countries) {
        this.countries.clear();
        this.countries.addAll(countries);
        this.allCountries = new ArrayList<>(countries);
        notifyDataSetChanged();
    }

    /**
     * Position parity picks the background: even positions such as 0 and 2 use
     * odd_city_background, odd positions such as 1 and 3 use even_city_background. The click
     * listener captures this row's country at bind time.
     */
    public void bindCountry(final CountryViewHolder holder, int position) {
        final Country country = this.countries.get(position);
        holder.nameView.setText(country.getName());

        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.odd_city_background));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.even_city_background));
        }

        holder.itemView.setOnClickListener((view) -> {
            onCountryClicked(country, view);
        });
    }

    @Override
    public CountryFilter getFilter() {
        return new CountryFilter();
    }

    public interface CountryClickListener {
        void onCountrySelected(Country country);
    }

    class CountryViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        CountryViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.title);
        }
    }

    public class CountryFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            FilterResults results = new FilterResults();
            //If there's nothing to filter on, return the original data for your list
            if (charSequence.length() > 0) {
                List<Country> filterCountries = new ArrayList<>();

                for (Country country : allCountries) {
                    // Both sides are lowercased before the substring check, so "FRA" and "fra"
                    // both keep "France".
                    if (country.getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        filterCountries.add(country);
                    }
                }

                results.values = filterCountries;
            } else {
                // An empty query hands back the master list object itself; publishResults copies
                // from it into countries.
                results.values = allCountries;
            }
            return results;
        }


        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Runs on the UI thread after filtering. The results are copied into the existing list
            // rather than assigned, so countries and allCountries never become the same object.
            countries.clear();
            countries.addAll((ArrayList<Country>) filterResults.values);
            notifyDataSetChanged();
        }
    }


}
