/*
 * Measures the frame rate from frame timestamps in windows of at least one second and publishes
 * each capped reading through SensorHub. It also owns a floating text overlay, which is added on
 * construction and removed or re-added by pause and resume. The paused flag guards both the
 * counting and whether the view is attached.
 */
package app.boost.core.monitor.util;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import app.boost.core.monitor.AppUtils;
import app.boost.core.monitor.SensorHub;

/**
 * Counts the frames it is handed and once a second passes the frames per second, at most the
 * display's refresh rate, to the SensorHub's listeners. It owns the overlay that shows the rate.
 */
public class FrameRateTracker {

    public static final long SECOND_NANOS = 1000000000L;

    public final Application application;
    public final AppUtils.FrameData frameData;
    public final WindowManager windowManager;
    public final TextView overlay;
    public boolean paused;
    public long windowStartNanos;
    public int frames;

    public FrameRateTracker(Application application, AppUtils.FrameData frameData) {
        this.application = application;
        this.frameData = frameData;
        windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        overlay = new TextView(application);
        overlay.setTextColor(Color.GREEN);
        overlay.setBackgroundColor(Color.argb(160, 0, 0, 0));
        overlay.setPadding(12, 6, 12, 6);
        // The overlay is attached at once, so constructing the tracker needs the
        // draw-over-other-apps permission that TYPE_APPLICATION_OVERLAY requires.
        windowManager.addView(overlay, overlayParams());
    }

    public static WindowManager.LayoutParams overlayParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        return params;
    }

    public void onFrame(long frameTimeNanos) {
        if (paused) {
            return;
        }
        // A count of 0 means a fresh window, so this frame's time becomes the window's start.
        if (frames == 0) {
            windowStartNanos = frameTimeNanos;
        }
        frames++;
        long elapsed = frameTimeNanos - windowStartNanos;
        if (elapsed >= SECOND_NANOS) {
            // There are frames-1 intervals over the elapsed time: 61 frames spanning exactly one
            // second give 60 * 1e9 / 1e9 = 60.
            int framesPerSecond = Math.round((frames - 1) * (float) SECOND_NANOS / elapsed);
            // While refreshRate is still at its default of 0, this cap turns every reading into 0.
            framesPerSecond = Math.min(framesPerSecond, Math.round(frameData.refreshRate));
            SensorHub.getInstance(application).publish(framesPerSecond);
            // The closing frame opens the next window, so no interval is lost between windows.
            frames = 1;
            windowStartNanos = frameTimeNanos;
        }
    }

    /** Removes the overlay and stops counting. */
    public void pause() {
        // The guard keeps a second pause from removing a view that is no longer attached.
        if (!paused) {
            paused = true;
            windowManager.removeView(overlay);
        }
    }

    /** Shows the overlay again and counts anew. */
    public void resume() {
        if (paused) {
            paused = false;
            // Clearing the count restarts the window, so the paused gap is not measured as one
            // long frame interval.
            frames = 0;
            windowManager.addView(overlay, overlayParams());
        }
    }
}
