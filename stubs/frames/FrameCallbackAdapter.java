package frames;

import android.view.Choreographer;

/** Stand-in for androidx.dynamicanimation's frame callback: runs its runnable on the frame. */
public final class FrameCallbackAdapter implements Choreographer.FrameCallback {
    public final Runnable runnable;

    public FrameCallbackAdapter(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        runnable.run();
    }
}
