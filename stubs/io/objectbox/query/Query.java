// Stand-in for ObjectBox's Query.
package io.objectbox.query;

import io.objectbox.Box;

import java.util.HashMap;
import java.util.Map;

public class Query<T> {
    private final Box<T> box;
    private final Map<Integer, Object> conditions;

    Query(Box<T> box, Map<Integer, Object> conditions) {
        this.box = box;
        this.conditions = new HashMap<>(conditions);
    }

    // The first match, or null.
    public T c() {
        return box.first(conditions);
    }
}
