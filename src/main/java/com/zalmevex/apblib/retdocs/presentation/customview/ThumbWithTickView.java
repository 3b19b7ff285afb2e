/*
 * Compound layout that shows a thumbnail image with a tick overlay that can be shown or hidden.
 * The thumbnail drawable comes from a layout attribute read when the view is inflated from XML.
 */
package com.zalmevex.apblib.retdocs.presentation.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalmevex.apblib.AttributeIds;
import com.pridelor.merchant.R;

public class ThumbWithTickView extends LinearLayout {

    public ImageView thumbImage;
    public FrameLayout tickLayout;

    public ThumbWithTickView(@NonNull Context context, @Nullable AttributeSet attr) {
        super(context, attr, 0);
        View.inflate(context, R.layout.card_thumb_with_tick, this);

        thumbImage = findViewById(R.id.iv_thumb);
        tickLayout = findViewById(R.id.layout_tick);

        // Attributes exist only when the view is inflated from XML, so a view built without them
        // starts with no thumbnail set here.
        if (attr != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attr, AttributeIds.chipAttrs);
            // Index 0 of AttributeIds.chipAttrs is read as the thumbnail resource and falls back
            // to 0 when the attribute is absent.
            int thumbID = typedArray.getResourceId(0, 0);
            thumbImage.setImageResource(thumbID);
            // The TypedArray must be recycled once it has been read, so it can be reused.
            typedArray.recycle();
        }
    }

    public ImageView getThumbView() {
        return thumbImage;
    }

    public void setTick(boolean status) {
        if (status) {
            tickLayout.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the tick's space, so hiding the tick does not shift
            // the thumbnail.
            tickLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The thumbnail's visibility is also set directly, so it follows the whole view.
        thumbImage.setVisibility(visibility);
    }
}
