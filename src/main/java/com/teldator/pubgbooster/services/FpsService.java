/*
 * Foreground service that starts the frame-rate monitor once the app may draw overlays, and keeps
 * a notification up while it runs. On Android M and later, without overlay permission it opens the
 * system overlay settings screen and skips monitor setup for this start. The tracker, frame data
 * and frame callback live in static fields of AppUtils. The first start builds and wires them, and
 * later starts only resume the existing tracker.
 */
package com.teldator.pubgbooster.services;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Choreographer;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import com.teldator.pubgbooster.MainActivity;
import com.teldator.pubgbooster.R;

import app.boost.core.monitor.AppUtils;
import app.boost.core.monitor.FrameCallback;
import app.boost.core.monitor.SensorHub;
import app.boost.core.monitor.util.FrameRateTracker;

public class FpsService extends Service {
    /**
     * Channel id for the foreground notification, created on Android O and later.
     */
    public String channelId = "freefire.booster.fps_Monitor";

    public FpsService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Decided before the settings screen opens, so granting permission there only takes effect
        // on the next onStartCommand.
        boolean permissionDenied = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                permissionDenied = true;
            }
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                Intent i = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        }

        if (!permissionDenied) {
            FrameRateTracker frameRateTracker = AppUtils.frameRateTracker;
            if (frameRateTracker != null) {
                frameRateTracker.resume();
            } else {
                WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
                Display display = windowManager.getDefaultDisplay();
                // The frame interval comes from the display refresh rate: at 60 Hz it is 1000 / 60
                // ≈ 16.67 ms, at 90 Hz ≈ 11.11 ms.
                AppUtils.frameData.frameIntervalMs = 1000f / display.getRefreshRate();
                AppUtils.frameData.refreshRate = display.getRefreshRate();
                // Tracker and callback share the same frameData object, and both are kept in
                // AppUtils so the non-null check above finds them on later starts.
                AppUtils.frameRateTracker = new FrameRateTracker((Application) this.getApplicationContext(), AppUtils.frameData);
                AppUtils.frameCallback = new FrameCallback(AppUtils.frameData, AppUtils.frameRateTracker);
                // onStartCommand runs on the main thread, so the callback is posted to the main
                // thread's Choreographer.
                Choreographer.getInstance().postFrameCallback(AppUtils.frameCallback);
                // Registers AppUtils.sensorListener with the SensorHub singleton; this happens
                // only in the first-time setup branch.
                SensorHub.getInstance((Application) this.getApplicationContext()).listeners.add(AppUtils.sensorListener);

            }
        }

        Intent notificationIntent = new Intent(this, MainActivity.class);
        // Used only by the pre-O branch; the O branch builds its own identical PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // The channel is created before startForeground, as O and later need a channel for the
            // notification.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "FPS Monitor Background Service", NotificationManager.IMPORTANCE_NONE);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);


            notificationManager.createNotificationChannel(notificationChannel);

            Intent notificationIntent2 = new Intent(this, MainActivity.class);
            PendingIntent pendingIntent2 = PendingIntent.getActivity(this, 0, notificationIntent2, 0);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                    channelId);
            builder.a(true);
            builder.N.icon = R.drawable.ic_computer;
            builder.b(getString(R.string.fps_monitor_notification_title));
            builder.a((CharSequence) getString(R.string.fps_monitor_notification_text));
            builder.l = 1;
            builder.a("service");
            builder.f = pendingIntent2;

            startForeground(2, builder.a());
        } else {

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                    channelId);
            builder.b(getString(R.string.fps_monitor_notification_title));
            builder.a((CharSequence) getString(R.string.fps_monitor_notification_text));
            // Only the pre-O notification sets a large icon, decoded from the launcher mipmap.
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(),
                            R.mipmap.ic_launcher));
            builder.N.icon = R.drawable.ic_computer;
            builder.f = pendingIntent;

            startForeground(1, builder.a());

        }


        // With START_NOT_STICKY, a killed service is not recreated by the system on its own.
        return START_NOT_STICKY;
    }


    /**
     * onDestroy leaves the AppUtils tracker, frame callback and sensor listener in place.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
