/*
 * Orders AppInfo objects by label, ignoring case, so "Maps" and "maps" compare as 0; any other
 * argument type throws ClassCastException.
 */
package app.booster;

import app.model.AppInfo;

import java.util.Comparator;

public final class AppNameComparator implements Comparator {

    @Override
    public int compare(Object obj1, Object obj2) {
        AppInfo app1 = (AppInfo) obj1;
        AppInfo app2 = (AppInfo) obj2;
        return (app1.label.compareToIgnoreCase(app2.label));
    }
}
