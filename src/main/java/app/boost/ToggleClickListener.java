/*
 * Redirects a click on its view to the house ad title of the MainActivity behind the given
 * HouseAdTask, reusing that title's click handler.
 */
package app.boost;

import android.view.View;

import com.teldator.pubgbooster.MainActivity;

public class ToggleClickListener implements View.OnClickListener {

    public final MainActivity.HouseAdTask host;

    public ToggleClickListener(MainActivity.HouseAdTask houseAdTask) {
        host = houseAdTask;
    }

    @Override
    public void onClick(View view) {
        host.mainActivity.houseAdTitle.performClick();
    }


}
