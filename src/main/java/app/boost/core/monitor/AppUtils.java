package app.boost.core.monitor;

import app.boost.core.monitor.util.FrameRateTracker;

/**
 * The FPS monitor's state: the display's frame data, the tracker with its overlay, the frame
 * callback and the listener that writes each reading into the overlay.
 */
public class AppUtils {

    public static final FrameData frameData = new FrameData();
    public static FrameRateTracker frameRateTracker;
    public static FrameCallback frameCallback;
    public static final SensorHub.Listener sensorListener = new SensorHub.Listener() {
        @Override
        public void onFrameRate(int framesPerSecond) {
            if (frameRateTracker != null) {
                frameRateTracker.overlay.setText(framesPerSecond + " FPS");
            }
        }
    };

    public static class FrameData {
        /** The display's frame interval in ms. */
        public float frameIntervalMs;
        /** The display's refresh rate in Hz. */
        public float refreshRate;
    }
}
