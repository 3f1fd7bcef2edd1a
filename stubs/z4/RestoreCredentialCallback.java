// Stand-in for play-services-auth-blockstore's restore-credential callback: completes the caller's task.
package z4;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class RestoreCredentialCallback {
    public final TaskCompletionSource source;

    public RestoreCredentialCallback(TaskCompletionSource source) {
        this.source = source;
    }
}
