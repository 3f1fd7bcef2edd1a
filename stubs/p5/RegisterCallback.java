// Stand-in for play-services-fido's register result callback: completes the caller's task.
package p5;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class RegisterCallback {
    public final TaskCompletionSource source;

    public RegisterCallback(TaskCompletionSource source) {
        this.source = source;
    }
}
