/*
 * Callback pair reporting either a loaded result list or a failure message.
 */
package app.listeners;

import java.util.List;

public interface ResultListener {

    void onResultsLoaded(List results);

    void onResultFailed(String message);


}
