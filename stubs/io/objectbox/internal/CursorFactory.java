// Stand-in for ObjectBox's CursorFactory, the same thing as e.b.i.a_2.
package io.objectbox.internal;

public interface CursorFactory<T> extends e.b.i.a_2<T> {
}
