// Stand-in for the R8-renamed copy of Kotlin's Function1.
package functions;

public interface Function1<P, R> extends kotlin.jvm.functions.Function1<P, R> {
}
