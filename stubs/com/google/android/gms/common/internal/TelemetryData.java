// Stand-in for play-services' TelemetryData: a parcelable batch of client telemetry.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

public final class TelemetryData implements Parcelable {
    public final int apiVersion;

    public TelemetryData(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the version is written and there is no CREATOR; TelemetryData also parcels its
        // method invocations.
        dest.writeInt(apiVersion);
    }
}
