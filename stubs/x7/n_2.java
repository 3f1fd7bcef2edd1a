package x7;

/** Stand-in for Firebase components' Lazy: asks its provider once, on first get(). */
public final class n_2<T> {
    private final w8.b_2<T> provider;
    private volatile T instance;

    public n_2(w8.b_2<T> provider) {
        this.provider = provider;
    }

    public T get() {
        // Null is never cached here, so the provider is asked again; Firebase's Lazy keeps it.
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = provider.get();
                }
            }
        }
        return instance;
    }
}
