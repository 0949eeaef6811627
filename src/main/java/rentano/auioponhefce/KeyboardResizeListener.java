/*
 * Waits after each size change of the root layout before asking it to lay out again.
 */
package rentano.auioponhefce;

import rentano.auioponhefce.ctrl.ResizeRelativeLayout;

/**
 * Lays the feedback screen out again once the keyboard has opened (after shortDelay) or closed
 * (after longDelay), so that the text field fits the room left.
 */
final class KeyboardResizeListener implements ResizeRelativeLayout.OnResizeListener, Runnable {
	final SuggestActivity activity;

	KeyboardResizeListener(SuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResize(int w, int h, int oldw, int oldh) {
		// Cancelling the pending run first means a burst of size changes leads to a single
		// relayout.
		activity.rootLayout.removeCallbacks(this);
		// A shrinking height is taken to mean the keyboard opened.
		activity.rootLayout.postDelayed(this, h < oldh ? activity.shortDelay : activity.longDelay);
	}

	@Override
	public final void run() {
		activity.rootLayout.requestLayout();
	}
}
