/*
 * Shows the cities of one country, passed in as the "SELECTED_COUNTRY" argument, and turns a tap
 * into either a deeper step or a saved location. CityPresenter fills the list through
 * onContentUpdated. After loadPrayTimes it reports back through onContentStarted,
 * onContentFinished, onContentLoaded or onContentFailed. When country.getHasIlce() is not 1, the
 * city is added to the stored city list and made the selected city. Its prayer times for today are
 * then fetched and saved, both widget providers are told to redraw, and the hosting activity
 * closes.
 */
package app.cities;

import app.fragment.BaseFragment;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.infrastructure.customviews.CustomRecyclerView;
import com.drasavan.islamvakti.modals.MyCity;
import com.drasavan.islamvakti.modals.country.City;
import com.drasavan.islamvakti.modals.country.Country;
import com.drasavan.islamvakti.widget.WidgetProvider;
import com.drasavan.islamvakti.widget.WidgetProviderMini;

import app.ads.LanguageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.listeners.ContentLoadListener;
import app.location.CityAdapter;
import app.presenter.CityPresenter;
import app.util.AppUtils;

public class CityListFragment extends BaseFragment implements ContentLoadListener, CityAdapter.CityClickListener {

    /**
     * A new loading dialog is created on each onContentStarted and kept here so onContentFinished
     * can dismiss it.
     */
    private androidx.appcompat.app.AlertDialog progressDialog;
    private EditText searchInput;
    private CityAdapter adapter;
    private CityPresenter presenter;
    /**
     * Read from the arguments in onCreate. onViewCreated and onCitySelected both dereference it,
     * so this fragment must be opened with "SELECTED_COUNTRY".
     */
    private Country country;

    @Override
    protected int getLayoutId() {
        return R.layout.list_fragment;
    }

    @Override
    public void onContentStarted() {
        progressDialog = AppUtils.createLoadingDialog(getContext(), LanguageManager.INSTANCE.translate("please_wait"));
        progressDialog.show();
    }

    @Override
    public void onContentFinished() {
        // The guard lets a finish callback arrive without a prior start, or after the dialog has
        // already closed, without error.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    @Override
    public void onContentUpdated(List data) {
        // Receives the list produced by loadCities and hands it to the adapter, which also serves
        // the search filter.
        adapter.setCities(data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new CityAdapter(getContext(), this);
        presenter = new CityPresenter();
        if(getArguments()!=null)
            country =  getArguments().getParcelable("SELECTED_COUNTRY");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here stops presenter callbacks from touching views that are gone.
        // onViewCreated attaches again if the view is rebuilt.
        presenter.detach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CustomRecyclerView recyclerView = view.findViewById(R.id.customRecyclerView);
        searchInput = view.findViewById(R.id.searchInput);
        // Attaching must come before loadCities, so the presenter has a listener to report to.
        presenter.attach(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(adapter);
        searchInput.setHint(LanguageManager.INSTANCE.translate("search"));
        presenter.loadCities(country.getUlkeDID());
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-runs the adapter filter with the whole current text, so clearing
                // the field filters with an empty query.
                CityListFragment.this.adapter.getFilter().filter(s);
            }
        });
    }

    @Override
    public String getTitle() {
        return LanguageManager.INSTANCE.translate("cities");
    }

    @Override
    public void onCitySelected(City city) {
        // Only a getHasIlce() value of exactly 1 leads on to the district list, carrying both
        // country and city; any other value saves the city here.
        if(country.getHasIlce() == 1){
            Bundle arguments = new Bundle();
            arguments.putParcelable("SELECTED_COUNTRY", country);
            arguments.putParcelable("SELECTED_CITY", city);
            navigateTo("AddDistrictList", DistrictListFragment.class, true, arguments);
        }else{
            List<MyCity> cities = DefaultApplication.getCities();
            if (cities == null)
                cities = new ArrayList<>();
            MyCity myCity = new MyCity();
            myCity.setName(city.getName());
            // City-level entries store 0 as the ilce id, whereas DistrictListFragment stores the
            // chosen district's id.
            myCity.setIlceId(0);
            myCity.setSehirId(city.getSehirID());
            myCity.setUlkeId(country.getUlkeDID());
            // Duplicates are found through MyCity.equals. An entry already present is neither
            // added nor saved again, but it still becomes the selection below.
            if(!cities.contains(myCity)){
                cities.add(myCity);
                DefaultApplication.saveCities(cities);
            }
            // The selection is written before the request and is not reverted here if the load
            // fails.
            DefaultApplication.getAppSettings().putObject("SELECTED_CITY", myCity);
            // Requests times for today in day.month.year form with two-digit day and month; the
            // result arrives in onContentLoaded.
            presenter.loadPrayTimes("vakit",myCity.getUlkeId(), myCity.getSehirId(), myCity.getIlceId(),
                    DefaultApplication.createDateFormatter().format("dd.MM.yyyy", new Date()));
        }
    }

    @Override
    public void onContentFailed(String text) {
        AppUtils.showAlertDialog(getContext(), LanguageManager.INSTANCE.translate("warning"), text, LanguageManager.INSTANCE.translate("done"), (dialog, which) -> {
            dialog.dismiss();
        });
    }

    @Override
    public void onContentLoaded(List data) {
        // A null result leaves the screen open. Otherwise the list is reversed in place, saved,
        // the widgets are refreshed and the activity is finished.
        if (data != null) {
            Collections.reverse(data);
            DefaultApplication.savePrayTimes(data);
            sendWidgetUpdates();
            getActivity().finish();
        }
    }
    /**
     * Sends one explicit APPWIDGET_UPDATE broadcast per widget provider, carrying its stored ids,
     * so full and mini widgets redraw with the new times. A provider whose id array is null gets
     * no broadcast.
     */
    private void sendWidgetUpdates() {
        int[] appIds = DefaultApplication.getWidgetIds();
        if (appIds != null) {
            Intent updateIntent = new Intent(getContext(), WidgetProvider.class);
            updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appIds);
            getActivity().sendBroadcast(updateIntent);
        }

        appIds = DefaultApplication.getMiniWidgetIds();
        if (appIds != null) {
            Intent updateIntent = new Intent(getContext(), WidgetProviderMini.class);
            updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appIds);
            getActivity().sendBroadcast(updateIntent);
        }
    }
}
