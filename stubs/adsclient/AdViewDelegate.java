// Stand-in for Google Mobile Ads' ad view delegate: loads nothing; keeps the last request.
package adsclient;

public final class AdViewDelegate {
    public AdManagerBinder adManager = new AdManagerBinder();
    public Object lastRequest;

    public void loadAd(Object request) {
        lastRequest = request;
    }
}
