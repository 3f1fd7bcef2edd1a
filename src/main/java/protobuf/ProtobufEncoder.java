/*
 * Holds the encoder registries and the fallback. encodeTo builds a fresh
 * ProtobufDataEncoderContext over the given stream on every call and encodes the h3.a_2 value with
 * the object encoder registered for exactly that class. When no such encoder is registered, it
 * throws q8.b_2 naming the class, without writing anything.
 */
package protobuf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

public final class ProtobufEncoder {
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    public final q8.d_2<Object> fallbackEncoder;

    /**
     * Exposes one shared UnknownTypeEncoder instance for use as a fallback encoder.
     */
    public static final class Config implements r8.a_2<Config> {
        public static final UnknownTypeEncoder FALLBACK_ENCODER = new UnknownTypeEncoder();
    }

    public ProtobufEncoder(HashMap objectEncoders, HashMap valueEncoders, q8.d_2 fallbackEncoder) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    public final void encodeTo(h3.a_2 value, ByteArrayOutputStream byteArrayOutputStream) throws IOException {
        ProtobufDataEncoderContext protobufDataEncoderContext = new ProtobufDataEncoderContext(byteArrayOutputStream, objectEncoders, valueEncoders, fallbackEncoder);
        q8.d_2 encoder = (q8.d_2) objectEncoders.get(h3.a_2.class);
        if (encoder != null) {
            encoder.a(value, protobufDataEncoderContext);
            return;
        }
        StringBuilder stringBuilder = new StringBuilder("No encoder for ");
        stringBuilder.append(h3.a_2.class);
        throw new q8.b_2(stringBuilder.toString());
    }
}
