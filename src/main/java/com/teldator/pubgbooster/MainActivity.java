/*
 * Builds the main screen in onCreate: it bumps the stored open count, restores the auto-boost
 * switch and restarts its service if needed, and fills the house-ad row. It then splits the
 * installed apps into detected games and the versions listed in
 * GamesDetectorService.PUBG_PACKAGES, and makes sure the game detector is running. While the
 * screen is started it receives detected-game events over EventBus. While it is resumed it pings
 * the configured host once a second and writes the results into the two ping texts.
 */
package com.teldator.pubgbooster;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import b.b.k.n;
import c.a.a.l;

import com.airbnb.lottie.LottieAnimationView;
import com.teldator.pubgbooster.entities.PrefsEntity;
import com.teldator.pubgbooster.services.AutoBoostService;
import com.teldator.pubgbooster.services.FpsService;
import com.teldator.pubgbooster.services.GamesDetectorService;

import app.boost.AnimationView2ClickListener;
import app.boost.AnimationViewClickListener;
import app.boost.AutoBoostSwitchListener;
import app.boost.FpsSwitchListener;
import app.boost.MarketLinkListener;
import app.boost.ToggleClickListener;
import app.boost.adapters.GamesAdapter;
import app.boost.adapters.VersionsAdapter;
import app.boost.core.monitor.AppUtils;
import app.boost.tools.services.ServiceUtils;
import app.booster.BoxStoreHolder;
import app.booster.GameAppChecker;
import app.model.AppInfo;
import app.model.DetectedGameEvent;
import e.b.a_2;
import net.galtator.PingReply;
import net.galtator.PingStats;
import net.galtator.Pinger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The main screen: the boost button, the auto-boost and FPS switches, the house ad, the game
 * server's ping, the detected games and the installed PUBG versions.
 */
public class MainActivity extends n {

    public LottieAnimationView animationView;
    public Switch autoBoostSwitch;
    public Switch fpsSwitch;
    public TextView houseAdTitle;
    public TextView pingText;
    public TextView pingStatsText;
    /** The purchase check in front of the FPS monitor: no purchase code exists, so it stays false. */
    public boolean isPremium = false;
    public boolean rewardEarned = false;
    public ArrayList<AppInfo> games = new ArrayList<>();
    public GamesAdapter gamesAdapter;
    public VersionsAdapter versionsAdapter;
    public Pinger pinger;

    public interface PingCallback extends Pinger.PingListener {
        void onPing(PingReply reply);

        void onPingStats(PingStats stats);

        void onError(Exception e);
    }

    public final PingCallback pingCallback = new PingCallback() {
        @Override
        public void onPing(PingReply reply) {
            // A reply's errorInfo, when present, replaces the time. Otherwise the time is rounded,
            // so 23.6 ms shows as 24.
            pingText.setText(reply.errorInfo != null ? reply.errorInfo
                    : getString(R.string.ping_time, Math.round(reply.timeTaken)));
        }

        @Override
        public void onPingStats(PingStats stats) {
            // packetLostRate is a fraction, so 0.25 is shown as 25.
            pingStatsText.setText(getString(R.string.ping_stats, Math.round(stats.avgTimeTaken),
                    Math.round(stats.packetLostRate * 100)));
        }

        @Override
        public void onError(Exception e) {
            pingText.setText(e.getMessage());
        }
    };

    /** Fills the house-ad row from its resource entry and joins its clicks. */
    public class HouseAdTask implements Runnable {

        public final MainActivity mainActivity = MainActivity.this;

