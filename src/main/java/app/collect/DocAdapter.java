/*
 * RecyclerView adapter over a list of document groups, where each group is a ListCopier whose
 * items are DocItem entries. Clicks go through DocViewHolder, which stores the row position in
 * selectedIndex before calling handleClick. handleClick reads the group at that index, so the
 * index must be set first. The upload button gathers files and starts an RxJava chain through the
 * fragment's view model. The thumbnail buttons open a popup menu whose listener receives the
 * adapter, the group and the thumbnail index.
 */
package app.collect;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.api.RetDocsApi;
import app.handlers.LiveDataDispatcher;
import app.mapper.DocUploadMapper;
import app.profile.merchant.CallbackAdapter;

import com.zalmevex.apblib.retdocs.domain.model.DocUploadDetails;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.DialogUtil;

import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import com.pridelor.merchant.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

public final class DocAdapter extends RecyclerView.Adapter {
    public final Activity activity;
    public final ImageUploadListener listener;
    /**
     * Holds one document group per row, and getItemCount reports its size.
     */
    public final ArrayList documents = new ArrayList();
    /**
     * Stays -1 until a row is clicked; handleClick and onImageSelected read the group at this
     * index, so it must fall inside documents.
     */
    public int selectedIndex = -1;

    public DocAdapter(FragmentActivity fragmentActivity, ImageUploadListener imageUploadListener) {
        this.activity = fragmentActivity;
        this.listener = imageUploadListener;
    }

    /**
     * Dispatches a click on the selected group by view id. On the upload path it casts the
     * listener to DocUploadFragmentBase and the presenter to DocUploadFragment, so any other
     * listener or presenter type fails with ClassCastException.
     */
    public static void handleClick(DocAdapter docAdapter, View view) {
        ListCopier listCopier = (ListCopier) docAdapter.documents.get(docAdapter.selectedIndex);
        listCopier.getClass();
        int id = view.getId();
        if (id == R.id.iv_add_doc) {
            listCopier.items.size();
            throw null;
        }
        if (id == R.id.iv_doc_upload) {
            ArrayList arrayList = docAdapter.collectFiles(listCopier);
            DocUploadFragmentBase docUploadFragmentBase = (DocUploadFragmentBase) docAdapter.listener;
            UploadFlowHost uploadFlowHost = docUploadFragmentBase.presenter;
            if (uploadFlowHost != null) {
                DocUploadFragment docUploadFragment = (DocUploadFragment) uploadFlowHost;
                DocViewModel docViewModel = docUploadFragment.viewModel;
                MutableLiveData mutableLiveData = null;
                if (docViewModel != null) {
                    // Each upload gets a fresh LiveData as the view model's uploadResult, so the
                    // observer added below is attached to this upload's result alone.
                    MutableLiveData mutableLiveData2 = new MutableLiveData();
                    docViewModel.uploadResult = mutableLiveData2;
                    mutableLiveData = mutableLiveData2;
                }
                mutableLiveData.observe(docUploadFragmentBase, new LiveDataDispatcher(docUploadFragmentBase, 4));
                DialogUtil.showProgress(docUploadFragmentBase.getContext());
                DocUploadFragment docUploadFragment2 = (DocUploadFragment) docUploadFragmentBase.presenter;
                DocViewModel docViewModel2 = docUploadFragment2.viewModel;
                if (docViewModel2 != null) {
                    // The current coordinates travel as strings in the upload details, and the
                    // reference id is left null.
                    String latitudeString = docUploadFragment2.getLatitudeString();
                    String longitudeString = docUploadFragment2.getLongitudeString();
                    ((RetDocsApi) docViewModel2.repository.api).getClass();
                    DocUploadDetails uploadDetails = new DocUploadDetails();
                    uploadDetails.setReferenceId(null);
                    uploadDetails.setLatitude(latitudeString);
                    uploadDetails.setLongitude(longitudeString);
                    DocUploadMapper uploadMapper = new DocUploadMapper();
                    // The upload chain is a Single created from the mapper, the details and the
                    // file list, followed by a map stage, an error-resume stage and a flat-map to
                    // a Completable, whose outcome goes to CallbackAdapter with code 0.
                    androidx.transition.PanAndRequestSource uploadCallable = new androidx.transition.PanAndRequestSource(11, uploadMapper, uploadDetails, arrayList);
                    io.reactivex.internal.operators.single.SingleCreate uploadSource = new io.reactivex.internal.operators.single.SingleCreate(uploadCallable);
                    androidx.compose.foundation.gestures.snapping.StatelessLambdas firstStage = new androidx.compose.foundation.gestures.snapping.StatelessLambdas(11);
                    io.reactivex.internal.operators.single.SingleMap firstResult = new io.reactivex.internal.operators.single.SingleMap(uploadSource, firstStage);
                    androidx.compose.foundation.gestures.snapping.StatelessLambdas secondStage = new androidx.compose.foundation.gestures.snapping.StatelessLambdas(12);
                    io.reactivex.internal.operators.single.SingleResumeNext secondResult = new io.reactivex.internal.operators.single.SingleResumeNext(firstResult, secondStage);
                    androidx.compose.foundation.gestures.snapping.StatelessLambdas thirdStage = new androidx.compose.foundation.gestures.snapping.StatelessLambdas(4);
                    new SingleFlatMapCompletable(secondResult, thirdStage).subscribe(new CallbackAdapter(docViewModel2, 0));
                }
            }
        } else if (id == R.id.iv_thumb_1) {
            docAdapter.showThumbMenu(view, listCopier, 0);
        } else if (id == R.id.iv_thumb_2) {
            docAdapter.showThumbMenu(view, listCopier, 1);
        } else if (id == R.id.iv_thumb_3) {
            docAdapter.showThumbMenu(view, listCopier, 2);
        }
    }

