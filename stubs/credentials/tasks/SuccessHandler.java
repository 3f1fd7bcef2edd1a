package credentials.tasks;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Stand-in for the credentials library's success lambda: hands the task's result to its body. */
public final class SuccessHandler extends Lambda implements Function1 {
    public final Function1 body;

    public SuccessHandler(Function1 body) {
        super(1);
        this.body = body;
    }

    @Override
    public Object invoke(Object result) {
        return body.invoke(result);
    }
}
