package q8;

import java.io.IOException;

/** Stand-in for the encoders library's ValueEncoderContext. */
public interface g_2 {
    g_2 b(String value) throws IOException;

    g_2 d(boolean value) throws IOException;
}
