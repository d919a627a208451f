/*
 * Click callback receiving the chosen TorsarioItem and its int position.
 */
package app.callback;

import com.drasavan.islamvakti.databases.TorsarioItem;

public interface TorsarioItemListener {
    void onItemClick(TorsarioItem item, int position);
}
