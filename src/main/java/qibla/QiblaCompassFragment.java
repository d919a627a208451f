/*
 * Shows a compass dial that turns with the device heading and a needle that points toward the
 * Kaaba. onViewCreated binds the views, picks a dial image for the saved language and builds a
 * two-decimal formatter. It then calls updateQiblaInfo, which turns the location service's fix
 * into an initial bearing stored in qiblaDegree and shows the place name. onResume reads saved
 * coordinates and, on devices without a magnetic sensor, animates the needle once. It then
 * registers for orientation events, and each event rotates the dial and needle. onStop unregisters
 * the listener and onDestroyView stops location updates.
 */
package qibla;

import app.ads.LanguageManager;
import app.fragment.BaseFragment;
import app.fragment.WebContentFragment;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.fragment.qible.AppLocationService;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.LangModel;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class QiblaCompassFragment extends BaseFragment implements SensorEventListener, LocationListener {

    private SensorManager sensorManager;
    private float currentAngle = 0;
    private ImageView compassImage;
    private ImageView needleImage;
    private DecimalFormat decimalFormat;
    TextView locationText;
    TextView distanceText;
    TextView titleText;
    TextView compassNotText;
    double userLat;
    double userLng;
    int qiblaDegree;
    AppLocationService locationService;
    private final double kaabaLat = 21.42251;
    private final double kaabaLng = 39.826168;
    public String latKey = "user_lat";
    public String lngKey = "user_lng";
    public String compassKey = "user_compass";
    private LinearLayout helpLayout;

    /**
     * Does nothing when the location service returns no fix. Otherwise qiblaDegree and the degree
     * text are set before geocoding, so a geocoder IOException still leaves the bearing shown.
     */
    public void updateQiblaInfo() {

        try {
            Location location = locationService.getLocation();
            if (location != null) {

                double user_lat = location.getLatitude();
                double user_lng = location.getLongitude();

                Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
                double deg = this.bearingTo(user_lat, user_lng, this.kaabaLat, this.kaabaLng);
                // The cast truncates toward zero, so 151.62 becomes 151. onSensorChanged compares
                // this whole number with a rounded heading.
                qiblaDegree = (int) deg;
                // The bearing, not a distance, goes into this text view through the formatter
                // built in onViewCreated. That formatter must exist before this runs, so 151.62
                // shows as "151.62".
                distanceText.setText(decimalFormat.format(deg));
                List<Address> addresses;
                addresses = geocoder.getFromLocation(user_lat, user_lng, 1);
                // At most one result is requested. Each non-null address overwrites the label with
                // "subAdminArea , adminArea".
                for (Address adrs : addresses) {
                    if (adrs != null) {
                        locationText.setText(String.format("%s , %s", adrs.getSubAdminArea(), adrs.getAdminArea()));
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses userLat/userLng loaded in onResume, not the live fix. No duration is set. currentAngle
     * is shared with onSensorChanged, so the next animation starts from this bearing.
     */
    public void animateToKaaba() {
        // Calculate bearing
        float bearing = (float) this.bearingTo(this.userLat, this.userLng, this.kaabaLat, this.kaabaLng);
        RotateAnimation animation = new RotateAnimation(
                this.currentAngle,
                bearing,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        // Keeps the needle at the end angle after the animation finishes instead of snapping back.
        animation.setFillAfter(true);
        currentAngle = bearing;
        needleImage.startAnimation(animation);
    }

    /**
     * Missing keys come back as "0", which onResume treats as having no coordinates.
     */
    private String getPreference(String key) {
        return DefaultApplication.getAppSettings().getString(key, "0");

    }

    /**
     * Gives the initial great-circle bearing in degrees clockwise from north. For a user due north
     * of the Kaaba on the same longitude, the first atan2 argument is 0 and the second is
     * sin(lat2−lat1), which is negative, so atan2 gives π, that is 180° (due south).
     */
    private double bearingTo(double lat1, double lon1, double lat2, double lon2) {
        lat1 = Math.toRadians(lat1);
        lat2 = Math.toRadians(lat2);
        double delta_lon = Math.toRadians(lon2 - lon1);
        return this.normalizeDegrees(Math.atan2(Math.sin(delta_lon) * Math.cos(lat2), Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(delta_lon)));
    }

    /**
     * atan2 returns −π..π, so adding 360 and taking the remainder maps the result into 0..360. For
     * example, −90° becomes 270°.
     */
    private double normalizeDegrees(double rads) {
        return (Math.toDegrees(rads) + 360) % 360;
    }


    @Override
    public String getTitle() {
        return LanguageManager.INSTANCE.translate("qiblaCompass");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qibla_compass;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        locationService = new AppLocationService(getContext());
        compassImage = view.findViewById(R.id.compass_obj);
        needleImage = view.findViewById(R.id.compass_needle_obj);
        locationText = view.findViewById(R.id.compass_location);
        distanceText = view.findViewById(R.id.compass_distance);
        helpLayout = view.findViewById(R.id.helpId);
        titleText = view.findViewById(R.id.headerTitle);
        compassNotText = view.findViewById(R.id.compassNot);
        compassNotText.setText(LanguageManager.INSTANCE.translate("compass_not"));
        titleText.setText(LanguageManager.INSTANCE.translate("qiblaTitleDegree"));
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        DefaultApplication.getAppSettings().getInt(compassKey, 0);
        LangModel selectedLang =  LanguageManager.INSTANCE.getSavedLanguage();
        // Compares case-insensitively. Only "en" and "de" get their own dial, and "tr" and every
        // other language use compass_obj.
        if (selectedLang.getKey().equalsIgnoreCase("tr")) {
            compassImage.setBackgroundResource(R.drawable.compass_obj);
        }else if (selectedLang.getKey().equalsIgnoreCase("en")) {
            compassImage.setBackgroundResource(R.drawable.compass_en);
        } else if (selectedLang.getKey().equalsIgnoreCase("de")) {
            compassImage.setBackgroundResource(R.drawable.compass_de);
        }else{
            compassImage.setBackgroundResource(R.drawable.compass_obj);
        }
        needleImage.setBackgroundResource(R.drawable.qible);
        // set decimal format for the qibla degree
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        symbols.setGroupingSeparator(',');
        this.decimalFormat = (DecimalFormat) NumberFormat.getInstance();
        this.decimalFormat.setDecimalFormatSymbols(symbols);
        this.decimalFormat.setMaximumFractionDigits(2);
        this.decimalFormat.setMinimumFractionDigits(2);
        // Must run after decimalFormat and the text views are set, because it uses both.
        updateQiblaInfo();

        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("HEADER_TAG", LanguageManager.INSTANCE.translate("qibla_help"));
                bundle.putString("TEXT_TAG", LanguageManager.INSTANCE.translate("qiblaNote"));
                openChildScreen(WebContentFragment.class, bundle);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // If either saved value is non-empty, both are parsed. Missing keys parse from the default
        // "0" to 0.0.
        if (!getPreference(latKey).equals("") || !getPreference(lngKey).equals("")) {
            this.userLat = Double.parseDouble(getPreference(latKey));
            this.userLng = Double.parseDouble(getPreference(lngKey));
        }
        // The one-off needle animation runs only when there is no magnetic field sensor. Stored
        // coordinates that are empty, "0" or "0.0" in both fields count as unknown and show a
        // toast instead.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) == null) {
            if (getPreference(latKey).equals("") && getPreference(lngKey).equals("") ||
                    getPreference(latKey).equals("0") && getPreference(lngKey).equals("0") ||
                    getPreference(latKey).equals("0.0") && getPreference(lngKey).equals("0.0"))
                Toast.makeText(this.getContext(), "Can't get the lat,lng", Toast.LENGTH_LONG).show();
            else
                animateToKaaba();
        }
        // Registered in every onResume and removed in onStop.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] is the azimuth in degrees, rounded to a whole number so it can be compared
        // with qiblaDegree.
        float degree = Math.round(event.values[0]);
        // The needle angle is relative to the dial. With a heading of 100 and qiblaDegree 151, the
        // needle is set to 51.
        this.needleImage.setRotation(this.qiblaDegree - degree);
        // Animates the dial from the previous angle to minus the heading over 50 ms. currentAngle
        // then stores that target as the next start point.
        RotateAnimation animation = new RotateAnimation(currentAngle, (-degree), Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(50);
        animation.setFillAfter(true);
        compassImage.startAnimation(animation);
        currentAngle = (-degree);
        // Both values are non-negative within 0..360, so this fires when the rounded heading
        // equals qiblaDegree. For example, a heading of 151 with qiblaDegree 151 triggers a 500 ms
        // vibration.
        if (Math.abs(currentAngle) == Math.abs(this.qiblaDegree)) {
            Vibrator v = (Vibrator) DefaultApplication.appContext.getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onStop() {
        // Pairs with the registration in onResume, so no orientation events arrive while stopped.
        sensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // locationService is created in onViewCreated. Its updates and the AppLocationService
        // service are both stopped here when the view goes away.
        if (this.locationService != null) {
            this.locationService.stopLocationUpdates();
            getActivity().stopService(new Intent(getActivity(), AppLocationService.class));

        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }
}
