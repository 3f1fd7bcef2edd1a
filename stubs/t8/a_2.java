package t8;

import java.lang.annotation.Annotation;

/** Stand-in for the protobuf encoder's @Protobuf implementation holding a field's tag number. */
public final class a_2 implements d_2 {
    public final int a;

    public a_2(int tag) {
        this.a = tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return d_2.class;
    }
}
