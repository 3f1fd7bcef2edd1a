/*
 * Encodes a placeholder root object with a ProtobufEncoder whose only registered encoder is a
 * lambda, and compares the bytes with hand-written protobuf wire format. A second test expects an
 * exception when a value has no encoder.
 */
package protobuf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ProtobufEncoderTest {
    private static q8.c_2 field(String name, int tag) {
        // Builds a descriptor from a field name and a one-entry map that holds its tag number; the
        // four fields below use tags 1 to 4.
        return new q8.c_2(name, Collections.singletonMap(t8.d_2.class, new t8.a_2(tag)));
    }

    private static final q8.c_2 ID = field("id", 1);
    private static final q8.c_2 NAME = field("name", 2);
    private static final q8.c_2 TAGS = field("tags", 3);
    private static final q8.c_2 EMPTY = field("empty", 4);

    private static byte[] encode(q8.d_2 rootEncoder) throws Exception {
        HashMap objectEncoders = new HashMap();
        objectEncoders.put(h3.a_2.class, rootEncoder);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The root object's class is the key under which rootEncoder is registered; the second map
        // is empty.
        new ProtobufEncoder(objectEncoders, new HashMap(), ProtobufEncoder.Config.FALLBACK_ENCODER).encodeTo(new h3.a_2(), out);
        return out.toByteArray();
    }

    @Test
    public void writesVarintsStringsAndMapEntriesInWireFormat() throws Exception {
        byte[] bytes = encode((value, context) -> {
            q8.e_2 ctx = (q8.e_2) context;
            ctx.a(ID, 300L);
            ctx.c(NAME, "hi");
            ctx.c(TAGS, Collections.singletonMap("k", 5L));
            ctx.c(EMPTY, "");
            ctx.a(EMPTY, 0L);
        });
        // A key byte is the field number times 8 plus the wire type (0 varint, 2
        // length-delimited): 1*8+0 = 0x08, 2*8+2 = 0x12, 3*8+2 = 0x1A. Inside the entry the keys
        // are 0x0A and 0x10, and the entry is 5 bytes long. 300 is binary 1 0010 1100; its low
        // seven bits 0x2C with the continuation bit give 0xAC, and 300 >> 7 = 2 gives 0x02.
        assertArrayEquals(new byte[] {
                0x08, (byte) 0xAC, 0x02,          // field 1, varint 300
                0x12, 0x02, 'h', 'i',             // field 2, "hi"
                0x1A, 0x05, 0x0A, 0x01, 'k', 0x10, 0x05 // field 3, entry {1: "k", 2: 5}
        }, bytes);                                // field 4: defaults left out
    }

    @Test
    public void failsOnTypeWithoutEncoder() throws Exception {
        try {
            encode((value, context) -> ((q8.e_2) context).c(NAME, new Object()));
            // Reached only if encoding returns normally.
            fail();
        } catch (q8.b_2 e) {
            // Only q8.b_2 is caught; any other exception fails the test through the throws clause.
            assertEquals("Couldn't find encoder for type java.lang.Object", e.getMessage());
        }
    }
}
