/*
 * Routes gestures from a GestureDetector to a target chosen by kind: 0 is a ScaleImageView, 1 a
 * react-native-maps MapView, 2 a TouchTracker, and any other value an h from
 * org.reactnative.camera. Double taps zoom the image, push map events or record a touch point. Map
 * scrolls push pan-drag events. Taps on the h are handed to the native-modules queue thread as an
 * m_2.
 */
package com.zalmevex.apblib.view;

import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.rnmaps.maps.MapView;

import app.gesture2.TouchTracker;

public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

    public final Object target;
    public final int kind;

    public GestureListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        Object target = this.target;
        switch (kind) {
            case 0:
                ScaleImageView scaleImageView = (ScaleImageView) target;
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                // Toggles between the scale limits. At minScale it zooms to maxScale. More than
                // 0.1 above minScale, it zooms back to minScale. Otherwise it goes to maxScale.
                // The factor is the target scale over the current scale: with min 1, max 3 and
                // scale 2.5 it is 1/2.5 = 0.4, while scale 1.05 gives 3/1.05 ≈ 2.86.
                if (scaleImageView.minScale != scaleImageView.getScale()) {
                    if (scaleImageView.getScale() - scaleImageView.minScale > 0.1f) {
                        scaleImageView.zoomBy(scaleImageView.minScale / scaleImageView.getScale(), x, y);
                    } else {
                        scaleImageView.zoomBy(scaleImageView.maxScale / scaleImageView.getScale(), x, y);
                    }
                } else {
                    scaleImageView.zoomBy(scaleImageView.maxScale / scaleImageView.getScale(), x, y);
                }
                scaleImageView.fitToBounds();
                return super.onDoubleTap(motionEvent);
            case 1:
                MapView mapView = (MapView) target;
                // The event is pushed only when mapView.b is set; the tap position is turned into
                // event params by p and sent as onDoublePress.
                if (mapView.b != null) {
                    Point point = new Point((int) motionEvent.getX(), (int) motionEvent.getY());
                    WritableNativeMap eventParams = mapView.p(mapView.b.f().t(point));
                    ThemedReactContext themedContext = mapView.j0;
                    mapView.f0.pushEvent(themedContext, mapView, "onDoublePress", eventParams);
                }
                // Returning false leaves the double tap unconsumed.
                return false;
            case 2:
                TouchTracker touchTracker = (TouchTracker) target;
                // Stores the tap coordinates in minSpan and maxSpan, resets pointerCount to 1 and
                // consumes the event.
                touchTracker.minSpan = motionEvent.getX();
                touchTracker.maxSpan = motionEvent.getY();
                touchTracker.pointerCount = 1;
                return true;
            default:
                org.reactnative.camera.h cameraView = (org.reactnative.camera.h) target;
                // Both coordinates pass through h.d before being sent, and the true flag here
                // differs from the false used in onSingleTapUp.
                int touchX = org.reactnative.camera.h.d(cameraView, motionEvent.getX());
                int touchY = org.reactnative.camera.h.d(cameraView, motionEvent.getY());
                ReactContext reactContext = (ReactContext) cameraView.getContext();
                reactContext.runOnNativeModulesQueueThread(new org.reactnative.camera.m_2(cameraView, true, touchX, touchY, reactContext));
                return true;
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Object target = this.target;
        switch (this.kind) {
            case 1:
                MapView mapView = (MapView) target;
                // Pushes onPanDrag only while mapView.y is true, using the latest event e2 for the
                // position; returning false leaves the scroll unconsumed.
                if (mapView.y) {
                    Point point = new Point((int) e2.getX(), (int) e2.getY());
                    WritableNativeMap eventParams = mapView.p(mapView.b.f().t(point));
                    ThemedReactContext themedContext = mapView.j0;
                    mapView.f0.pushEvent(themedContext, mapView, "onPanDrag", eventParams);
                }
                return false;
            default:
                return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        Object target = this.target;
        switch (this.kind) {
            // Only kind 3 handles single taps, whereas the default branch of onDoubleTap takes
            // every kind other than 0, 1 and 2.
            case 3:
                org.reactnative.camera.h cameraView = (org.reactnative.camera.h) target;
                int touchX = org.reactnative.camera.h.d(cameraView, motionEvent.getX());
                int touchY = org.reactnative.camera.h.d(cameraView, motionEvent.getY());
                ReactContext reactContext = (ReactContext) cameraView.getContext();
                reactContext.runOnNativeModulesQueueThread(new org.reactnative.camera.m_2(cameraView, false, touchX, touchY, reactContext));
                return true;
            default:
                return super.onSingleTapUp(motionEvent);
        }
    }
}
