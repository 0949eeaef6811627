package rentano.auioponhefce.ctrl;

import android.view.View;

final class TabSelectClickListener implements View.OnClickListener {
	final PagerSlidingTabStrip strip;
	final int index;

	TabSelectClickListener(PagerSlidingTabStrip pagersliddingtabstrip, int i) {
		strip = pagersliddingtabstrip;
		index = i;
	}

	@Override
	public final void onClick(View view) {
		strip.g.setCurrentItem(index);
	}
}
