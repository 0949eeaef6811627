/*
 * Drives SlidingDrawer animation from the message queue: a message with what 1000 runs one
 * SlidingDrawer.animateStep on the drawer, and every other message is ignored.
 */
package rentano.auioponhefce.ctrl;

import android.os.Handler;
import android.os.Message;

final class DrawerHandler extends Handler {
	final SlidingDrawer drawer;

	private DrawerHandler(SlidingDrawer drawer) {
		this.drawer = drawer;
	}

	DrawerHandler(SlidingDrawer drawer, byte byte0) {
		this(drawer);
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 1000:
			SlidingDrawer.animateStep(drawer);
			break;
		}
	}
}
