/*
 * Supplies a single-thread scheduled executor whose thread is named "Firebase Scheduler Thread #n"
 * and is given no StrictMode policy.
 */
package app.concurrent;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class SchedulerProvider implements w8.b_2 {

    @Override
    public final Object get() {
        x7.n_2<ScheduledExecutorService> registrarExecutor = ExecutorsRegistrar.a;
        return Executors.newSingleThreadScheduledExecutor(
                new NamedThreadFactory("Firebase Scheduler", 0, null));
    }

}
