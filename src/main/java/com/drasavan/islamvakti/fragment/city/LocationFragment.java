/*
 * Takes a device location, either the last known fix of an enabled provider or the first update
 * requested from them. It finds the nearest entry of the app's location list and asks
 * PrayerTimesPresenter for that place's prayer times for today. When the times arrive, the place
 * is named after the first result, added to the saved cities if absent, and made the selected
 * city. The times are then saved in reverse order and the activity closes. While city is set a
 * lookup is running; errors clear it and show a message.
 */
package com.drasavan.islamvakti.fragment.city;

import app.fragment.BaseFragment;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.MyCity;
import com.drasavan.islamvakti.modals.PrayTime;

import app.ads.LanguageManager;
import app.cities.LocationInfo;
import app.core.PrayerTimesPresenter;
import app.core.PrayerTimesView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Finds the place of latlong.json nearest to the device's location, makes it the selected city
 * (named after the place the prayer times come for) and stores its prayer times, then closes.
 */
public class LocationFragment extends BaseFragment implements PrayerTimesView, LocationListener {

    private PrayerTimesPresenter presenter;
    private LocationManager locationManager;
    private TextView infoText;
    private MyCity city;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_location;
    }

    @Override
    public String getTitle() {
        return LanguageManager.INSTANCE.translate("findlocationotomatic");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PrayerTimesPresenter();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        infoText = view.findViewById(R.id.info);
        infoText.setText(LanguageManager.INSTANCE.translate("please_wait"));
        presenter.attach(this);
        locationManager = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            // getProviders(true) lists only enabled providers. The first cached fix found is used
            // at once, without waiting for a new one.
            for (String provider : locationManager.getProviders(true)) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    onLocationChanged(last);
                    return;
                }
            }
            // When there is no cached fix, updates are requested from every enabled provider with
            // no minimum time or distance, so the first fix from any of them is taken.
            for (String provider : locationManager.getProviders(true)) {
                locationManager.requestLocationUpdates(provider, 0, 0, this);
            }
        } catch (SecurityException e) {
            infoText.setText(LanguageManager.INSTANCE.translate("locationNotPermittedMessage"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any location updates still registered and detaches the presenter, so a late answer
        // does not reach a destroyed view.
        locationManager.removeUpdates(this);
        presenter.detach();
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        // The listener is removed from all providers on the first fix, so later fixes do not start
        // another lookup.
        locationManager.removeUpdates(this);
        LocationInfo nearest = null;
        float best = Float.MAX_VALUE;
        float[] distance = new float[1];
        // A linear search over the list. distanceBetween writes metres into distance[0], and the
        // strict less-than keeps the first of equally near entries.
        for (Object item : DefaultApplication.loadLocations()) {
            LocationInfo info = (LocationInfo) item;
            Location.distanceBetween(location.getLatitude(), location.getLongitude(), info.getLatitude(), info.getLongitude(), distance);
            if (distance[0] < best) {
                best = distance[0];
                nearest = info;
            }
        }
        // Ends here if the list is empty or a lookup is already running.
        if (nearest == null || city != null) {
            return;
        }
        // A district flag of 1 means locationDID is an IlceDID, otherwise a SehirDID.
        city = new MyCity();
        if (nearest.getDistrictFlag() == 1) {
            city.setIlceId(nearest.getLocationId());
        } else {
            city.setSehirId(nearest.getLocationId());
        }
        // Only one of the two ids is set, depending on the flag; the date sent is today, formatted
        // as dd.MM.yyyy.
        presenter.loadPrayerTimes("vakit", city.getUlkeId(), city.getSehirId(), city.getIlceId(),
                DefaultApplication.createDateFormatter().format("dd.MM.yyyy", new Date()));
    }

    @Override
    public void showError(String errorMessage) {
        city = null;
        infoText.setText(errorMessage);
    }

    @Override
    public void showRetry() {
        city = null;
        infoText.setText(LanguageManager.INSTANCE.translate("error_prayer_times"));
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showPrayerTimes(List times) {
        // An empty result changes nothing and leaves the screen open.
        if (times == null || times.isEmpty()) {
            return;
        }
        city.setName(((PrayTime) times.get(0)).getName());
        List<MyCity> cities = DefaultApplication.getCities();
        if (cities == null)
            cities = new ArrayList<>();
        // The city is appended only when the list does not already contain it, as judged by
        // MyCity's equals.
        if (!cities.contains(city)) {
            cities.add(city);
            DefaultApplication.saveCities(cities);
        }
        DefaultApplication.getAppSettings().putObject("SELECTED_CITY", city);
        // The list is reversed in place before saving, so the presenter's last entry becomes the
        // first one saved.
        Collections.reverse(times);
        DefaultApplication.savePrayTimes(times);
        getActivity().finish();
    }
}
