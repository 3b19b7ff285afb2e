/*
 * Maps the two buttons of each dialog to layout changes on the owner. In mode 0, the second button
 * shows the nominee section and ticks nomineeCheckBox, and the first hides both the nominee and
 * guardian sections. In mode 1, the first button shows the guardian section and the second blanks
 * the nominee date. In any other mode, the first button blanks that date and hides the guardian
 * section, and the second only dismisses.
 */
package app.onboarding;

import android.view.View;

import app.dialog2.MessageDialog;
import app.dialog2.MessageDialogListener;

/**
 * Button handlers for three message dialogs of AadhaarPersonalDetailsFragment, chosen by mode. Every
 * branch dismisses the dialog.
 */
public final class DialogCallback implements MessageDialogListener {
  public final int mode;
  public final AadhaarPersonalDetailsFragment owner;

  public DialogCallback(AadhaarPersonalDetailsFragment owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final void onSecondButton(MessageDialog dialog) {
    switch (this.mode) {
      case 0:
        dialog.dismiss();
        this.owner.nomineeDetailsLayout.setVisibility(View.VISIBLE);
        this.owner.nomineeCheckBox.setChecked(true);
        break;
      case 1:
        dialog.dismiss();
        dialog.dismiss();
        this.owner.nomineeDobLayout.getEditText().setText("");
        break;
      default:
        dialog.dismiss();
    }
  }

  @Override
  public final void onFirstButton(MessageDialog dialog) {
    switch (this.mode) {
      case 0:
        dialog.dismiss();
        this.owner.nomineeDetailsLayout.setVisibility(View.GONE);
        this.owner.guardianDetailsLayout.setVisibility(View.GONE);
        break;
      case 1:
        dialog.dismiss();
        this.owner.guardianDetailsLayout.setVisibility(View.VISIBLE);
        break;
      default:
        dialog.dismiss();
        this.owner.nomineeDobLayout.getEditText().setText("");
        this.owner.guardianDetailsLayout.setVisibility(View.GONE);
    }
  }
}
