/*
 * Builds one equal-width text tab for each page of the adapter and hooks its own listener onto the
 * pager. A click listener on each tab carries its index. The indicator is drawn under the tab at
 * currentPosition and slides towards the next tab by currentPositionOffset. Only the position
 * survives a saved-state round trip.
 */
package rentano.auioponhefce.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab a page of the ViewPager, with an indicator under the current tab that follows the
 * pager as it scrolls.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	/** The outside listener that page events are handed on to. */
	ViewPager.OnPageChangeListener delegatePageListener;
	/** The tabs. */
	final LinearLayout tabsContainer;
	/**
	 * Set by setViewPager, which must be called after the pager has its adapter.
	 */
	ViewPager pager;
	/** The current position and the offset towards the next page. */
	int currentPosition;
	float currentPositionOffset;
	/**
	 * Paints the indicator bar.
	 */
	private final Paint paint = new Paint();

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill-viewport stretches the tab row to the full width when the tabs are narrower than
		// the strip.
		setFillViewport(true);
		// A scroll view skips onDraw by default, and without this call the indicator would never
		// be drawn.
		setWillNotDraw(false);
		paint.setColor(0xFF2196F3);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer,
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// The pager's existing page listener is replaced by the strip's own.
		pager.setOnPageChangeListener(new TabPageChangeListener(this, (byte) 0));
		// Clearing first means calling setViewPager again does not duplicate the tabs.
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		for (int k = 0; k < adapter.getCount(); k++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(k));
			tab.setGravity(Gravity.CENTER);
			tab.setOnClickListener(new TabClickListener(this, k));
			// Zero width with weight 1 gives every tab the same share of the row.
			tabsContainer.addView(tab,
					new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
	}

	/** Scrolls so that the tab at position, moved on by offset pixels, is in view. */
	static void scrollToChild(PagerSlidingTabStrip strip, int position, int offset) {
		// A position past the last tab finds no child, and nothing scrolls.
		View tab = strip.tabsContainer.getChildAt(position);
		if (tab != null) {
			strip.scrollTo(tab.getLeft() + offset, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View tab = tabsContainer.getChildAt(currentPosition);
		if (tab == null) {
			return;
		}
		float left = tab.getLeft();
		float right = tab.getRight();
		View next = tabsContainer.getChildAt(currentPosition + 1);
		if (next != null) {
			// Interpolates both edges. With tab 0 at 0–100, tab 1 at 100–200 and an offset of
			// 0.25, the bar spans 25–125.
			left += currentPositionOffset * (next.getLeft() - left);
			right += currentPositionOffset * (next.getRight() - right);
		}
		// A bar 6 pixels high along the bottom edge of the strip.
		canvas.drawRect(left, getHeight() - 6, right, getHeight(), paint);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		// The offset is not saved, so after a restore the bar sits squarely under the saved tab.
		state.position = currentPosition;
		return state;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		currentPosition = saved.position;
		// Lays out again so that the bar is redrawn at the restored position.
		requestLayout();
	}

	static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator CREATOR = new SavedStateCreator();
		int position;

		SavedState(Parcelable superState) {
			super(superState);
		}

		/**
		 * Reads the position in the same order writeToParcel wrote it, after the superclass state.
		 */
		SavedState(Parcel in, byte unused) {
			super(in);
			position = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(position);
		}
	}
}
