/*
 * Looks up the device's position once. getLocation checks the fine-location permission, picks the
 * best provider for coarse, low-power criteria and returns that provider's last known fix. It also
 * registers this object for further updates, and stopLocationUpdates removes that registration.
 * The listener callbacks have empty bodies, so any update that arrives is discarded. Only the
 * Context constructor sets up the LocationManager that both methods use.
 */
package com.drasavan.islamvakti.fragment.qible;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

public class AppLocationService extends Service implements LocationListener {

    public AppLocationService() {
    }

    /**
     * getLocation needs this constructor; with the no-arg constructor, context and locationManager
     * stay null.
     */
    public AppLocationService(Context context) {
        locationManager = (LocationManager) context
                .getSystemService(LOCATION_SERVICE);
        this.context = context;
    }

    private Context context = null;
    protected LocationManager locationManager;

    Location lastLocation;
    String provider;

    public Location getLocation() {
        // Check for permissions
        if (ContextCompat.checkSelfPermission(this.context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE);
            criteria.setPowerRequirement(Criteria.POWER_LOW);
            // Passing false lets a disabled provider be chosen, and then the cached fix below can
            // be null.
            provider = locationManager.getBestProvider(criteria, false);
            if (provider != null) {
                // The cached fix may be null or old; the method never waits for a fresh one.
                lastLocation = locationManager.getLastKnownLocation(provider);
                // Updates are limited to one per 120000 ms (two minutes) and to moves of at least
                // 10 metres; callers end them with stopLocationUpdates.
                locationManager.requestLocationUpdates(provider, 120000, 10, this);
                return lastLocation;
            }
        }
        // Reached when the permission is missing or no provider matches the criteria.
        return null;
    }

    public void stopLocationUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


}
