package listeners;

/**
 * Told when a step the host activity waits on has succeeded; APBActivity then focuses its search
 * box.
 */
public interface SuccessCallback {
    void onSuccess();
}
