/*
 * Fallback encoder that writes nothing and always throws q8.b_2 naming the canonical class name of
 * the value it receives.
 */
package protobuf;

public final class UnknownTypeEncoder implements q8.d_2 {
    @Override
    public final void a(Object obj, Object obj2) {
        Class cls = obj.getClass();
        StringBuilder stringBuilder = new StringBuilder("Couldn't find encoder for type ");
        stringBuilder.append(cls.getCanonicalName());
        throw new q8.b_2(stringBuilder.toString());
    }
}
