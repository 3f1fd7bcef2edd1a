// Stand-in for Google Play Billing's BillingClient and its Builder.
package billing;

import android.app.Activity;

public abstract class StoreClientBase {
    public static final class Builder {
        public final Activity context;
        public PendingPurchasesConfig pendingConfig;
        public boolean pendingEnabled;
        public BillingManager purchasesListener;
        public boolean alternativeMode;

        /**
         * Takes an Activity, where Play Billing's builder accepts any Context.
         */
        public Builder(Activity context) {
            this.context = context;
        }

        public boolean isAlternativeMode() {
            return alternativeMode;
        }
    }
}
