/*
 * Callbacks reporting whether the checked purchases unlock premium or no qualifying purchase was
 * found.
 */
package app.core;

public interface PurchaseListener
{
    void onPremiumUnlocked();

    void onNoPurchases();
}
