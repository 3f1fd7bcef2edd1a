// Stand-in for datatransport's scheduler-config provider (R8 gave it this name; it is not the app's
// density helper): hands out the SchedulerSettings it was built with.
package common;

import javax.inject.Provider;
import scheduling.SchedulerSettings;

public final class DensityUtil implements Provider {
    public final SchedulerSettings settings;

    public DensityUtil(SchedulerSettings settings) {
        this.settings = settings;
    }

    @Override
    public Object get() {
        return settings;
    }
}
