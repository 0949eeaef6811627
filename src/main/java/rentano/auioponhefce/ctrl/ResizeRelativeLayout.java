/*
 * Forwards every size change to one optional listener.
 */
package rentano.auioponhefce.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that tells its listener when its size changes, as it does when the keyboard
 * opens or closes.
 */
public class ResizeRelativeLayout extends RelativeLayout {

	public interface OnResizeListener {
		void onResize(int w, int h, int oldw, int oldh);
	}

	/**
	 * Holds only one listener. The setter replaces it, and null turns the calls off.
	 */
	private OnResizeListener listener;

	public ResizeRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(OnResizeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The superclass runs first, so the layout has its new size before the listener is told.
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener != null) {
			listener.onResize(w, h, oldw, oldh);
		}
	}
}
