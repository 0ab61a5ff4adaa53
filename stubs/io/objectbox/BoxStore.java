// Stand-in for ObjectBox's BoxStore: one Box per registered entity, kept in the builder's directory.
package io.objectbox;

import e.b.BoxStoreBuilder;
import e.b.c_2;

import java.util.HashMap;
import java.util.Map;

public class BoxStore {
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();

    public BoxStore(BoxStoreBuilder builder) {
        builder.b.mkdirs();
        for (c_2<?> info : builder.entities) {
            boxes.put(info.e(), new Box<>(this, info, builder.b));
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> a(Class<T> entityClass) {
        return (Box<T>) boxes.get(entityClass);
    }

    // Whether the ObjectBrowser (the real engine's debugging server) is available: never here.
    public static boolean n() {
        return false;
    }

    // The ObjectBrowser's port, 0 when not running.
    public int h() {
        return 0;
    }

    // Starts the ObjectBrowser and returns its url, null when not started.
    public String l() {
        return null;
    }
}
