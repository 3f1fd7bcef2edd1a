// Stand-in for Google Mobile Ads' AdRequest wrapper handed to the ad view delegate.
package ads;

public final class AdLoadRequest {
    public final Object request;

    public AdLoadRequest(Object request) {
        this.request = request;
    }
}
