// Stand-in for the InMobi AdMob mediation adapter (InMobi SDK and adapter are not served here): loads no ad.
package com.google.ads.mediation.inmobi;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;

public class InMobiAdapterUtils {
    private static final AdSize[] BANNER_SIZES = {new AdSize(320, 50), new AdSize(300, 250), new AdSize(728, 90)};

    /** The InMobi banner size equal to the requested one, or null. */
    public static AdSize findClosestBannerSize(Context context, AdSize requested) {
        for (AdSize size : BANNER_SIZES) {
            if (requested != null && size.getWidth() == requested.getWidth() && size.getHeight() == requested.getHeight()) {
                return size;
            }
        }
        return null;
    }

    /** The "placementid" server parameter as a number; 0 when missing or not a number. */
    public static long getPlacementId(Bundle serverParameters) {
        try {
            return Long.parseLong(serverParameters.getString("placementid", "").trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static AdError validateInMobiAdLoadParams(String accountId, long placementId) {
        if (accountId == null || accountId.isEmpty()) {
            return InMobiConstants.createAdapterError(101, "Missing or invalid Account ID.");
        }
        if (placementId <= 0L) {
            return InMobiConstants.createAdapterError(101, "Missing or Invalid Placement ID.");
        }
        return null;
    }
}
