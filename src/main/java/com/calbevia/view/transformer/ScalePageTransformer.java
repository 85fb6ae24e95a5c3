/*
 * Shrinks pages by their distance from the centre, by the same factor on both axes.
 */
package com.calbevia.view.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Draws the pages beside the current one smaller, down to MIN_SCALE one page away.
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        // Position 0 gives 1 and ±0.5 gives 1 - 0.5 × 0.15 = 0.925; at ±1 or farther, Math.max
        // holds the scale at 0.85.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
