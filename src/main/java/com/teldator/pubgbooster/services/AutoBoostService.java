/*
 * Foreground service that watches which app is in front and opens AutoBoostActivity when the user
 * switches into a game. A Timer fires every second, and each tick starts a worker thread that
 * compares the current foreground app with the one saved in default SharedPreferences under
 * "lastFgApp", using the "gameFocus" flag there to decide whether to launch. Separately, a
 * receiver for the "batteryValue" broadcast shows a custom toast and records the time when
 * boosting is enabled and a game is in front. onCreate registers the receivers and starts the
 * timer, onStartCommand puts the service in the foreground, and onDestroy undoes both.
 */
package com.teldator.pubgbooster.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.teldator.pubgbooster.AutoBoostActivity;
import com.teldator.pubgbooster.MainActivity;
import com.teldator.pubgbooster.R;

import app.boost.BatteryReceiver;
import app.boost.core.monitor.util.DeviceUtils;
import app.booster.GameAppChecker;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class AutoBoostService extends Service {

    /**
     * Channel id for the foreground notification; onStartCommand creates the channel under this id
     * on Android O and later.
     */
    public String channelId = "pubg.booster.auto_boost";

    /**
     * Spawns a thread only to post to the main looper, so the toast is built and shown inside the
     * posted runnable on the main thread, which Toast needs.
     */
    public final void showToast(final Context context) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                new Handler(AutoBoostService.this.getMainLooper()).post(new Runnable() {
                    public void run() {
                        Log.d("Service11", "Service Running");
                        Toast toast = new Toast(context);
                        toast.setDuration(Toast.LENGTH_LONG);
                        toast.setView(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_toast_pubg_layout, null));
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                        toast.show();
                    }
                });
            }
        });
        thread.start();
    }

    public BroadcastReceiver boostReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Acts only when boostEnabled is true (default false), keepBoost is true (default
                // true) and the foreground app is a game; gameChecker is read when a broadcast
                // arrives, so its being declared below this field does not matter.
                if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("boostEnabled", false) && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("keepBoost", true) && gameChecker.isGame(DeviceUtils.getForegroundApp(context))) {
                    // A battery level of 0 or less skips both the toast and the timestamp.
                    if (DeviceUtils.getBatteryLevel(context) > 0) {
                        showToast(context);
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        // Saves the current time as autoBoostTime; this class never reads it back.
                        editor.putString("autoBoostTime", DeviceUtils.getCurrentTime());
                        editor.apply();
                        Log.d("grezzled", "set - " + DeviceUtils.getCurrentTime());
                    }
                }
            }
        }
    };
    public BatteryReceiver batteryReceiver;
    public GameAppChecker gameChecker = new GameAppChecker();
    public Timer timer;
    public TimerTask timerTask;

    @Override
    public void onCreate() {
        super.onCreate();
        batteryReceiver = new BatteryReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        try {
            // An IllegalArgumentException here is dropped and skips any registration not yet done,
            // but the timer below still starts.
            registerReceiver(batteryReceiver, filter);
            registerReceiver(boostReceiver, new IntentFilter("batteryValue"));
        } catch (IllegalArgumentException ex) {
        }
        startTimer();
    }


    /**
     * Runs one foreground check on a new thread per timer tick; because each thread also sleeps a
     * second before ending, checks from consecutive ticks can overlap.
     */
    public final void checkForegroundApp(final Context context) {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // With autoBoost off (default on) the tick does nothing, not even update
                // lastFgApp.
                if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("autoBoost", true)) {
                    //auto boost is false.
                    return;
                }

                String oldFgApp = PreferenceManager.getDefaultSharedPreferences(context).getString("lastFgApp", "");
                // When the previous app is in this list, which includes this app's own package,
                // the gameFocus reset below is skipped, so passing through these apps does not
                // count as leaving a game.
                String[] system_apps = new String[]{ getPackageName(), "com.lge.signboard", "com.android.systemui", "com.lge.systemservice", "com.martianmode.applock", "com.bst.airmessage", "com.samsung.android.service.aircommand", "com.burakgon.gamebooster3.dev", "com.samsung.android.game.gametools", "com.facebook.orca", "com.facebook.mlite", "com.android.systemui.navigationbar", "com.google.android.gms", "com.android.vending", "com.samsung.android.MtpApplication", "com.samsung.android.incallui", "com.whatsapp", "com.samsung.android.app.cocktailbarservice", "com.samsung.android.universalswitch" };
                final String currentFgApp = DeviceUtils.getForegroundApp(context);
                Log.d("adapter", "LastFgApp :" + oldFgApp);
                Log.d("adapter", "CurrentFgApp :" + currentFgApp);
                Log.d("adapter", "isGameLostFocus :" + PreferenceManager.getDefaultSharedPreferences(context).getBoolean("gameFocus", true));

                // user has just re-opened the game
                if (gameChecker.isGame(DeviceUtils.getForegroundApp(context)) && !DeviceUtils.getForegroundApp(context).equals(getPackageName()) && !oldFgApp.equals(DeviceUtils.getForegroundApp(context)) && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("gameFocus", true)) {
                    //save 'gameFocus' value to false (initially it's true)
                    SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                    // Reached only when a game other than this app is in front, it differs from
                    // lastFgApp and gameFocus is true. Example: with a launcher saved as lastFgApp
                    // and a game now in front, this branch runs once; on the next tick the game
                    // equals lastFgApp, so it does not run again.
                    sharedPreferencesEditor.putBoolean("gameFocus", false);
                    sharedPreferencesEditor.apply();

                    // startActivity is posted to the main looper instead of being called from this
                    // worker thread, and FLAG_ACTIVITY_NEW_TASK is needed because the context is a
                    // service, not an activity.
                    new Handler(getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(context, AutoBoostActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("boostedApp", currentFgApp);
                            try {
                                context.startActivity(intent);
                            } catch (Exception e) {
                                Log.e("GB_TAG", e.getMessage());
                            }
                        }
                    });

                }


                try {
                    // This app's own package is never saved as lastFgApp, so opening it between
                    // ticks does not change what the next tick compares against.
                    if (!currentFgApp.equals(getPackageName())) {
                        //save last foreground app
                        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        sharedPreferencesEditor.putString("lastFgApp", currentFgApp);
                        sharedPreferencesEditor.apply();
                        // if the last app was not a game then reset the isGameLostFocus
                        if (!Arrays.asList(system_apps).contains(oldFgApp) && !gameChecker.isGame(oldFgApp)){
                            SharedPreferences.Editor sharedPreferencesEditor2 = PreferenceManager.getDefaultSharedPreferences(context).edit();
                            sharedPreferencesEditor2.putBoolean("gameFocus",true);
                            sharedPreferencesEditor2.apply();
                            Log.d("GB_TAG", "game lost focus, lastfgApp:"+oldFgApp);
                        }
                    }
                    // Exceptions in this block, such as from a null currentFgApp, are printed and
                    // dropped, ending the thread.
                    Thread.sleep(1000);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        thread.start();
    }

    /**
     * Builds a fresh TimerTask in the timerTask field; it must run before timer.schedule, which
     * reads that field, and a cancelled task cannot be scheduled again.
     */
    public void createTimerTask() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Log.d("adapter", "Timer Running");
                checkForegroundApp(AutoBoostService.this);
            }
        };
    }

    public void startTimer() {
        timer = new Timer();
        createTimerTask();
        // The first run comes one second after start, then runs repeat with a fixed one-second
        // delay.
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * The timer is nulled after cancelling, so a second call does nothing.
     */
    public void stopTimer() {
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // On O and later the channel is created first, because startForeground needs its
        // notification posted to an existing channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            NotificationChannel notificationChannel = new NotificationChannel(channelId, "Auto Boost Background Service", NotificationManager.IMPORTANCE_NONE);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);


            notificationManager.createNotificationChannel(notificationChannel);

            Intent notificationIntent = new Intent(this, MainActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
            // getStringExtra needs a non-null intent; with START_NOT_STICKY the system does not
            // restart a killed service with a null one.
            String input = intent.getStringExtra("inputExtra");

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                    channelId);
            builder.a(true);
            builder.N.icon = R.drawable.ic_start_up;
            builder.b(getString(R.string.auto_boost_running));
            builder.a((CharSequence) input);
            builder.l = 1;
            builder.a("service");
            builder.f = pendingIntent;
            // The O branch posts with notification id 2, the older branch with id 1.
            startForeground(2, builder.a());
        } else {

            String input = intent.getStringExtra("inputExtra");
            Intent notificationIntent = new Intent(this, MainActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this,
                    channelId);
            builder.b(getString(R.string.auto_boost_running));
            builder.a((CharSequence) input);
            builder.N.icon = R.drawable.ic_start_up;
            builder.f = pendingIntent;
            startForeground(1, builder.a());

        }



        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        try {
            // Both unregister calls sit in one try, so an IllegalArgumentException from either, as
            // when onCreate's registration failed, skips the restart broadcast and stopTimer.
            unregisterReceiver(batteryReceiver);
            unregisterReceiver(boostReceiver);
            sendBroadcast(new Intent("pubgBooster.ActivityRecognition.RestartSensor"));
            stopTimer();
        } catch (IllegalArgumentException ex) {
        }
    }

}
