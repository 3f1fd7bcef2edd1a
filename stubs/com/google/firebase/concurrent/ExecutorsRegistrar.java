package com.google.firebase.concurrent;

import java.util.concurrent.ScheduledExecutorService;

import app.concurrent.LiteExecutorProvider;
import app.concurrent.SchedulerProvider;

/** Stand-in for firebase-common's ExecutorsRegistrar: the lazily built shared executors. */
public final class ExecutorsRegistrar {
    /**
     * b is the same lazy object as a, so the two share one executor; firebase-common builds each
     * of its executors separately.
     */
    public static final x7.n_2<ScheduledExecutorService> d = new x7.n_2<>(new SchedulerProvider());
    public static final x7.n_2<ScheduledExecutorService> a = new x7.n_2<>(new LiteExecutorProvider());
    public static final x7.n_2<ScheduledExecutorService> b = a;
}
