/*
 * Screen contract driven by the prayer-times presenter: progress on and off, the list of times, an
 * error message, or a retry prompt.
 */
package app.core;

import java.util.List;

public interface PrayerTimesView
{
    void showError(String errorMessage);

    void showRetry();

    void showProgress();

    void hideProgress();

    void showPrayerTimes(List times);
}
