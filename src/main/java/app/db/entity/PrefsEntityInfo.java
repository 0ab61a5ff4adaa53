/*
 * Holds static metadata for the PrefsEntity type in the same layout: entity class, cursor factory
 * from PrefsEntityCursor, id getter and four f_2 descriptors. The overridden e, a, b, c and d
 * return these unchanged, or for a the fixed name "PrefsEntity".
 */
package app.db.entity;

import com.teldator.pubgbooster.entities.PrefsEntity;
import com.teldator.pubgbooster.entities.PrefsEntityCursor;

import e.b.c_2;
import e.b.f_2;

public final class PrefsEntityInfo implements c_2<PrefsEntity> {

    public static final Class<PrefsEntity> entityClass = PrefsEntity.class;
    public static final e.b.i.a_2<PrefsEntity> cursorFactory = new PrefsEntityCursor.PrefsEntityFactory();

    public static final PrefsEntityIdGetter idGetter = new PrefsEntityIdGetter();

    // Must be created before the properties, which refer to it
    public static final PrefsEntityInfo instance = new PrefsEntityInfo();

    public static final f_2<PrefsEntity> id = new f_2<>(instance, 0,1, long.class, "id", true,"id");
    public static final f_2<PrefsEntity> timesOpenedProperty = new f_2<>(instance, 1,2, int.class, "timesOpened");
    public static final f_2<PrefsEntity> lastTimeOpenedProperty = new f_2<>(instance, 2,3, long.class, "lastTimeOpened");
    public static final f_2<PrefsEntity> autoBoostProperty = new f_2<>(instance, 3,4, boolean.class, "autoBoost");
    /**
     * Elements sit in the order of each descriptor's first number, 0 to 3. The cast is needed
     * because Java cannot create a generic array directly.
     */
    @SuppressWarnings("unchecked")
    public static final f_2<PrefsEntity>[] allProperties = (f_2<PrefsEntity>[]) new f_2[]{
            id, timesOpenedProperty,lastTimeOpenedProperty,autoBoostProperty
    };

    @Override
    public Class<PrefsEntity> e() {
        return entityClass;
    }
    @Override
    public String a() {
        return "PrefsEntity";
    }
    @Override
    public e.b.i.a_2<PrefsEntity> b() {
        return cursorFactory;
    }
    @Override
    public e.b.i.b_2<PrefsEntity> c() {
        return idGetter;
    }
    @Override
    public f_2<PrefsEntity>[] d() {
        return allProperties;
    }
    public final static class PrefsEntityIdGetter implements e.b.i.b_2<PrefsEntity> {
    }
}
