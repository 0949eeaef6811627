package rentano.auioponhefce.ctrl;

import android.support.v4.view.ViewPager;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final PagerSlidingTabStrip strip;

	private TabPageChangeListener(PagerSlidingTabStrip pagersliddingtabstrip) {
		strip = pagersliddingtabstrip;
	}

	TabPageChangeListener(PagerSlidingTabStrip pagersliddingtabstrip, byte byte0) {
		this(pagersliddingtabstrip);
	}

	@Override
	final public void onPageSelected(int position) {
		if (strip.a != null) {
			strip.a.onPageSelected(position);
		}
	}

	@Override
	final public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		strip.i = position;
		strip.j = positionOffset;
		int i = (int) (positionOffset * (float) strip.f.getChildAt(position)
				.getWidth());
		PagerSlidingTabStrip.access$800(strip, position, i);
		strip.invalidate();
		if (strip.a != null) {
			strip.a.onPageScrolled(position, positionOffset,
					positionOffsetPixels);
		}
	}

	@Override
	final public void onPageScrollStateChanged(int state) {
		if (state == 0) {
			PagerSlidingTabStrip.access$800(strip, strip.g.getCurrentItem(), 0);
		}
		if (strip.a != null) {
			strip.a.onPageScrollStateChanged(state);
		}
	}
}
