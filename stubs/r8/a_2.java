package r8;

/** Stand-in for the encoders library's EncoderConfig marker. */
public interface a_2<T extends a_2<T>> {
}
