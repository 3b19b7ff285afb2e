package androidx.compose.foundation.gestures.snapping;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

/**
 * The app's lambdas that capture nothing, one object per kind. As the error listener of a Dexter
 * permission request (kinds 20, 23, 25, 26) it ignores the error, as the app's other permission
 * requests do.
 */
public final class a_2 implements PermissionRequestErrorListener {

    private final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void onError(DexterError error) {
    }
}
