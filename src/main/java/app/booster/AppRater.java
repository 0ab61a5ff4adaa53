package app.booster;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldator.pubgbooster.BoostActivity;
import com.teldator.pubgbooster.R;

import app.booster.core.util.apps.AppUtils;

/**
 * What the auto-boost screen's buttons do for the game it was opened for (extra "boostedApp"):
 * a full boost, or back into the game.
 */
public class AppRater {

    /** Opens BoostActivity for the game and shows it in the handed views. */
    public void onBoostClick(Activity activity, ImageView overlayView, TextView statusText,
                             TextView detailText, Button actionButton, ImageView iconView,
                             View clicked) {
        String game = activity.getIntent().getStringExtra("boostedApp");
        overlayView.setVisibility(View.VISIBLE);
        iconView.setImageDrawable(AppUtils.getAppIcon(game, activity));
        statusText.setText(R.string.full_boost_status);
        detailText.setText(AppUtils.getAppName(game, activity));
        // The action button stays enabled: back from the full boost, it still leads into the game.
        clicked.setEnabled(false);
        Intent intent = new Intent(activity, BoostActivity.class);
        intent.putExtra("AppPackage", game);
        activity.startActivity(intent);
    }

    /** Starts the game again through its launch intent and closes the screen. */
    public void onActionClick(Activity activity, ImageView overlayView, TextView statusText,
                              TextView detailText, Button actionButton, View clicked) {
        String game = activity.getIntent().getStringExtra("boostedApp");
        overlayView.setVisibility(View.VISIBLE);
        statusText.setText(R.string.back_to_game_status);
        detailText.setText(AppUtils.getAppName(game, activity));
        actionButton.setEnabled(false);
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(game);
        if (launchIntent != null) {
            activity.startActivity(launchIntent);
        }
        activity.finish();
    }
}
