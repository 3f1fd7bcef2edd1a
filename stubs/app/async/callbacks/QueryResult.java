// Stand-in for Google Play Billing's QueryProductDetailsResult: the details found and the products
// that could not be fetched.
package app.async.callbacks;

import java.util.List;

public final class QueryResult {
    public final List productDetailsList;
    public final List unfetchedProductList;

    public QueryResult(List productDetailsList, List unfetchedProductList) {
        this.productDetailsList = productDetailsList;
        this.unfetchedProductList = unfetchedProductList;
    }
}
