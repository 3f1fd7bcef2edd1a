package q8;

import java.io.IOException;

/** Stand-in for the encoders library's ObjectEncoderContext. */
public interface e_2 {
    e_2 a(c_2 field, long value) throws IOException;

    e_2 c(c_2 field, Object value) throws IOException;
}
