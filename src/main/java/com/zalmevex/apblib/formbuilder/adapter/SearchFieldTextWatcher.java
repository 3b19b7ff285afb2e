package com.zalmevex.apblib.formbuilder.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the typed text into the search field of the entry that was at the given index when the
 * watcher was created.
 */
public final class SearchFieldTextWatcher implements TextWatcher {
    public final IterativeFetchAdapter owner;
    public final int index;
    private final Object entry;

    public SearchFieldTextWatcher(IterativeFetchAdapter owner, int index) {
        this.owner = owner;
        this.index = index;
        this.entry = owner.fieldGroup.getFieldList().size() > index
                ? owner.fieldGroup.getFieldList().get(index) : null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The entry is looked up again so that removals before it do not shift the write.
        int current = entry == null ? index : owner.fieldGroup.getFieldList().indexOf(entry);
        if(current >= 0 && owner.fieldGroup.getFieldList().size() > current) {
            owner.fieldGroup.getFieldList().get(current).setSearchField(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
