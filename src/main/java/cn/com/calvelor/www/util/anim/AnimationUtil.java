package cn.com.calvelor.www.util.anim;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Slide and turn animations for panels, pages and dialogs. "In" slides a view from outside its
 * own bounds to its place, "out" slides it from its place away; the side names where it comes
 * from or goes to. The listener may be null. An out animation leaves the view where it was, so
 * the listener hides it when the animation ends.
 */
public class AnimationUtil {

    private static final long SLIDE_DURATION = 300;
    private static final long ROTATE_DURATION = 200;

    /**
     * The animations are built in code, so the context is not needed for resources.
     */
    public AnimationUtil(Context context) {
    }

    public void animLeftIn(View view, Animation.AnimationListener listener) {
        slide(view, -1f, 0f, 0f, 0f, listener);
    }

    public void animLeftOut(View view, Animation.AnimationListener listener) {
        slide(view, 0f, -1f, 0f, 0f, listener);
    }

    public void animRightIn(View view, Animation.AnimationListener listener) {
        slide(view, 1f, 0f, 0f, 0f, listener);
    }

    public void animRightOut(View view, Animation.AnimationListener listener) {
        slide(view, 0f, 1f, 0f, 0f, listener);
    }

    public void animBottomIn(View view, Animation.AnimationListener listener) {
        slide(view, 0f, 0f, 1f, 0f, listener);
    }

    public void animBottomOut(View view, Animation.AnimationListener listener) {
        slide(view, 0f, 0f, 0f, 1f, listener);
    }

    public void animTopOut(View view, Animation.AnimationListener listener) {
        slide(view, 0f, 0f, 0f, -1f, listener);
    }

    /**
     * Turns the view back from 180 to 0 degrees and keeps it there.
     */
    public void rotateAnim0(View view, Animation.AnimationListener listener) {
        rotate(view, 180f, 0f, listener);
    }

    /**
     * Turns the view from 0 to 180 degrees and keeps it there.
     */
    public void rotateAnim180(View view, Animation.AnimationListener listener) {
        rotate(view, 0f, 180f, listener);
    }

    /**
     * Moves by fractions of the view's own size: -1 is one width (or height) to the left (or up).
     */
    private void slide(View view, float fromX, float toX, float fromY, float toY,
                       Animation.AnimationListener listener) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(SLIDE_DURATION);
        start(view, animation, listener);
    }

    private void rotate(View view, float from, float to, Animation.AnimationListener listener) {
        RotateAnimation animation = new RotateAnimation(from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(ROTATE_DURATION);
        animation.setFillAfter(true);
        start(view, animation, listener);
    }

    private void start(View view, Animation animation, Animation.AnimationListener listener) {
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        view.startAnimation(animation);
    }
}
