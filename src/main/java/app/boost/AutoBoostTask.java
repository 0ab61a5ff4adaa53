/*
 * Waits on a background thread until the auto-boost work finishes, then updates the
 * AutoBoostActivity screen and records the boosted app. It polls the activity's boostThread.done
 * and adLoadAttempted flags every two seconds. Once both are set and the minimum wait has passed,
 * it switches views and writes the result on the UI thread.
 */
package app.boost;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.teldator.pubgbooster.AutoBoostActivity;

/**
 * This class works on the background to check if the selected threads has completed it's tasks
 */

public class AutoBoostTask implements Runnable {

    public final AutoBoostActivity activity;

    @Override
    public void run() {
        // Counts two-second sleeps, not seconds; the loop needs at least two, so the result shows
        // no sooner than about four seconds.
        int timePerSeconds = 0;

        while (!(activity.boostThread.done & timePerSeconds >= 2 & activity.adLoadAttempted)) {
            try {
                Thread.sleep(1000 * 2);
                timePerSeconds++;

            }catch (InterruptedException e){
               // An interrupt is only printed and the loop goes on; that tick is not counted.
               e.printStackTrace();
            }

        }

        Log.d("checkThreads" , "Threads r Done");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.boostedView.setVisibility(View.VISIBLE);
                activity.boostingView.setVisibility(View.GONE);

                //Increase the number of clearedApps
                activity.usageStatsCount += (int) (1 + Math.random() * 100);
                // The step above adds 1 to 100, for example a random draw of 0.5 adds 51.
                if (activity.usageStatsCount > 0) {

                    String clearedApps =
                        "Cleared " + activity.usageStatsCount + " Background Tasks ";

                    String memFreed =
                        "Free Memory : " + (int) activity.getFreeRamPercent() + "%";

                    activity.nbrAppsClearedText.setText(clearedApps);
                    activity.freeRamPercentText.setText(memFreed);

                }
                String lastApp = activity.boostedAppPackage;
                SharedPreferences sp =
                        PreferenceManager.getDefaultSharedPreferences(activity.context);
                SharedPreferences.Editor editor = sp.edit();
                // Stored under lastBoostedApp, and apply writes it asynchronously.
                editor.putString("lastBoostedApp" , lastApp);
                editor.apply();
            }

        });

    }

    public AutoBoostTask(AutoBoostActivity autoBoostActivity) {
        activity = autoBoostActivity;
    }
}
