/* Stand-in for the Play Billing library, which is not to be had here: there is no store, so nothing is ever bought. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import abc.AcknowledgeListener;
import abc.AcknowledgeParams;
import abc.BillingStateListener;
import abc.ProductDetailsListener;
import abc.PurchaseQueryListener;
import abc.PurchaseQueryParams;
import abc.PurchaseUpdateListener;

/** Answers unpaid: no purchases are owned, and a purchase flow ends with the billing unavailable. */
public class BillingClient {
    public final PurchaseUpdateListener listener;

    public BillingClient(PurchaseUpdateListener listener) {
        this.listener = listener;
    }

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        public PurchaseUpdateListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchaseUpdateListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingStateListener stateListener) {
        // Answers OK at once on the caller's thread, where the library connects to Google Play
        // asynchronously.
        stateListener.onSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public void queryPurchasesAsync(PurchaseQueryParams params, PurchaseQueryListener queryListener) {
        queryListener.onPurchasesQueried(new BillingResult(BillingResponseCode.OK, ""), new ArrayList<Purchase>());
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsListener detailsListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            // Makes details for any requested id, even one the store has never listed.
            details.add(new ProductDetails(product.productId));
        }
        detailsListener.onProductDetails(new BillingResult(BillingResponseCode.OK, ""), details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "No store here");
        // Tells the purchase listener synchronously, with a null list, instead of opening Google
        // Play's purchase screen.
        listener.onPurchasesUpdated(result, null);
        return result;
    }

    public void acknowledgePurchase(AcknowledgeParams params, AcknowledgeListener acknowledgeListener) {
        acknowledgeListener.onAcknowledged(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "No store here"));
    }
}
