/*
 * Wraps one OverScroller to start flings and advance them; each mode branch makes the same call,
 * so mode does not change behaviour.
 */
package com.zalmevex.apblib.view;

import android.content.Context;
import android.widget.OverScroller;

public final class ScrollerWrapper  {
	public final int mode;
	public final OverScroller scroller;

	public ScrollerWrapper(Context context, int altMode) {
		mode = altMode;
		if (mode != 1) { scroller = new OverScroller(context); }
		else { scroller = new OverScroller(context); }
	}

	/**
	 * minX through maxY bound where the fling may travel.
	 */
	public final void startFling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
		OverScroller scrollHelper = scroller;
		switch (mode) {
			case 0:
				scrollHelper.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
				return;
			default:
				scrollHelper.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
				return;
		}
	}

	/**
	 * computeScrollOffset advances the scroller's position and returns true while the fling is
	 * still running, false once it has ended.
	 */
	public final boolean updateScroll() {
		OverScroller scrollHelper = scroller;
		switch (mode) {
			case 0:
				return scrollHelper.computeScrollOffset();
			default:
				return scrollHelper.computeScrollOffset();
		}
	}
}
