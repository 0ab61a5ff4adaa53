/*
 * Robolectric tests for the games-detection service. Each test starts the local lookup server,
 * registers on the default EventBus to collect the package names of DetectedGameEvent, and
 * installs three launchable apps. It then runs the service and reads the stored AppEntity rows
 * back from the ObjectBox store. Repeated runs check that stored results are reused, that an extra
 * start adds nothing and that a failed lookup is retried.
 */
package com.teldator.pubgbooster.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.teldator.pubgbooster.TestApps;
import com.teldator.pubgbooster.entities.AppEntity;

import app.booster.BoxStoreHolder;
import app.db.entity.AppEntityProperties;
import app.model.AppInfo;
import app.model.DetectedGameEvent;
import gamebooster.LookupServer;

import io.objectbox.query.QueryBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GamesDetectorServiceTest {

    /**
     * Filled by onDetected in posting order, and compared as an ordered list.
     */
    final List<String> detected = new ArrayList<>();
    LookupServer server;

    @Subscribe
    public void onDetected(DetectedGameEvent event) {
        // The event value is cast to AppInfo, so any other value type would throw inside the bus
        // delivery.
        detected.add(((AppInfo) event.value).packageName);
    }

    @Before
    public void setUp() throws Exception {
        server = LookupServer.start(LookupServer.DEFAULT_DATA_FILE, LookupServer.DEFAULT_PORT);
        // Registration happens before any run so no event is missed, and tearDown unregisters so
        // later test instances don't receive events.
        EventBus.getDefault().register(this);
        TestApps.install("com.tencent.ig", "PUBG");
        TestApps.install("com.example.game", "Game");
        TestApps.install("com.example.notes", "Notes");
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Stops whichever server is current, including the one restarted in
        // aFailedLookupIsRetriedOnTheNextRun.
        server.stop();
    }

    /** Starts the service as MainActivity does, that many times, and waits for its detector thread. */
    static GamesDetectorService run(int starts) throws InterruptedException {
        // One controller is created once and started several times, so the extra starts reach the
        // same instance, as repeated startService calls would.
        ServiceController<GamesDetectorService> controller = Robolectric.buildService(GamesDetectorService.class,
                new Intent(RuntimeEnvironment.getApplication(), GamesDetectorService.class)).create();
        for (int startId = 1; startId <= starts; startId++) {
            controller.startCommand(0, startId);
        }
        // join gives up after 30 seconds even if the thread still runs, so the assertions then see
        // whatever was stored by that time.
        controller.get().detectorThread.join(30000);
        return controller.get();
    }

    static AppEntity stored(String packageName) {
        // Queries AppEntity by package name; the retry test relies on a null result when no row
        // matches.
        QueryBuilder<AppEntity> query = BoxStoreHolder.boxStore.a(AppEntity.class).b();
        query.a(AppEntityProperties.pkgNameProperty, packageName);
        return query.a().c();
    }

    @Test
    public void storesEachAppOnceAndPostsTheGames() throws Exception {
        GamesDetectorService service = run(1);
        assertTrue(stored("com.tencent.ig").IsGameApp);
        assertTrue(stored("com.example.game").IsGameApp);
        assertTrue(!stored("com.example.notes").IsGameApp);
        // Only the two game apps are posted, in this order, while Notes is stored as a non-game
        // and posts nothing.
        assertEquals(List.of("com.example.game", "com.tencent.ig"), detected);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The lookup count after the first run is the baseline: a second run must add no lookups
        // and post nothing because every app is already stored.
        int lookups = server.lookups.get();

        detected.clear();
        run(1);
        assertEquals(lookups, server.lookups.get());
        assertTrue(detected.isEmpty());
    }

    @Test
    public void aSecondStartDuringARunAddsNoSecondDetection() throws Exception {
        // Two starts before the thread ends yield the same two events as one start, so the second
        // start does not begin a second detection.
        run(2);
        assertEquals(List.of("com.example.game", "com.tencent.ig"), detected);
    }

    @Test
    public void aFailedLookupIsRetriedOnTheNextRun() throws Exception {
        // With the server down, com.example.game gets no row at all, while com.tencent.ig is still
        // stored as a game.
        server.stop();
        run(1);
        assertNull(stored("com.example.game"));
        assertTrue(stored("com.tencent.ig").IsGameApp);

        server = LookupServer.start(LookupServer.DEFAULT_DATA_FILE, LookupServer.DEFAULT_PORT);
        run(1);
        assertTrue(stored("com.example.game").IsGameApp);
        // com.tencent.ig comes from the first run and com.example.game from the second, which
        // shows the failed app was looked up again once the server was back.
        assertEquals(List.of("com.tencent.ig", "com.example.game"), detected);
    }
}
