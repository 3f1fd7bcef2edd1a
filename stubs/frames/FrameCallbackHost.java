/*
 * Holds only AnimationHandler's state, with no methods to add a callback or run a frame, so
 * nothing here schedules any animation work.
 */
package frames;

import android.animation.ValueAnimator;
import android.view.Choreographer;

import java.util.ArrayList;

import androidx.collection.ArrayMap;

/**
 * Stand-in for androidx.dynamicanimation's AnimationHandler: the frame callbacks, their start
 * delays, and the choreographer that asks for the next frame.
 */
public final class FrameCallbackHost {
    public final ArrayList<Callback> callbacks = new ArrayList<>();
    public final ArrayMap<Callback, Long> delays = new ArrayMap<>();
    public final Handle handle = new Handle(this);
    public final DurationScaleListener durationScaleListener = new DurationScaleListener();
    public final Provider provider = new Provider();
    public boolean needsCleanup;
    public Runnable frameRunnable;

    public interface Callback {
        boolean doFrame(long frameTime);
    }

    public static final class Handle {
        public final FrameCallbackHost outer;

        Handle(FrameCallbackHost outer) {
            this.outer = outer;
        }
    }

    public static final class DurationScaleListener {
        public ValueAnimator.DurationScaleChangeListener listener;
    }

    public static final class Provider {
        public final Choreographer choreographer = Choreographer.getInstance();
    }
}
