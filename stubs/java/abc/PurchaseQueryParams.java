/* Stand-in for the Play Billing library, which is not to be had here: there is no store, so nothing is ever bought. */
package abc;

public class PurchaseQueryParams {
    public final String productType;

    public PurchaseQueryParams(String productType) {
        this.productType = productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public String productType;

        public Builder setProductType(String productType) {
            this.productType = productType;
            return this;
        }

        public PurchaseQueryParams build() {
            return new PurchaseQueryParams(productType);
        }
    }
}
