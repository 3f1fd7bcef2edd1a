package w8;

/** Stand-in for Firebase's inject Provider. */
public interface b_2<T> {
    T get();
}
