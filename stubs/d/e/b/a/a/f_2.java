// Stand-in for the ad service's banner view (obfuscated copy of an ads SDK; ads are not rebuilt):
// an empty view whose loads are answered with "no fill".
package d.e.b.a.a;

import android.content.Context;
import android.widget.FrameLayout;

public class f_2 extends FrameLayout implements NoFill.AdHolder {

    public e_2 adSize;
    public String adUnitId;
    public b_2 adListener;

    public f_2(Context context) {
        super(context);
    }

    public void setAdSize(e_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(b_2 listener) {
        adListener = listener;
    }

    public void a(d_2 request) {
        NoFill.answer(this);
    }

    @Override
    public b_2 listener() {
        return adListener;
    }
}
