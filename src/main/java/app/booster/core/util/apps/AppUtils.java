/*
 * Looks up launchable apps, their icons and their labels through PackageManager, decides which
 * packages a boost leaves alone, and checks the usage-access app-op. Every method is static and
 * keeps no state.
 */
package app.booster.core.util.apps;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Process;

import app.booster.AppNameComparator;
import app.model.AppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Installed-app lookups and the rules a boost follows.
 */
public class AppUtils {

    /**
     * This app's own package, which isProtectedPackage keeps out of any boost.
     */
    public static final String APP_PACKAGE = "com.teldator.pubgbooster";

    /** Packages of the system itself that a boost must never kill. */
    public static final List<String> SYSTEM_PACKAGES = Arrays.asList(
            "android",
            "com.android.systemui",
            "com.android.phone",
            "com.android.settings",
            "com.android.launcher",
            "com.android.launcher3",
            "com.google.android.apps.nexuslauncher",
            "com.android.inputmethod.latin",
            "com.google.android.inputmethod.latin",
            "com.samsung.android.honeyboard",
            "com.google.android.gms",
            "com.android.vending");

    /** The launchable installed apps, sorted by label. */
    @SuppressWarnings("unchecked")
    public static ArrayList<AppInfo> getInstalledApps(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<AppInfo> apps = new ArrayList<>();
        // There is one entry per launcher activity, so an app with two launcher activities is
        // listed twice.
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(launcherIntent, 0)) {
            AppInfo app = new AppInfo();
            app.packageName = resolveInfo.activityInfo.packageName;
            app.label = String.valueOf(resolveInfo.loadLabel(packageManager));
            app.icon = resolveInfo.loadIcon(packageManager);
            apps.add(app);
        }
        Collections.sort(apps, new AppNameComparator());
        return apps;
    }

    public static Drawable getAppIcon(String pkg, Context context) {
        try {
            return context.getPackageManager().getApplicationIcon(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown or uninstalled package gets the system's default activity icon instead of
            // an exception.
            return context.getPackageManager().getDefaultActivityIcon();
        }
    }

    public static String getAppName(String pkg, Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flag 0 asks for no extra metadata, because only the label is needed.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkg, 0);
            return String.valueOf(packageManager.getApplicationLabel(applicationInfo));
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the package name itself, so a missing app still shows something
            // readable.
            return pkg;
        }
    }

    /** This app and the system's own packages, launchers and keyboards among them. */
    public static boolean isProtectedPackage(String pkg) {
        // Null counts as protected, so callers skip it. The substring checks are case-sensitive
        // and also catch any package containing "launcher" or "inputmethod", such as a third-party
        // launcher, on top of the exact list.
        return pkg == null
                || pkg.equals(APP_PACKAGE)
                || SYSTEM_PACKAGES.contains(pkg)
                || pkg.contains("launcher")
                || pkg.contains("inputmethod");
    }

    /** Whether usage access (the GET_USAGE_STATS app-op) is granted to this app. */
    public static boolean hasUsagePermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns a mode instead of throwing a SecurityException.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName());
        // Only MODE_ALLOWED counts; MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all give false.
        return mode == AppOpsManager.MODE_ALLOWED;
    }
}
