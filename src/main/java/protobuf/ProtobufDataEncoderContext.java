/*
 * Writes values to an output stream in protobuf wire format. encodeField chooses the encoding from
 * the value's runtime type: strings and byte arrays as length-delimited, doubles and floats as
 * fixed little-endian, other numbers, booleans and enums as varints, collections as repeated
 * fields and map entries as nested messages. Other types go to a registered object encoder, a
 * registered value encoder or the fallback. Nested messages go through encodeNested, which
 * temporarily swaps the shared out field to measure the length prefix. Field numbers come from the
 * t8.d_2 annotation in each descriptor's b map.
 */
package protobuf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ProtobufDataEncoderContext implements q8.e_2 {
    public static final Charset UTF8;
    /**
     * Descriptors named key and value, carrying t8.a_2 values 1 and 2 under t8.d_2.
     * DEFAULT_ENCODER_CONTEXT is the encoder encodeField uses for each map entry.
     */
    public static final q8.c_2 KEY_FIELD_DESC;
    public static final q8.c_2 VALUE_FIELD_DESC;
    public static final s8.a_2 DEFAULT_ENCODER_CONTEXT;
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    public final q8.d_2<Object> fallbackEncoder;
    /**
     * A single instance serves every value-encoder call; encodeField resets valueWritten,
     * fieldDesc and ignoreDefault before each use.
     */
    public final ValueEncoderContext context;
    /**
     * Not final because encodeNested points it at a measuring stream during the first pass.
     */
    public OutputStream out;

    static {
        UTF8 = Charset.forName("UTF-8");
        t8.a_2 a_aVar = new t8.a_2(1);
        HashMap hashMap = new HashMap();
        hashMap.put(t8.d_2.class, a_aVar);
        KEY_FIELD_DESC = new q8.c_2("key", Collections.unmodifiableMap(new HashMap(hashMap)));
        t8.a_2 a_aVar2 = new t8.a_2(2);
        HashMap hashMap2 = new HashMap();
        hashMap2.put(t8.d_2.class, a_aVar2);
        VALUE_FIELD_DESC = new q8.c_2("value", Collections.unmodifiableMap(new HashMap(hashMap2)));
        DEFAULT_ENCODER_CONTEXT = new s8.a_2(1);
    }

    public ProtobufDataEncoderContext(ByteArrayOutputStream byteArrayOutputStream, HashMap hashMap, HashMap hashMap2, q8.d_2 dVar) {
        context = new ValueEncoderContext(this);
        out = byteArrayOutputStream;
        objectEncoders = hashMap;
        valueEncoders = hashMap2;
        fallbackEncoder = dVar;
    }

    /**
     * Reads the number from the t8.d_2 annotation in the descriptor's b map. A descriptor without
     * that annotation fails with q8.b_2.
     */
    public static int getFieldNumber(q8.c_2 c_2Var) {
        t8.d_2 d_2Var = (t8.d_2) ((Annotation) c_2Var.b.get(t8.d_2.class));
        if (d_2Var == null) {
            throw new q8.b_2("Field has no @Protobuf config");
        }
        return ((t8.a_2) d_2Var).a;
    }

    @Override
    public final q8.e_2 a(q8.c_2 c_2Var, long j) throws IOException {
        if (j == 0) {
            return this;
        }
        t8.d_2 d_2Var = (t8.d_2) ((Annotation) c_2Var.b.get(t8.d_2.class));
        if (d_2Var != null) {
            writeVarInt32(((t8.a_2) d_2Var).a << 3);
            writeVarInt64(j);
            return this;
        }
        throw new q8.b_2("Field has no @Protobuf config");
    }

    /**
     * With z true, an int of 0 writes nothing. Negative ints pass through writeVarInt32 and
     * therefore take five bytes.
     */
    public final void encodeIntField(q8.c_2 c_2Var, int i, boolean z) throws IOException {
        if (!z || i != 0) {
            t8.d_2 d_2Var = (t8.d_2) ((Annotation) c_2Var.b.get(t8.d_2.class));
            if (d_2Var != null) {
                writeVarInt32(((t8.a_2) d_2Var).a << 3);
                writeVarInt32(i);
                return;
            }
            throw new q8.b_2("Field has no @Protobuf config");
        }
    }

    @Override
    public final q8.e_2 c(q8.c_2 c_2Var, Object obj) throws IOException {
        encodeField(c_2Var, obj, true);
        return this;
    }

    /**
     * Null writes nothing, and z is the skip-default flag for this one value. Collection elements
     * and map entries pass false, so zero or empty items are still written and every item appears.
     */
    public final void encodeField(q8.c_2 c_2Var, Object obj, boolean z) throws IOException {
        if (obj != null) {
            int i;
            if (obj instanceof CharSequence) {
                CharSequence charSequence = (CharSequence) obj;
                if (!z || charSequence.length() != 0) {
                    // Wire type 2 is written as tag, then the UTF-8 byte count, then the bytes.
                    // "hi" in field 1 gives 0A 02 68 69.
                    writeVarInt32(((getFieldNumber(c_2Var) << 3) | 2));
                    byte[] bytes = charSequence.toString().getBytes(UTF8);
                    writeVarInt32(bytes.length);
                    out.write(bytes);
                    return;
                }
                return;
            } else if (obj instanceof Collection) {
                // Each element becomes its own occurrence of the same field, which is unpacked
                // repeated encoding.
                for (Object element : (Collection) obj) {
                    encodeField(c_2Var, element, false);
                }
                return;
            } else if (obj instanceof Map) {
                for (Object entry : ((Map) obj).entrySet()) {
                    encodeNested(DEFAULT_ENCODER_CONTEXT, c_2Var, entry, false);
                }
                return;
            } else {
                double doubleValue;
                if (obj instanceof Double) {
                    doubleValue = (Double) obj;
                    if (!z || doubleValue != 0.0d) {
                        // Wire type 1: the tag followed by eight little-endian bytes.
                        writeVarInt32(((getFieldNumber(c_2Var) << 3) | 1));
                        out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(doubleValue).array());
                        return;
                    }
                    return;
                } else if (obj instanceof Float) {
                    float floatValue = (Float) obj;
                    if (!z || floatValue != 0.0f) {
                        // Wire type 5: the tag followed by four little-endian bytes.
                        writeVarInt32(((getFieldNumber(c_2Var) << 3) | 5));
                        out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
                        return;
                    }
                    return;
                } else if (obj instanceof Number) {
                    // Other Number types, Integer and Long among them, are widened to long and
                    // written as a wire type 0 varint; a negative value takes ten bytes.
                    long longValue = ((Number) obj).longValue();
                    if (!z || longValue != 0) {
                        t8.d_2 d_2Var = (t8.d_2) ((Annotation) c_2Var.b.get(t8.d_2.class));
                        if (d_2Var != null) {
                            writeVarInt32(((t8.a_2) d_2Var).a << 3);
                            writeVarInt64(longValue);
                            return;
                        }
                        throw new q8.b_2("Field has no @Protobuf config");
                    }
                    return;
                } else {
                    // Booleans go through the int path as 1 or 0, so false is skipped when z is
                    // true.
                    if (obj instanceof Boolean) {
                        if (((Boolean) obj).booleanValue()) {
                            i = 1;
                        } else {
                            i = 0;
                        }
                        encodeIntField(c_2Var, i, z);
                        return;
                    } else if (obj instanceof byte[]) {
                        byte[] bArr = (byte[]) obj;
                        if (!z || bArr.length != 0) {
                            writeVarInt32(((getFieldNumber(c_2Var) << 3) | 2));
                            writeVarInt32(bArr.length);
                            out.write(bArr);
                            return;
                        }
                        return;
                    } else {
                        // The lookup uses the exact runtime class, so a subclass of a registered
                        // type misses here and falls through to the later checks.
                        q8.d_2 d_2Var2 = (q8.d_2) objectEncoders.get(obj.getClass());
                        if (d_2Var2 != null) {
                            encodeNested(d_2Var2, c_2Var, obj, z);
                            return;
                        }
                        q8.f fVar = (q8.f) valueEncoders.get(obj.getClass());
                        if (fVar != null) {
                            // The value encoder writes through the shared context, which forwards
                            // one value to encodeField using the descriptor and flag stored here.
                            ValueEncoderContext valueContext = context;
                            valueContext.valueWritten = false;
                            valueContext.fieldDesc = c_2Var;
                            valueContext.ignoreDefault = z;
                            fVar.a(obj, valueContext);
                            return;
                        } else if (obj instanceof t8.c_2) {
                            encodeIntField(c_2Var, ((t8.c_2) obj).a(), true);
                            return;
                        } else if (obj instanceof Enum) {
                            encodeIntField(c_2Var, ((Enum) obj).ordinal(), true);
                            return;
                        } else {
                            // Anything still unmatched goes to the fallback encoder given to the
                            // constructor.
                            encodeNested(fallbackEncoder, c_2Var, obj, z);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the encoder twice. The first run writes into a t8.b_2 instead of out, and that object's
     * a field then serves as the length prefix. out is restored in finally, so a throwing encoder
     * does not leave the output redirected.
     */
    public final void encodeNested(q8.d_2 d_2Var, q8.c_2 c_2Var, Object obj, boolean z) throws IOException {
        // First pass only measures the encoded length, second pass writes the bytes.
        t8.b_2 b_2Var = new t8.b_2();
        b_2Var.a = 0;
        long j;
        try {
            OutputStream outputStream = out;
            out = b_2Var;
            try {
                d_2Var.a(obj, this);
            } finally {
                out = outputStream;
            }
            j = b_2Var.a;
        } catch (Throwable th) {
            try {
                b_2Var.close();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        b_2Var.close();
        // With z set, a nested value of length 0 writes no tag at all.
        if (z && j == 0) {
            return;
        }
        writeVarInt32(((getFieldNumber(c_2Var) << 3) | 2));
        writeVarInt64(j);
        // The second run writes the real bytes, so the encoder must produce identical output on
        // both runs for the prefix to match.
        d_2Var.a(obj, this);
    }

    /**
     * Emits 7 bits per byte, lowest group first, with the high bit set while more bytes follow;
     * 300 becomes AC 02. The unsigned shift makes a negative int stop after five bytes.
     */
    public final void writeVarInt32(int i) throws IOException {
        while ((i & -128) != 0) {
            out.write((i & 127) | 128);
            i >>>= 7;
        }
        out.write(i & 127);
    }

    /**
     * Same scheme over 64 bits. Casting to int keeps the low 7 bits intact, and a negative long
     * takes ten bytes.
     */
    public final void writeVarInt64(long j) throws IOException {
        while ((-128L & j) != 0) {
            out.write((((int) j) & 127) | 128);
            j >>>= 7;
        }
        out.write(((int) j) & 127);
    }
}
