/*
 * Robolectric tests of the auto-boost path: AutoBoostService watching which app is in front, the
 * battery toast it shows, AutoBoostActivity clearing background tasks, and BatteryReceiver's
 * broadcast. Foreground apps are faked as usage events, and a game is an entity stored in the
 * ObjectBox store with its game flag set. The service's timer runs in real time, so the tests poll
 * with await up to a deadline, idling the main looper between checks.
 */
package com.teldator.pubgbooster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.teldator.pubgbooster.entities.AppEntity;
import com.teldator.pubgbooster.services.AutoBoostService;

import app.boost.BatteryReceiver;
import app.booster.BoxStoreHolder;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

@RunWith(RobolectricTestRunner.class)
public class AutoBoostTest {

    static final String GAME = "com.example.game", OTHER = "com.example.notes";
    final Application app = RuntimeEnvironment.getApplication();
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    final UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
    /**
     * Events start a minute in the past and each inFront call moves one second on, so every event
     * is later than the one before and none lies in the future.
     */
    long time = System.currentTimeMillis() - 60000;

    void inFront(String pkg) {
        shadowOf(usage).addEvent(pkg, time += 1000, UsageEvents.Event.ACTIVITY_RESUMED);
    }

    /** Polls while idling the main looper: the service's Timer and AutoBoostTask run in real time. */
    static boolean await(long ms, Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return true;
        }
        return false;
    }

    /**
     * Stores GAME as a game before the service starts, then creates the service and delivers one
     * start command carrying the notification text as inputExtra.
     */
    ServiceController<AutoBoostService> startService() {
        AppEntity game = new AppEntity();
        game.pkgName = GAME;
        game.IsGameApp = true;
        BoxStoreHolder.boxStore.a(AppEntity.class).a(game);
        Intent intent = new Intent(app, AutoBoostService.class)
                .putExtra("inputExtra", app.getString(R.string.auto_boost_notification_text));
        return Robolectric.buildService(AutoBoostService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void serviceOpensAutoBoostOnceWhenAGameComesToTheFront() throws Exception {
        ServiceController<AutoBoostService> service = startService();
        try {
            // The start command should put the service in the foreground with the running title.
            Notification n = shadowOf(service.get()).getLastForegroundNotification();
            assertEquals(app.getString(R.string.auto_boost_running),
                    String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
            var shadowApp = shadowOf(app);
            inFront(OTHER);
            // Waits until the service has recorded OTHER as the last foreground app; a non-game
            // opens no activity.
            assertTrue(await(20000, () -> OTHER.equals(prefs.getString("lastFgApp", ""))));
            assertNull(shadowApp.getNextStartedActivity());

            inFront(GAME);
            // A one-slot array lets the lambda hand back the intent it took off the queue.
            Intent[] started = new Intent[1];
            assertTrue(await(20000, () -> (started[0] = shadowApp.getNextStartedActivity()) != null));
            assertEquals(AutoBoostActivity.class.getName(), started[0].getComponent().getClassName());
            // The game's package reaches AutoBoostActivity as boostedApp.
            assertEquals(GAME, started[0].getStringExtra("boostedApp"));

            // Still in front for two more ticks: nothing more opens.
            assertFalse(await(2500, () -> shadowApp.getNextStartedActivity() != null));
        } finally {
            service.destroy();
        }
    }

    @Test
    public void batteryChangeShowsTheToastOnlyWhileAGameIsInFront() throws Exception {
        ServiceController<AutoBoostService> service = startService();
        try {
            // The toast depends on boostEnabled, so the flag is set before any battery change
            // arrives.
            prefs.edit().putBoolean("boostEnabled", true).apply();
            Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100);
            inFront(OTHER);
            app.sendStickyBroadcast(battery);
            // One idle delivers the broadcast; with OTHER in front, no autoBoostTime is stored.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(prefs.contains("autoBoostTime"));

            inFront(GAME);
            app.sendStickyBroadcast(battery);
            assertTrue(await(20000, () -> ShadowToast.getLatestToast() != null));
            // Exactly one toast, built with a custom view rather than plain text, and
            // autoBoostTime is stored along with it.
            assertEquals(1, ShadowToast.shownToastCount());
            assertNotNull(ShadowToast.getLatestToast().getView());
            assertTrue(prefs.contains("autoBoostTime"));
        } finally {
            service.destroy();
        }
    }

    @Test
    public void autoBoostScreenClearsTasksThenBoostsOrGoesBackToTheGame() throws Exception {
        // GAME gets a launch activity so the action button can start it; OTHER's usage stats make
        // it a background task to clear.
        ComponentName main = TestApps.install(GAME, "Game");
        shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_DAILY, UsageStatsBuilder.newBuilder()
                .setPackageName(OTHER).setFirstTimeStamp(time).setLastTimeStamp(time + 1000).build());
        var am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        var memory = new ActivityManager.MemoryInfo();
        // 1 GiB free of 4 GiB total, so the screen should read 25% free memory.
        memory.availMem = 1L << 30;
        memory.totalMem = 4L << 30;
        shadowOf(am).setMemoryInfo(memory);

        AutoBoostActivity activity = Robolectric.buildActivity(AutoBoostActivity.class,
                new Intent(app, AutoBoostActivity.class).putExtra("boostedApp", GAME)).setup().get();
        assertTrue(await(20000, () -> activity.boostedView.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, activity.boostingView.getVisibility());
        // The last package killed in the background should be OTHER.
        assertEquals(OTHER, shadowOf(am).getBackgroundPackage());
        assertTrue(activity.nbrAppsClearedText.getText().toString().matches("Cleared [1-9]\\d* Background Tasks "));
        assertEquals("Free Memory : 25%", activity.freeRamPercentText.getText().toString());
        assertEquals(GAME, prefs.getString("lastBoostedApp", null));

        // The boost button opens BoostActivity for the same package; the action button opens the
        // game's launch component and finishes this screen.
        shadowOf((View) activity.findViewById(R.id.boostButton)).checkedPerformClick();
        Intent boost = shadowOf(activity).getNextStartedActivity();
        assertEquals(BoostActivity.class.getName(), boost.getComponent().getClassName());
        assertEquals(GAME, boost.getStringExtra("AppPackage"));
        shadowOf((View) activity.findViewById(R.id.actionButton)).checkedPerformClick();
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void batteryReceiverBroadcastsTempLevelAndHealth() {
        // The test expects temperature 415 to read as "41" and level 40 as "40".
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 415)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD);
        BatteryReceiver receiver = new BatteryReceiver();
        receiver.onReceive(app, battery);
        // putExtra changes the same intent, so the second delivery differs only in health.
        receiver.onReceive(app, battery.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_OVERHEAT));
        var sent = shadowOf(app).getBroadcastIntents();
        // Each onReceive sends one batteryValue broadcast, in call order.
        assertEquals("batteryValue", sent.get(0).getAction());
        assertEquals("41", sent.get(0).getStringExtra("temp_value"));
        assertEquals("40", sent.get(0).getStringExtra("level_value"));
        assertEquals("Good", sent.get(0).getStringExtra("health_value"));
        assertEquals("Over Heat", sent.get(1).getStringExtra("health_value"));
    }
}
