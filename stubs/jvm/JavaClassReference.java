package jvm;

import reflect.KotlinClass;

/** Stand-in for Kotlin's ClassReference: a KClass backed by a Java class. */
public final class JavaClassReference implements KotlinClass {
    private final Class javaClass;

    public JavaClassReference(Class javaClass) {
        this.javaClass = javaClass;
    }

    public Class getJavaClass() {
        return javaClass;
    }
}
