package app.boost;

import android.content.Context;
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
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(activity)) {
                    Context context = activity;
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
                            && !Settings.canDrawOverlays(context)) {
                        // Ask the user to grant the overlay permission
                        l dialog = new l(context);
                        dialog.d(context.getString(R.string.overlay_permission_title));
                        dialog.c(context.getString(R.string.overlay_permission_desc));
                        dialog.b(context.getString(R.string.ok));
                        dialog.S = new OverlayPermissionListener(context);
                        dialog.show();
                    }
                    activity.fpsSwitch.setChecked(false);
                    return;
                }
            }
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
