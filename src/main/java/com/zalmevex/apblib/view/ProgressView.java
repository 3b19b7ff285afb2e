/*
 * Draws a horizontal row of dots, centred in the view, with the dot at activeDot filled white and
 * the rest drawn with the dimmer paint. The row is one dot-diameter tall plus vertical padding.
 * The constructor posts runnable to handler once, clearing any earlier copy first.
 */
package com.zalmevex.apblib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import app.dispatch.TaskRunnable;
import com.pridelor.merchant.R;

public class ProgressView extends View {

    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Handler handler = new Handler();
    public float radius;
    public final int spacing = 4;
    public int activeDot = 0;
    public int dotsCount = 4;
    public int step = 1;

    public final TaskRunnable runnable = new TaskRunnable(this, 17);
    public int viewWidth;
    public int viewHeight;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        radius = context.getResources().getDimension(R.dimen.circle_indicator_radius);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);

        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setColor(0x33000000);

        // -1 matches no index, so every dot is drawn dim until activeDot changes.
        activeDot = -1;

        handler.removeCallbacks(runnable);
        handler.post(runnable);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Start X so that the row of dots is centred horizontally
        float centerX = viewWidth;
        // Example: width 100, 4 dots, radius 5 and spacing 4 give a row width of 40 + 12 = 52, so
        // startX = (100 - 52) / 2 = 24 and the first centre is at x 29.
        float startX = (centerX - ((dotsCount * radius * 2) + ((dotsCount - 1) * spacing))) / 2;

        float centerY;
        // Integer division: a height of 11 puts the centre at y 5.
        centerY = viewHeight / 2;

        Paint paint;
        for (int i = 0; i < dotsCount; i++) {
            if (i == activeDot) {
                paint = fillPaint;
            } else {
                paint = inactivePaint;
            }
            canvas.drawCircle(startX + radius, centerY, radius, paint);
            // The next centre moves one diameter plus spacing to the right.
            startX = startX + radius * 2 + spacing;
        }
    }

    public void setDotsCount(int count) {
        // Nothing here triggers a redraw, so the new count shows at the next draw.
        this.dotsCount = count;
    }


    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        // The radius is cut to an int before doubling, so a radius of 5.5 gives a height of 10
        // plus padding.
        viewHeight = (2 * (int) radius) + getPaddingBottom() + getPaddingTop();

        setMeasuredDimension(viewWidth, viewHeight);
    }
}
