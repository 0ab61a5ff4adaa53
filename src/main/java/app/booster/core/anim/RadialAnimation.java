package app.booster.core.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class RadialAnimation extends Animation {

    public View view;
    public float prevX;
    public float prevY;
    public float centerX;
    public float centerY;
    public float deltaX;
    public float deltaY;
    public float radius;

    public RadialAnimation(View view, float radius) {
        this.view = view;
        this.radius = radius;
    }

    /*
     @param interpolatedTime
    - when the value is 0 the animation starts
    - when the value is 1 the animation finishes
     @param transformation
     the matrix that displays the view on screen
     - is empty when animation is initialized
     */
    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        // At time 0 the last delta is replayed without moving prev, so the very first start draws
        // no offset because the deltas begin at 0.
        if (interpolatedTime == 0) {
            transformation.getMatrix().setTranslate(deltaX, deltaY);
            return;
        }
        float degrees = (360 * -(interpolatedTime)); // Rewind degrees (counter clockwise)
        // Java % keeps the sign: t=0.5 gives -90 and t=1 gives -270. Cos and sin still place these
        // correctly, starting at 90 (centerY + radius).
        float orbitalDegrees = (90 + degrees) % 360; // rotate 90.
        float rad = (float) Math.toRadians(orbitalDegrees);

        float currentX = (float) (centerX + radius * Math.cos(rad));
        float currentY = (float) (centerY + radius * Math.sin(rad));

        // Opposite sign from CircularAnimation: current minus prev, so the first
        // frame near t=0 moves by about +radius in y.
        deltaX = (currentX - prevX);
        deltaY = (currentY - prevY);
        prevX = currentX;
        prevY = currentY;
        transformation.getMatrix().setTranslate(deltaX, deltaY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        // Integer halving, so a 101 px wide view gives 50. getLeft and getTop are parent
        // coordinates and read 0 before layout.
        int halfViewWidth = width / 2;
        int halfViewHeight = height / 2;

        centerX = halfViewWidth + view.getLeft();
        centerY = halfViewHeight + view.getTop();
        prevX = centerX;
        prevY = centerY;
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
