/*
 * ObjectBox cursor that writes PrefsEntity objects. Like the app cursor, it caches the three
 * column ids in static constants at class load and passes them, with the field values, to one
 * native collect call.
 */
package com.teldator.pubgbooster.entities;

import app.db.entity.PrefsEntityInfo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class PrefsEntityCursor extends Cursor<PrefsEntity> {
    public static final int timesOpenedColumn;
    public static final int lastTimeOpenedColumn;
    public static final int autoBoostColumn;

    public PrefsEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, PrefsEntityInfo.instance, boxStore);
    }

    @Override
    public final long a(PrefsEntity entity) {
        // lastTimeOpened and timesOpened go in as numbers and autoBoost as 1 or 0, each after its
        // cached column id.
        long id = Cursor.collect004000(this.c, entity.id, 3, lastTimeOpenedColumn, entity.lastTimeOpened, timesOpenedColumn, entity.timesOpened, autoBoostColumn, entity.autoBoost ? 1 : 0, 0, 0);
        // Writing the returned id back means a newly put entity holds the id the store assigned.
        entity.id = id;
        return id;
    }

    static {
        timesOpenedColumn = PrefsEntityInfo.timesOpenedProperty.b;
        lastTimeOpenedColumn = PrefsEntityInfo.lastTimeOpenedProperty.b;
        autoBoostColumn = PrefsEntityInfo.autoBoostProperty.b;
    }

    public static final class PrefsEntityFactory implements CursorFactory<PrefsEntity> {
        @Override
        public Cursor<PrefsEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new PrefsEntityCursor(tx, cursor, boxStore);
        }
    }
}
