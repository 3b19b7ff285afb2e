/*
 * Shows a text item with an optional icon. Both come from spinnerAttrs in XML and are applied once
 * inflation has finished.
 */
package com.zalmevex.apblib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalmevex.apblib.AttributeIds;
import com.pridelor.merchant.R;

public class SynoVoItemView extends RelativeLayout {
    public final Context context;
    public TextView textView;
    public String text;
    /**
     * -1 means no icon was given, because it is the default passed to getResourceId.
     */
    public int iconResId;

    public SynoVoItemView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.debit_mandate_item_view, this);
        if (attrs != null) {
            // Index 1 is the label and index 0 is the icon resource. Without attrs, text stays
            // null and iconResId stays 0.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AttributeIds.spinnerAttrs, 0, 0);
            text = typedArray.getString(1);
            iconResId = typedArray.getResourceId(0, -1);
            typedArray.recycle();
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        textView = findViewById(R.id.home_text);
        // An empty label leaves the layout's text as it is.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        ImageView imageView = (ImageView) findViewById(R.id.home_icon);
        // Only -1 skips the icon. The stored context is used to resolve the drawable.
        if (iconResId != -1) {
            imageView.setImageDrawable(ContextCompat.getDrawable(context, iconResId));
        }

    }
}
