// Stand-in for the R8-renamed copy of Kotlin's Lambda base class (kotlin.jvm.internal.Lambda).
package runtime;

public abstract class Lambda<R> extends kotlin.jvm.internal.Lambda<R> {
    public Lambda(int arity) {
        super(arity);
    }
}
