// Stand-in for AndroidX NotificationCompat, with the obfuscated Builder members the services call:
// it builds a real android.app.Notification on the given channel.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

public class NotificationCompat {

    public static class Builder {

        public final Context context;
        public final String channelId;
        /** Holds the small icon, as the services set N.icon. */
        public Notification N = new Notification();
        /** Priority. */
        public int l;
        /** Content intent. */
        public PendingIntent f;
        public boolean ongoing;
        public CharSequence title;
        public CharSequence text;
        public String category;
        public Bitmap largeIcon;

        public Builder(Context context, String channelId) {
            this.context = context;
            this.channelId = channelId;
        }

        public Builder a(boolean ongoing) {
            this.ongoing = ongoing;
            return this;
        }

        public Builder b(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder a(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder a(String category) {
            this.category = category;
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            this.largeIcon = icon;
            return this;
        }

        @SuppressWarnings("deprecation")
        public Notification a() {
            // Only N.icon is carried over from N; AndroidX's builder also copies other fields set
            // on its notification, such as flags, sound and defaults.
            return new Notification.Builder(context, channelId)
                    .setSmallIcon(N.icon)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setOngoing(ongoing)
                    .setCategory(category)
                    .setPriority(l)
                    .setContentIntent(f)
                    .setLargeIcon(largeIcon)
                    .build();
        }
    }
}
