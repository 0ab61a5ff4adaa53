// Stand-in for ObjectBox's QueryBuilder: equality conditions only.
package io.objectbox.query;

import e.b.f_2;

import io.objectbox.Box;

import java.util.HashMap;
import java.util.Map;

public class QueryBuilder<T> {
    private final Box<T> box;
    // Property id -> value; booleans as the 1/0 longs the cursors store.
    private final Map<Integer, Object> conditions = new HashMap<>();

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> a(f_2<T> property, String value) {
        conditions.put(property.b, value);
        return this;
    }

    public QueryBuilder<T> a(f_2<T> property, boolean value) {
        conditions.put(property.b, value ? 1L : 0L);
        return this;
    }

    public Query<T> a() {
        return new Query<>(box, conditions);
    }
}
