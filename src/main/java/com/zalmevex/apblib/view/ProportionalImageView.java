/*
 * An ImageView whose height follows its drawable's aspect ratio at the width it is given, with an
 * optional amount subtracted from the height.
 */
package com.zalmevex.apblib.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ProportionalImageView extends ImageView {
    public int bottomMargin;

    public ProportionalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final Drawable drawable = getDrawable();

        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Integer math: width 300 with a 200x100 drawable gives 150, and a bottomMargin of 20
            // makes it 130.
            int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
            if (bottomMargin != 0) {
                height -= bottomMargin;
            }
            setMeasuredDimension(width, height);
        } else {
            // Without a drawable of intrinsic size, the view falls back to normal ImageView measuring.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    public void setBottomMargin(int bottomMargin) {
        // No new layout is requested here, so the value takes effect at the next measure.
        this.bottomMargin = bottomMargin;
    }
}
