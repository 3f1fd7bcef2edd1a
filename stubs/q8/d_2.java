package q8;

import java.io.IOException;

/** Stand-in for the encoders library's ObjectEncoder: writes the fields of one object into a context. */
public interface d_2<T> {
    void a(T value, Object context) throws IOException;
}
