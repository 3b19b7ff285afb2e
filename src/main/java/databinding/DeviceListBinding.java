package databinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of matm_fragment_device_list, which MAtmDevicesListFragment builds from the views it
 * looks up: the proceed and retry buttons, the device list and its three texts.
 */
public final class DeviceListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button btnProceed;
    @NonNull
    public final Button btnRetry;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView textAvailableDevice;
    @NonNull
    public final TextView tvProgressMessage;
    @NonNull
    public final TextView tvSelectDevice;

    public DeviceListBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnProceed, @NonNull Button btnRetry,
            @NonNull RecyclerView recyclerView, @NonNull TextView textAvailableDevice,
            @NonNull TextView tvProgressMessage, @NonNull TextView tvSelectDevice) {
        this.rootView = rootView;
        this.btnProceed = btnProceed;
        this.btnRetry = btnRetry;
        this.recyclerView = recyclerView;
        this.textAvailableDevice = textAvailableDevice;
        this.tvProgressMessage = tvProgressMessage;
        this.tvSelectDevice = tvSelectDevice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
