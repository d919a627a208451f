/*
 * Callback set for loading a list: start, items loaded or updated, a failure message, and finish.
 */
package app.listeners;

import java.util.List;

public interface ListLoadListener {

    void onLoadStarted();

    void onItemsLoaded(List items);

    void onLoadFailed(String message);

    void onLoadFinished();

    void onItemsUpdated(List items);


}
