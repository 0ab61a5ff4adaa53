// Stand-in for ObjectBox's Box: one entity's rows (id -> property id -> value), kept in memory and
// rewritten to <store dir>/<entity name>.rows (a serialized TreeMap) on every put.
package io.objectbox;

import e.b.a_2;
import e.b.c_2;
import e.b.f_2;

import io.objectbox.query.QueryBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class Box<T> extends a_2<T> {
    // Boxes by handle, so that the cursors' static collect methods can find theirs.
    private static final List<Box<?>> handles = new ArrayList<>();

    private final BoxStore store;
    private final c_2<T> info;
    private final long handle;
    private final File file;
    private TreeMap<Long, HashMap<Integer, Object>> rows = new TreeMap<>();

    @SuppressWarnings("unchecked")
    Box(BoxStore store, c_2<T> info, File dir) {
        this.store = store;
        this.info = info;
        file = new File(dir, info.a() + ".rows");
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                rows = (TreeMap<Long, HashMap<Integer, Object>>) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new RuntimeException("Could not read " + file, e);
            }
        }
        synchronized (handles) {
            handle = handles.size();
            handles.add(this);
        }
    }

    static Box<?> byHandle(long handle) {
        synchronized (handles) {
            return handles.get((int) handle);
        }
    }

    @Override
    public long a(T entity) {
        return info.b().createCursor(new Transaction(), handle, store).a(entity);
    }

    @Override
    public QueryBuilder<T> b() {
        return new QueryBuilder<>(this);
    }

    // Writes one row; id 0 makes a new row with the next id. Returns the row's id.
    synchronized long put(long id, int[] propertyIds, Object[] values) {
        HashMap<Integer, Object> row = new HashMap<>();
        for (int i = 0; i < propertyIds.length; i++) {
            if (propertyIds[i] != 0) {
                row.put(propertyIds[i], values[i]);
            }
        }
        if (id == 0) {
            id = rows.isEmpty() ? 1 : rows.lastKey() + 1;
        }
        rows.put(id, row);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(rows);
        } catch (IOException e) {
            throw new RuntimeException("Could not write " + file, e);
        }
        return id;
    }

    // The first row, by id, whose values equal the conditions (property id -> value), or null.
    public synchronized T first(Map<Integer, Object> conditions) {
        for (Map.Entry<Long, HashMap<Integer, Object>> row : rows.entrySet()) {
            boolean matches = true;
            for (Map.Entry<Integer, Object> condition : conditions.entrySet()) {
                matches &= Objects.equals(condition.getValue(), row.getValue().get(condition.getKey()));
            }
            if (matches) {
                return read(row.getKey(), row.getValue());
            }
        }
        return null;
    }

    // An entity with its fields set from the row by the properties' names.
    private T read(long id, Map<Integer, Object> row) {
        try {
            T entity = info.e().getDeclaredConstructor().newInstance();
            for (f_2<T> property : info.d()) {
                Object value = property.isId ? Long.valueOf(id) : row.get(property.b);
                if (value == null) {
                    continue;
                }
                Field field = info.e().getDeclaredField(property.name);
                field.setAccessible(true);
                if (property.type == boolean.class) {
                    field.setBoolean(entity, (Long) value != 0);
                } else if (property.type == int.class) {
                    field.setInt(entity, ((Long) value).intValue());
                } else {
                    field.set(entity, value);
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
