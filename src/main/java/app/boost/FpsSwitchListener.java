/*
 * Handles the FPS switch. Turning it on first needs overlay permission on Android 6.0 and later.
 * With permission, it starts the FPS service for premium users or shows the premium dialog to
 * others. Turning it off stops the service.
 */
package app.boost;

import android.os.Build;
import android.provider.Settings;
import android.widget.CompoundButton;

import com.teldator.pubgbooster.MainActivity;
import com.teldator.pubgbooster.R;

import app.booster.OverlayPermissionListener;

import c.a.a.l;

public class FpsSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final MainActivity activity;

    public FpsSwitchListener(MainActivity mainActivity) {

        activity = mainActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean toggleFpsService) {
        if(toggleFpsService) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Without the permission, a dialog asks the user to grant it and the switch is
                // reset.
                if (!Settings.canDrawOverlays(activity)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && !Settings.canDrawOverlays(activity)) {
                        // Ask the user to grant the overlay permission
                        l dialog = new l(activity);
                        dialog.d(activity.getString(R.string.overlay_permission_title));
                        dialog.c(activity.getString(R.string.overlay_permission_desc));
                        dialog.b(activity.getString(R.string.ok));
                        dialog.S = new OverlayPermissionListener(activity);
                        dialog.show();
                    }
                    // Unchecking fires this listener again with false, which calls stopFpsService.
                    activity.fpsSwitch.setChecked(false);
                    return;
                }
            }
            // A pending reward is used up once; that toggle returns without starting the service
            // or showing the premium dialog.
            if (activity.rewardEarned) {
                //Reward earned----
                activity.rewardEarned = false;

                return;
            }

            if(activity.isPremium) {
                //Premium user they can use the service straightaway
                activity.startFpsService();
            } else {
                activity.showPremiumDialog();
            }

        } else {
            activity.stopFpsService();

        }
    }
}
