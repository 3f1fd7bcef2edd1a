package runtime;

import java.io.Serializable;

/** Stand-in for Kotlin's Ref.ObjectRef: a mutable box a lambda captures. */
public final class ResultBox implements Serializable {
    public Object value;
}
