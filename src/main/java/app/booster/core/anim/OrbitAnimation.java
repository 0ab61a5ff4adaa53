package app.booster.core.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class OrbitAnimation extends Animation {

    public View view;
    public float prevX;
    public float prevY;
    public float centerX;
    public float centerY;
    public float deltaX;
    public float deltaY;
    public float radius;

    public OrbitAnimation(View view, float radius) {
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
        //0 - 359(degrees)
        float orbitalDegrees = (360 * interpolatedTime + 90) % 360; // rotate 90.
        // t=0.25 gives 180 (centerX - radius) and t=0.5 gives 270 (centerY - radius). At t=1, 450
        // wraps back to 90.
        float rad = (float) Math.toRadians(orbitalDegrees);

        float currentX = (float) (centerX + radius * Math.cos(rad));
        float currentY = (float) (centerY + radius * Math.sin(rad));

        // bottom - bottom left - left - top left - top - top right - right - bottom right - bottom
        deltaX = (prevX - currentX);
        // The matrix is replaced, not added to, so the view is offset only by the step between the
        // last two sampled points.
        deltaY = (prevY - currentY);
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
