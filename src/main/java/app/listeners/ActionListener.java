/*
 * Callback pair for one action: a PromoResult on success, or a failure message.
 */
package app.listeners;

import api.PromoResult;

public interface ActionListener {

    void onActionResult(PromoResult promoResult);

    void onActionFailed(String message);
}
