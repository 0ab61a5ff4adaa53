// Stand-in for the app's obfuscated copy of ObjectBox's ObjectBrowser notification (reached only when BoxStore.n()).
package e.b.h;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class a_2 {
    public static Notification.Builder a(Context context, int port, NotificationManager manager) {
        return new Notification.Builder(context).setContentTitle("ObjectBrowser").setContentText("Running on port " + port);
    }
}
