package dbcore;

import java.util.Objects;

import clouddb.ValueListener;
import dbquery.ListenSpec;
import e8.x_2;
import host.ActivityHost;

/**
 * Stand-in for the Firebase value event registration: the listener gets the value at its
 * location when added and after each write that changed it.
 */
public final class ValueRegistration extends EventRegistration {
    public ValueRegistration(x_2 repo, ValueListener listener, ListenSpec spec) {
        super(repo, listener, spec);
    }

    @Override
    public void attached(Object value) {
        final ActivityHost snapshot = new ActivityHost(spec.path.last(), value);
        repo.post(this, () -> ((ValueListener) listener).onDataChange(snapshot));
    }

    @Override
    public void changed(Object old, Object now) {
        if (!Objects.equals(old, now)) {
            attached(now);
        }
    }
}
