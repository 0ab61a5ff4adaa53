/*
 * Waits on a background thread for the BoostActivity icon animation and process killing to finish,
 * then shows the boosted result on the UI thread. It polls iconCycler.stopped and
 * processKiller.paused every two seconds and logs each flag it finds set. It leaves the loop only
 * when both flags are set and a minimum delay has passed. The UI step then hides the animated
 * layout, shows the status text and boosted icon, and clears every icon animation.
 */
package app.boost;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.teldator.pubgbooster.BoostActivity;
import com.teldator.pubgbooster.R;

/**
 * This class works on the background to check if the icons animator & boosting threads has
 * completed their tasks
 */

public class BoostWaiter implements Runnable {

    public final BoostActivity activity;

    public BoostWaiter(BoostActivity boostActivity) {
        activity = boostActivity;
    }


    @Override
    public void run() {
        // Counts completed two-second sleeps, and the exit test runs before each sleep. So even
        // with both flags set at once, four sleeps, about eight seconds, must pass first.
        int timePerSeconds = 0;

        while (true) {
            // These checks only log; both flags are tested again together below.
            if (activity.iconCycler.stopped) {
                Log.d("checkThreads" , "Animate Icons is  Done");
            }

            if (activity.processKiller.paused) {
                Log.d("checkThreads" , "Boosting is Done");
            }

            if (activity.iconCycler.stopped && activity.processKiller.paused && timePerSeconds >= 4) {
                break;
            }

            try {
                Log.d("checkThreads" , "time per second" + timePerSeconds);
                Thread.sleep(1000 * 2);
                timePerSeconds++;
            } catch (InterruptedException e) {
                // An interrupt is printed and that tick is not counted, so the wait grows by one
                // cycle.
                e.printStackTrace();
            }


        }
        Log.d("checkThreads" , "Threads r Done");
        //Show the boosting done image

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // This text is for a boost of a specific app; it is overwritten just below when no
                // app package was given.
                activity.boostStatus.setText("Boosted");
                // When no app package was given, the whole action button row is hidden as well.
                if (activity.appPackage == null) {
                    activity.boostStatus.setText("Device Boosted");
                    if (activity.interstitialAd.a())
                        activity.interstitialAd.a.c();
                    RelativeLayout actionBtns =
                        activity.findViewById(R.id.actionBtns);
                    actionBtns.setVisibility(View.GONE);
                }

                // The status text and the icon run the same move-up animation object.
                activity.boostStatus.startAnimation(activity.moveUpAnimation);
                activity.boostedIcon.setVisibility(View.VISIBLE);
                activity.boostedIcon.startAnimation(activity.moveUpAnimation);
                activity.iconsContainer.setVisibility(View.GONE);

                //Remove every layout Apart from main

                //Animations
                activity.rocketAnimation.setVisibility(View.GONE);
                activity.waveAnimation.setVisibility(View.GONE);

                //logoLayout
                activity.appIcon.setVisibility(View.GONE);

                //Make sure every animated component
                //has stopped from animating
                activity.appIcon.clearAnimation();
                activity.animIcon1.clearAnimation();
                activity.animIcon2.clearAnimation();
                activity.animIcon3.clearAnimation();
                activity.animIcon4.clearAnimation();
                activity.animIcon5.clearAnimation();
                activity.animIcon6.clearAnimation();
                activity.animIcon7.clearAnimation();
                activity.animIcon8.clearAnimation();
                activity.animIcon9.clearAnimation();
                activity.animIcon10.clearAnimation();
                activity.animIcon11.clearAnimation();
                activity.animIcon12.clearAnimation();
                activity.animIcon13.clearAnimation();
                activity.animIcon14.clearAnimation();
                activity.rocketAnimation.e();
                activity.waveAnimation.e();

                if (activity.interstitialAd.a()) {
                    activity.interstitialAd.a.c();
                }
            }
        });

    }
}
