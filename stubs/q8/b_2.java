package q8;

/** Stand-in for the encoders library's EncodingException (unchecked). */
public class b_2 extends RuntimeException {
    public b_2(String message) {
        super(message);
    }
}
