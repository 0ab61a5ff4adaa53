// Stand-in for the app's obfuscated copy of ObjectBox's CursorFactory (io.objectbox.internal.CursorFactory extends it).
package e.b.i;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public interface a_2<T> {
    Cursor<T> createCursor(Transaction tx, long cursor, BoxStore boxStore);
}
