/*
 * On click, moves the strip's ViewPager to the page at the index fixed when this listener was
 * created.
 */
package rentano.auioponhefce.ctrl;

import android.view.View;

final class TabSelectClickListener implements View.OnClickListener {
	final PagerSlidingTabStrip strip;
	final int index;

	TabSelectClickListener(PagerSlidingTabStrip strip, int index) {
		this.strip = strip;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		strip.pager.setCurrentItem(index);
	}
}
