/*
 * Two JUnit tests drive the real activities on the Robolectric host with native graphics and dump
 * what a user would see: show renders an activity's decor view to a file, and printTexts walks the
 * visible view tree. The second test chains the intent the gate started into MainActivity. It then
 * drains MainActivity's queue of started services so that the detector service actually runs
 * before the screen is captured.
 */
package com.teldator.pubgbooster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldator.pubgbooster.services.GamesDetectorService;

import gamebooster.LookupServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part of a start, for the README's start command: the launcher opens
 * PermissionActivity, once without and once with usage access; each screen reached is saved as a
 * PNG under target/screens/ and its visible texts are printed. The game lookup stand-in runs
 * while the main screen is open, and the games detection it starts is run to its end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void startWithoutUsageAccess() throws Exception {
        PermissionActivityTest.setUsageAccess(AppOpsManager.MODE_IGNORED);
        show("permission", Robolectric.setupActivity(PermissionActivity.class));
    }

    @Test
    public void startWithUsageAccess() throws Exception {
        // The lookup server must be up before MainActivity starts the detector, and the finally
        // block stops it even when a step throws.
        LookupServer server = LookupServer.start(LookupServer.DEFAULT_DATA_FILE, LookupServer.DEFAULT_PORT);
        try {
            PermissionActivityTest.setUsageAccess(AppOpsManager.MODE_ALLOWED);
            PermissionActivity gate = Robolectric.setupActivity(PermissionActivity.class);
            // The intent the gate started is reused, so MainActivity is built exactly as the gate
            // launched it.
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                    shadowOf(gate).getNextStartedActivity()).setup();
            // Robolectric only records startService calls, so each queued intent is taken in turn.
            // Only the GamesDetectorService intent is created and started by hand, with startId 1,
            // and its detector thread is joined for up to 30 seconds.
            for (Intent started; (started = shadowOf(main.get()).getNextStartedService()) != null; ) {
                if (GamesDetectorService.class.getName().equals(started.getComponent().getClassName())) {
                    Robolectric.buildService(GamesDetectorService.class, started).create().startCommand(0, 1)
                            .get().detectorThread.join(30000);
                }
            }
            // Runs the tasks queued on the main looper, including any the detector thread posted,
            // so the capture reflects them.
            shadowOf(Looper.getMainLooper()).idle();
            show("main", main.get());
            System.out.println("  (game lookups answered: " + server.lookups.get() + ")");
            // Takes MainActivity through the rest of its lifecycle before the server is stopped in
            // finally.
            main.pause().stop().destroy();
        } finally {
            server.stop();
        }
    }

    static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size; createBitmap throws for a zero width or height, so
        // the activity must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // target/screens is resolved against the working directory, and an existing PNG of the
        // same name is overwritten.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + file + ")");
        printTexts(root);
    }

    static void printTexts(View view) {
        // isShown also checks ancestors, so returning here prunes a whole hidden subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Children are visited in index order, so texts print depth-first in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
