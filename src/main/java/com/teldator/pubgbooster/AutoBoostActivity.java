/*
 * Sets up the auto-boost screen for the package named in the boostedApp extra, wires its two
 * buttons through one AppRater and starts an ad load. It then launches two workers that run
 * alongside each other and the UI thread: BoostThread and AutoBoostTask. BoostThread kills the
 * background processes of unprotected, recently used packages and reports through usageStatsCount
 * and its done flag. getFreeRamPercent gives the current share of free memory.
 */
package com.teldator.pubgbooster;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import b.b.k.n;
import d.e.b.a.a.b_2;
import d.e.b.a.a.d_2;
import d.e.b.a.a.i;

import app.boost.AutoBoostTask;
import app.booster.ActionClickListener;
import app.booster.AppRater;
import app.booster.BoostClickListener;
import app.booster.core.util.apps.AppUtils;

import java.util.List;

/**
 * Opened by AutoBoostService when a game comes to the front: clears background tasks and shows the
 * result, with a Boost button for a full boost and an action button back into the game.
 */
public class AutoBoostActivity extends n {

    public Context context;
    public String boostedAppPackage;
    public BoostThread boostThread;
    /**
     * Either ad callback below sets this, and it is volatile so a reader on another thread sees
     * the update.
     */
    public volatile boolean adLoadAttempted = false;
    public int usageStatsCount = 0;
    public View boostingView, boostedView;
    public TextView nbrAppsClearedText, freeRamPercentText;
    public i interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_boost);
        context = this;
        boostedAppPackage = getIntent().getStringExtra("boostedApp");

        boostingView = findViewById(R.id.boostingView);
        boostedView = findViewById(R.id.boostedView);
        nbrAppsClearedText = findViewById(R.id.nbrAppsClearedText);
        freeRamPercentText = findViewById(R.id.freeRamPercentText);
        ImageView gameIcon = findViewById(R.id.gameIcon);
        ImageView overlayView = findViewById(R.id.overlayView);
        TextView statusText = findViewById(R.id.statusText);
        TextView detailText = findViewById(R.id.detailText);
        Button actionButton = findViewById(R.id.actionButton);
        gameIcon.setImageDrawable(AppUtils.getAppIcon(boostedAppPackage, this));
        ((TextView) findViewById(R.id.gameName)).setText(AppUtils.getAppName(boostedAppPackage, this));

        // One AppRater serves both listeners, and each of its handlers reads the package again
        // from the intent extra.
        AppRater appRater = new AppRater();
        findViewById(R.id.boostButton).setOnClickListener(new BoostClickListener(appRater, this,
                overlayView, statusText, detailText, actionButton, gameIcon));
        actionButton.setOnClickListener(new ActionClickListener(appRater, this, overlayView,
                statusText, detailText, actionButton));

        interstitialAd = new i(this);
        interstitialAd.a(new b_2() {
            @Override
            public void a(int errorCode) {
                // Both callbacks set the same flag, so it only says that some result arrived, not
                // which one.
                adLoadAttempted = true;
            }

            @Override
            public void e() {
                adLoadAttempted = true;
            }
        });
        interstitialAd.a.a(new d_2.a_2().a().a);

        // Both workers start in onCreate with no ordering between them.
        boostThread = new BoostThread();
        boostThread.start();
        new Thread(new AutoBoostTask(this)).start();
    }

    /** The share of memory that is free, in percent. */
    public double getFreeRamPercent() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // availMem as a share of totalMem: 1.5 GB free out of 6 GB gives 25.0.
        return memoryInfo.availMem * 100.0 / memoryInfo.totalMem;
    }

    /** Kills the background processes of recently used packages that are not protected. */
    public class BoostThread extends Thread {

        /**
         * This is written after the loop, so a thread that reads true here also sees the final
         * usageStatsCount.
         */
        public volatile boolean done = false;

        @Override
        public void run() {
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
            // Starting from time 0 returns every retained daily bucket, so a package used on
            // several days appears once per bucket and is killed and counted that many times.
            // Without usage access the list is empty and the count stays 0.
            List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY,
                    0, System.currentTimeMillis());
            for (UsageStats stat : stats) {
                // Protected packages, including this app, launchers and keyboards, are skipped.
                if (!AppUtils.isProtectedPackage(stat.getPackageName())) {
                    activityManager.killBackgroundProcesses(stat.getPackageName());
                    usageStatsCount++;
                }
            }
            done = true;
        }
    }
}
