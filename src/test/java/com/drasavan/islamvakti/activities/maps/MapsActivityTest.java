/*
 * Drives the maps screen with its map engine replaced by dynamic proxies that share one handler.
 * That handler records each added marker and answers every other call with a neutral value.
 * Pressing reload must then put the search results on the map, nearest first.
 */
package com.drasavan.islamvakti.activities.maps;

import android.Manifest;
import android.os.Looper;

import com.drasavan.islamvakti.R;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

    /**
     * Robolectric has no Google Play services, so the map's engine is a recorder centred on
     * Istanbul: each marker the activity adds is kept in order. Reload searches around the centre.
     */
    @Test
    public void placesSearchAnswerReachesTheMapAsMarkersNearestFirst() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        List<MarkerOptions> markers = new ArrayList<>();
        // Return values follow the declared return type, so one handler can stand behind every
        // delegate interface involved.
        InvocationHandler engine = (proxy, method, args) -> {
            if (method.getName().equals("addMarker")) markers.add((MarkerOptions) args[0]);
            Class<?> type = method.getReturnType();
            if (type == IObjectWrapper.class) return ObjectWrapper.wrap(method.getName());
            if (type == CameraPosition.class) return CameraPosition.fromLatLngZoom(new LatLng(41.0082, 28.9784), 14);
            if (type == boolean.class) return false;
            // The (Object) casts keep each branch its own boxed type; without them the nested
            // conditional would promote to float and unbox the null branch, throwing.
            return type == float.class ? (Object) 0f : type == int.class ? (Object) 0 : null;
        };
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, engine));
        Class<?> descriptors = Class.forName("com.google.android.gms.internal.maps.zzi");
        // Both static factories get proxies of their delegate types before the activity is built;
        // the second type is loaded by name and reached by reflection.
        BitmapDescriptorFactory.class.getMethod("zza", descriptors).invoke(null, proxy(descriptors, engine));

        MapsActivity activity = Robolectric.buildActivity(MapsActivity.class).setup().get();
        activity.onMapReady(new GoogleMap(proxy(IGoogleMapDelegate.class, engine)));
        shadowOf(activity).clickMenuItem(R.id.reload);
        // Results can arrive only after real time passes, so each round sleeps 25 ms and then runs
        // the main looper's queued tasks. The loop stops once any marker is recorded, and 200
        // rounds cap the wait near 5 s.
        for (int i = 0; i < 200 && markers.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(true, markers.size() > 2);
        assertEquals("Ayasofya-i Kebir Cami-i Şerifi", markers.get(0).getTitle());
        assertEquals("Sultanahmet Camii", markers.get(1).getTitle());
        assertEquals(41.0054, markers.get(1).getPosition().latitude, 1e-9);
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }
}
