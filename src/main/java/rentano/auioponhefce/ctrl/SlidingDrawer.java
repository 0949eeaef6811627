/*
 * Measures the handle and content, then places them as a column whose top edge is top. The content
 * sits right under the handle. Opening or closing sets a target and moves top a third of the way
 * there on each step, every 16 ms, until it lands.
 */
package rentano.auioponhefce.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A drawer that rises from the bottom: its first child is the handle, its second the content.
 * A click on the handle opens or closes it, animated in steps through DrawerHandler.
 */
public class SlidingDrawer extends ViewGroup {
	/** true while the drawer moves; the handle is ignored meanwhile. */
	boolean animating;
	/** true while it is open. */
	boolean expanded;
	private View handle;
	private View content;
	/**
	 * -1 until the first layout sets it.
	 */
	private int top = -1;
	/**
	 * The top edge the current animation is heading for.
	 */
	private int target;
	private final DrawerHandler handler = new DrawerHandler(this, (byte) 0);

	public SlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		handle = getChildAt(0);
		content = getChildAt(1);
		handle.setOnClickListener(new DrawerClickListener(this, (byte) 0));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);
		// The content gets the full width and may use at most the height left under the handle.
		content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec
				.makeMeasureSpec(height - handle.getMeasuredHeight(), MeasureSpec.AT_MOST));
		setMeasuredDimension(width, height);
	}

	private int openTop() {
		// The open top is the height at which handle and content together end at the bottom edge.
		return getHeight() - handle.getMeasuredHeight() - content.getMeasuredHeight();
	}

	private int closedTop() {
		return getHeight() - handle.getMeasuredHeight();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// While a move is in progress, layout keeps the stepped top instead of snapping to an end.
		if (!animating) {
			top = expanded ? openTop() : closedTop();
		}
		int handleBottom = top + handle.getMeasuredHeight();
		handle.layout(0, top, handle.getMeasuredWidth(), handleBottom);
		content.layout(0, handleBottom, content.getMeasuredWidth(),
				handleBottom + content.getMeasuredHeight());
	}

	/** Opens the drawer. */
	void open() {
		moveTo(openTop());
	}

	/** Closes the drawer. */
	void close() {
		moveTo(closedTop());
	}

	private void moveTo(int position) {
		animating = true;
		target = position;
		// Sends the first step message to the drawer's handler.
		handler.sendEmptyMessage(1000);
	}

	/** One step of the animation; posts the next until the drawer is there. */
	static void animateStep(SlidingDrawer drawer) {
		// Integer division makes the steps shrink. A distance of 90 moves by 30, then 20, then 13,
		// and once less than 3 remains the rest is taken at once, so top always lands exactly on
		// target. That also holds going up, where -2/3 is 0.
		int distance = drawer.target - drawer.top;
		int move = distance / 3;
		if (move == 0) {
			move = distance;
		}
		drawer.top += move;
		drawer.requestLayout();
		if (drawer.top == drawer.target) {
			// Whether the drawer ends up open depends on where it stopped, not on which call
			// started the move.
			drawer.expanded = drawer.target == drawer.openTop();
			drawer.animating = false;
		} else {
			// About one frame between steps.
			drawer.handler.sendEmptyMessageDelayed(1000, 16);
		}
	}
}
