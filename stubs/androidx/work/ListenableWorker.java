// Stand-in for WorkManager's ListenableWorker: only its result kinds (a_2 = Result, b_2 = Retry).
package androidx.work;

public abstract class ListenableWorker {
    public abstract static class a_2 {
        public static final class b_2 extends a_2 {
        }
    }
}
