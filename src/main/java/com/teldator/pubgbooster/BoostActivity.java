/*
 * Shows a boost screen for the app whose package arrives in the "AppPackage" intent extra, with a
 * banner and an interstitial ad set up in onCreate. At the end of onCreate three workers start in
 * order: IconCycler posts installed-app icons onto fourteen orbiting views, a BoostWaiter thread
 * is given this activity, and ProcessKiller makes one pass over used packages (on API levels above
 * 21), calling killBackgroundProcesses for each package that is not protected. The two inner
 * threads share this activity's monitor: ProcessKiller starts a fresh IconCycler whenever the old
 * one has stopped, and onPause sets both stop flags under the same lock so no restart follows a
 * pause. The start button launches the target app, and back must be pressed twice within two
 * seconds to exit.
 */
package com.teldator.pubgbooster;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import b.b.k.n;

import com.airbnb.lottie.LottieAnimationView;
import com.teldator.pubgbooster.utils.AdConfig;

import app.boost.BoostWaiter;
import app.booster.core.anim.CircularAnimation;
import app.booster.core.anim.OrbitAnimation;
import app.booster.core.anim.RadialAnimation;
import app.model.AppInfo;
import app.booster.core.util.apps.AppUtils;
import app.security.crypto.AesCipher;
import d.e.b.a.a.b_2;
import d.e.b.a.a.d_2;
import d.e.b.a.a.e_2;
import d.e.b.a.a.f_2;
import d.e.b.a.a.i;

import java.util.ArrayList;
import java.util.List;

/**
 * Boost screen for one target app: cycles installed-app icons through fourteen orbiting image
 * views, runs BoostWaiter on a worker thread and kills background processes of packages that are not
 * protected.
 */
public class BoostActivity extends n {

    public RelativeLayout boostedContainerView, iconsContainer,
            adContainer;
    public LottieAnimationView rocketAnimation, waveAnimation;
    public ImageView  animIcon1, animIcon2,
            animIcon3, animIcon4, animIcon5, animIcon6,
            animIcon7, animIcon8, animIcon9, animIcon10,
            animIcon11, animIcon12, animIcon13, animIcon14;
    public ImageView appIcon, boostedIcon;

    public TextView appNameView, boostStatus;
    public Button startButton;

    public f_2 adView;
    public i interstitialAd;

    public Animation  moveUpAnimation;
    public String appName;
    public String appPackage = null;
    /**
     * Set by the first back press and cleared 2000 ms later, so only a second press inside that
     * window exits.
     */
    public boolean exitPending = false;
    /**
     * ProcessKiller replaces this with a new thread each time the current one stops, so the field
     * is reassigned off the UI thread and read under this activity's lock.
     */
    public IconCycler iconCycler;
    public ProcessKiller processKiller;

