/* Stand-in for the Play Billing library, which is not to be had here: there is no store, so nothing is ever bought. */
package com.android.billingclient.api;

import java.util.List;

public class QueryProductDetailsParams {
    public final List<Product> productList;

    public QueryProductDetailsParams(List<Product> productList) {
        this.productList = productList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public List<Product> productList;

        public Builder setProductList(List<Product> productList) {
            this.productList = productList;
            return this;
        }

        public QueryProductDetailsParams build() {
            return new QueryProductDetailsParams(productList);
        }
    }

    public static class Product {
        public final String productId;

        public Product(String productId) {
            this.productId = productId;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static class Builder {
            public String productId;

            public Builder setProductId(String productId) {
                this.productId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                // Drops the type, which the library stores and needs before build() succeeds.
                return this;
            }

            public Product build() {
                return new Product(productId);
            }
        }
    }
}
