/*
 * Thin bar view whose filled width follows web-page load progress in percent.
 */
package com.ralnelin.nxreader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.ralnelin.nxreader.R;

/**
 * 网页加载进度条：按进度画一条横条，加载完成(100)后隐藏
 */
public class TransitionProgress extends View {
    private final Paint paint = new Paint();
    private int progress;

    public TransitionProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
    }

    /**
     * @param progress 0..100，到 100 时隐藏
     */
    public void setProgress(int progress) {
        this.progress = progress;
        // Any value of 100 or more hides the bar, and a new load that reports lower progress shows
        // it again.
        setVisibility(progress >= 100 ? GONE : VISIBLE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: at a width of 400 px and progress 35 the bar fills 400 × 35 / 100 = 140 px; the
        // float divisor keeps fractional widths.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
