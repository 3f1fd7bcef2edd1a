package handlers;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Stand-in for the credentials library's hidden-activity result lambda: hands the task's result to its body. */
public final class ResultHandler extends Lambda implements Function1 {
    public final Function1 body;

    public ResultHandler(Function1 body) {
        super(1);
        this.body = body;
    }

    @Override
    public Object invoke(Object result) {
        return body.invoke(result);
    }
}
