/*
 * Callback that BayramFragment fires from onItemsCleared to request a refresh.
 */
package app.daily.ui;

public interface DataRefreshListener {
    void onRefresh();
}
