/*
 * Checks whether a package is stored as a game app in the AppEntity box. Because it reads
 * BoxStoreHolder.boxStore, an instance can be created only after initObjectBox has run.
 */
package app.booster;

import android.util.Log;

import app.db.entity.AppEntityProperties;

import com.teldator.pubgbooster.entities.AppEntity;
import com.teldator.pubgbooster.entities.PrefsEntity;

import e.b.a_2;

import io.objectbox.query.QueryBuilder;

public class GameAppChecker {
    public a_2<PrefsEntity> prefsBox;

    public GameAppChecker() {
        prefsBox = BoxStoreHolder.boxStore.a(PrefsEntity.class);
    }

    public boolean isGame(String pkgName) {
        QueryBuilder<AppEntity> queryBuilder = BoxStoreHolder.boxStore.a(AppEntity.class).b();
        // Both conditions apply: pkgName must equal the argument and IsGameApp must be true. A
        // stored package that is not a game therefore returns false, just like an unknown one.
        queryBuilder.a(AppEntityProperties.pkgNameProperty, pkgName);
        queryBuilder.a(AppEntityProperties.isGameAppProperty, true);

        AppEntity appEntity = queryBuilder.a().c();
        if (appEntity != null) {
            Log.d("GB_TAG", "isGame : " + appEntity.pkgName);
        }
        if (appEntity == null) {
            return false;
        }
        return true;
    }
}
