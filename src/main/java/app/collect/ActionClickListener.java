/*
 * Handles clicks on the document upload screen, with the action code fixed at construction
 * choosing the behavior. Code 0 reloads the document list, code 1 skips the documents, and any
 * other value closes the activity. Both request paths show a progress dialog and go through the
 * fragment's view model.
 */
package app.collect;

import android.view.View;

import app.profile.merchant.CallbackAdapter;
import app.ui3.MessageObserver;
import app.ui3.ViewModelObserver;

import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.DialogUtil;
import com.pridelor.merchant.R;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final DocUploadFragment fragment;

    public ActionClickListener(DocUploadFragment docUploadFragment, int action) {
        this.action = action;
        this.fragment = docUploadFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        DocUploadFragment docUploadFragment = this.fragment;
        switch (action) {
            // The retry path clears the error state before it shows progress and reloads the list.
            case 0:
                int retryDefault = DocUploadFragment.DEFAULT_INT;
                docUploadFragment.showErrorState("", false);
                DialogUtil.showProgress(docUploadFragment.getContext());
                docUploadFragment.viewModel.loadDocuments();
                return;
            case 1:
                // Skipping is refused with a toast when no skips remain, so a zero or negative
                // count never reaches the repository.
                if (docUploadFragment.skipCount <= 0) {
                    AppUtil.showErrorToast(docUploadFragment.getString(R.string.skip_not_possible));
                    return;
                }
                DialogUtil.showProgress(docUploadFragment.getContext());
                DocViewModel docViewModel = docUploadFragment.viewModel;
                docViewModel.repository.skipDocuments().subscribe(new CallbackAdapter(docViewModel, 1));
                int skipCount = docUploadFragment.skipCount;
                // The observers go on the view lifecycle after the skip request is subscribed, and
                // the success observer receives the current skip count.
                docUploadFragment.viewModel.uploaded.observe(docUploadFragment.getViewLifecycleOwner(), new ViewModelObserver(docUploadFragment, skipCount, 1));
                docUploadFragment.viewModel.failed.observe(docUploadFragment.getViewLifecycleOwner(), new MessageObserver(2));
                return;
            // Any action other than 0 or 1 finishes the hosting activity.
            default:
                int closeDefault = DocUploadFragment.DEFAULT_INT;
                docUploadFragment.requireActivity().finish();
                return;
        }
    }
}
