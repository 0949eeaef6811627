/*
 * Click handler bound to one tab index; it makes the strip's ViewPager switch to that page.
 */
package rentano.auioponhefce.ctrl;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
	final PagerSlidingTabStrip strip;
	final int index;

	TabClickListener(PagerSlidingTabStrip strip, int index) {
		this.strip = strip;
		this.index = index;
	}

	@Override
	public final void onClick(View view) {
		strip.pager.setCurrentItem(index);
	}
}
