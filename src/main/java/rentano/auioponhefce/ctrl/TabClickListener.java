package rentano.auioponhefce.ctrl;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
	final PagerSlidingTabStrip strip;
	final int index;

	TabClickListener(PagerSlidingTabStrip pagersliddingtabstrip, int i) {
		strip = pagersliddingtabstrip;
		index = i;
	}

	@Override
	public final void onClick(View view) {
		strip.g.setCurrentItem(index);
	}
}
