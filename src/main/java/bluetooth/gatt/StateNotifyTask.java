/*
 * Runnable that setState posts to the main handler to report the owner's connection state to its
 * sessionCallback. Kind 0 includes failReason and any other kind passes null.
 */
package bluetooth.gatt;

public final class StateNotifyTask implements Runnable {
    public final int kind;
    public final GattConnection owner;


    public StateNotifyTask(GattConnection owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:{
                String tag = owner.tag;
                // state and failReason are read when the task runs, so several queued tasks can
                // all report the latest values.
                owner.sessionCallback.onConnectionStateChanged(owner.session, owner.state, owner.failReason);
                return;
            }
            default:
                owner.sessionCallback.onConnectionStateChanged(owner.session, owner.state, null);
        }
    }
}
