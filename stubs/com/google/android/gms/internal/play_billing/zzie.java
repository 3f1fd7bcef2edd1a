// Stand-in for Google Play Billing's internal reason codes that go with a logged billing result.
package com.google.android.gms.internal.play_billing;

public enum zzie {
    ACKNOWLEDGE_PURCHASE_SERVICE_CALL_EXCEPTION,
    API_VERSION_NOT_V9,
    EMPTY_PURCHASE_TOKEN,
    ERROR_IN_ACTIVITY_RESULT,
    EXECUTE_ASYNC_TIMEOUT,
    MISSING_RESULT_FROM_EXECUTE_ASYNC,
    SERVICE_CONNECTION_NOT_READY,
    SERVICE_RESET_TO_NULL;

    /** The reason's number in billing logs. */
    public int zza() {
        return ordinal() + 1;
    }
}
