/*
 * Hides the child by sliding it down its own height once a downward nested scroll adds up to more
 * than that height, and slides it back on any net upward scroll or when the nested scroll stops.
 * scrollOffset sums the dy values of the current scroll direction. viewState records which
 * animation is running, and the animation listeners keep it current. isHiding and isShowing
 * combine viewState with the view's visibility so that a pre-scroll event does not restart an
 * animation already heading the same way.
 */
package com.rentavik.veldavex.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import animation.ScrollInterpolator;

/**
 * Slides the child out of view while scrolling down and brings it back when scrolling up
 * or when the nested scroll stops.
 */
public class ScrollAwareBehavior extends CoordinatorLayout.Behavior<View> {

    private static final Interpolator interpolator = new ScrollInterpolator();

    /**
     * Running total of vertical scroll in one direction; positive means downward, and it is reset
     * whenever the direction flips.
     */
    private int scrollOffset;
    /**
     * 0 when idle, 1 while the hide animation runs, 2 while the show animation runs; each listener
     * sets it at start and resets it to 0 at end.
     */
    private int viewState = 0;

    public ScrollAwareBehavior(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(
            final CoordinatorLayout coordinatorLayout,
            final View child,
            final View directTargetChild,
            final View target,
            final int nestedScrollAxes,
            final int type) {
        // Accepting only vertical scrolls is what makes the coordinator send the pre-scroll and
        // stop callbacks below.
        return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int type) {
        animateShow(child);
    }

    @Override
    public void onNestedPreScroll(
            final CoordinatorLayout coordinatorLayout,
            final View child,
            final View target,
            final int dx,
            final int dy,
            final int[] consumed,
            final int type) {
        // On a direction change the old total is discarded, so the threshold counts from the turn:
        // offset -30 followed by dy 10 gives 10, not -20.
        if ((dy > 0 && scrollOffset < 0) || (dy < 0 && scrollOffset > 0))
            scrollOffset = 0;

        scrollOffset += dy;

        // With a child 56 px tall, downward drags of 30 and 27 reach 57 and start the hide; any
        // net upward movement below zero starts the show.
        if (scrollOffset > child.getHeight() && !isHiding(child)) {
            animateHide(child);
        } else if (scrollOffset < 0 && !isShowing(child)) {
            animateShow(child);
        }
    }

    /**
     * A visible, idle child counts as showing; a child that is not VISIBLE counts as showing only
     * while the show animation runs.
     */
    private boolean isShowing(View child) {
        return child.getVisibility() != View.VISIBLE
                ? viewState == 2
                : viewState != 1;
    }

    /**
     * A visible child counts as hiding only while the hide animation runs; a child that is not
     * VISIBLE counts as hiding unless a show is in progress.
     */
    private boolean isHiding(View child) {
        return child.getVisibility() == View.VISIBLE
                ? viewState == 1
                : viewState != 2;
    }

    private void animateHide(final View view) {
        // Stops any running slide first, so its listener sees a cancel before this animation's
        // listener replaces it.
        view.animate().cancel();
        view.animate()
                .translationY(view.getHeight())
                .setInterpolator(interpolator)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    private boolean cancelled = false;

                    @Override
                    public void onAnimationStart(Animator animation) {
                        viewState = 1; //state animating hide
                        cancelled = false;
                        // Visibility is forced back on because a completed hide leaves the view
                        // INVISIBLE.
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        viewState = 0;
                        // A hide interrupted by a show leaves the view VISIBLE, so the show does
                        // not start from an invisible view.
                        if (cancelled)
                            return;
                        view.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        cancelled = true;
                    }
                });
    }

    private void animateShow(final View view) {
        view.animate().cancel();
        view.animate()
                .translationY(0)
                .setInterpolator(interpolator)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        viewState = 2; // state animating show
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        viewState = 0;
                    }
                });
    }
}
