/*
 * Robolectric tests of BoostActivity covering four cases: a device boost with no package, an app
 * boost for the package given as AppPackage, the double-back exit, and the follow link's browser
 * fallback. Recently used apps are faked as daily usage stats, and installed apps come from
 * TestApps. boostEnd waits in real time for the boosted icon before reading the status text.
 */
package com.teldator.pubgbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

@RunWith(RobolectricTestRunner.class)
public class BoostActivityTest {

    final Context app = RuntimeEnvironment.getApplication();
    final ShadowPackageManager pm = shadowOf(app.getPackageManager());

    BoostActivity start(Intent intent) {
        return Robolectric.buildActivity(BoostActivity.class, intent).setup().get();
    }

    /**
     * Each package gets daily usage stats covering the last nine seconds, so it counts as recently
     * used.
     */
    void used(String... pkgs) {
        long now = System.currentTimeMillis();
        for (String p : pkgs) {
            shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                    UsageStatsBuilder.newBuilder().setPackageName(p).setFirstTimeStamp(now - 9000).setLastTimeStamp(now).build());
        }
    }

    /** BoostWaiter sleeps 2 s a round in real time and ends after its fourth. */
    static String boostEnd(BoostActivity a) throws InterruptedException {
        // Polls for up to 20 s, idling the main looper every 100 ms; the status text is read even
        // if the deadline passes.
        for (long end = System.currentTimeMillis() + 20000; a.boostedIcon.getVisibility() != View.VISIBLE
                && System.currentTimeMillis() < end; Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return a.boostStatus.getText().toString();
    }

    @Test
    public void deviceBoostKillsRecentlyUsedAppsButProtectedOnes() throws Exception {
        // System UI is among the recently used packages, yet it must not be among the killed ones.
        used("com.example.chat", "com.example.mail", "com.android.systemui");
        BoostActivity a = start(new Intent(app, BoostActivity.class));
        assertEquals("Device Boosted", boostEnd(a));
        assertEquals(View.GONE, a.findViewById(R.id.actionBtns).getVisibility());
        // Robolectric keeps only the last killed package; ProcessKiller logs each kill after it.
        List<String> killed = new ArrayList<>();
        // The first 13 characters of each message come before the package name.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("adapter")) killed.add(item.msg.substring(13));
        assertEquals(2, killed.size());
        assertTrue(killed.containsAll(Arrays.asList("com.example.chat", "com.example.mail")));
        // The one package Robolectric still reports must be one of the logged kills.
        assertTrue(killed.contains(shadowOf(app.getSystemService(ActivityManager.class)).getBackgroundPackage()));
    }

    @Test
    public void deviceBoostWithoutUsageStatsStillEnds() throws Exception {
        // With no usage stats there is nothing to kill, but the boost still reaches its end.
        assertEquals("Device Boosted", boostEnd(start(new Intent(app, BoostActivity.class))));
    }

    @Test
    public void appBoostShowsTheAppAndStartsIt() throws Exception {
        ComponentName game = TestApps.install("com.example.zeta", "Zeta");
        // Using one drawable for both icons lets assertSame follow it into every view.
        Drawable icon = new ColorDrawable(0xffff0000);
        pm.setApplicationIcon(game.getPackageName(), icon);
        pm.setUnbadgedApplicationIcon(game.getPackageName(), icon);
        used(game.getPackageName());
        BoostActivity a = start(new Intent(app, BoostActivity.class).putExtra("AppPackage", game.getPackageName()));
        assertEquals("Zeta", a.appNameView.getText().toString());
        assertEquals(View.VISIBLE, a.appNameView.getVisibility());
        assertSame(icon, a.appIcon.getDrawable());
        assertEquals("Boosted", boostEnd(a));
        assertSame(icon, a.boostedIcon.getDrawable());
        // Installed apps cycle in label order (PUBG Booster, Zeta); the first one's slot shows nothing.
        assertSame(icon, a.animIcon1.getDrawable());
        a.startButton.performClick();
        assertEquals(game, shadowOf(a).getNextStartedActivity().getComponent());
    }

    @Test
    public void backTwiceWithinTwoSecondsEndsTheProcess() {
        BoostActivity a = start(new Intent(app, BoostActivity.class));
        // The first back shows a toast and neither finishes the activity nor kills the process.
        // Once the 2 s window has passed, a second back only toasts again. A third back right
        // after it kills the process without a further toast.
        a.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing() || ShadowProcess.wasKilled(Process.myPid()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        a.onBackPressed();
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        a.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void instaFollowWithoutInstagramOpensTheWebProfile() {
        // Starting an activity with no matching handler now fails, so the web link must resolve to
        // the installed browser.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        TestApps.install("com.example.browser", "Browser", web);
        BoostActivity a = start(new Intent(app, BoostActivity.class));
        a.findViewById(R.id.instaFollowText).performClick();
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(Uri.parse("http://instagram.com/sample_studio"), opened.getData());
        // No package is set, so the link is not tied to any one app.
        assertNull(opened.getPackage());
    }
}
