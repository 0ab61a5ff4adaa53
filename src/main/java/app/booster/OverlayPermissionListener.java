/*
 * When the dialog's a callback fires, this opens the system screen for the overlay permission. The
 * package URI points that screen at this app, and dialog.a(false) is called afterwards.
 */
package app.booster;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class OverlayPermissionListener implements c.a.a.l.a_2 {
    public final Context context;

    @Override
    public void a(c.a.a.l dialog) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
        dialog.a(false);
    }

    public OverlayPermissionListener(Context context) {
        this.context = context;
    }
}
