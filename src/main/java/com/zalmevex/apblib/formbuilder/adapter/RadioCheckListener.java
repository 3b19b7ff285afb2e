/*
 * When a radio button becomes checked, it stores that row's data index as the group's selected
 * radio index. It then asks the adapter to rebind both the new row and the previously checked one,
 * so the old button is redrawn unchecked. Uncheck events are ignored.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

public final class RadioCheckListener implements CompoundButton.OnCheckedChangeListener{
    public final RadioAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public RadioCheckListener(RadioAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked){
            int dataPosition = adapter.toDataPosition(this.holder.getAdapterPosition());
            // The loop acts only when the data index lies within the item list, so -1 from an
            // unbound holder changes nothing.
            for (int i = 0; i < adapter.items.size(); i++){
                if (i == dataPosition){
                    adapter.group.setSelectedRadioIndex(i);
                    adapter.notifyItemChanged(this.holder.getAdapterPosition());
                    if (adapter.selectedPosition != -1){
                        adapter.notifyItemChanged(adapter.selectedPosition);
                    }
                    adapter.selectedPosition = this.holder.getAdapterPosition();
                    break;
                }
            }
        }
    }
}
