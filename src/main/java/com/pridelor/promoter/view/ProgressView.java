/*
 * Draws a horizontal row of filled circles centred in the view, painting the one at currentIndex
 * white and the rest translucent black. The constructor queues updateRunnable on the handler.
 * onMeasure records the width and height that onDraw uses to position the dots.
 */
package com.pridelor.promoter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.pridelor.merchant.R;

import app.dispatch.TaskRunnable;

public class ProgressView extends View {

    /**
     * Fill colour for the dot at currentIndex.
     */
    public final Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Handler handler = new Handler();
    public float dotRadius;
    /**
     * Gap between neighbouring dots, in the same units as dotRadius.
     */
    public final int dotSpacing = 4;
    public int currentIndex = 0;
    public int dotsCount = 3;
    public int scrollStep = 1;

    public ProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        dotRadius = context.getResources().getDimension(R.dimen.circle_indicator_radius);
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setColor(Color.WHITE);

        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(0x33000000);

        // Starting at -1 matches no dot, so every dot is drawn inactive at first.
        currentIndex = -1;

        // Removing before posting keeps at most one pending copy of updateRunnable on this
        // handler.
        handler.removeCallbacks(updateRunnable);
        handler.post(updateRunnable);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With width 100, radius 5 and 3 dots: (100 - 30 - 8) / 2 = 31, and drawCircle treats 31
        // as the first dot's centre.
        float baseX = (viewWidth
                - (dotsCount * dotRadius * 2) - ((dotsCount - 1) * dotSpacing)) / 2;
        float baseY = viewHeight / 2;
        for (int i = 0; i < dotsCount; i++) {
            if (i == currentIndex) {
                canvas.drawCircle(baseX, baseY, dotRadius, activePaint);
            } else {
                canvas.drawCircle(baseX, baseY, dotRadius, inactivePaint);
            }
            // Each step moves one diameter plus the spacing, so 31 becomes 45 and then 59.
            baseX += (dotRadius * 2) + dotSpacing;
        }
    }

    public int viewWidth;
    public int viewHeight;

    public final TaskRunnable updateRunnable = new TaskRunnable(this, 21);

    /**
     * Takes effect on the next draw; nothing here triggers one.
     */
    public void setDotsCount(int dotsCount) {
        this.dotsCount = dotsCount;
    }


    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width comes from the spec size whatever the measure mode is.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The cast truncates the radius before doubling, so a radius of 5.5 gives 10 plus the
        // vertical padding.
        viewHeight = (int) dotRadius * 2 + getPaddingBottom()
                + getPaddingTop();
        setMeasuredDimension(viewWidth, viewHeight);
    }
}
