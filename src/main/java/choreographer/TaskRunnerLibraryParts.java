package choreographer;

import app.handlers.ConnectivityReceiver;

import app.dbt.ActionCountDownTimer;

/**
 * The Bluetooth key SDK's task 8 of TaskRunner.run (the key countdown that only
 * ConnectivityReceiverLibraryParts posts), moved here unchanged from the runner. Left out of the
 * build with the SDK's other copies.
 */
final class TaskRunnerLibraryParts {
    static void runLibraryParts(TaskRunner runner, Object target) {
                ConnectivityReceiver that8 = (ConnectivityReceiver) target;
                int j = ((com.zenlevex.bluetooth.core.e_2) that8.getType()).f;
                ((com.zenlevex.bluetooth.core.e_2) that8.getType()).e = new ActionCountDownTimer(7, j, j, runner).start();
    }
}
