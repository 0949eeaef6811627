package rentano.auioponhefce.ctrl;

import android.view.View;

final class DrawerClickListener implements View.OnClickListener {
	final SlidingDrawer drawer;

	private DrawerClickListener(SlidingDrawer slidingdrawer) {
		drawer = slidingdrawer;
	}

	DrawerClickListener(SlidingDrawer slidingdrawer, byte byte0) {
		this(slidingdrawer);
	}

	@Override
	public final void onClick(View view) {
		if (!drawer.h)
			if (drawer.E)
				drawer.b();
			else
				drawer.a();
	}
}
