/* Stand-in for the Play Billing library, which is not to be had here: there is no store, so nothing is ever bought. */
package com.android.billingclient.api;

public class ProductDetails {
    public final String productId;

    public ProductDetails(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
