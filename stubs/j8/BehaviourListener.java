// Stand-in for a Firebase Realtime Database event: raising it calls its listener.
package j8;

public final class BehaviourListener {
    public final String description;
    public final Runnable listener;

    public BehaviourListener(String description, Runnable listener) {
        this.description = description;
        this.listener = listener;
    }

    public void raise() {
        listener.run();
    }

    @Override
    public String toString() {
        return description;
    }
}
