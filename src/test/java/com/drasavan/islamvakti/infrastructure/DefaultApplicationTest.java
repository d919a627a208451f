/*
 * Checks three static helpers of the application class against the shared preferences store:
 * saving and reading prayer days in order, the purchase check and the Android version check.
 */
package com.drasavan.islamvakti.infrastructure;

import com.drasavan.islamvakti.modals.PrayTime;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DefaultApplicationTest {

    // The preferences store is a process-wide static that outlives one test's Application.
    @Before
    public void clearStoredFlags() {
        // These are the keys the tests below write; removing them gives each test the empty
        // defaults.
        for (String key : new String[]{"IS_PURCHASED", "IS_PURCHASED_SUB", "IS_PROMO", "VERSIONS"}) {
            DefaultApplication.getAppSettings().remove(key);
        }
    }

    /**
     * Parses a day with fixed times in which only the date varies; the JSON keys are the Turkish
     * field names the PrayTime model is read with.
     */
    private static PrayTime day(String date) {
        return new Gson().fromJson("{\"Tarih\":\"" + date + "\",\"Imsak\":\"05:10\",\"Gunes\":\"06:40\",\"Ogle\":\"12:30\","
                + "\"Ikindi\":\"15:20\",\"Aksam\":\"17:50\",\"Yatsi\":\"19:15\"}", PrayTime.class);
    }

    @Test
    public void savePrayTimesKeepsTheDaysInTheGivenOrder() {
        DefaultApplication.savePrayTimes(Arrays.asList(day("16.12.2026"), day("17.12.2026"), day("18.12.2026")));

        List<PrayTime> stored = DefaultApplication.getPrayTimes();
        assertEquals(3, stored.size());
        assertEquals("16.12.2026", stored.get(0).getTarih());
        assertEquals("18.12.2026", stored.get(2).getTarih());
    }

    @Test
    public void hasPurchaseIsFalseUntilAFlagIsSet() {
        assertFalse(DefaultApplication.hasPurchase());
        // The promo key alone turns the result true.
        DefaultApplication.getAppSettings().putBoolean("IS_PROMO", true);
        assertTrue(DefaultApplication.hasPurchase());
    }

    @Test
    public void versionIsSupportedOnlyWhenTheAndroidEntryMatches() {
        // With no VERSIONS entry stored, the version counts as supported.
        assertTrue(DefaultApplication.isVersionSupported());
        // The iOS entry does not affect the result: the Android entry decides, accepting 1.6.3 and
        // rejecting 1.7.0.
        DefaultApplication.getAppSettings().putString("VERSIONS",
                "[{\"platform\":\"iOS\",\"version\":\"2.0\"},{\"platform\":\"Android\",\"version\":\"1.6.3\"}]");
        assertTrue(DefaultApplication.isVersionSupported());
        DefaultApplication.getAppSettings().putString("VERSIONS", "[{\"platform\":\"Android\",\"version\":\"1.7.0\"}]");
        assertFalse(DefaultApplication.isVersionSupported());
    }
}
