package com.drasavan.islamvakti.activities.maps;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import app.ads.LanguageManager;
import app.data.ServerUrl;

/**
 * Flow: onCreate asks for the map; onMapReady builds the API client; onConnected requests location
 * updates; the first fix moves the camera, stops updates and runs the mosque search.
 */
public class MapsActivity extends AppCompatActivity
        implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener  {

    int searchRadius = 1000; // (in Meters) Required search radius (from current user location)
    private GoogleMap map; //--- Hold the reference to our google map
    private GoogleApiClient apiClient;
    private LocationRequest locationRequest;
    private Location lastLocation;
    double latitude, longitude;

    private AdView adView;
    private LinearLayout adContainer;

    /**
     * Adaptive banners take a width in dp, so the pixel width is divided by density. For example,
     * 1080 px at density 2.75 gives 392.7, which is cut to 392 dp.
     */
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The int cast truncates toward zero, so the ad is never wider than the screen.
        int adWidth = (int) (widthPixels / density);

        // Adaptive kullanılır, sabit genişlik yerine
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(DefaultApplication.appContext, adWidth);
    }

    /**
     * Besides building the URL, this moves the camera when fine location is granted, so map must
     * already be assigned. Values are appended without URL encoding, so placeType must contain
     * only URL-safe characters. Coordinates use Double.toString, for example at=41.0082,28.9784.
     */
    private String buildSearchUrl(double latitude, double longitude, String placeType) {
        StringBuilder searchUrl = new StringBuilder("https://discover.search.hereapi.com/v1/discover?");
        searchUrl.append("at=" + latitude + "," + longitude);
        searchUrl.append("&q=" + placeType);
        searchUrl.append("&apiKey=YOUR_HERE_API_KEY");

        //--- Animate the camera to the searched position
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {

            // Zoom 14 equals the maximum zoom preference set in onMapReady. The animation runs for
            // 1500 ms with no callback.
            LatLng currentLocation = new LatLng(latitude, longitude);
            //--- Move the camera
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 14f), 1500, null);
        }

        return (ServerUrl.of(searchUrl.toString()));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Updates are requested only with fine location permission. With coarse permission alone, no
     * fix arrives here, so no automatic search runs.
     */
    @Override
    public void onConnected(Bundle bundle) {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(100);
        locationRequest.setFastestInterval(1000); //--- 1 second, in milliseconds
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED){
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * setSupportActionBar must run before getSupportActionBar, or the action bar calls below get
     * null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        TextView titleLabel = (TextView) findViewById(R.id.label_mosque);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        titleLabel.setText(LanguageManager.INSTANCE.translate("mosqueFinder"));
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();  //--- Finish activity
            }
        });

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);   // Title gizle
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        //--- Retrieve the SupportMapFragment, then get notified when it's ready to be used
        SupportMapFragment supportMapFragment = (SupportMapFragment)
                getSupportFragmentManager().findFragmentById(R.id.map);
        //--- Get notified when the map is ready to be used
        supportMapFragment.getMapAsync(this); //--- Call implemented interface method onMapReady()

        //---Bu sayede action barda geri tusu gozukur
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The banner is created only when the layout has this container and no purchase is
        // recorded. Otherwise adView stays null and loadBannerAd does nothing.
        adContainer = findViewById(R.id.adContainerMaps);

        // Reklam kontrollerini kontrol edin ve gerektiğinde gösterin
        if (adContainer != null &&!DefaultApplication.hasPurchase()) {
            // The ad unit is set before loadBannerAd, which sets the size and then loads, because
            // a banner needs both before loadAd.
            adView = new AdView(DefaultApplication.appContext);
            adView.setAdUnitId(getString(R.string.ad_mob_profilling_store_id));

            adContainer.addView(adView);
            loadBannerAd();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * This acts once: updates are removed after the first fix, so later movement does not search
     * again; only the reload menu item searches afterwards. map is non-null here because the
     * client is built only in onMapReady, after map is assigned.
     */
    @Override
    public void onLocationChanged(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        lastLocation = location;
        Log.d("lat = ", "" + latitude);

        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        //--- Move the camera to the new location and zoom in
        map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        // zoomBy is relative to the current zoom. The result is clamped by the 6 to 14 zoom
        // preferences set in onMapReady.
        map.animateCamera(CameraUpdateFactory.zoomBy(10));

        //--- Stop location updates, but don't disconnect the GoogleApiClient object
        if (apiClient != null) {
            // Only this listener is removed; the client stays connected.
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        }

        //--- Prepare the URL to download nearby places using the search parameter ("mosque")
        String url = buildSearchUrl(latitude, longitude, "mosque");

        //--- Nearby places Asychronous Task
        NearbyPlacesTask nearbyPlacesTask = new NearbyPlacesTask();
        //--- Execute the Asychronous Task, passing the nearby places URL
        nearbyPlacesTask.execute(map, url);
    }

    /**
     * map is assigned before buildApiClient, so every connection and location callback sees a
     * non-null map.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        //--- Assign the global reference to the GoogleMap object in this class
        map = googleMap;
        buildApiClient();

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {

            map.setMyLocationEnabled(true);
            map.setMinZoomPreference(6.0f);
            map.setMaxZoomPreference(14.0f);
            // clear removes any markers before new search results are added.
            map.clear();
        }
    }

    /**
     * Reload searches around the current camera centre, not the device location, so the user can
     * pan and search elsewhere.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //--- Pressed map reload button
        if(item.getItemId() == R.id.reload){
            if (map == null){
                return true;
            }
            map.clear();

            LatLng midLatLng = map.getCameraPosition().target;

            latitude = midLatLng.latitude;
            longitude = midLatLng.longitude;

            Log.d("lat = ", "" + latitude);
            //--- Get nearby places
            //--- Prepare the URL to download nearby places using the search parameter ("mosque")
            String url = buildSearchUrl(latitude, longitude, "mosque");

            //--- Nearby places Asychronous Task
            NearbyPlacesTask nearbyPlacesTask = new NearbyPlacesTask();
            //--- Execute the Asychronous Task, passing the nearby places URL
            nearbyPlacesTask.execute(map, url);

            return true;
        }

        //--- Home - Indicate that the user has navigated up one level in its navigation
        //--- hierarchy and should now return to the natural parent activity.
        if (item.getItemId() == android.R.id.home){
            // After going back, the call still falls through to super with the same item.
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem reloadItem = menu.findItem(R.id.reload);
        if (reloadItem != null){
            // The title is reapplied every time the menu is prepared, so it follows the current
            // LanguageManager translation.
            reloadItem.setTitle(LanguageManager.INSTANCE.translate("mosqueFinder"));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    //--- This method builds the Google API client object
    protected synchronized void buildApiClient(){
        // This activity serves as both the connection and the failure callback. connect() returns
        // at once, and onConnected follows later.
        apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        //--- After building the GoogleApiClient object, call connect(); onConnected() then requests location updates
        apiClient.connect();
    }

    @Override
    protected void onDestroy() {
        if (apiClient != null) {
            if (apiClient.isConnected()) {
                LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
            }
            apiClient.disconnect();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Does nothing when no banner was created, for example after a purchase.
     */
    public void loadBannerAd() {
        if (adView != null) {
            AdSize adSize = createAdSize();
            adView.setAdSize(adSize);

            final AdRequest adRequest = new AdRequest.Builder()
                    .build();

            adView.loadAd(adRequest);
        }
    }
}
