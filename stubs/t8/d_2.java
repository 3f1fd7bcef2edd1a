package t8;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the protobuf encoder's @Protobuf field annotation (its tag number). */
@Retention(RetentionPolicy.RUNTIME)
public @interface d_2 {
}
