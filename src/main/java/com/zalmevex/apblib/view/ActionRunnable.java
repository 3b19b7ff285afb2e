/*
 * Runs one of several actions on a stored target, picked by the action code and given the stored
 * int: update a SpinnerView, call g on an a1_2, switch a SourceSwitcher's source index, set a
 * PlayerWebView's volume through JavaScript, or open a camera and post it to the main thread.
 */
package com.zalmevex.apblib.view;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.internal.a1_2;

import source.SourceSwitcher;
import dispatch.TaskRunnable;
import web.PlayerWebView;

public final class ActionRunnable implements Runnable {
	public final int action;
	public final Object target;
	public final int value;

	public ActionRunnable(Object view, int yOffset, int actionId) {
		action = actionId;
		target = view;
		value = yOffset;
	}

	@Override
	public void run() {
		Object target = this.target;
		int value = this.value;
		int kind = value;
		switch (action) {
			case 0:
				SpinnerView.updateValue((SpinnerView) target, kind);
				return;
			case 1:
				((a1_2) target).g(kind);
				return;
			case 2:
				// The current source is released before the index changes, and a source is
				// reopened only when an output is attached.
				SourceSwitcher sourceSwitcher = (SourceSwitcher) target;
				if (sourceSwitcher.activeSource != null) {
					sourceSwitcher.releaseSource();
				}
				sourceSwitcher.sourceIndex = kind;
				if (sourceSwitcher.output != null) {
					sourceSwitcher.openSource();
				}
				return;
			case 3:
				((PlayerWebView) target).loadUrl("javascript:setVolume(" + value + ")");
				return;
			default:
				// open the requested camera (-1 = default) and hand it to the main thread
				Camera camera = null;
				try {
					// A failed open leaves camera null, and that null is still posted.
					camera = value == -1 ? Camera.open() : Camera.open(value);
				} catch (Exception e) {
				}
				new Handler(Looper.getMainLooper()).post(new TaskRunnable(this, camera, 17));
				return;
		}
	}
}
