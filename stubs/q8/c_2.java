package q8;

import java.lang.annotation.Annotation;
import java.util.Map;

/** Stand-in for the encoders library's FieldDescriptor: a field name and its config annotations. */
public final class c_2 {
    public final String a;
    public final Map<Class<?>, Annotation> b;

    public c_2(String name, Map<Class<?>, Annotation> properties) {
        this.a = name;
        this.b = properties;
    }
}
