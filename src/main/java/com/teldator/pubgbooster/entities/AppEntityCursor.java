/*
 * ObjectBox cursor that writes AppEntity objects into the store. The column ids of the five non-id
 * fields are read once into static constants when the class loads. The put method passes those
 * ids, with the entity's values, to one native collect call. The nested factory lets the store
 * build this cursor for a transaction.
 */
package com.teldator.pubgbooster.entities;

import app.db.entity.AppEntityProperties;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class AppEntityCursor extends Cursor<AppEntity> {
    public static final int pkgNameColumn;
    public static final int isGameAppColumn;
    public static final int isSysAppColumn;
    public static final int isIgnoredColumn;
    public static final int isAddedByUserColumn;

    public AppEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AppEntityProperties.instance, boxStore);
    }

    @Override
    public final long a(AppEntity entity) {
        String pkgName = entity.pkgName;
        // A null package name is sent with 0 instead of its column id, the same 0 that fills each
        // unused string slot in the call below.
        int pkgNameId = pkgName != null ? pkgNameColumn : 0;
        // Each boolean is passed as 1 or 0, paired with its cached column id.
        long id = Cursor.collect313311(this.c, entity.id, 3, pkgNameId, pkgName, 0, null, 0, null, 0, null, isGameAppColumn, entity.IsGameApp ? 1 : 0, isSysAppColumn, entity.IsSysApp ? 1 : 0, isIgnoredColumn, entity.IsIgnored ? 1 : 0, isAddedByUserColumn, entity.IsAddedByUser ? 1 : 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        // The id returned by the store is written back to the entity, so the caller's object
        // carries it after the put.
        entity.id = id;
        return id;
    }

    static {
        pkgNameColumn = AppEntityProperties.pkgNameProperty.b;
        isGameAppColumn = AppEntityProperties.isGameAppProperty.b;
        isSysAppColumn = AppEntityProperties.isSysAppProperty.b;
        isIgnoredColumn = AppEntityProperties.isIgnoredProperty.b;
        isAddedByUserColumn = AppEntityProperties.isAddedByUserProperty.b;
    }

    public static final class AppEntityFactory implements CursorFactory<AppEntity> {
        @Override
        public Cursor<AppEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AppEntityCursor(tx, cursor, boxStore);
        }
    }
}
