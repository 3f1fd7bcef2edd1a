package dbcore;

import dbquery.ListenSpec;
import e8.x_2;

/**
 * Stand-in for the Firebase event registration: one listener registered on one location of
 * the stand-in's tree. Two registrations are equal when they hold the same listener at the same
 * path, so a registration built anew removes the one that was added.
 */
public abstract class EventRegistration {
    public final x_2 repo;
    public final Object listener;
    public final ListenSpec spec;

    protected EventRegistration(x_2 repo, Object listener, ListenSpec spec) {
        this.repo = repo;
        this.listener = listener;
        this.spec = spec;
    }

    /** Raises the events for the value found when the listener is added. */
    public abstract void attached(Object value);

    /** Raises the events for a write that changed the value at this location from old to now. */
    public abstract void changed(Object old, Object now);

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((EventRegistration) o).listener == listener
                && ((EventRegistration) o).spec.path.equals(spec.path);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(listener);
    }
}