    @Override
    public void onBackPressed() {
        // A second press calls ExitHelper.exitApp; super.onBackPressed is never called, so back
        // never simply finishes this activity.
        if (exitPending) {
            ExitHelper.exitApp();
        } else {
            exitPending = true;
            Toast.makeText(BoostActivity.this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // A Handler made without a Looper binds to the calling thread's looper, here the UI
            // thread, so the reset runs there after 2000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost);

        adContainer = findViewById(R.id.adViewContainer);

        // The banner view is added to adContainer before its listener is set, and every overridden
        // listener method has an empty body, so ad events change nothing on screen.
        adView = new f_2(this);
        adView.setAdSize(e_2.i);
        adView.setAdUnitId(AdConfig.getBannerAdUnitId());
        d_2.a_2 adRequestBuilder = new d_2.a_2();
        adRequestBuilder.a.d.add("40628535E889E0057777C33D5DFC025B");
        d_2 adRequest = adRequestBuilder.a();
        adView.a(adRequest);
        adContainer.addView(adView);
        adView.setAdListener(new b_2() {
            @Override
            public void a() {}

            @Override
            public void a(int errorCode) {}

            @Override
            public void d() {}

            @Override
            public void e() {}
        });

        d_2.a_2 interstitialRequestBuilder = new d_2.a_2();
        interstitialRequestBuilder.a.d.add("40628535E889E0057777C33D5DFC025B");

        d_2 interstitialRequest = interstitialRequestBuilder.a();

        interstitialAd = new i(this);
        String interstitialUnitId = null;
        try {
            // The interstitial unit id is decrypted at runtime from two AdConfig values, unlike
            // the banner id, which AdConfig returns directly.
            interstitialUnitId = AesCipher.decrypt(AdConfig.getNativeKey1(), AdConfig.getI());
        } catch (Exception e) {
            // the unit id stays unset if decryption fails
        }
        interstitialAd.a(interstitialUnitId);
        interstitialAd.a.a(interstitialRequest.a);
        interstitialAd.a(new b_2(){
            @Override
            public void a() {}
        });

        // Constructing the threads does not start them; start() is called at the end of onCreate.
        // IconCycler ignores its Context argument, while ProcessKiller keeps it for system service
        // lookups.
        iconCycler = new IconCycler(this);
        processKiller = new ProcessKiller(this);

        animIcon1 = findViewById(R.id.imageView1);
        animIcon2 = findViewById(R.id.imageView2);
        animIcon3 = findViewById(R.id.imageView3);
        animIcon4 = findViewById(R.id.imageView4);
        animIcon5 = findViewById(R.id.imageView5);
        animIcon6 = findViewById(R.id.imageView6);
        animIcon7 = findViewById(R.id.imageView7);
        animIcon8 = findViewById(R.id.imageView8);
        animIcon9 = findViewById(R.id.imageView9);
        animIcon10 = findViewById(R.id.imageView10);
        animIcon11 = findViewById(R.id.imageView11);
        animIcon12 = findViewById(R.id.imageView12);
        animIcon13 = findViewById(R.id.imageView13);
        animIcon14 = findViewById(R.id.imageView14);

        appIcon = findViewById(R.id.imgApplicationIcon);

        rocketAnimation = findViewById(R.id.animation_view_rocket);
        waveAnimation = findViewById(R.id.animation_view_wave);
        appNameView = findViewById(R.id.txtApplicationName);
        iconsContainer = findViewById(R.id.animatedIconsContainer);
        boostedContainerView = findViewById(R.id.boostedContainerView);
        boostStatus = findViewById(R.id.txtBoostStatus);
        boostedIcon = findViewById(R.id.boostedIcon);
        startButton = findViewById(R.id.btnStartNormal);
        AnimationUtils.loadAnimation(this, R.anim.shake);
        AnimationUtils.loadAnimation(this, R.anim.shake_error);
        moveUpAnimation = AnimationUtils.loadAnimation(this, R.anim.move_up);


        // Each icon view gets its own repeating animation, cycling through three animation types,
        // with durations rising by 1000 ms per icon from 1000 to 14000 and the second constructor
        // argument ranging from 250 to 450, so the icons move out of step with each other.
        final OrbitAnimation rotate1 = new OrbitAnimation(appIcon, 250);
        final OrbitAnimation rotate2 = new OrbitAnimation(animIcon1, 250);
        final CircularAnimation rotate3 = new CircularAnimation(animIcon2, 250);
        final RadialAnimation rotate4 = new RadialAnimation(animIcon3, 350);
        final OrbitAnimation rotate5 = new OrbitAnimation(animIcon4, 300);
        final CircularAnimation rotate6 = new CircularAnimation(animIcon5, 300);
        final RadialAnimation rotate7 = new RadialAnimation(animIcon6, 300);
        final OrbitAnimation rotate8 = new OrbitAnimation(animIcon7, 350);
        final CircularAnimation rotate9 = new CircularAnimation(animIcon8, 350);
        final RadialAnimation rotate10 = new RadialAnimation(animIcon9, 350);
        final OrbitAnimation rotate11 = new OrbitAnimation(animIcon10, 400);
        final CircularAnimation rotate12 = new CircularAnimation(animIcon11, 400);
        final RadialAnimation rotate13 = new RadialAnimation(animIcon12, 400);
        final OrbitAnimation rotate14 = new OrbitAnimation(animIcon13, 450);
        final CircularAnimation rotate15 = new CircularAnimation(animIcon14, 450);

        rotate1.setDuration(500);
        rotate2.setDuration(1000);
        rotate3.setDuration(2000);
        rotate4.setDuration(3000);
        rotate5.setDuration(4000);
        rotate6.setDuration(5000);
        rotate7.setDuration(6000);
        rotate8.setDuration(7000);
        rotate9.setDuration(8000);
        rotate10.setDuration(9000);
        rotate11.setDuration(10000);
        rotate12.setDuration(11000);
        rotate13.setDuration(12000);
        rotate14.setDuration(13000);
        rotate15.setDuration(14000);

        rotate1.setRepeatCount(Animation.INFINITE);
        rotate2.setRepeatCount(Animation.INFINITE);
        rotate3.setRepeatCount(Animation.INFINITE);
        rotate4.setRepeatCount(Animation.INFINITE);
        rotate5.setRepeatCount(Animation.INFINITE);
        rotate6.setRepeatCount(Animation.INFINITE);
        rotate7.setRepeatCount(Animation.INFINITE);
        rotate8.setRepeatCount(Animation.INFINITE);
        rotate9.setRepeatCount(Animation.INFINITE);
        rotate10.setRepeatCount(Animation.INFINITE);
        rotate11.setRepeatCount(Animation.INFINITE);
        rotate12.setRepeatCount(Animation.INFINITE);
        rotate13.setRepeatCount(Animation.INFINITE);
        rotate14.setRepeatCount(Animation.INFINITE);
        rotate15.setRepeatCount(Animation.INFINITE);

        animIcon1.startAnimation(rotate2);
        animIcon2.startAnimation(rotate3);
        animIcon3.startAnimation(rotate4);
        animIcon4.startAnimation(rotate5);
        animIcon5.startAnimation(rotate6);
        animIcon6.startAnimation(rotate7);
        animIcon7.startAnimation(rotate8);
        animIcon8.startAnimation(rotate9);
        animIcon9.startAnimation(rotate10);
        animIcon10.startAnimation(rotate11);
        animIcon11.startAnimation(rotate12);
        animIcon12.startAnimation(rotate13);
        animIcon13.startAnimation(rotate14);
        animIcon14.startAnimation(rotate15);


        // Without the extra the block is skipped: the name view keeps its layout visibility and
        // appPackage stays null for the start button below.
        appPackage = getIntent().getStringExtra("AppPackage");
        if (appPackage != null) {
            // The same drawable fills both appIcon and boostedIcon.
            Drawable appIconDrawable = AppUtils.getAppIcon(appPackage, this);
            appName = AppUtils.getAppName(appPackage, this);
            appIcon.setImageDrawable(appIconDrawable);
            boostedIcon.setImageDrawable(appIconDrawable);
            appNameView.setText(appName);
            appNameView.setVisibility(View.VISIBLE);
        }

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PackageManager packageManager = getPackageManager();
                // getLaunchIntentForPackage returns null for a package with no launcher entry, in
                // which case the click does nothing.
                Intent i = packageManager.getLaunchIntentForPackage(appPackage);
                if (i != null) {
                    startActivity(i);
                }
            }
        });


