// Stand-in for Firebase Realtime Database's Repo: only its event raiser.
package core;

import f3.NativeAdRenderer;

public final class EventRepository {
    public final NativeAdRenderer eventRaiser = new NativeAdRenderer();
}
