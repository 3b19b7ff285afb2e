/*
 * Sends a fixed port value to the AEPS web fragment when run, chosen by classId: 0 sends "0", 1
 * sends "2", and any other value sends "1".
 */
package app.handlers;

public final class PrinterPortRunnable implements Runnable {

    // Selects which port value this instance sends
    public final int classId;
    public final AepsWebFragment fragment;

    public PrinterPortRunnable(AepsWebFragment aepsWebFragment, int i) {
        this.classId = i;
        this.fragment = aepsWebFragment;
    }

    @Override
    public final void run() {
        int i = this.classId;
        AepsWebFragment aepsWebFragment = this.fragment;
        switch (i) {
            case 0:
                int i2 = AepsWebFragment.DEFAULT_FLAG;
                aepsWebFragment.sendDataPort("0");
                return;
            case 1:
                int i3 = AepsWebFragment.DEFAULT_FLAG;
                aepsWebFragment.sendDataPort("2");
                return;
            default:
                int i4 = AepsWebFragment.DEFAULT_FLAG;
                aepsWebFragment.sendDataPort("1");
                return;
        }
    }
}
