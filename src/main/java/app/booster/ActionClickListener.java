/*
 * Routes clicks on the action button to AppRater. The constructor captures the activity and five
 * views, and onClick passes them unchanged, along with the clicked view, to
 * AppRater.onActionClick, so all the click behaviour lives there.
 */
package app.booster;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

// Action Button click listener
public final class ActionClickListener implements View.OnClickListener {

    private final TextView detailText;
    private final TextView statusText;
    private final AppRater boostManager;
    private final Activity activity;
    private final ImageView overlayView;
    private final Button actionButton;

    public ActionClickListener(AppRater boostManager, Activity activity,
                               ImageView overlayView, TextView statusText,
                               TextView detailText, Button actionButton) {
        this.boostManager = boostManager;
        this.activity = activity;
        this.overlayView = overlayView;
        this.statusText = statusText;
        this.detailText = detailText;
        this.actionButton = actionButton;
    }

    @Override
    public final void onClick(View view) {
        // The views are final fields fixed at construction, so a recreated screen with new view
        // instances needs a new listener.
        boostManager.onActionClick(activity, overlayView, statusText,
                detailText, actionButton, view);
    }
}
