// Stand-in for Google Play Billing's ProxyBillingActivityV2: the receivers of the alternative
// billing (B) and external offer (D) dialog results.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver B;
    public ResultReceiver D;
}
