package dbcore;

import java.util.Collections;
import java.util.Map;

import app.base.ChildListener;
import dbquery.ListenSpec;
import e8.x_2;
import host.ActivityHost;

/**
 * Stand-in for the Firebase child event registration: the listener is told of each child of its
 * location, those there when it is added and each one written later, in the order they were
 * written.
 */
public final class ChildRegistration extends EventRegistration {
    public ChildRegistration(x_2 repo, ChildListener listener, ListenSpec spec) {
        super(repo, listener, spec);
    }

    @Override
    public void attached(Object value) {
        changed(null, value);
    }

    /**
     * Raises only additions; Firebase also reports changed, removed and moved children.
     */
    @Override
    public void changed(Object old, Object now) {
        Map<?, ?> before = old instanceof Map ? (Map<?, ?>) old : Collections.emptyMap();
        if (now instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) now).entrySet()) {
                if (!before.containsKey(e.getKey())) {
                    final ActivityHost snapshot = new ActivityHost((String) e.getKey(), e.getValue());
                    repo.post(this, () -> ((ChildListener) listener).onChildAdded(snapshot));
                }
            }
        }
    }
}
