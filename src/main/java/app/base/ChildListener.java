package app.base;

public abstract class ChildListener {
    /**
     * Set when the listener is registered. cancel clears it, so a second cancel does nothing.
     */
    public z7.d_2 subscription = null;

    public abstract void onResult(c0.f result);

    public void onReset() {
    }

    // Detaches this listener from the reference it was registered on.
    public final void cancel() {
        z7.k_2 query = this.subscription;
        if (query != null) {
            query.b(new e8.a_2(query.a, this, new j8.i_2(query.b, query.c)));
            this.subscription = null;
        }
    }
}
