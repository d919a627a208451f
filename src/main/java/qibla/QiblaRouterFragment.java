/*
 * Guides the user toward the Kaaba with a left, right or straight arrow instead of a dial.
 * onViewCreated gets the sensor manager, hides the status icon and calls updateQibla, which
 * computes qiblaDegree once from the location service's fix. onResume registers for orientation
 * events and onStop unregisters. Each event compares the device heading with qiblaDegree, swaps
 * the arrow image and text, and vibrates while the heading is within three degrees.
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
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.fragment.qible.AppLocationService;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;

public class QiblaRouterFragment extends BaseFragment implements SensorEventListener, LocationListener {

    private SensorManager sensorManager;
    private float currentAngle = 0;
    private ImageView arrowImage;
    private ImageView statusIcon;
    TextView statusText;
    int qiblaDegree;
    TextView directionText;
    private final double kaabaLat = 21.42251;
    private final double kaabaLng = 39.826168;
    AppLocationService locationService;
    private LinearLayout helpLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qibla_router;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        locationService = new AppLocationService(getContext());
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        arrowImage = (ImageView) view.findViewById(R.id.qibla_arrow);
        helpLayout = view.findViewById(R.id.helpId);
        statusIcon = view.findViewById(R.id.compability_icon);
        // Hidden until the heading comes within the alignment window in onSensorChanged.
        statusIcon.setVisibility(View.GONE);
        statusText = view.findViewById(R.id.compassNot);
        statusText.setText(LanguageManager.INSTANCE.translate("compass_not"));
        directionText = view.findViewById(R.id.direction_id);
        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("HEADER_TAG", LanguageManager.INSTANCE.translate("qibla_help"));
                bundle.putString("TEXT_TAG", LanguageManager.INSTANCE.translate("qiblaNote"));
                openChildScreen(WebContentFragment.class,bundle);
            }
        });
        // Runs last, after locationService has been created earlier in this method.
        updateQibla();
    }


    @Override
    public String getTitle() {
        return LanguageManager.INSTANCE.translate("qiblaRouter");
    }

    /**
     * Initial great-circle bearing from the first point to the second, in degrees clockwise from
     * north. Because of normalizeDegrees, the result is always in 0..360.
     */
    private double bearingTo(double lat1, double lon1, double lat2, double lon2) {
        lat1 = Math.toRadians(lat1);
        lat2 = Math.toRadians(lat2);
        double delta_lon = Math.toRadians(lon2 - lon1);
        return this.normalizeDegrees(Math.atan2(Math.sin(delta_lon) * Math.cos(lat2), Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(delta_lon)));
    }

    private double normalizeDegrees(double rads) {
        return (Math.toDegrees(rads) + 360) % 360;
    }

    /**
     * When the service has no fix, qiblaDegree keeps its previous value, which is 0 on first use.
     * The cast truncates, so 151.62 becomes 151.
     */
    public void updateQibla() {

        Location location = locationService.getLocation();

        if (location != null) {
            double user_lat = location.getLatitude();
            double user_lng = location.getLongitude();

            double qibla_degrees = this.bearingTo(user_lat, user_lng, this.kaabaLat, this.kaabaLng);
            this.qiblaDegree = (int) qibla_degrees;

        }
    }

    public void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.locationService != null) {
            this.locationService.stopLocationUpdates();
            getActivity().stopService(new Intent(getActivity(), AppLocationService.class));
        }
    }

    public void onStop() {
        sensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Holds minus the rounded azimuth, and the offset calculation below takes its absolute
        // value again.
        this.currentAngle = -(float) Math.round(event.values[0]);
        Log.d("degree",this.currentAngle + "" );
        Log.d("angle",this.qiblaDegree + "" );


        // Folds the difference into −180..180 so that headings across north compare correctly.
        // With a heading of 10 and qibla 350, −340 % 360 is −340 in Java; adding 540 gives 200,
        // the remainder is 200, and subtracting 180 gives 20. With a heading of 150 and qibla 151,
        // the result is −1.
        float headingOffset = ((Math.abs(currentAngle) - Math.abs(qiblaDegree)) % 360 + 540) % 360 - 180;
        directionText.setText(LanguageManager.INSTANCE.translate("turnOnDirection"));
        statusIcon.setVisibility(View.GONE);
        // Offsets beyond ±3 show the nw or ne arrow with the turn prompt. Anything within ±3,
        // including exactly 3, counts as facing the qibla.
        if (headingOffset > 3.00) {
            arrowImage.setBackgroundResource(R.drawable.qibla_arrow_nw);
        } else if (headingOffset < -3.00) {
            arrowImage.setBackgroundResource(R.drawable.qibla_arrow_ne);
        } else {
            arrowImage.setBackgroundResource(R.drawable.qibla_arrow_header);
            directionText.setText(LanguageManager.INSTANCE.translate("qibla"));
            statusIcon.setVisibility(View.VISIBLE);
            Vibrator v = (Vibrator) DefaultApplication.appContext.getSystemService(Context.VIBRATOR_SERVICE);
            // Each event inside the window starts another 500 ms vibration, at the rate requested
            // with SENSOR_DELAY_GAME.
            v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
