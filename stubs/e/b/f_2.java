// Stand-in for the app's obfuscated copy of ObjectBox's Property: one property of an entity.
package e.b;

public class f_2<T> {
    // The property id, under which the cursors write the value.
    public final int b;
    public final Class<?> type;
    // Matches the entity's field name.
    public final String name;
    public final boolean isId;

    public f_2(c_2<T> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name);
    }

    public f_2(c_2<T> entity, int ordinal, int id, Class<?> type, String name, boolean isId, String dbName) {
        this.b = id;
        this.type = type;
        this.name = name;
        this.isId = isId;
    }
}
