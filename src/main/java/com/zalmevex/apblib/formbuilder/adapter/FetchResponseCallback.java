/*
 * Handles the reply to the fetch started by ValidateAndFetchClickListener. On success it parses
 * the returned data group into result rows for the clicked field and refreshes the view; on
 * failure it shows a snackbar. The progress dialog shown before the request is dismissed on both
 * paths.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.os.Handler;
import android.view.View;

import com.zalmevex.apblib.cms.dto.CmsFetchResponseDto;
import com.zalmevex.apblib.formbuilder.dto.FieldIterativeFetchGroup;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.DialogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import app.form.state.FormManager;

public final class FetchResponseCallback implements io.reactivex.SingleObserver {
    public final ValidateAndFetchClickListener owner;

    public final View view;

    public FetchResponseCallback(ValidateAndFetchClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable disposable) { }

    @Override
    public void onSuccess(Object response) {
        CmsFetchResponseDto dto = (CmsFetchResponseDto) response;
        DialogUtil.dismissProgress();
        if(dto.isSuccessful() && dto.getData() != null) {
            // A token in the response meta is saved through AppUtils2.saveToken; a null token
            // skips saving.
            if (dto.getMeta().getToken() != null) AppUtils2.saveToken(dto.getMeta().getToken());
            List<FieldIterativeFetchGroup.IterativeFetchFieldData> dataList;
            // Every backslash is stripped before parsing, so an escaped payload such as
            // [{\"orderId\":2}] becomes [{"orderId":2}] and parses as a list.
            String json = dto.getData().getDataGroup().replaceAll("\\\\","");
            Type type = new TypeToken<List<FieldIterativeFetchGroup.IterativeFetchFieldData>>() {}.getType();
            dataList = new Gson().fromJson(json, type);
            owner.field.setResultFields(dataList);
            final Handler handler = owner.owner.handler;
            handler.post(owner.owner.itemChangeListener);
            // With a single field the whole form is refreshed through FormManager; otherwise only
            // this row is rebound.
            if(owner.owner.fieldGroup.getFieldList().size() == 1) {
                FormManager.getInstance().notifyFormsChanged();
            } else {
                owner.owner.notifyItemChanged(owner.holder.getAdapterPosition());
            }
        } else {
            // A reply that is unsuccessful or carries no data shows the server's error message
            // instead.
            AppUtil.showSnackbar(view, dto.getErrorMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        DialogUtil.dismissProgress();
        AppUtil.showSnackbar(view, "Something Went Wrong.");
    }
}
