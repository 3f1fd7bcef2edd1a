// Stand-in for Google Play Billing's QueryProductDetailsParams with its Product list.
package billing;

import java.util.List;

public final class ProductQuery {
    public final List productList;

    /**
     * No checks here: Play Billing rejects a null, empty or mixed-type product list.
     */
    public ProductQuery(Builder builder) {
        this.productList = builder.productList;
    }

    public static final class Builder {
        public List productList;
    }

    public static final class Product {
        public final String productId;
        public final String productType;

        public Product(Builder builder) {
            this.productId = builder.productId;
            this.productType = builder.productType;
        }

        public static final class Builder {
            public String productId;
            public String productType;
        }
    }
}
