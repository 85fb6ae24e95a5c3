// Stand-in for the AVLoadingIndicatorView library (not served by any registry): three dots that pulse in turn while shown.
package com.wang.avi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 3f);
    private float phase;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike the library, which reads the indicator style and color from layout attributes,
        // this stub always draws the same blue dots; attrs go only to the View constructor.
        paint.setColor(Color.rgb(0x55, 0x8B, 0xD8));
        animator.setDuration(900);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    /** Makes the view visible and starts the animation. */
    public void show() {
        setVisibility(VISIBLE);
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    /** Stops the animation and hides the view. */
    public void hide() {
        animator.cancel();
        setVisibility(GONE);
    }

    /** A view shown without show() (as laid out, visible) animates too. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / 3f;
        float radius = Math.min(step, getHeight()) / 2f;
        for (int i = 0; i < 3; i++) {
            // The dot the phase is on is full size; the others shrink to half.
            float d = Math.abs(phase - i - 0.5f);
            float scale = Math.max(0.5f, 1f - Math.min(d, 3f - d) / 1.5f);
            canvas.drawCircle(step * i + step / 2f, getHeight() / 2f, radius * scale, paint);
        }
    }
}
