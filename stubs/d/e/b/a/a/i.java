// Stand-in for the ad service's interstitial (obfuscated copy of an ads SDK; ads are not rebuilt):
// loads are answered with "no fill", so it is never loaded and never shows.
package d.e.b.a.a;

import android.content.Context;

public class i implements NoFill.AdHolder {

    public final Context context;
    public String unitId;
    public b_2 adListener;
    public final Loader a = new Loader();

    public i(Context context) {
        this.context = context;
    }

    public void a(String unitId) {
        this.unitId = unitId;
    }

    public void a(b_2 listener) {
        adListener = listener;
    }

    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    @Override
    public b_2 listener() {
        return adListener;
    }

    public class Loader {

        public void a(d_2.RequestData request) {
            NoFill.answer(i.this);
        }

        /** Shows the loaded ad; there is none. */
        public void c() {
        }
    }
}
