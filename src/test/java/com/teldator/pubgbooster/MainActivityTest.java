/*
 * Robolectric tests of MainActivity's controls: the boost button and label, the auto-boost and
 * frame-rate switches, the games lists, the house ad, the ping readout and the open counter. Each
 * test opens the activity through an ActivityController kept in c, which close then pauses, stops
 * and destroys. Switch states are checked where they are stored, in the PrefsEntity row and in
 * default shared preferences. Running services are faked through the ActivityManager shadow, so
 * the activity's start and stop decisions can be checked.
 */
package com.teldator.pubgbooster;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.booster.BoxStoreHolder;
import app.model.AppInfo;
import app.model.DetectedGameEvent;
import c.a.a.l;
import com.teldator.pubgbooster.entities.PrefsEntity;
import com.teldator.pubgbooster.services.*;
import java.util.ArrayList;
import java.util.List;
import net.galtator.Pinger;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Set by open and used by close and by recreate calls, so every test must call open first.
     */
    ActivityController<MainActivity> c;

    MainActivity open() {
        c = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        return c.get();
    }

    @After
    public void close() {
        c.pause().stop().destroy();
    }

    static PrefsEntity prefs() {
        return BoxStoreHolder.boxStore.a(PrefsEntity.class).b().a().c();
    }

    /** The switch's state where AutoBoostService's battery toast reads it. */
    static boolean boostEnabled(MainActivity a) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(a).getBoolean("boostEnabled", false);
    }

    static String cls(Intent i) {
        return i.getComponent().getClassName();
    }

    /** Sets what ActivityManager reports as running. */
    static void running(MainActivity a, Class<?>... services) {
        // Each listed class becomes one running service entry; a call with no classes clears the
        // list.
        List<ActivityManager.RunningServiceInfo> infos = new ArrayList<>();
        for (Class<?> service : services) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(a, service);
            infos.add(info);
        }
        shadowOf(a.getSystemService(ActivityManager.class)).setServices(infos);
    }

    static void await(TextView v, String regex) throws InterruptedException {
        // Up to 400 rounds of 50 ms, about 20 s, idling the main looper so posted text updates
        // land; the failure message shows the last text.
        for (int i = 0; i < 400 && !v.getText().toString().matches(regex); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(v.getText().toString(), v.getText().toString().matches(regex));
    }

    @Test
    public void boostButtonAndLabelOpenBoost() {
        MainActivity a = open();
        a.animationView.performClick();
        assertEquals(BoostActivity.class.getName(), cls(shadowOf(a).getNextStartedActivity()));
        a.findViewById(R.id.boostLabel).performClick();
        assertEquals(BoostActivity.class.getName(), cls(shadowOf(a).getNextStartedActivity()));
    }

    @Test
    public void autoBoostSwitchStoresAndStartsOrStopsService() {
        MainActivity a = open();
        // Drops the detector start made on open, so the next started service is the one the switch
        // causes.
        shadowOf(a).clearStartedServices();
        a.autoBoostSwitch.setChecked(true);
        assertTrue(prefs().autoBoost);
        assertTrue(boostEnabled(a));
        Intent start = shadowOf(a).getNextStartedService();
        assertEquals(AutoBoostService.class.getName(), cls(start));
        // Starting the service from the intent the activity sent checks that the notification text
        // gets through.
        AutoBoostService s = Robolectric.buildService(AutoBoostService.class, start)
                .create().startCommand(0, 1).get();
        Notification n = shadowOf(s).getLastForegroundNotification();
        assertEquals(a.getString(R.string.auto_boost_notification_text), shadowOf(n).getContentText());
        s.onDestroy();

        // After recreate, the switch is restored from the stored value.
        c.recreate();
        a = c.get();
        assertTrue(a.autoBoostSwitch.isChecked());
        // The service is reported as running, so turning the switch off should stop it.
        running(a, AutoBoostService.class);
        a.autoBoostSwitch.setChecked(false);
        assertFalse(prefs().autoBoost);
        assertFalse(boostEnabled(a));
        assertEquals(AutoBoostService.class.getName(), cls(shadowOf(a).getNextStoppedService()));
    }

    @Test
    public void storedAutoBoostStartsItsServiceAfterARestart() {
        PrefsEntity stored = new PrefsEntity();
        stored.autoBoost = true;
        BoxStoreHolder.boxStore.a(PrefsEntity.class).a(stored);
        MainActivity a = open();
        // A stored autoBoost of true starts the service on open, with the notification text as
        // inputExtra.
        Intent start = shadowOf(a).getNextStartedService();
        assertEquals(AutoBoostService.class.getName(), cls(start));
        assertEquals(a.getString(R.string.auto_boost_notification_text), start.getStringExtra("inputExtra"));

        running(a, AutoBoostService.class);
        shadowOf(a).clearStartedServices();
        a.autoBoostSwitch.setChecked(false);
        assertFalse(prefs().autoBoost);
        assertEquals(AutoBoostService.class.getName(), cls(shadowOf(a).getNextStoppedService()));
        // Turning the switch off only stops the service; nothing new is started.
        assertNull(shadowOf(a).getNextStartedService());
    }

    @Test
    public void fpsSwitchAsksPermissionThenPremiumThenStarts() {
        ShadowSettings.setCanDrawOverlays(false);
        MainActivity a = open();
        // Without overlay permission the switch springs back off and a dialog is shown.
        a.fpsSwitch.setChecked(true);
        assertFalse(a.fpsSwitch.isChecked());
        ((l) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:" + a.getPackageName(), settings.getDataString());

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(a).clearStartedServices();
        // With permission but without premium, the premium dialog appears instead, the switch
        // stays off and nothing starts.
        a.fpsSwitch.setChecked(true);
        assertEquals(a.getString(R.string.premium_title), ((l) ShadowDialog.getLatestDialog()).title);
        assertFalse(a.fpsSwitch.isChecked());
        assertNull(shadowOf(a).getNextStartedService());

        a.isPremium = true;
        a.fpsSwitch.setChecked(true);
        assertEquals(FpsService.class.getName(), cls(shadowOf(a).getNextStartedService()));
        // Drains the stopped-service records so the next check sees only the stop caused by
        // switching off.
        while (shadowOf(a).getNextStoppedService() != null) { }
        a.fpsSwitch.setChecked(false);
        assertEquals(FpsService.class.getName(), cls(shadowOf(a).getNextStoppedService()));
    }

    @Test
    public void listsInstalledPubgAndDetectedGames() throws Exception {
        // An installed package with this id fills versionsList with one entry, and opening also
        // starts GamesDetectorService.
        TestApps.install("com.tencent.ig", "PUBG");
        MainActivity a = open();
        assertEquals(GamesDetectorService.class.getName(), cls(shadowOf(a).getNextStartedService()));
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.versionsList)).getChildCount());

        AppInfo game = new AppInfo();
        game.packageName = "com.example.game";
        game.label = "Some Game";
        // The event is posted from another thread and reaches the list only after the main looper
        // idles.
        Thread t = new Thread(() -> EventBus.getDefault().post(
                new DetectedGameEvent("event_detecting_games_completed", game)));
        t.start();
        t.join();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView games = a.findViewById(R.id.gamesList);
        assertEquals(1, games.getChildCount());
        assertEquals("Some Game", ((TextView) games.getChildAt(0).findViewById(R.id.game_title)).getText());
    }

    @Test
    public void reopeningDuringDetectionStartsNoSecondDetector() {
        MainActivity a = open();
        assertEquals(GamesDetectorService.class.getName(), cls(shadowOf(a).getNextStartedService()));
        running(a, GamesDetectorService.class);
        // Recreated while the detector is reported running, the activity makes no new start.
        c.recreate();
        assertNull(shadowOf(a).getNextStartedService());

        // With no services reported, the next recreate starts the detector again.
        running(a);
        c.recreate();
        assertEquals(GamesDetectorService.class.getName(), cls(shadowOf(a).getNextStartedService()));
    }

    @Test
    public void houseAdTitleAndIconOpenTheMarket() {
        MainActivity a = open();
        // Both the title and the icon open the market details page for the house ad's app id.
        String market = "market://details?id=" + a.getString(R.string.house_ad_app_id);
        assertEquals(a.getString(R.string.house_ad_title), a.houseAdTitle.getText());
        a.houseAdTitle.performClick();
        assertEquals(market, shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.houseAdIcon).performClick();
        assertEquals(market, shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void pingShowsTimesStatsAndErrors() throws Exception {
        MainActivity a = open();
        // Live pings go to the ping host; after pause, the stats line should show an average and
        // no loss.
        await(a.pingText, "Ping: \\d+ ms");
        c.pause();
        await(a.pingStatsText, "Average \\d+ ms, loss 0%");

        // A second Pinger on an unknown host, reporting to the activity's pingCallback, should put
        // the host name into the ping text.
        Pinger.PingConfig config = new Pinger.PingConfig();
        config.host = "unknown.gameserver.example";
        config.listener = a.pingCallback;
        Pinger bad = new Pinger(config).start();
        await(a.pingText, ".*unknown\\.gameserver\\.example.*");
        bad.stop(true);

        config.host = a.getString(R.string.ping_host);
        // With count 0 the pinger keeps running until stop(false); its worker thread must then end
        // within 5 s.
        config.count = 0;
        Pinger endless = new Pinger(config).start();
        await(a.pingText, "Ping: \\d+ ms");
        endless.stop(false);
        endless.workerThread.join(5000);
        assertFalse(endless.workerThread.isAlive());
    }

    @Test
    public void eachOpenCountsUp() {
        open();
        int before = prefs().timesOpened;
        long now = System.currentTimeMillis();
        // Recreating counts one more opening and stamps its time.
        c.recreate();
        assertEquals(before + 1, prefs().timesOpened);
        assertTrue(prefs().lastTimeOpened >= now);
    }
}
