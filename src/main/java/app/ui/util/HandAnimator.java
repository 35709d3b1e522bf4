/*
 * One ViewPropertyAnimator pass; when it ends, the view is hidden first and the listener is told
 * second.
 */
package app.ui.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Moves a hint view (the pointing hand) by (x, y) pixels over duration ms, then hides it.
 */
public class HandAnimator {
    public static void animate(float x, float y, final View view, int duration, final Listener listener) {
        // The offsets add to the current translation, so a second call moves on from where the
        // first stopped.
        view.animate().translationXBy(x).translationYBy(y).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                // listener must not be null; the default method lets it be an empty
                // implementation.
                listener.onFinished();
            }
        }).start();
    }

    /** Told when the hand has moved and hidden; by default nothing happens. */
    public interface Listener {
        default void onFinished() {
        }
    }
}
