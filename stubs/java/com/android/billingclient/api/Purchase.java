/* Stand-in for the Play Billing library, which is not to be had here: there is no store, so nothing is ever bought. */
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    public final int purchaseState;
    public final boolean acknowledged;
    public final List<String> products;
    public final String purchaseToken;

    public Purchase(int purchaseState, boolean acknowledged, List<String> products, String purchaseToken) {
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
        this.products = products;
        this.purchaseToken = purchaseToken;
    }

    public interface PurchaseState {
        int PURCHASED = 1;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public List<String> getProducts() {
        return products;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
