// Stand-in for Google Play Billing's ProductDetailsResponseListener (method obfuscated to d).
package com.android.billingclient.api;

import app.async.callbacks.QueryResult;

public interface ProductDetailsResponseListener {
    void d(QueryResult result);
}
