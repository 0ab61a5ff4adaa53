/*
 * Describes the AppEntity type through static metadata: the entity class, a cursor factory from
 * AppEntityCursor, an id getter and six f_2 property descriptors built against the shared
 * instance. The overridden e, a, b, c and d each return one of these statics, or the fixed name
 * "AppEntity", so every call yields the same objects.
 */
package app.db.entity;

import com.teldator.pubgbooster.entities.AppEntity;
import com.teldator.pubgbooster.entities.AppEntityCursor;

import e.b.c_2;
import e.b.f_2;

public final class AppEntityProperties implements c_2<AppEntity> {

    public static final Class<AppEntity> entityClass = AppEntity.class;
    public static final e.b.i.a_2<AppEntity> cursorFactory = new AppEntityCursor.AppEntityFactory();

    public static final AppEntityIdGetter idGetter = new AppEntityIdGetter();

    // Must be created before the properties, which refer to it
    public static final AppEntityProperties instance = new AppEntityProperties();

    /**
     * Only the id descriptor takes the extra true and "id" arguments. Across the list, the first
     * number runs from 0 to 5 and the second from 1 to 6, matching each descriptor's position in
     * allProperties.
     */
    public static final f_2<AppEntity> id = new f_2<AppEntity>(instance, 0,1, long.class, "id",true,"id");
    public static final f_2<AppEntity> pkgNameProperty = new f_2<AppEntity>(instance, 1,2, String.class, "pkgName");
    public static final f_2<AppEntity> isGameAppProperty = new f_2<AppEntity>(instance, 2,3, boolean.class, "IsGameApp");
    public static final f_2<AppEntity> isSysAppProperty = new f_2<AppEntity>(instance, 3,4, boolean.class, "IsSysApp");
    public static final f_2<AppEntity> isIgnoredProperty = new f_2<AppEntity>(instance, 4,5, boolean.class, "IsIgnored");
    public static final f_2<AppEntity> isAddedByUserProperty = new f_2<AppEntity>(instance, 5,6, boolean.class, "IsAddedByUser");

    @SuppressWarnings("unchecked")
    public static final f_2<AppEntity>[] allProperties = (f_2<AppEntity>[]) new f_2[]{
            id,pkgNameProperty,isGameAppProperty,isSysAppProperty,isIgnoredProperty ,isAddedByUserProperty
    };

    @Override
    public Class<AppEntity> e() {
        return entityClass;
    }
    @Override
    public String a() {
        return "AppEntity";
    }
    @Override
    public e.b.i.a_2<AppEntity> b() {
        return cursorFactory;
    }
    @Override
    public e.b.i.b_2<AppEntity> c() {
        return idGetter;
    }
    @Override
    public f_2<AppEntity>[] d() {
        return allProperties;
    }

    public final static class AppEntityIdGetter implements e.b.i.b_2<AppEntity> {
    }
}
