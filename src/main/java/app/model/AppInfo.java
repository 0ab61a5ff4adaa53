/*
 * Plain holder for one app's package name, display label and icon.
 */
package app.model;

import android.graphics.drawable.Drawable;

public class AppInfo {
    public String packageName;
    public String label;
    public Drawable icon;
}
