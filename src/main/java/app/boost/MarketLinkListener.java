/*
 * Opens the store page for an advertised app id. It tries the market scheme first and falls back
 * to the web page when no app can handle it.
 */
package app.boost;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.teldator.pubgbooster.MainActivity;

public class MarketLinkListener implements View.OnClickListener {

    public final String appId;
    public final MainActivity.HouseAdTask host;

    public MarketLinkListener(MainActivity.HouseAdTask houseAdTask, String adAppId) {

        host = houseAdTask;
        appId = adAppId;
    }

    @Override
    public void onClick(View view) {
        // The store view opens as its own document and is not kept in the back history.
        final int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                          Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        Uri uri = Uri.parse("market://details?id=" + appId);

        Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
        marketIntent.addFlags(flags);
        try {
            host.mainActivity.startActivity(marketIntent);
        }
        catch (ActivityNotFoundException activityNotFoundException) {
            // No store app installed, fall back to the web page
            Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + appId));
            // The fallback intent is started without the flags above.
            host.mainActivity.startActivity(webIntent);
        }

    }

}
