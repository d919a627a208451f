/*
 * Shows a searchable list of District names in a RecyclerView and forwards the tapped district to
 * DistrictClickListener. setDistricts loads the shown list districts and a master copy
 * allDistricts. DistrictFilter picks matching names from allDistricts on the filter's background
 * thread, and publishResults puts them into districts on the UI thread before redrawing. Each row
 * is bound from districts by position, so the list on screen is whatever the last filter run
 * published.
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
import com.drasavan.islamvakti.modals.country.District;

import java.util.ArrayList;
import java.util.List;

public class DistrictAdapter extends RecyclerView.Adapter<DistrictAdapter.DistrictViewHolder> implements Filterable {
    private LayoutInflater inflater;
    /**
     * Full set from the last setDistricts call, used as the filter's only source.
     */
    private List<District> allDistricts;
    /**
     * Rows on screen; the same list object stays in place for the adapter's lifetime.
     */
    private List<District> districts;
    private DistrictClickListener listener;
    private Context context;

    public DistrictAdapter(Context context, DistrictClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.districts = new ArrayList<>();
        this.allDistricts = new ArrayList<>();
        this.listener = listener;
    }

    private void onDistrictClicked(District district, View view) {
        if (listener != null) {
            listener.onDistrictSelected(district);
        }
    }

    @Override
    public DistrictViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = this.inflater.inflate(R.layout.simple_item_view, parent, false);
        return new DistrictAdapter.DistrictViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return this.districts.size();
    }

    @Override
    public void onBindViewHolder(DistrictViewHolder holder, int position) {
        bindDistrict(holder, position);
    }

    /**
     * Replaces the rows and the master copy from the given list, then redraws everything. A query
     * typed before this call is not applied to the new data.
     */
    public void setDistricts(List<District> districts) {
        this.districts.clear();
        this.districts.addAll(districts);
        this.allDistricts = new ArrayList<>(districts);
        notifyDataSetChanged();
    }

    /**
     * Colour alternates by position: a row at position 2 gets odd_city_background, a row at
     * position 3 gets even_city_background. The listener is replaced on each bind so that a reused
     * view reports its current district.
     */
    public void bindDistrict(final DistrictViewHolder holder, int position) {
        final District district = this.districts.get(position);
        holder.nameView.setText(district.getName());

        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.odd_city_background));
        } else {
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.even_city_background));
        }

        holder.itemView.setOnClickListener((view) -> {
            onDistrictClicked(district, view);
        });
    }

    @Override
    public DistrictFilter getFilter() {
        return new DistrictFilter();
    }

    public interface DistrictClickListener {
        void onDistrictSelected(District district);
    }

    class DistrictViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;

        DistrictViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.title);
        }
    }

    public class DistrictFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            FilterResults results = new FilterResults();
            //If there's nothing to filter on, return the original data for your list
            if (charSequence.length() > 0) {
                // Filled fresh on each filter run, so matches from an earlier query never carry
                // over.
                List<District> filterDistricts = new ArrayList<>();

                for (District district : allDistricts) {
                    // Lowercasing both strings in the default locale makes the match
                    // case-insensitive; for example "nor" matches "North" and "Bornova".
                    if (district.getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        filterDistricts.add(district);
                    }
                }

                results.values = filterDistricts;
            } else {
                // Zero-length query: the full master list is returned as is, and the full set is
                // shown again.
                results.values = allDistricts;
            }
            return results;
        }


        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Clearing first and then appending the results keeps the row count and the notified
            // data in step. Copying also keeps districts separate from allDistricts.
            districts.clear();
            districts.addAll((ArrayList<District>) filterResults.values);
            notifyDataSetChanged();
        }
    }
}
