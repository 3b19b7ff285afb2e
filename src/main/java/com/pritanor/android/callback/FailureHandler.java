/*
 * Adapts a Play services failure callback onto BankDetailViewModel: onFailure passes the stored
 * view model and the exception to handleFirstFailure when kind is 0, and to handleDefaultFailure
 * for any other kind.
 */
package com.pritanor.android.callback;

import com.google.android.gms.tasks.OnFailureListener;

public final class FailureHandler implements OnFailureListener {

    // Selects which failure handler of the view model runs.
    public final int kind;

    public final BankDetailViewModel viewModel;

    /**
     * Both fields are set once here, so an instance always routes to the same handler; kind 7, for
     * example, lands on the default handler.
     */
    public FailureHandler(BankDetailViewModel bankDetailViewModel, int i) {
        this.kind = i;
        this.viewModel = bankDetailViewModel;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {

        int i = this.kind;

        BankDetailViewModel bankDetailViewModel = this.viewModel;

        switch (i) {

            case 0:
                BankDetailViewModel.handleFirstFailure(bankDetailViewModel, exc);

                return;
            default:
                BankDetailViewModel.handleDefaultFailure(bankDetailViewModel, exc);

                return;
        }
    }
}
