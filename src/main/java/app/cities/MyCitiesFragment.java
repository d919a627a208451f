/*
 * Manages the stored list of saved locations and which one is selected. Tapping a city stores it
 * as "SELECTED_CITY" and asks PrayerTimesPresenter for today's times. Success saves the times,
 * refreshes both widget kinds and closes the activity. Failure restores the earlier selection and
 * shows a message. Deleting keeps at least one city and moves the selection when needed. An
 * options item and an empty city list both lead to CountryListFragment. A location button requests
 * fine-location permission through Dexter and, once it is granted, opens LocationFragment.
 */
package app.cities;

import app.fragment.BaseFragment;

import android.Manifest.permission;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.fragment.city.LocationFragment;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.infrastructure.customviews.CustomRecyclerView;
import com.drasavan.islamvakti.modals.MyCity;
import com.drasavan.islamvakti.widget.WidgetProvider;
import com.drasavan.islamvakti.widget.WidgetProviderMini;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import app.ads.LanguageManager;

import app.core.PrayerTimesPresenter;
import app.core.PrayerTimesView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.location.MyCityAdapter;
import app.util.AppUtils;

public class MyCitiesFragment extends BaseFragment implements PrayerTimesView, MyCityAdapter.MyCityListener {

    /**
     * A new dialog is created on each showProgress; hideProgress dismisses it only if it is still
     * showing.
     */
    private androidx.appcompat.app.AlertDialog progressDialog;
    /**
     * Created once in onCreate and attached per view; its callbacks are the PrayerTimesView
     * methods below.
     */
    private PrayerTimesPresenter locationPresenter;
    private Button locationButton;
    /**
     * Created in onCreate with this fragment as listener, so taps and deletes come back through
     * onCitySelected and onCityDeleted.
     */
    private MyCityAdapter cityAdapter;


