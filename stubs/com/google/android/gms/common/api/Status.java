package com.google.android.gms.common.api;

import android.app.PendingIntent;

/** Stand-in for play-services-basement's Status: a status code and, in c, the resolution if there is one. */
public final class Status {
    public final int statusCode;
    public final PendingIntent c;

    public Status(int statusCode, PendingIntent resolution) {
        this.statusCode = statusCode;
        this.c = resolution;
    }
}
