/*
 * Keeps a PagerSlidingTabStrip in step with its ViewPager. Scroll events record the current
 * position and offset on the strip and scroll the tab row to follow. Every event is then forwarded
 * to delegatePageListener, which is optional.
 */
package rentano.auioponhefce.ctrl;

import android.support.v4.view.ViewPager;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final PagerSlidingTabStrip strip;

	private TabPageChangeListener(PagerSlidingTabStrip strip) {
		this.strip = strip;
	}

	TabPageChangeListener(PagerSlidingTabStrip strip, byte byte0) {
		this(strip);
	}

	@Override
	final public void onPageSelected(int position) {
		if (strip.delegatePageListener != null) {
			strip.delegatePageListener.onPageSelected(position);
		}
	}

	@Override
	final public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		strip.currentPosition = position;
		strip.currentPositionOffset = positionOffset;
		// Pixel offset into the current tab, e.g. an offset of 0.5 on a 200-pixel tab gives 100.
		// This needs a tab child for every page.
		int offset = (int) (positionOffset * strip.tabsContainer.getChildAt(position)
				.getWidth());
		PagerSlidingTabStrip.scrollToChild(strip, position, offset);
		strip.invalidate();
		if (strip.delegatePageListener != null) {
			strip.delegatePageListener.onPageScrolled(position, positionOffset,
					positionOffsetPixels);
		}
	}

	@Override
	final public void onPageScrollStateChanged(int state) {
		// On idle, the strip snaps to the selected tab with zero offset.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			PagerSlidingTabStrip.scrollToChild(strip, strip.pager.getCurrentItem(), 0);
		}
		if (strip.delegatePageListener != null) {
			strip.delegatePageListener.onPageScrollStateChanged(state);
		}
	}
}
