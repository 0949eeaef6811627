package rentano.auioponhefce.ctrl;

import android.os.Handler;
import android.os.Message;

final class DrawerHandler extends Handler {
	final SlidingDrawer drawer;

	private DrawerHandler(SlidingDrawer slidingdrawer) {
		drawer = slidingdrawer;
	}

	DrawerHandler(SlidingDrawer slidingdrawer, byte byte0) {
		this(slidingdrawer);
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 1000:
			SlidingDrawer.access$700(drawer);
			break;
		}
	}
}
