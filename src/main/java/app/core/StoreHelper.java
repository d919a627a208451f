package app.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.drasavan.islamvakti.infrastructure.DefaultApplication;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.i_2;

import java.util.ArrayList;
import java.util.List;

import p2.a_2;
import p2.m_2;
import p2.o_2;
import util.Lists;

public class StoreHelper implements m_2 {
    private static StoreHelper instance;
    public final List productDetails = new ArrayList<>();
    public PurchaseListener listener;
    private BillingClient billingClient;
    private final List purchases = new ArrayList<>();
    private int pendingQueries = 0;

    private StoreHelper() {
    }

    public static synchronized StoreHelper getInstance() {
        if (instance == null) {
            instance = new StoreHelper();
        }
        return instance;
    }

    public String getPrice(String str) {
        for (g_2 details : (List<g_2>) productDetails) {
            if (details.e().equals(str)) {
                if (details.c() != null) {
                    return details.c().a();
                }
                if (details.g() != null && !details.g().isEmpty()) {
                    return ((g_2.c_2) ((g_2.e_2) details.g().get(0)).f().a().get(0)).c();
                }
            }
        }
        return "";
    }

    public void connect(Context context) {
        billingClient = BillingClient.h(context.getApplicationContext()).b(f_2.c().b().a()).c(this).a();
        billingClient.l(new p2.d_2() {
            @Override
            public void onBillingServiceDisconnected() {
                Log.w("StoreHelper", "Billing service disconnected");
            }

            @Override
            public void onBillingSetupFinished(d_2 billingResult) {
                if (billingResult.c() == BillingClient.BillingResponseCode.OK) {
                    StoreHelper.this.queryProductDetails();
                    StoreHelper.this.queryPurchases();
                }
            }
        });
    }

    private void queryProductDetails() {
        productDetails.clear();
        List<h_2.b_2> inappList = new ArrayList<>();
        inappList.add(h_2.b_2.a().b("islamvaktipro").c(BillingClient.ProductType.INAPP).a());
        h_2 inappParams = h_2.a().b(inappList).a();
        billingClient.i(inappParams, this::onProductDetailsResult);

        List<h_2.b_2> subsList = new ArrayList<>();
        subsList.add(h_2.b_2.a().b("islamvakti_aylik").c(BillingClient.ProductType.SUBS).a());
        subsList.add(h_2.b_2.a().b("islamvakti_yillik").c(BillingClient.ProductType.SUBS).a());
        h_2 subsParams = h_2.a().b(subsList).a();
        billingClient.i(subsParams, this::onSubsProductDetailsResult);
    }

    private void queryPurchases() {
        if (billingClient == null || !billingClient.f()) {
            return;
        }
        purchases.clear();
        pendingQueries = 2;
        billingClient.j(o_2.a().b(BillingClient.ProductType.INAPP).a(), this::onInAppPurchasesResult);
        billingClient.j(o_2.a().b(BillingClient.ProductType.SUBS).a(), this::onSubsPurchasesResult);
    }

    public void launchPurchaseFlow(Activity activity, String productId) {
        for (g_2 details : (List<g_2>) productDetails) {
            if (details.e().equals(productId)) {
                c_2.b_2.a_2 builder = c_2.b_2.a().c(details);
                if (details.f().equals(BillingClient.ProductType.SUBS) && details.g() != null && !details.g().isEmpty()) {
                    builder.b(((g_2.e_2) details.g().get(0)).e());
                }
                c_2 params = c_2.a().d(Lists.of(builder.a())).a();
                billingClient.g(activity, params);
                return;
            }
        }
    }

    @Override
    public void onPurchasesUpdated(d_2 billingResult, List purchases) {
        if (billingResult.c() == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases);
        }
    }

    private void handlePurchases(List<Purchase> purchases) {
        processPurchases(purchases, false);
    }

    private void onProductDetailsResult(d_2 billingResult, i_2 productDetailsResult) {
        if (billingResult.c() == BillingClient.BillingResponseCode.OK) {
            productDetails.addAll(productDetailsResult.a());
        }
    }

    private void onSubsProductDetailsResult(d_2 billingResult, i_2 productDetailsResult) {
        if (billingResult.c() == BillingClient.BillingResponseCode.OK) {
            productDetails.addAll(productDetailsResult.a());
        }
    }

    private void onInAppPurchasesResult(d_2 billingResult, List<Purchase> purchases) {
        if (billingResult.c() == BillingClient.BillingResponseCode.OK && purchases != null) {
            this.purchases.addAll(purchases);
        }
        finishQuery();
    }

    private void onSubsPurchasesResult(d_2 billingResult, List<Purchase> purchases) {
        if (billingResult.c() == BillingClient.BillingResponseCode.OK && purchases != null) {
            this.purchases.addAll(purchases);
        }
        finishQuery();
    }

    // Once both purchase queries have answered, the collected purchases are evaluated together.
    private void finishQuery() {
        pendingQueries--;
        if (pendingQueries <= 0) {
            ArrayList<Purchase> purchasesCopy = new ArrayList<>(purchases);
            processPurchases(purchasesCopy, true);
        }
    }

    private void processPurchases(List<Purchase> purchases, boolean isInitQuery) {
        boolean hasInApp = false;
        boolean hasSubs = false;

        if (purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.d() != Purchase.PurchaseState.PURCHASED) continue;

                if (!purchase.h() && billingClient != null && billingClient.f()) {
                    a_2 ackParams = a_2.b().b(purchase.f()).a();
                    billingClient.a(ackParams, ackResult -> {
                        if (ackResult.c() == BillingClient.BillingResponseCode.OK) {
                            Log.i("StoreHelper", "Purchase acknowledged: " + purchase.c());
                        } else {
                            Log.w("StoreHelper", "Failed to acknowledge purchase: " + ackResult.a());
                        }
                    });
                }

                if (purchase.c().contains("islamvaktipro")) {
                    hasInApp = true;
                }
                if (purchase.c().contains("islamvakti_aylik") || purchase.c().contains("islamvakti_yillik")) {
                    if (purchase.d() == Purchase.PurchaseState.PURCHASED) {
                        hasSubs = true;
                    }
                }
            }
        }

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
