package app.ui.util;

/**
 * Told when an animation has finished.
 */
public interface AnimationCallback {
    void onAnimationFinished();
}
