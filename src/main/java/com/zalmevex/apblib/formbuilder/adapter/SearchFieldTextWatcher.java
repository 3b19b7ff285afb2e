package com.zalmevex.apblib.formbuilder.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Copies the typed text into the search field of the entry at an index fixed when the watcher is
 * created.
 */
public final class SearchFieldTextWatcher implements TextWatcher {
    public final IterativeFetchAdapter owner;
    public final int index;

    public SearchFieldTextWatcher(IterativeFetchAdapter owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // After removals the fixed index can point past the end of the list, and the size check
        // then skips the write.
        if(owner.fieldGroup.getFieldList().size() > index) {
            owner.fieldGroup.getFieldList().get(index).setSearchField(s.toString());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
