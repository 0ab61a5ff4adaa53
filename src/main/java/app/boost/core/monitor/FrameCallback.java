package app.boost.core.monitor;

import android.view.Choreographer;

import app.boost.core.monitor.util.FrameRateTracker;

/**
 * Hands each frame's time to the tracker and posts itself for the next frame.
 */
public class FrameCallback implements Choreographer.FrameCallback {

    public final AppUtils.FrameData frameData;
    public final FrameRateTracker tracker;

    public FrameCallback(AppUtils.FrameData frameData, FrameRateTracker tracker) {
        this.frameData = frameData;
        this.tracker = tracker;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        tracker.onFrame(frameTimeNanos);
        Choreographer.getInstance().postFrameCallback(this);
    }
}
