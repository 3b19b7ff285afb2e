/*
 * Writes each edit of a fetched row's reference value into its data entry and debounces the
 * adapter's itemChangeListener.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import com.zalmevex.apblib.formbuilder.dto.FieldIterativeFetchGroup;

public final class RefValueTextWatcher implements TextWatcher {
    public final FieldIterativeFetchGroup.IterativeFetchFieldData data;
    public final IterativeFetchAdapter owner;

    public RefValueTextWatcher(IterativeFetchAdapter owner, FieldIterativeFetchGroup.IterativeFetchFieldData data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        data.setRefValue(s.toString());
        final Handler handler = owner.handler;
        // Because the pending run is removed before reposting, typing "123" quickly runs the
        // listener once, 600 ms after the last change, instead of three times.
        handler.removeCallbacks(owner.itemChangeListener);
        handler.postDelayed(owner.itemChangeListener, 600);
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
