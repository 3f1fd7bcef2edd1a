/*
 * Sends zzji billing log entries through a TransportChannel, each wrapped in a LogEvent. Once
 * initializationFailed is set, log() drops every entry with a note, and a failed send is also only
 * noted and never rethrown.
 */
package app.async.callbacks;

import com.google.android.gms.internal.play_billing.zzji;

import transportdata.LogEvent;
import transportruntime.TransportChannel;

public final class LoggingHelper {
    public boolean initializationFailed;
    public TransportChannel transport;

    public final void log(zzji event) {
        if (initializationFailed) {
            com.google.android.gms.internal.play_billing.zzc.zzn("BillingLogger", "Skipping logging since initialization failed.");
            return;
        }

        try
        {
            transport.send(new LogEvent<>(event));
        }
        catch (Throwable e) {
            com.google.android.gms.internal.play_billing.zzc.zzn("BillingLogger", "logging failed.");
            return;
        }
    }
}
