/*
 * Robolectric tests of FpsService and the frame-rate overlay it keeps in AppUtils' static
 * frameRateTracker. With overlay permission, the service goes to the foreground and adds one
 * focus-free overlay whose text shows the measured rate. Without permission, it opens the overlay
 * permission screen and builds no tracker. Frames run only as runFrames moves the paused main
 * looper clock on, so each rate check follows a runFrames call.
 */
package com.teldator.pubgbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.teldator.pubgbooster.services.FpsService;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import app.boost.core.monitor.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class FpsServiceTest {

    Application app;

    // AppUtils' statics outlive a test in Robolectric's reused sandbox (also into other classes).
    @Before
    @After
    public void resetMonitor() {
        AppUtils.frameRateTracker = null;
        AppUtils.frameCallback = null;
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The frame callback posts itself for ever; with Robolectric's free-running vsync every
        // idle() (startCommand's too) would run frames without end. Paused, a vsync comes only as
        // the clock moves past the next frame delay (15 ms, faster than the display's 60 Hz).
        ShadowChoreographer.setPaused(true);
    }

    ServiceController<FpsService> start() {
        return Robolectric.buildService(FpsService.class, new Intent(app, FpsService.class))
                .create().startCommand(0, 1);
    }

    /**
     * The views the shadow window manager holds: an added overlay appears here and a removed one
     * disappears.
     */
    List<View> overlays() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class)))
                .getViews();
    }

    // 3 s of frames, one a frame delay.
    static void runFrames() {
        // Steps the clock by one frame delay until 3000 ms have passed, so with 15 ms about 200
        // frames run.
        Duration frame = ShadowChoreographer.getFrameDelay();
        for (long t = 0; t < 3000; t += frame.toMillis()) {
            shadowOf(Looper.getMainLooper()).idleFor(frame);
        }
    }

    static void assertRateShown(TextView overlay) {
        // The measured rate must be exactly 60, with zero tolerance, and the overlay must show it
        // as whole-number text.
        assertEquals(60f, AppUtils.frameData.refreshRate, 0f);
        assertEquals("60 FPS", overlay.getText().toString());
    }

    @Test
    public void withOverlayPermissionNotifiesAndShowsTheFrameRate() {
        ShadowSettings.setCanDrawOverlays(true);
        FpsService service = start().get();

        assertEquals(app.getString(R.string.fps_monitor_notification_title),
                shadowOf(shadowOf(service).getLastForegroundNotification()).getContentTitle());
        assertNotNull(AppUtils.frameRateTracker);
        TextView overlay = AppUtils.frameRateTracker.overlay;
        assertEquals(List.of(overlay), overlays());
        // The overlay type and FLAG_NOT_FOCUSABLE let the view sit over other apps without taking
        // input focus.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlay.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        assertTrue((params.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0);

        runFrames();
        assertRateShown(overlay);
    }

    @Test
    public void withoutOverlayPermissionOpensItsSettingsAndBuildsNoTracker() {
        ShadowSettings.setCanDrawOverlays(false);
        start();

        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals(Uri.parse("package:" + app.getPackageName()), settings.getData());
        // NEW_TASK is needed because the service has no activity task to start from.
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNull(AppUtils.frameRateTracker);
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void stopRemovesTheOverlayAndAStartResumesTheSameTracker() {
        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<FpsService> first = start();
        Object tracker = AppUtils.frameRateTracker;
        TextView overlay = AppUtils.frameRateTracker.overlay;

        // As MainActivity.stopFpsService does for the switch turned off.
        first.destroy();
        // Destroying the service removes the overlay, and pausing the tracker stops its frame
        // callback from writing, so the cleared text stays empty through 3 s of frames.
        AppUtils.frameRateTracker.pause();
        assertTrue(overlays().isEmpty());
        overlay.setText("");
        runFrames();
        assertEquals("", overlay.getText().toString());

        // A new start reuses the tracker left in AppUtils and adds that same overlay back, which
        // then shows the rate again.
        start();
        assertSame(tracker, AppUtils.frameRateTracker);
        assertEquals(List.of(overlay), overlays());
        runFrames();
        assertRateShown(overlay);
    }
}