    /**
     * Holds the selection that was in force before the latest tap. showError and showRetry write
     * it back, so a failed load does not leave the tapped city selected.
     */
    private MyCity selectedCity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_cities;
    }

    @Override
    public void onCitySelected(MyCity data) {
        // Example: A is selected and the user taps B. A is kept in the field, B is stored and its
        // times are requested. On failure A is stored again; on success the activity closes with B
        // selected.
        selectedCity = (MyCity) DefaultApplication.getAppSettings().getObject("SELECTED_CITY", MyCity.class);
        DefaultApplication.getAppSettings().putObject("SELECTED_CITY", data);
        locationPresenter.loadPrayerTimes("vakit",data.getUlkeId(), data.getSehirId(), data.getIlceId(),
                DefaultApplication.createDateFormatter().format("dd.MM.yyyy", new Date()));
    }

    @Override
    public void showError(String message) {
        // Null means no selection existed before the tap, and then the new one is left in place.
        if (selectedCity != null) {
            DefaultApplication.getAppSettings().putObject("SELECTED_CITY", selectedCity);
        }
        AppUtils.showAlertDialog(getContext(), LanguageManager.INSTANCE.translate("info"), message, LanguageManager.INSTANCE.translate("done"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void showRetry() {
        if (selectedCity != null) {
            DefaultApplication.getAppSettings().putObject("SELECTED_CITY", selectedCity);
        }
        // Unlike showError, the text is the fixed translated "error_prayer_times" message rather
        // than one passed in.
        AppUtils.showAlertDialog(getContext(), LanguageManager.INSTANCE.translate("info"), LanguageManager.INSTANCE.translate("error_prayer_times"), LanguageManager.INSTANCE.translate("done"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

 @Override
    public void onCityDeleted(List data, MyCity myCity) {
        // Works on a copy, so removing an entry does not change the list object the adapter passed
        // in.
        List<MyCity> cities = new ArrayList<>(data);
        // Refuses to delete the last remaining city and shows a fixed message that does not go
        // through LanguageManager.
        if (cities.size() == 1) {
            AppUtils.showAlertDialog(getContext(), LanguageManager.INSTANCE.translate("info"),
                    "En az bir sehir se\u00e7ili olmal\u0131d\u0131r.", LanguageManager.INSTANCE.translate("done"), (dialog, which) -> {
                        dialog.dismiss();
                    });
            return;
        }

        // Removal uses MyCity.equals to find the entry.
        cities.remove(myCity);

        MyCity selectedCity = (MyCity) DefaultApplication.getAppSettings().getObject("SELECTED_CITY", MyCity.class);
        if (selectedCity.getName() != null) {
            // Whether the deleted city was the selection is decided by name, ignoring case, not by
            // ids.
            if (myCity.getName().equalsIgnoreCase(selectedCity.getName())) {
                // the deleted city was selected: select the first remaining one
                selectedCity = cities.get(0);
                // Example: the list is A, B, C with B selected. Deleting B leaves A, C, and A
                // becomes the stored selection.
                DefaultApplication.getAppSettings().putObject("SELECTED_CITY", selectedCity);
            }
            // Redrawing and saving both happen only inside the name check, so when the stored
            // selection has a null name, neither the adapter nor the saved list changes.
            cityAdapter.setCities(cities, selectedCity);
            DefaultApplication.saveCities(cities);
        }
    }

    @Override
    public void showProgress() {
        progressDialog = AppUtils.createLoadingDialog(getContext(), LanguageManager.INSTANCE.translate("please_wait"));
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * A null list keeps the screen. Otherwise the times are reversed in place, saved, the widgets
     * are updated and the activity is finished.
     */
    @Override
    public void showPrayerTimes(List data) {
        if (data != null) {
            Collections.reverse(data);
            DefaultApplication.savePrayTimes(data);
            sendWidgetUpdates();
            getActivity().finish();
        }
    }
    /**
     * Sends explicit APPWIDGET_UPDATE broadcasts to the full and mini widget providers with their
     * stored ids; a null id array skips that provider.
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
    @Override
    public String getTitle() {
        return LanguageManager.INSTANCE.translate("mycities");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment is never asked to create its options menu, and the
        // add-city item would not appear.
        setHasOptionsMenu(true);
        locationPresenter = new PrayerTimesPresenter();
        cityAdapter = new MyCityAdapter(getContext(), this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_add_city, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching with the view stops presenter callbacks from reaching destroyed views;
        // onViewCreated attaches again.
        locationPresenter.detach();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The add-city item opens the country list, and returning true marks the click as handled.
        if (item.getItemId() == R.id.settings_menu_add_city) {
            navigateTo("AddCountryList", CountryListFragment.class, true, null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // The title is translated each time the menu is prepared, so it follows the current
        // language; the null check covers a menu without this item.
        MenuItem item = menu.findItem(R.id.settings_menu_add_city);
        if (item != null) {
            item.setTitle(LanguageManager.INSTANCE.translate("addCity"));
        }
        super.onPrepareOptionsMenu(menu);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CustomRecyclerView recyclerView = view.findViewById(R.id.customRecyclerView);
        EditText searchInput = view.findViewById(R.id.searchInput);
        searchInput.setHint(LanguageManager.INSTANCE.translate("search"));
        locationButton = view.findViewById(R.id.button);
        locationButton.setText(LanguageManager.INSTANCE.translate("findlocationotomatic"));
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                // Ignores taps once the fragment has lost its context or the activity is closing,
                // before any permission request is made.
                if (getContext() == null || activity == null || activity.isFinishing()) {
                    return;
                }
                Dexter.withActivity(activity)
                        .withPermission(permission.ACCESS_FINE_LOCATION)
                        .withListener(new PermissionListener() {
                            @Override
                            public void onPermissionDenied(PermissionDeniedResponse response) {
                                // The permission result can arrive after detaching, so the context
                                // is fetched again and the toast is skipped when it is null.
                                Context context = getContext();
                                if (context != null) {
                                    Toast.makeText(context,
                                            LanguageManager.INSTANCE.translate("locationNotPermittedMessage"), Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }

                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                // The same late-callback guard as above: LocationFragment opens
                                // only while this fragment is attached and its activity is alive.
                                if (!isAdded()) {
                                    return;
                                }
                                Activity activity = getActivity();
                                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                                    return;
                                }
                                openChildScreen(LocationFragment.class, null);
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                // Continues straight to the system prompt without showing an
                                // explanation first.
                                token.continuePermissionRequest();
                            }
                        })
                        .check();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(cityAdapter);
        // Attached before any tap can call loadPrayerTimes.
        locationPresenter.attach(this);
        MyCity selectedCity = (MyCity) DefaultApplication.getAppSettings().getObject("SELECTED_CITY", MyCity.class);
        // The adapter is filled only when a stored selection with a name exists, and it is passed
        // that selection so it can mark it.
        if (selectedCity != null && selectedCity.getName() != null) {
            cityAdapter.setCities(DefaultApplication.getCities(), (MyCity) DefaultApplication.getAppSettings().getObject("SELECTED_CITY", MyCity.class));
        }
        // With no saved cities the user is sent directly to the country list, passing false as the
        // third argument where the menu path passes true.
        if (DefaultApplication.getCities() == null || DefaultApplication.getCities().size() == 0) {
            navigateTo("AddCountryList", CountryListFragment.class, false, null);
        }
    }
}
