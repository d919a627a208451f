/*
 * Callback pair telling a listener that its item list was set or cleared.
 */
package app.listeners;

import java.util.List;

public interface ItemListener {

    void onItemsSet(List items);

    void onItemsCleared();

}
