/*
 * Requests a single camera preview frame in two stages that share one controller and callback.
 * Mode 0 checks that the camera is not closed, then enqueues a mode-1 copy on the controller's
 * cameraSource. The mode-1 run registers the callback only if a camera exists and is previewing,
 * so a request made while closed or idle is dropped.
 */
package app.camera;

import android.hardware.Camera;
import android.util.Log;

import app.prefs.PrefsCallback;

public final class PreviewRequestTask implements Runnable {
    public final int mode;
    public final CameraController controller;
    public final PrefsCallback callback;

    public PreviewRequestTask(CameraController controller, PrefsCallback callback, int mode) {

        this.mode = mode;
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                PreviewRequestTask t = this;


                // Skip the preview request when the camera is not open
                if (controller.closed) {
                    Log.d("f", "Camera is closed, not requesting preview");
                } else {

                    CameraController cs = t.controller;
                    CameraController cs2 = t.controller;

                    PreviewRequestTask r1 = new PreviewRequestTask(cs, t.callback, 1);
                    cs2.cameraSource.enqueue(r1);
                }


                return;
            }
            default: {
                PreviewRequestTask t = this;


                // Only register the one-shot callback while a camera is previewing
                BaseFragment ch = t.controller.previewHandler;
                Camera camera = ch.camera;
                if (camera != null && ch.previewing) {
                    CloseAndCreateEnquiryEvent m = ch.previewCallback;
                    // The shared CloseAndCreateEnquiryEvent is pointed at this request's callback
                    // before registration, so a newer request replaces the target of one still
                    // pending. Android calls a one-shot preview callback for the next frame only.
                    m.callback = t.callback;
                    camera.setOneShotPreviewCallback(m);
                }


                return;
            }
        }
    }
}
