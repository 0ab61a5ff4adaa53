/*
 * Routes clicks on the boost control to AppRater. The constructor captures the activity, five
 * views and an icon view, and onClick hands all of them, plus the clicked view, to
 * AppRater.onBoostClick.
 */
package app.booster;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class BoostClickListener implements View.OnClickListener {

    private final TextView detailText;
    private final TextView statusText;
    private final AppRater boostManager;
    private final Activity activity;
    private final ImageView overlayView;
    private final Button actionButton;
    private final ImageView iconView;

    public BoostClickListener(AppRater boostManager, Activity activity,
                              ImageView overlayView, TextView statusText,
                              TextView detailText, Button actionButton, ImageView iconView) {
        this.boostManager = boostManager;
        this.activity = activity;
        this.overlayView = overlayView;
        this.statusText = statusText;
        this.detailText = detailText;
        this.actionButton = actionButton;
        this.iconView = iconView;
    }

    @Override
    public final void onClick(View view) {
        // Follows the same pattern as ActionClickListener, with iconView added just before the
        // clicked view; this argument order has to match the onBoostClick parameter list.
        boostManager.onBoostClick(activity, overlayView, statusText,
                detailText, actionButton, iconView, view);
    }
}
