// Stand-in for ObjectBox's Cursor: the static collect methods write one row of the box whose
// handle they get; a property id of 0 marks an unused pair.
package io.objectbox;

import e.b.c_2;

public abstract class Cursor<T> {
    // Handle of the box this cursor writes to.
    public final long c;

    protected Cursor(Transaction tx, long cursor, c_2<T> info, BoxStore boxStore) {
        c = cursor;
    }

    // Puts the entity and returns its id.
    public abstract long a(T entity);

    // Three strings, a byte array, three longs, three ints, a float and a double.
    public static long collect313311(long cursor, long id, int flags, int s1, String sv1, int s2, String sv2, int s3, String sv3,
            int b1, byte[] bv1, int l1, long lv1, int l2, long lv2, int l3, long lv3,
            int i1, int iv1, int i2, int iv2, int i3, int iv3, int f1, float fv1, int d1, double dv1) {
        return Box.byHandle(cursor).put(id, new int[]{s1, s2, s3, b1, l1, l2, l3, i1, i2, i3, f1, d1},
                new Object[]{sv1, sv2, sv3, bv1, lv1, lv2, lv3, (long) iv1, (long) iv2, (long) iv3, fv1, dv1});
    }

    // Four longs.
    public static long collect004000(long cursor, long id, int flags, int l1, long lv1, int l2, long lv2, int l3, long lv3, int l4, long lv4) {
        return Box.byHandle(cursor).put(id, new int[]{l1, l2, l3, l4}, new Object[]{lv1, lv2, lv3, lv4});
    }
}
