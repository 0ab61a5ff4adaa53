/*
 * Tells whether a service class of this app is running by scanning the system's list of running
 * services.
 */
package app.boost.tools.services;

import android.app.ActivityManager;
import android.content.Context;

public class ServiceUtils {

    /** Whether that service of this app is running. */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Both the class name and this app's package must match, so a service with the same
            // name in another package doesn't count.
            if (serviceClass.getName().equals(service.service.getClassName())
                    && context.getPackageName().equals(service.service.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