    /**
     * Builds the upload file list from the group's items and skips any item of kind 1. Each path
     * comes from getContentDataPath, with getFilePathFromUri as the fallback when the first
     * returns null. If building the File throws, a toast is shown and that item is left out, so
     * the list can be shorter than the item count.
     */
    public final ArrayList collectFiles(ListCopier listCopier) {
        Context context = this.activity;
        ArrayList arrayList = new ArrayList();
        for (Object item : listCopier.items) {
            DocItem docItem = (DocItem) item;
            if (docItem.kind != 1) {
                try {
                    String contentDataPath = AppUtil.getContentDataPath(context, null);
                    if (contentDataPath == null) {
                        contentDataPath = AppUtil.getFilePathFromUri(context, null);
                    }
                    arrayList.add(new File(contentDataPath));
                } catch (Exception e) {
                    AppUtil.showErrorToast(context.getString(R.string.cannot_create_file));
                }
            }
        }
        return arrayList;
    }

    /**
     * Opens the album overflow menu only for a visible thumbnail whose item is not of kind 1. The
     * index must lie within the group's items.
     */
    public final void showThumbMenu(View view, ListCopier listCopier, int index) {
        if (view.getVisibility() == View.VISIBLE) {
            DocItem docItem = (DocItem) listCopier.items.get(index);
            if (docItem.kind != 1) {
                PopupMenu popupMenu = new PopupMenu(this.activity, view);
                popupMenu.setOnMenuItemClickListener(new DocMenuItemClickListener(this, listCopier, index));
                popupMenu.inflate(R.menu.album_overflow_menu);
                // Reflection forces the popup to show menu icons
                try {
                    Field declaredField = PopupMenu.class.getDeclaredField("mPopup");
                    declaredField.setAccessible(true);
                    Object obj = declaredField.get(popupMenu);
                    obj.getClass().getDeclaredMethod("setForceShowIcon", Boolean.TYPE).invoke(obj, Boolean.TRUE);
                } catch (Exception e) {
                }
                // If the reflective call fails, the exception is swallowed and the menu still
                // shows, just without forced icons.
                popupMenu.show();
            }
        }
    }

    public final void onImageSelected(Uri uri, int index) {
        ListCopier listCopier = (ListCopier) this.documents.get(this.selectedIndex);
        listCopier.getClass();
        listCopier.items.size();
        throw null;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        ArrayList arrayList = this.documents;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DocViewHolder docViewHolder = (DocViewHolder) viewHolder;
        ((ListCopier) this.documents.get(position)).getClass();
        throw null;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row inflates the same layout, and the holder connects its own click listeners to
        // this adapter.
        return new DocViewHolder(this, LayoutInflater.from(this.activity).inflate(R.layout.ret_doc_list_item, viewGroup, false));
    }
}
