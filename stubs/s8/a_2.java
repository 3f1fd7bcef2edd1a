package s8;

import java.io.IOException;
import java.util.Map;

import protobuf.ProtobufDataEncoderContext;

/** Stand-in for the protobuf encoder's map-entry encoder: key as field 1, value as field 2. */
public final class a_2 implements q8.d_2<Map.Entry> {
    public final int a;

    public a_2(int kind) {
        this.a = kind;
    }

    @Override
    public void a(Map.Entry entry, Object context) throws IOException {
        q8.e_2 ctx = (q8.e_2) context;
        ctx.c(ProtobufDataEncoderContext.KEY_FIELD_DESC, entry.getKey());
        ctx.c(ProtobufDataEncoderContext.VALUE_FIELD_DESC, entry.getValue());
    }
}
