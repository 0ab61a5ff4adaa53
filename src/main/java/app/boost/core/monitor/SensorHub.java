/*
 * Keeps one hub per Application and fans each frame-rate reading out to its registered listeners,
 * on whatever thread calls publish.
 */
package app.boost.core.monitor;

import android.app.Application;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One hub per app: its listeners receive each frame-rate reading.
 */
public class SensorHub {

    public interface Listener {
        void onFrameRate(int framesPerSecond);
    }

    public static SensorHub instance;

    public final Application application;
    /**
     * Copy-on-write, so listeners can be added or removed while publish is iterating over them.
     */
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public SensorHub(Application application) {
        this.application = application;
    }

    public static synchronized SensorHub getInstance(Application application) {
        // Passing a different Application replaces the hub, and listeners added to the old hub no
        // longer receive readings.
        if (instance == null || instance.application != application) {
            instance = new SensorHub(application);
        }
        return instance;
    }

    public void publish(int framesPerSecond) {
        for (Listener listener : listeners) {
            listener.onFrameRate(framesPerSecond);
        }
    }
}
