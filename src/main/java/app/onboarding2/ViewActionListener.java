package app.onboarding2;

import android.view.View;

import app.bridge3.ExecutorHolder;
import app.log.DialogUtils2;
import app.onboarding3.EditMerchantTask;

/**
 * Click handler for the buttons of MerchantConfirmationFragment. Mode 0 is Edit and goes back to
 * the form, mode 1 is Done and sends the merchant's details (the fragment's arguments) through
 * EditMerchantTask, whose answer reaches onEditMerchantFetched, and mode 2 closes the terms frame.
 */
public final class ViewActionListener implements View.OnClickListener {

    public final MerchantConfirmationFragment owner;
    public final int mode;

    public ViewActionListener(MerchantConfirmationFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        MerchantConfirmationFragment owner = this.owner;
        switch (this.mode) {
            case 0:
                owner.getParentFragmentManager().popBackStack();
                break;
            case 1:
                DialogUtils2.showProgressDialog(owner.getActivity());
                ExecutorHolder.executor.submit(new EditMerchantTask(owner.getArguments()));
                break;
            default:
                owner.tncFrame.setVisibility(View.GONE);
                break;
        }
    }
}
