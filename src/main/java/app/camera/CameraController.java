/*
 * Builds the camera object graph in one constructor pass. It reuses the process-wide
 * AddBeneficiaryFragment, creating it on first use, makes a BaseFragment preview handler from the
 * context and gives it the controller's settings, then binds a Handler. The four
 * AccountRadioListener fields are created with this controller and modes 0 to 3 before the
 * constructor body runs.
 */
package app.camera;

import android.content.Context;
import android.os.Handler;

import app.imaging.TypedHolder;
import app.util4.ImageFactory;

/**
 * Top-level coordinator for the camera subsystem.
 */
public final class CameraController {

    // ── Camera lifecycle ──────────────────────────────────────────────────
    public boolean closed = false;
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
    }

    public boolean previewEnabled = true;

    // ── Source / config object ────────────────────────────────────────────
    public TypedHolder cameraConfig;

    public Handler mainHandler;

    public CheckedChangeListener cameraHandle;

    // ── Core references ───────────────────────────────────────────────────
    public final BaseFragment previewHandler;
    public final AddBeneficiaryFragment cameraSource;

    // ── Camera params + settings ──────────────────────────────────────────
    public FetchFirmwareUpdateCoroutine settings = new FetchFirmwareUpdateCoroutine();

    public final AccountRadioListener autoFocusStart = new AccountRadioListener(this, 0);

    public final AccountRadioListener autoFocusDone = new AccountRadioListener(this, 1);

    public final AccountRadioListener previewStart = new AccountRadioListener(this, 2);

    public final AccountRadioListener previewCallback = new AccountRadioListener(this, 3);

    public final Handler uiHandler;

    public CameraController(Context context) {
        ImageFactory.ensureMainThread();
        if (AddBeneficiaryFragment.instance == null) {
            AddBeneficiaryFragment.instance = new AddBeneficiaryFragment();
        }
        // Every controller shares this one instance, so work enqueued on cameraSource by any
        // controller reaches the same object.
        cameraSource = AddBeneficiaryFragment.instance;

        previewHandler = new BaseFragment(context);
        // Field initializers run before the body, so settings is already non-null here.
        // Reassigning settings later does not change the reference previewHandler holds.
        previewHandler.settings = settings;

        // The no-argument Handler binds to the constructing thread's Looper and throws if that
        // thread has none.
        uiHandler = new Handler();
    }
}
