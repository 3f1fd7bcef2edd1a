package q8;

import java.io.IOException;

/** Stand-in for the encoders library's ValueEncoder: writes one object as a single value. */
public interface f<T> {
    void a(T value, g_2 context) throws IOException;
}
