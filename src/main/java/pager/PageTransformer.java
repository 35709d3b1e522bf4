/*
 * Maps a page's distance from the centre to a scale and a transparency.
 */
package pager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Fades and shrinks a page as it leaves the centre of the pager.
 */
public class PageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        // The offset is clamped at 1. At 0 the scale and alpha are both 1; at ±0.5 the scale is
        // 0.925 and alpha 0.75; at ±1 or beyond the scale is 0.85 and alpha 0.5.
        float offset = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - offset * 0.5f);
    }
}
