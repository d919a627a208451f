/*
 * Robolectric checks of the Qibla screens, with a fixed Istanbul location and a fake orientation
 * sensor that the tests drive. The @Before method grants fine location, places every location
 * provider at Istanbul and registers an orientation sensor. open() then builds ChildActivity
 * around the fragment under test, and heading() pushes an azimuth to the registered listeners. The
 * compass test reads the bearing text and the needle rotation. The router test reads the arrow
 * drawable, the icon, the label and the vibration time.
 */
package qibla;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.activities.ChildActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QiblaTest {

    private ShadowSensorManager sensors;
    private Sensor orientation;

    // Istanbul: the great-circle bearing to the Kaaba is 151.6°.
    @Before
    public void feedLocationAndCompass() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before any activity is built, so the screen opened later can
        // read the simulated position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Every provider gets the same Istanbul fix, so the screen finds it whichever provider it
        // queries.
        for (String provider : lm.getAllProviders()) {
            Location here = new Location(provider);
            here.setLatitude(41.0082);
            here.setLongitude(28.9784);
            shadowOf(lm).simulateLocation(here);
        }
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // The sensor must be added to the shadow manager before a screen opens, because
        // sendSensorEventToListeners reaches only listeners registered on this sensor.
        orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        sensors.addSensor(orientation);
    }

    private static View open(Class<?> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChildActivity.class)
                .putExtra("Fragment", screen.getName()).putExtra("Data", new Bundle());
        // ChildActivity hosts the fragment named by the "Fragment" extra; the test gets back the
        // container view, where the views are searched.
        return Robolectric.buildActivity(ChildActivity.class, intent).setup().get().findViewById(R.id.child_container);
    }

    private void heading(float azimuth) {
        // The azimuth is the first of the three orientation values; pitch and roll stay 0.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[]{azimuth, 0, 0}).build());
    }

    private static long vibrated() {
        Vibrator v = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // Gives the duration of the last vibrate call, or 0 when nothing has vibrated yet.
        return shadowOf(v).getMilliseconds();
    }

    @Test
    public void compassNeedlePointsToTheKaabaFromTheFedLocationAndHeading() {
        View screen = open(QiblaCompassFragment.class);
        assertEquals("151.62", ((TextView) screen.findViewById(R.id.compass_distance)).getText().toString());

        heading(100);
        // 51 is 151, the whole degrees of the bearing, less the heading of 100; the zero tolerance
        // makes the check fail on 51.62 or 52.
        assertEquals(51f, ((ImageView) screen.findViewById(R.id.compass_needle_obj)).getRotation(), 0f);
    }

    @Test
    public void routerShowsTurnArrowsOutsideThreeDegreesAndVibratesWithin() {
        View screen = open(QiblaRouterFragment.class);
        ImageView arrow = screen.findViewById(R.id.qibla_arrow);

        // A heading of 160 is 8.4° past the bearing of 151.6 and 140 is 11.6° short of it, so both
        // are outside three degrees and show opposite turn arrows without vibrating.
        heading(160);
        assertEquals(R.drawable.qibla_arrow_nw, shadowOf(arrow.getBackground()).getCreatedFromResId());
        heading(140);
        assertEquals(R.drawable.qibla_arrow_ne, shadowOf(arrow.getBackground()).getCreatedFromResId());
        assertEquals(0, vibrated());

        // 154 is 2.4° from 151.6, inside three degrees, so the header arrow, the icon, the "Kıble"
        // label and a 500 ms vibration are all expected.
        heading(154);
        assertEquals(R.drawable.qibla_arrow_header, shadowOf(arrow.getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.compability_icon).getVisibility());
        assertEquals("Kıble", ((TextView) screen.findViewById(R.id.direction_id)).getText().toString());
        assertEquals(500, vibrated());
    }
}
