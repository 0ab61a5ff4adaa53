/*
 * Forwards any click on the view it is attached to into a click on the activity's animationView,
 * so both views share that view's handler.
 */
package app.boost;

import android.view.View;

import com.teldator.pubgbooster.MainActivity;

public class AnimationView2ClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public AnimationView2ClickListener(MainActivity mainActivity) {

        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        activity.animationView.performClick();
    }
}
