// Part of the ad-service stand-in: every load is answered, on the main thread, with "no fill".
package d.e.b.a.a;

import android.os.Handler;
import android.os.Looper;

final class NoFill {

    static final int ERROR_CODE_NO_FILL = 3;

    static void answer(final AdHolder holder) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (holder.listener() != null) {
                    holder.listener().a(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    interface AdHolder {
        b_2 listener();
    }
}
