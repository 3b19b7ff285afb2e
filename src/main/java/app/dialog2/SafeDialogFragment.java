/*
 * Shows dialogs by committing a transaction that allows state loss, so showing after the host
 * saved its state does not throw. Any IllegalStateException is logged and the show is dropped.
 */
package app.dialog2;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalmevex.apblib.util.ApbLogger;

public class SafeDialogFragment extends DialogFragment {

    @Override
    public final void show(FragmentManager fragmentManager, String tag) {
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        } catch (IllegalStateException ignored) {
            ApbLogger.d("APBBaseDialogFragment", "Exception", ignored);
        }
    }
}
