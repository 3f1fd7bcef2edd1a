package reflect;

/** Stand-in for Kotlin's KClass. */
public interface KotlinClass {
}
