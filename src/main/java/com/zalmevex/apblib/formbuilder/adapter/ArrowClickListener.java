/*
 * Shows or hides a checkbox group row's detail section on each click. A section that is not
 * VISIBLE, whether INVISIBLE or GONE, is shown with the up arrow. A visible section is collapsed
 * to GONE with the down arrow, so the arrow icon follows the section's state.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.zalmevex.apblib.ApblApplication;
import com.pridelor.merchant.R;

public final class ArrowClickListener implements View.OnClickListener {
    public final CheckBoxGroupViewHolder holder;

    public ArrowClickListener(CheckBoxGroupViewHolder checkBoxGroupViewHolder) {
        this.holder = checkBoxGroupViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.holder.hiddenSection.getVisibility() != View.VISIBLE) {
            this.holder.hiddenSection.setVisibility(View.VISIBLE);
            this.holder.toggleArrow.setImageDrawable(ContextCompat.getDrawable(ApblApplication.appContext, R.drawable.up_arrow));
            return;
        }
        this.holder.hiddenSection.setVisibility(View.GONE);
        this.holder.toggleArrow.setImageDrawable(ContextCompat.getDrawable(ApblApplication.appContext, R.drawable.down_arrow));
    }
}
