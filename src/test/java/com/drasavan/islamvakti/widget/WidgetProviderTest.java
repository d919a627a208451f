/*
 * Drives the full and mini home-screen widget providers through update broadcasts delivered by
 * hand. With no city stored, both show the add-city prompt, and tapping it opens the city list
 * screen. Once a city and today's prayer times are stored, the next update must show the city, the
 * date, the times and the upcoming prayer.
 */
package com.drasavan.islamvakti.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.drasavan.islamvakti.R;
import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.drasavan.islamvakti.modals.MyCity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.cities.CityListHostFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the app's widget manager, fetched again before each test. It hosts the widgets and
     * holds the views last applied to them.
     */
    private ShadowAppWidgetManager widgets;

    @Before
    public void noCity() {
        // Removes the selected city, the stored times and the saved widget ids, so the first
        // update of a test meets the no-city state.
        for (String key : new String[]{"SELECTED_CITY", "PRAY_TIME_LIST", "HICRI_TIME", "ADD_TIME", "SUMMER_TIME", "WIDGET_IDS", "WIDGET_IDS_MINI"}) {
            DefaultApplication.getAppSettings().remove(key);
        }
        widgets = shadowOf(AppWidgetManager.getInstance(context));
    }

    /** The update broadcast the city screens send, delivered to the provider. */
    private View update(android.appwidget.AppWidgetProvider provider, int id) {
        // AppWidgetProvider.onReceive turns this action into onUpdate for the listed ids, the same
        // path a system update takes.
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id});
        provider.onReceive(context, intent);
        // The widget's view, rebuilt from the RemoteViews the provider last applied.
        return widgets.getViewFor(id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void widgetsAskForACityThenShowItsTimesAndTheNextPrayer() {
        int big = widgets.createWidget(WidgetProvider.class, R.layout.widget_layout);
        int mini = widgets.createWidget(WidgetProviderMini.class, R.layout.widget_layout_mini);
        View view = update(new WidgetProvider(), big);
        assertEquals(View.VISIBLE, view.findViewById(R.id.city_widget).getVisibility());
        assertEquals("Şehir Ekle", text(view, R.id.txtAddCity));
        View miniView = update(new WidgetProviderMini(), mini);
        assertEquals(View.VISIBLE, miniView.findViewById(R.id.city_widget).getVisibility());
        assertEquals("Şehir Ekle", text(miniView, R.id.txtAddCity));
        // Clicking fires the widget's pending intent, which the shadow application records as the
        // next started activity.
        view.findViewById(R.id.city_widget).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CityListHostFragment.class.getName(), opened.getStringExtra("Fragment"));

        // A city is chosen and its times stored; the next update shows them. Yatsı is always ahead.
        DefaultApplication.getAppSettings().putObject("SELECTED_CITY", new MyCity("Konya", 2, 520, 9676));
        // Formatted with the same pattern as the Tarih field, so the single stored day matches
        // today's date.
        String today = new SimpleDateFormat("dd.MM.yyyy").format(Calendar.getInstance().getTime());
        DefaultApplication.getAppSettings().putString("PRAY_TIME_LIST", "["
                + "{\"Tarih\":\"" + today + "\",\"Imsak\":\"00:00\",\"Gunes\":\"00:00\",\"Ogle\":\"00:00\",\"Ikindi\":\"00:00\","
                + "\"Aksam\":\"00:00\",\"Yatsi\":\"23:59\"}]");

        view = update(new WidgetProvider(), big);
        assertEquals(View.VISIBLE, view.findViewById(R.id.main_widget).getVisibility());
        assertEquals("Konya", text(view, R.id.txt_widget_city));
        assertEquals(today, text(view, R.id.txt_widget_date));
        assertEquals("23:59", text(view, R.id.vakitIshaTime));
        // The add-city label still holds its text while the main part is visible.
        assertEquals("Şehir Ekle", text(view, R.id.txtAddCity));
        assertEquals("Yatsı", text(view, R.id.vakitIshaText));
        assertFalse(text(view, R.id.txt_widget_date_hicri).isEmpty());

        view = update(new WidgetProviderMini(), mini);
        assertEquals("Konya", text(view, R.id.txt_widget_city));
        // The mini widget puts the next prayer's name and time into one label.
        assertEquals("Yatsı 23:59", text(view, R.id.txt_mini_widget_prayer));
    }
}
