/*
 * Callback set for an extended load: start, two kinds of loaded item lists, a failure, and finish.
 */
package app.listeners;

import java.util.List;

public interface ExtendedLoadListener {

    void onExtendedItemsLoaded(List items);

    void onExtendedStarted();

    void onExtendedFinished();

    void onExtendedFailed(String error);

    void onExtendedLoaded(List items);


}
