// Stand-in for Lottie's animation view (a renderer): an ImageView that shows its layout's
// placeholder image; e() stops and f() plays, which only records the state.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {

    public boolean playing;

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void e() {
        playing = false;
    }

    public void f() {
        playing = true;
    }
}
