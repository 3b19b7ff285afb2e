/*
 * Shows a text item inflated from a layout. Its label comes from the first cardAttrs attribute and
 * is applied once inflation finishes.
 */
package com.zalmevex.apblib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevex.apblib.AttributeIds;
import com.pridelor.merchant.R;

public class GooglePlayItemView extends RelativeLayout {
    public TextView textView;
    public String text;

    public GooglePlayItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.google_play_item_view, this);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AttributeIds.cardAttrs, 0, 0);
            // The attributes are read only when attrs is present; without them, text stays null.
            text = typedArray.getString(0);
            typedArray.recycle();
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        textView = findViewById(R.id.home_text);
        // An empty or absent label leaves the layout's own text in place.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }
}
