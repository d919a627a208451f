/*
 * Single shared helper that connects to Google Play Billing, loads details for one one-time
 * product and two subscriptions, and decides whether the user has premium. Once setup succeeds it
 * queries product details, which are used for prices and for launching purchases, and both
 * purchase types. The two purchase answers are collected into one list and evaluated together.
 * Purchased items are acknowledged when needed, and the in-app and subscription flags are saved to
 * app settings and reported to the listener. Purchases arriving later through purchase updates can
 * only set flags to true; only the startup evaluation can clear them.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.List;

import util.Lists;

public class StoreHelper implements PurchasesUpdatedListener {
    private static StoreHelper instance;
    /**
     * Filled by both product-detail callbacks after connect. Until they answer, getPrice returns
     * "" and launchPurchaseFlow does nothing.
     */
    public final List productDetails = new ArrayList<>();
    /**
     * Optional; each notification checks it for null first.
     */
    public PurchaseListener listener;
    private BillingClient billingClient;
    /**
     * Collects the results of both purchase queries and is cleared at the start of each
     * queryPurchases.
     */
    private final List purchases = new ArrayList<>();
    /**
     * Purchase queries still awaiting an answer; set to 2 before both are sent and decremented in
     * finishQuery.
     */
    private int pendingQueries = 0;

    private StoreHelper() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized StoreHelper getInstance() {
        if (instance == null) {
            instance = new StoreHelper();
        }
        return instance;
    }

    /**
     * Returns the one-time price when the product has one, otherwise the first pricing phase of
     * its first subscription offer. An unknown id, or details not loaded yet, gives an empty
     * string.
     */
    public String getPrice(String str) {
        for (ProductDetails details : (List<ProductDetails>) productDetails) {
            if (details.getProductId().equals(str)) {
                if (details.getOneTimePurchaseOfferDetails() != null) {
                    return details.getOneTimePurchaseOfferDetails().getFormattedPrice();
                }
                if (details.getSubscriptionOfferDetails() != null && !details.getSubscriptionOfferDetails().isEmpty()) {
                    return ((ProductDetails.PricingPhase) ((ProductDetails.SubscriptionOfferDetails) details.getSubscriptionOfferDetails().get(0)).getPricingPhases().getPricingPhaseList().get(0)).getFormattedPrice();
                }
            }
        }
        return "";
    }

    public void connect(Context context) {
        // The application context is used so the client does not hold an activity; purchase
        // results come back to onPurchasesUpdated on this object.
        billingClient = BillingClient.newBuilder(context.getApplicationContext()).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                // Only logged; nothing here reconnects.
                Log.w("StoreHelper", "Billing service disconnected");
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Products and purchases are queried only on an OK setup. On any other result
                // nothing is loaded and the listener is never called.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    StoreHelper.this.queryProductDetails();
                    StoreHelper.this.queryPurchases();
                }
            }
        });
    }

    private void queryProductDetails() {
        // Cleared first because both result callbacks only append to the list.
        productDetails.clear();
        List<QueryProductDetailsParams.Product> inappList = new ArrayList<>();
        inappList.add(QueryProductDetailsParams.Product.newBuilder().setProductId("islamvaktipro").setProductType(BillingClient.ProductType.INAPP).build());
        QueryProductDetailsParams inappParams = QueryProductDetailsParams.newBuilder().setProductList(inappList).build();
        billingClient.queryProductDetailsAsync(inappParams, this::onProductDetailsResult);

        List<QueryProductDetailsParams.Product> subsList = new ArrayList<>();
        subsList.add(QueryProductDetailsParams.Product.newBuilder().setProductId("islamvakti_aylik").setProductType(BillingClient.ProductType.SUBS).build());
        subsList.add(QueryProductDetailsParams.Product.newBuilder().setProductId("islamvakti_yillik").setProductType(BillingClient.ProductType.SUBS).build());
        QueryProductDetailsParams subsParams = QueryProductDetailsParams.newBuilder().setProductList(subsList).build();
        billingClient.queryProductDetailsAsync(subsParams, this::onSubsProductDetailsResult);
    }

    private void queryPurchases() {
        // Without a ready client nothing is queried and no evaluation runs, so the saved flags
        // keep their previous values.
        if (billingClient == null || !billingClient.isReady()) {
            return;
        }
        purchases.clear();
        // Set before either query is sent so that the count reaches zero only after both have
        // answered: the first answer takes it from 2 to 1, and the second from 1 to 0, which
        // triggers evaluation.
        pendingQueries = 2;
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), this::onInAppPurchasesResult);
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), this::onSubsPurchasesResult);
    }

    /**
     * Does nothing if productId is not among the loaded details. A subscription purchase needs an
     * offer token, taken from the first offer; one-time products go without.
     */
    public void launchPurchaseFlow(Activity activity, String productId) {
        for (ProductDetails details : (List<ProductDetails>) productDetails) {
            if (details.getProductId().equals(productId)) {
                BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details);
                if (details.getProductType().equals(BillingClient.ProductType.SUBS) && details.getSubscriptionOfferDetails() != null && !details.getSubscriptionOfferDetails().isEmpty()) {
                    builder.setOfferToken(((ProductDetails.SubscriptionOfferDetails) details.getSubscriptionOfferDetails().get(0)).getOfferToken());
                }
                BillingFlowParams params = BillingFlowParams.newBuilder().setProductDetailsParamsList(Lists.of(builder.build())).build();
                billingClient.launchBillingFlow(activity, params);
                return;
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases);
        }
    }

    private void handlePurchases(List<Purchase> purchases) {
        // Treated as a later update, so these purchases can turn premium flags on but never off.
        processPurchases(purchases, false);
    }

    private void onProductDetailsResult(BillingResult billingResult, List<ProductDetails> productDetailsResult) {
        // Only successful answers are added; a failed answer leaves these products out, and
        // nothing retries the query.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            productDetails.addAll(productDetailsResult);
        }
    }

    private void onSubsProductDetailsResult(BillingResult billingResult, List<ProductDetails> productDetailsResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            productDetails.addAll(productDetailsResult);
        }
    }

    private void onInAppPurchasesResult(BillingResult billingResult, List<Purchase> purchases) {
        // Failed answers still count down through finishQuery so the evaluation runs anyway. A
        // failed query contributes no purchases, which at startup saves that flag as false.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            this.purchases.addAll(purchases);
        }
        finishQuery();
    }

    private void onSubsPurchasesResult(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            this.purchases.addAll(purchases);
        }
        finishQuery();
    }

    // Once both purchase queries have answered, the collected purchases are evaluated together.
    private void finishQuery() {
        pendingQueries--;
        if (pendingQueries <= 0) {
            // The copy lets processing iterate over a list that a later queryPurchases cannot
            // clear.
            ArrayList<Purchase> purchasesCopy = new ArrayList<>(purchases);
            processPurchases(purchasesCopy, true);
        }
    }

    private void processPurchases(List<Purchase> purchases, boolean isInitQuery) {
        boolean hasInApp = false;
        boolean hasSubs = false;

        if (purchases != null) {
            for (Purchase purchase : purchases) {
                // Pending and other non-purchased states are skipped entirely: they are neither
                // acknowledged nor counted toward premium.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;

                // The acknowledgement result is only logged; the flags below are set whether or
                // not it succeeds.
                if (!purchase.isAcknowledged() && billingClient != null && billingClient.isReady()) {
                    AcknowledgePurchaseParams ackParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                    billingClient.acknowledgePurchase(ackParams, ackResult -> {
                        if (ackResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            Log.i("StoreHelper", "Purchase acknowledged: " + purchase.getProducts());
                        } else {
                            Log.w("StoreHelper", "Failed to acknowledge purchase: " + ackResult.getDebugMessage());
                        }
                    });
                }

                // A purchase may list several products, and each id is checked separately, so one
                // purchase can set both flags.
                if (purchase.getProducts().contains("islamvaktipro")) {
                    hasInApp = true;
                }
                if (purchase.getProducts().contains("islamvakti_aylik") || purchase.getProducts().contains("islamvakti_yillik")) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        hasSubs = true;
                    }
                }
            }
        }

        // At startup the flags mirror what was found, so a product or subscription the query no
        // longer returns turns its flag false.
        if (isInitQuery) {
            DefaultApplication.getAppSettings().putBoolean("IS_PURCHASED", hasInApp);
            DefaultApplication.getAppSettings().putBoolean("IS_PURCHASED_SUB", hasSubs);

            if (!hasInApp && !hasSubs) {
                if (listener != null) {
                    listener.onNoPurchases();
                }
            } else {
                if (listener != null) {
                    listener.onPremiumUnlocked();
                }
            }
        } else {
            // Later updates never clear a flag, and when nothing qualifies the listener is not
            // called at all.
            if (hasInApp || hasSubs) {
                if (hasInApp) {
                    DefaultApplication.getAppSettings().putBoolean("IS_PURCHASED", true);
                }
                if (hasSubs) {
                    DefaultApplication.getAppSettings().putBoolean("IS_PURCHASED_SUB", true);
                }
                if (listener != null) {
                    listener.onPremiumUnlocked();
                }
            }
        }
    }
}
