// Stand-in for play-services' telemetry client: its service.
package d5;

public final class TelemetryClient {
    private final TelemetryService service = new TelemetryService();

    public Object getService() {
        return service;
    }
}
