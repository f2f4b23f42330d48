/*
 * Scales ViewPager2 pages by their offset from the centre. At position 0 a page is full size; it
 * shrinks linearly to minScale at ±1 and stays at minScale beyond that. The pivot is moved so that
 * shrinking pages lean toward the centred page.
 */
package app.ui.widget;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class ScalePageTransformer implements ViewPager2.PageTransformer {
    public float minScale = 0.85f;

    @Override
    public void transformPage(View view, float position) {
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        view.setPivotX(viewWidth / 2);
        view.setPivotY(viewHeight / 2);

        if (position < -1) { // [-Infinity,-1)
            view.setScaleX(minScale);
            view.setScaleY(minScale);
            view.setPivotY(viewHeight / 2);
        } else if (position <= 1) {
            // [-1,1]
            if (position < 0) {
                // Example with minScale 0.85 and position -0.5: 0.85 + 0.5 × 0.15 = 0.925. The
                // pivot is at the right edge, so the page shrinks toward the centre.
                float scaleX = minScale + (1 + position) * (1 - minScale);
                view.setScaleX(scaleX);
                view.setScaleY(scaleX);
                view.setPivotX(viewWidth);
            } else {
                float scaleX = minScale + (1 - position) * (1 - minScale);
                view.setScaleX(scaleX);
                view.setScaleY(scaleX);
                // The pivot moves from the page centre at position 0 (factor 0.5) to the left edge
                // at position 1 (factor 0).
                view.setPivotX(viewWidth * ((1 - position) * 0.5f));
            }

        } else {
            view.setPivotX(0);
            view.setScaleX(minScale);
            view.setScaleY(minScale);
        }
    }
}
