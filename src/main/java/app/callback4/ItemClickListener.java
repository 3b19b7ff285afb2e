/*
 * Callback reporting a click on a form row's holder and view.
 */
package app.callback4;

import android.view.View;

import app.form.BaseFormViewHolder;

public interface ItemClickListener {
    void onItemClick(BaseFormViewHolder itemViewType, View view);
}
