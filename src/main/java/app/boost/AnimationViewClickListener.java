/*
 * Opens BoostActivity from the held MainActivity whenever the attached view is clicked; the
 * listener keeps no state of its own.
 */
package app.boost;

import android.content.Intent;
import android.view.View;

import com.teldator.pubgbooster.BoostActivity;
import com.teldator.pubgbooster.MainActivity;

public class AnimationViewClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public AnimationViewClickListener(MainActivity mainActivity) {

        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        // An explicit intent with no extras, so BoostActivity starts with nothing passed in.
        Intent intent = new Intent(activity, BoostActivity.class);
        activity.startActivity(intent);
    }
}
