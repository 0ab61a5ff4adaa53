/*
 * Robolectric tests of the shared ObjectBox store held by BoxStoreHolder, written through the put
 * helper and read back through find by package name and game flag. They check that GameAppChecker
 * reports only stored rows flagged as games. They also check that storing an entity again keeps
 * its id and replaces its flag, and that the row is still found after initObjectBox runs again. A
 * null context must throw NullPointerException.
 */
package app.booster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teldator.pubgbooster.entities.AppEntity;

import app.db.entity.AppEntityProperties;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BoxStoreHolderTest {

    static AppEntity put(String pkgName, boolean isGame) {
        AppEntity entity = new AppEntity();
        entity.pkgName = pkgName;
        entity.IsGameApp = isGame;
        BoxStoreHolder.boxStore.a(AppEntity.class).a(entity);
        return entity;
    }

    /**
     * Looks up by package name and game flag together; the tests expect null when no stored row
     * has that pair.
     */
    static AppEntity find(String pkgName, boolean isGame) {
        QueryBuilder<AppEntity> query = BoxStoreHolder.boxStore.a(AppEntity.class).b();
        query.a(AppEntityProperties.pkgNameProperty, pkgName);
        query.a(AppEntityProperties.isGameAppProperty, isGame);
        return query.a().c();
    }

    @Test
    public void isGameOnlyForAStoredGame() {
        put("com.example.game", true);
        put("com.example.notes", false);
        GameAppChecker checker = new GameAppChecker();
        assertTrue(checker.isGame("com.example.game"));
        assertFalse(checker.isGame("com.example.notes"));
        // A package never stored counts as no game, just as one stored with the flag false does.
        assertFalse(checker.isGame("com.example.unknown"));
    }

    @Test
    public void aSecondPutUpdatesAndRowsOutliveTheStore() {
        AppEntity entity = put("com.example.game", false);
        long id = entity.id;
        assertTrue(id > 0);
        entity.IsGameApp = true;
        Box<AppEntity> box = BoxStoreHolder.boxStore.a(AppEntity.class);
        box.a(entity);
        assertEquals(id, entity.id);
        // No row with the old flag remains, so the second store changed the same row instead of
        // adding one.
        assertNull(find("com.example.game", false));

        // The row is still found, by its new flag and with the same id, after initObjectBox runs
        // again on the application.
        BoxStoreHolder.initObjectBox(RuntimeEnvironment.getApplication());
        AppEntity reloaded = find("com.example.game", true);
        assertEquals(id, reloaded.id);
        assertEquals("com.example.game", reloaded.pkgName);
    }

    @Test(expected = NullPointerException.class)
    public void aNullContextIsRefused() {
        BoxStoreHolder.initObjectBox(null);
    }
}
