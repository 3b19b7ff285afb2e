package com.zalmevex.apblib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalmevex.apblib.AttributeIds;
import com.zalmevex.apblib.util.AppUtil;

/**
 * Applies a bundled font picked by an integer attribute; skipped in edit mode so the layout
 * preview doesn't need the font assets.
 */
public class TypefaceTextView extends TextView {

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // do not apply custom font during preview edit mode
        if (!isInEditMode()) {
            // get the font attribute
            Typeface typeft = null;
            int fontType = 0; // if none specified, use default
            if (attrs != null) {
                // Only index 0 of badgeAttrs is read, so the font attribute must stay first in
                // that array.
                TypedArray typedArray = context.obtainStyledAttributes(attrs, AttributeIds.badgeAttrs);
                fontType = typedArray.getInt(0, fontType);
                typedArray.recycle();
            }

            // set font type
            switch (fontType) {
                // tondo bold font
                case 1:
                    setTypeface(AppUtil.getTondoBoldFont(context));
                    break;

                // tondo_light font
                case 2:
                    // reads AppUtil's tag; the value is not used here
                    String lightTag = AppUtil.TAG;
                    try {
                        typeft = Typeface.createFromAsset(context.getAssets(), "fonts/tondo_corp_lt.ttf");
                    } catch (Exception e) {
                        // keep a null typeface if the asset can't be loaded
                    }
                    // If the asset failed to load, typeft is still null here.
                    setTypeface(typeft);
                    break;

                // tondo signature font
                case 3:
                    // reads AppUtil's tag; the value is not used here
                    String signTag = AppUtil.TAG;
                    try {
                        typeft = Typeface.createFromAsset(context.getAssets(), "fonts/tondo_corp_sign.ttf");
                    } catch (Exception e) {
                        // keep a null typeface if the asset can't be loaded
                    }
                    setTypeface(typeft);
                    break;

                // default to regular font
                case 0:
                // Any unknown value also falls back to the regular font.
                default:
                    setTypeface(AppUtil.getTondoRegularFont(context));
            }
        }
    }
}
