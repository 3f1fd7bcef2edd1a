// Stand-in for the credentials library's failure lambda: hands a get (kind 1 sign-in intent, 2 begin
// sign-in) or create-passkey (kind 4) failure to the controller's callback, the way the library's
// other lambdas do.
package credentials.dispatch;

import credentials.tasks.CallbackRunnable;
import credentials.tasks.ResultDispatchRunnable;

public final class FailureDispatchRunnable implements Runnable {
    public final Object controller;
    public final Object error;
    public final int kind;

    public FailureDispatchRunnable(Object controller, Object error, int kind) {
        this.controller = controller;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                new ResultDispatchRunnable(controller, error, 2).run();
                return;
            case 2:
                new ResultDispatchRunnable(controller, error, 3).run();
                return;
            default:
                new CallbackRunnable(controller, error, 5).run();
        }
    }
}
