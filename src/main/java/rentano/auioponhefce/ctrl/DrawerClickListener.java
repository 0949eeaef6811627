/*
 * Toggles a SlidingDrawer on click: it closes the drawer when expanded, opens it otherwise, and
 * ignores clicks while an animation is running.
 */
package rentano.auioponhefce.ctrl;

import android.view.View;

final class DrawerClickListener implements View.OnClickListener {
	final SlidingDrawer drawer;

	private DrawerClickListener(SlidingDrawer drawer) {
		this.drawer = drawer;
	}

	DrawerClickListener(SlidingDrawer drawer, byte byte0) {
		this(drawer);
	}

	@Override
	public final void onClick(View view) {
		if (!drawer.animating)
			if (drawer.expanded)
				drawer.close();
			else
				drawer.open();
	}
}
