/*
 * Runs on a worker thread and posts a brightness value to the activity's handler every 300 ms
 * until brightnessRampActive is cleared, so setBrightness always runs on the handler's thread.
 */
package rentano.auioponhefce;

/**
 * Mode 2: steps the window brightness up and down through the activity's levels until the mode
 * ends.
 */
final class BrightnessRampTask implements Runnable {
	final ScrrenLightActivity activity;

	BrightnessRampTask(ScrrenLightActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		int level = 0;
		int step = 1;
		while (activity.brightnessRampActive) {
			final int value = level * 20;
			activity.handler.post(new Runnable() {
				@Override
				public void run() {
					activity.setBrightness(value);
				}
			});
			// Reverses before stepping past either end; with three levels the values posted go 0,
			// 20, 40, 20, 0, 20, and so on.
			if (level + step < 0 || level + step >= activity.brightnessLevels.length) {
				step = -step;
			}
			level += step;
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				// An interrupt ends the ramp even while the flag is still set.
				return;
			}
		}
	}
}