        // A Thread can be started only once, so each later icon cycle runs on a new IconCycler
        // created by ProcessKiller rather than on this object.
        iconCycler.start();

        // BoostWaiter receives this activity and runs on its own unnamed thread, which nothing here
        // joins or stops.
        Thread thread = new Thread(new BoostWaiter(this));
        thread.start();

        processKiller.start();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing flags both worker threads to stop at their next loop check; the flags are never
        // reset here. The lock keeps a running ProcessKiller pass from starting a fresh IconCycler
        // after this.
        rocketAnimation.e();
        waveAnimation.e();
        synchronized (this) {
            iconCycler.stopped = true;
            processKiller.paused = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        rocketAnimation.f();
        waveAnimation.f();
    }

    /**
     * Walks the installed-app list once, posting one icon to the UI thread per step. Indices 0 to
     * 14 map directly to slots of the same number, and later indices go to a random slot from 1 to
     * 14, so icons past the fourteenth overwrite earlier ones at random.
     */
    public class IconCycler extends Thread {

        /**
         * Volatile because onPause, ProcessKiller and the posted UI runnables all read or write it
         * from different threads.
         */
        public volatile boolean stopped = false;

        public IconCycler(Context context) {
        }

        @Override
        public void run() {
            // super.run() on a Thread built without a Runnable does nothing, so the loop below is
            // the whole job.
            super.run();

            // Held in a final local so that each posted runnable can still read its entry by index
            // after the loop has moved on.
            final ArrayList<AppInfo> icons = AppUtils.getInstalledApps(BoostActivity.this);

            for (int i = 0; i < icons.size(); i++) {
                // Checked once per icon, so a stop takes effect within about one 30 ms step;
                // runnables already posted still run.
                if (stopped) break;
                final int slot;
                // For example, i = 3 draws into animIcon3, while i = 20 draws into randomInt(1,
                // 14), say 9, replacing whatever animIcon9 showed.
                if (i <= 14) slot = i;
                else slot = BoostActivity.randomInt(1, 14);
                // Copies are needed because the anonymous runnable can capture only effectively
                // final locals, and i keeps changing.
                final int index = i;
                runOnUiThread(new Runnable() {
                    public void run() {
                        switch (slot) {
                            case 1:
                                animIcon1.setImageDrawable(icons.get(index).icon);
                                break;
                            case 2:
                                animIcon2.setImageDrawable(icons.get(index).icon);
                                break;
                            case 3:
                                animIcon3.setImageDrawable(icons.get(index).icon);
                                break;
                            case 4:
                                animIcon4.setImageDrawable(icons.get(index).icon);
                                break;
                            case 5:
                                animIcon5.setImageDrawable(icons.get(index).icon);
                                break;
                            case 6:
                                animIcon6.setImageDrawable(icons.get(index).icon);
                                break;
                            case 7:
                                animIcon7.setImageDrawable(icons.get(index).icon);
                                break;
                            case 8:
                                animIcon8.setImageDrawable(icons.get(index).icon);
                                break;
                            case 9:
                                animIcon9.setImageDrawable(icons.get(index).icon);
                                break;
                            case 10:
                                animIcon10.setImageDrawable(icons.get(index).icon);
                                break;
                            case 11:
                                animIcon11.setImageDrawable(icons.get(index).icon);
                                break;
                            case 12:
                                animIcon12.setImageDrawable(icons.get(index).icon);
                                break;
                            case 13:
                                animIcon13.setImageDrawable(icons.get(index).icon);
                                break;
                            case 14:
                                animIcon14.setImageDrawable(icons.get(index).icon);
                                break;
                            default:
                                break;
                        }
                        // Set on the UI thread once the last icon is drawn, which is the signal
                        // ProcessKiller uses to start a new cycle. With an empty list nothing is
                        // posted, so stopped stays false and no restart happens.
                        if (index == icons.size() - 1) stopped = true;
                    }
                });
                // Steps are paced at 30 ms, so 100 apps take about 3 s per pass; an interrupt is
                // swallowed and the loop carries on.
                try {
                    Thread.sleep(30);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Runs a single pass, not a loop: paused ends the pass early when onPause sets it, and the
     * pass sets it again itself when done.
     */
    public class ProcessKiller extends Thread {

        /**
         * The activity passed from onCreate, used for system service lookups.
         */
        public Context context;
        public volatile boolean paused;

        public ProcessKiller(Context context) {
            this.paused = false;
            this.context = context;
        }

        @Override
        public void run() {
            super.run();

            // Looked up once through the application context and reused for every kill in the
            // usage-stats branch; the kill condition below checks it for null.
            final ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

            // On API 21 and below the whole pass is skipped and paused is left false.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                UsageStatsManager mUsageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
                if (mUsageStatsManager != null) {
                    // Begin time 0 with INTERVAL_DAILY asks for every daily bucket up to now, so
                    // one package may appear in several entries and be sent to
                    // killBackgroundProcesses more than once.
                    final List<UsageStats> stats = mUsageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, 0, System.currentTimeMillis());

                    // An empty result, as seen without usage access, ends the pass with nothing
                    // killed.
                    if (stats == null || stats.size() <= 0) {
                        paused = true;
                        return;
                    }

                    for (UsageStats stat : stats) {
                        // Uses the same lock as onPause, so once onPause has set paused no new
                        // IconCycler is started. Until then, each cycler that finishes is replaced
                        // and started again, which keeps the icons moving for as long as the kill
                        // loop lasts.
                        synchronized (BoostActivity.this) {
                            if (paused) break;
                            if (iconCycler.stopped) {
                                iconCycler = new IconCycler(context);
                                iconCycler.start();
                            }
                        }
                        // Packages accepted by AppUtils.isProtectedPackage are skipped. Exceptions
                        // from a kill are swallowed, so one failing package does not end the pass.
                        if (!AppUtils.isProtectedPackage(stat.getPackageName())&activityManager!=null) {
                            try {
                                activityManager.killBackgroundProcesses(stat.getPackageName());
                                Log.d("adapter", "Killed app : " + stat.getPackageName());
                            }       catch (Exception e){

                            }
                        }
                    }
                } else {
                    // No usage stats service: fall back to the running processes

                    if (paused) return;
                    // This branch looks up ACTIVITY_SERVICE through the stored context and passes
                    // each process name where killBackgroundProcesses expects a package name.
                    ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> procList = manager.getRunningAppProcesses();
                    for (int i = 0; i < procList.size(); i++) {
                        if (!AppUtils.isProtectedPackage(procList.get(i).processName)) {
                            manager.killBackgroundProcesses(procList.get(i).processName);
                        }
                    }
                }
                // Marks the pass finished; nothing starts ProcessKiller again, so later onPause
                // calls only set the flag again.
                paused = true;
            }
        }

    }

    /**
     * The intent is first bound to the app package set below; if that app is absent,
     * ActivityNotFoundException triggers a fallback to a plain view intent for the web profile.
     */
    public void instaFollow(View view) {
        Uri uri = Uri.parse("http://instagram.com/_u/sample_studio");
        Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);

        instagramIntent.setPackage("com.instagram.android");

        try {
            startActivity(instagramIntent);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/sample_studio")));
        }

    }

    /**
     * Math.random() lies in [0, 1), so for (1, 14) the product lies in [0, 14), truncates to
     * 0..13, and the result covers 1..14 inclusive.
     */
    public static int randomInt(int minX, int maxX) {
        return minX + (int) (Math.random() * ((maxX - minX) + 1));
    }


}
