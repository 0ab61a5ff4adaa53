// Stand-in for the app's obfuscated copy of ObjectBox's Box (io.objectbox.Box extends it).
package e.b;

import io.objectbox.query.QueryBuilder;

public abstract class a_2<T> {
    // Puts the entity and returns its id.
    public abstract long a(T entity);

    public abstract QueryBuilder<T> b();
}