        @Override
        public void run() {
            String appId = getString(R.string.house_ad_app_id);
            houseAdTitle.setText(R.string.house_ad_title);
            houseAdTitle.setOnClickListener(new MarketLinkListener(this, appId));
            findViewById(R.id.houseAdIcon).setOnClickListener(new ToggleClickListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        a_2<PrefsEntity> prefsBox = BoxStoreHolder.boxStore.a(PrefsEntity.class);
        PrefsEntity prefs = prefsBox.b().a().c();
        // With no stored row a new PrefsEntity is used, and the line below stores it.
        if (prefs == null) {
            prefs = new PrefsEntity();
        }
        // The open count and time change on every onCreate, including recreations such as a
        // rotation.
        prefs.timesOpened++;
        prefs.lastTimeOpened = System.currentTimeMillis();
        prefsBox.a(prefs);

        animationView = findViewById(R.id.animation_view);
        animationView.setOnClickListener(new AnimationViewClickListener(this));
        findViewById(R.id.boostLabel).setOnClickListener(new AnimationView2ClickListener(this));

        autoBoostSwitch = findViewById(R.id.autoBoostSwitch);
        autoBoostSwitch.setChecked(prefs.autoBoost);
        // The service is started only when the saved setting is on and the service isn't already
        // running, so reopening the screen doesn't start it twice.
        if (prefs.autoBoost && !ServiceUtils.isServiceRunning(AutoBoostService.class, this)) {
            startAutoBoostService();
        }
        // The listener is set after setChecked, so restoring the saved state doesn't fire it.
        autoBoostSwitch.setOnCheckedChangeListener(new AutoBoostSwitchListener(this));

        fpsSwitch = findViewById(R.id.fpsSwitch);
        fpsSwitch.setOnCheckedChangeListener(new FpsSwitchListener(this));

        houseAdTitle = findViewById(R.id.houseAdTitle);
        // run() is called directly, so the task executes on the UI thread before onCreate
        // continues.
        new HouseAdTask().run();

        pingText = findViewById(R.id.pingText);
        pingStatsText = findViewById(R.id.pingStatsText);

        GameAppChecker gameAppChecker = new GameAppChecker();
        ArrayList<AppInfo> versions = new ArrayList<>();
        // This name is fully qualified because the monitor AppUtils is imported under the same
        // simple name.
        for (AppInfo app : app.booster.core.util.apps.AppUtils.getInstalledApps(this)) {
            // An app lands in both lists when it is a game and also a listed version.
            if (gameAppChecker.isGame(app.packageName)) {
                games.add(app);
            }
            if (Arrays.asList(GamesDetectorService.PUBG_PACKAGES).contains(app.packageName)) {
                versions.add(app);
            }
        }
        gamesAdapter = new GamesAdapter(games, this);
        ((RecyclerView) findViewById(R.id.gamesList)).setAdapter(gamesAdapter);
        versionsAdapter = new VersionsAdapter(versions, this);
        ((RecyclerView) findViewById(R.id.versionsList)).setAdapter(versionsAdapter);

        // Same guard as for auto-boost: the detector is started only if it is not already running.
        if (!ServiceUtils.isServiceRunning(GamesDetectorService.class, this)) {
            startService(new Intent(this, GamesDetectorService.class));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means detected-game events that
        // arrive while the screen is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Pinger.PingConfig config = new Pinger.PingConfig();
        config.host = getString(R.string.ping_host);
        config.count = 0;
        config.intervalMillis = 1000;
        config.listener = pingCallback;
        // A new Pinger is created in each onResume and stopped in onPause, so pinging runs only
        // while the screen is in front.
        pinger = new Pinger(config).start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // pinger is set by the time this runs, because onPause always follows an onResume.
        pinger.stop(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameDetected(DetectedGameEvent event) {
        // The list is appended to without a duplicate check, and then the whole adapter is
        // refreshed.
        if ("event_detecting_games_completed".equals(event.key)) {
            // For this key the event's value must be an AppInfo, or the cast throws
            // ClassCastException.
            games.add((AppInfo) event.value);
            gamesAdapter.notifyDataSetChanged();
        }
    }

    public void startAutoBoostService() {
        Intent intent = new Intent(this, AutoBoostService.class);
        intent.putExtra("inputExtra", getString(R.string.auto_boost_notification_text));
        // From Android 8 (API 26) a service started in the background must be started as a
        // foreground service, which then has to call startForeground soon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    public void stopAutoBoostService() {
        stopService(new Intent(this, AutoBoostService.class));
    }

    public void startFpsService() {
        startService(new Intent(this, FpsService.class));
    }

    /** Stops the service and pauses the overlay, which outlives it. */
    public void stopFpsService() {
        stopService(new Intent(this, FpsService.class));
        // The tracker sits in a static field and is null until some code creates it; in that case
        // there is nothing to pause.
        if (AppUtils.frameRateTracker != null) {
            AppUtils.frameRateTracker.pause();
        }
    }

    public void showPremiumDialog() {
        l dialog = new l(this);
        dialog.d(getString(R.string.premium_title));
        dialog.c(getString(R.string.premium_desc));
        dialog.b(getString(R.string.ok));
        dialog.show();
        // Unchecking a checked switch fires FpsSwitchListener again, so the switch is turned off
        // through its own listener.
        fpsSwitch.setChecked(false);
    }
}
