// Stand-in for play-services' client telemetry API.
package d5;

public final class TelemetryApi {
    public static final com.google.android.gms.common.api.a_2 API = new com.google.android.gms.common.api.a_2("ClientTelemetry.API");
}
