package t8;

import java.io.OutputStream;

/** Stand-in for the protobuf encoder's LengthCountingOutputStream: counts the bytes written to it. */
public final class b_2 extends OutputStream {
    public long a;

    @Override
    public void write(int b) {
        a++;
    }

    @Override
    public void write(byte[] b, int off, int len) {
        a += len;
    }
}
