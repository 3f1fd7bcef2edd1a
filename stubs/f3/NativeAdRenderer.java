// Stand-in for Firebase Realtime Database's EventRaiser (R8 put it under this name): raises the
// events of a change, logging each when its logger is enabled.
package f3;

import java.util.List;

import j8.BehaviourListener;
import l8.Logger;

public final class NativeAdRenderer {
    public final Object logger = new Logger("EventRaiser");

    public void raiseEvents(List events) {
        for (Object event : events) {
            if (((Logger) logger).isEnabled()) {
                ((Logger) logger).log(null, "Raising " + event);
            }
            ((BehaviourListener) event).raise();
        }
    }
}
