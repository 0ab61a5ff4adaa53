/*
 * Test helpers register a fake installed package with Robolectric's shadow package manager. Each
 * package gets one activity named after the package plus ".Main", with a label and an intent
 * filter, so code that queries installed or launchable apps finds it.
 */
package com.teldator.pubgbooster;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Installs apps on the Robolectric host, as a user would have them. */
public class TestApps {

    /** A launchable app. */
    public static ComponentName install(String packageName, String label) {
        // The default filter is MAIN with category LAUNCHER, the pair that launcher-intent queries
        // match.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        return install(packageName, label, launcher);
    }

    /** An app whose one activity answers the filter. */
    public static ComponentName install(String packageName, String label, IntentFilter filter) {
        ApplicationInfo applicationInfo = new ApplicationInfo();
        applicationInfo.packageName = packageName;
        // The same label is set on both the application and its activity, so a label lookup
        // through either one gives the same text.
        applicationInfo.nonLocalizedLabel = label;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = applicationInfo;
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.installPackage(packageInfo);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        // An existing activity entry for this component is reused rather than added twice, and its
        // label is set either way.
        packageManager.addActivityIfNotPresent(main).nonLocalizedLabel = label;
        packageManager.addIntentFilterForActivity(main, filter);
        return main;
    }
}
