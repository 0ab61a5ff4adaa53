/*
 * Saves the auto-boost switch state and then starts or stops the background service to match. The
 * new value is written twice: once to the stored PrefsEntity record and once to the default shared
 * preferences under boostEnabled. Both writes happen before the service is touched.
 */
package app.boost;

import android.widget.CompoundButton;

import com.teldator.pubgbooster.MainActivity;
import com.teldator.pubgbooster.entities.PrefsEntity;
import com.teldator.pubgbooster.services.AutoBoostService;

import app.boost.tools.services.ServiceUtils;
import app.booster.BoxStoreHolder;

import e.b.a_2;

public class AutoBoostSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final MainActivity activity;

    public AutoBoostSwitchListener(MainActivity mainActivity) {

        activity = mainActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

        a_2<PrefsEntity> prefsDao = BoxStoreHolder.boxStore.a(PrefsEntity.class);

        PrefsEntity prefs = prefsDao.b().a().c();

        // With no stored record yet, a fresh entity is created so that the first toggle still gets
        // saved.
        if (prefs == null) {
            prefs = new PrefsEntity();
        }

        prefs.autoBoost = checked;

        prefsDao.a(prefs);
        android.preference.PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("boostEnabled", checked).apply();

        if (checked) {
            //Start AutoBoostService if its not Running
            if (!ServiceUtils.isServiceRunning(AutoBoostService.class, activity)) {
                // The running check keeps a repeated switch-on from starting a second instance of
                // the service.
                activity.startAutoBoostService();
            }
        } else {
            //Stop AutoBoostService when switched off
            activity.stopAutoBoostService();
        }
    }
}
