package app.base;

public abstract class ChildListener {
    /**
     * Set when the listener is registered. detach clears it, so a second detach does nothing.
     */
    public clouddb.DbRef ref = null;

    public abstract void onChildAdded(host.ActivityHost result);

    public void onReset() {
    }

    // Detaches this listener from the reference it was registered on.
    public final void detach() {
        clouddb.DbQuery query = this.ref;
        if (query != null) {
            query.removeListener(new dbcore.ChildRegistration(query.repo, this, new dbquery.ListenSpec(query.path, query.params)));
            this.ref = null;
        }
    }
}
