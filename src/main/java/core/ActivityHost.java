package core;

/**
 * The screen a dialog works for: its activity and its context.
 */
public final class ActivityHost {
    public final Object activity;
    public final Object context;

    public ActivityHost(Object activity, Object context) {
        this.activity = activity;
        this.context = context;
    }
}
