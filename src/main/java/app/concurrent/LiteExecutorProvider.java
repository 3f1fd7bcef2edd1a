/*
 * Builds a LiteExecutor from a fixed pool of named threads together with the registrar's shared
 * scheduler.
 */
package app.concurrent;

import android.os.StrictMode;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class LiteExecutorProvider implements w8.b_2 {

    @Override
    public final Object get() {
        x7.n_2<ScheduledExecutorService> registrarExecutor = ExecutorsRegistrar.a;
        // Never fewer than two threads: an 8-core device gets 8, and a single-core device still
        // gets 2.
        int threadCount = Math.max(2, Runtime.getRuntime().availableProcessors());

        // The policy detects every StrictMode violation and only logs it. It is passed to the
        // thread factory with the name prefix.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build();

        ExecutorService exec = Executors.newFixedThreadPool(threadCount,
                new NamedThreadFactory(
                        "Firebase Lite",
                        0,
                        policy));

        return new LiteExecutor(exec, ExecutorsRegistrar.d.get());

    }

}
