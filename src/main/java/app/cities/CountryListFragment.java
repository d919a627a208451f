/*
 * Lists all countries from CountryPresenter, filters them as the user types, and passes a tapped
 * country on to CityListFragment. The presenter is attached in onViewCreated and detached in
 * onDestroyView. Results arrive through onResultsLoaded, and failures through onResultFailed,
 * which shows an alert.
 */
package app.cities;

import app.fragment.BaseFragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.customviews.CustomRecyclerView;
import com.drasavan.islamvakti.modals.country.Country;

import app.ads.LanguageManager;

import java.util.List;

import app.listeners.ResultListener;
import app.location.CountryAdapter;
import app.presenter.CountryPresenter;
import app.util.AppUtils;

public class CountryListFragment extends BaseFragment implements ResultListener, CountryAdapter.CountryClickListener {

    private EditText searchInput;
    /**
     * Created once in onCreate, so it survives view rebuilds and only its attachment follows the
     * view lifecycle.
     */
    private CountryPresenter presenter;
    private CountryAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.list_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CountryPresenter();
        adapter = new CountryAdapter(getContext(), this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching keeps a late result from reaching an adapter whose views are gone.
        presenter.detach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CustomRecyclerView recyclerView = view.findViewById(R.id.customRecyclerView);
        searchInput = view.findViewById(R.id.searchInput);
        searchInput.setHint(LanguageManager.INSTANCE.translate("search"));
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(adapter);
        // Attached before loadCountries at the end of this method, so the result has a listener to
        // reach.
        presenter.attach(this);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters by the full current text on every edit; an empty field passes an empty
                // query.
                CountryListFragment.this.adapter.getFilter().filter(s);
            }
        });
        presenter.loadCountries();
    }

    @Override
    public String getTitle() {
        return LanguageManager.INSTANCE.translate( "countries");
    }

    @Override
    public void onResultsLoaded(List data) {
        // Replaces the adapter's countries with the loaded list; the adapter is then the data
        // source for the filter.
        adapter.setCountries(data);
    }

    @Override
    public void onResultFailed(String text) {
        // Shows the presenter's failure text in a dialog whose only button closes it, leaving the
        // list as it was.
        AppUtils.showAlertDialog(getContext(), LanguageManager.INSTANCE.translate("warning"), text, LanguageManager.INSTANCE.translate("done"), (dialog, which) -> {
            dialog.dismiss();
        });
    }

    @Override
    public void onCountrySelected(Country country) {
        Bundle arguments = new Bundle();
        // CityListFragment reads this key in onCreate and needs it to load cities, so the key must
        // match there.
        arguments.putParcelable("SELECTED_COUNTRY", country);
        navigateTo("AddCityList", CityListFragment.class, true, arguments);
    }
}
