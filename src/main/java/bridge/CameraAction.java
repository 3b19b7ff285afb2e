/*
 * Runs one camera command against a view in the UI view hierarchy. The action code selects record
 * video, stop recording, take picture, pause or resume, and the view tag picks the view. execute
 * resolves the view by tag, casts it to h, and calls the command on its impl only when the camera
 * is open. A closed camera is skipped without notice. Any exception is printed and swallowed, so
 * the caller never sees an error.
 */
package bridge;

import com.facebook.react.uimanager.l;
import com.facebook.react.uimanager.n0_2;

import cameraview.CameraViewBase;

import org.reactnative.camera.h;

public final class CameraAction implements n0_2 {
    public int actionType;
    public int viewTag;

    /**
     * The arguments are in the opposite order to the fields: the first is the view tag and the
     * second the action type. So CameraAction(7, 2) takes a picture on view 7.
     */
    public CameraAction(int i, int i2) {
        this.actionType = i2;
        this.viewTag = i;
    }

    @Override
    public void execute(l nativeViewHierarchyManager) {
        switch (this.actionType) {
            case 0:
                try {
                    // The lookup and the cast are inside the try, so an unknown tag or a view that
                    // is not an h is printed and ignored rather than thrown.
                    CameraViewBase recordVideoAction = (h) nativeViewHierarchyManager.resolveView(this.viewTag);
                    if (recordVideoAction.isCameraOpened()) {
                        recordVideoAction.impl.recordVideo();
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                try {
                    CameraViewBase stopRecordingAction = (h) nativeViewHierarchyManager.resolveView(this.viewTag);
                    if (stopRecordingAction.isCameraOpened()) {
                        stopRecordingAction.impl.stopRecording();
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case 2:
                try {
                    CameraViewBase takePictureAction = (h) nativeViewHierarchyManager.resolveView(this.viewTag);
                    if (takePictureAction.isCameraOpened()) {
                        takePictureAction.impl.takePicture();
                        return;
                    }
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            case 3:
                try {
                    CameraViewBase pauseCameraAction = (h) nativeViewHierarchyManager.resolveView(this.viewTag);
                    if (pauseCameraAction.isCameraOpened()) {
                        pauseCameraAction.impl.pauseCamera();
                        return;
                    }
                    return;
                } catch (Exception e4) {
                    e4.printStackTrace();
                    return;
                }
            // Every code outside 0 to 3 resumes the camera, including 4 and negative codes.
            default:
                try {
                    CameraViewBase resumeCameraAction = (h) nativeViewHierarchyManager.resolveView(this.viewTag);
                    if (resumeCameraAction.isCameraOpened()) {
                        resumeCameraAction.impl.resumeCamera();
                        return;
                    }
                    return;
                } catch (Exception e5) {
                    e5.printStackTrace();
                    return;
                }
        }
    }
}
