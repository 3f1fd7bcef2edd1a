/*
 * Adapter handed to value encoders. It writes one string or boolean to the owning
 * ProtobufDataEncoderContext, using the descriptor and skip-default flag that encodeField stored
 * before the call. Once valueWritten is set, any further write throws q8.b_2 until encodeField
 * resets the flag for the next value.
 */
package protobuf;

import java.io.IOException;

public final class ValueEncoderContext implements q8.g_2 {
    public final ProtobufDataEncoderContext owner;
    public boolean valueWritten = false;
    public q8.c_2 fieldDesc;
    public boolean ignoreDefault = false;

    public ValueEncoderContext(ProtobufDataEncoderContext protobufDataEncoderContext) {
        owner = protobufDataEncoderContext;
    }

    @Override
    public final q8.g_2 b(String str) throws IOException {
        if (!this.valueWritten) {
            this.valueWritten = true;
            this.owner.encodeField(this.fieldDesc, str, this.ignoreDefault);
            return this;
        }
        throw new q8.b_2("Cannot encode a second value in the ValueEncoderContext");
    }

    @Override
    public final q8.g_2 d(boolean z) throws IOException {
        if (!this.valueWritten) {
            this.valueWritten = true;
            this.owner.encodeIntField(this.fieldDesc, z ? 1 : 0, this.ignoreDefault);
            return this;
        }
        throw new q8.b_2("Cannot encode a second value in the ValueEncoderContext");
    }
}
