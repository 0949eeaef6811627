/*
 * Reschedules itself on the activity's handler after each colour switch.
 */
package rentano.auioponhefce;

import android.graphics.Color;

/**
 * Mode 0, the strobe: switches the background between the colour and black, at the speed bar's
 * pace, while the mode lasts.
 */
final class ModeSwitchTask implements Runnable {
	final ScrrenLightActivity activity;
	boolean lit;

	ModeSwitchTask(ScrrenLightActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Once strobeActive is cleared, the task stops posting itself, which ends the strobe.
		if (!activity.strobeActive) {
			return;
		}
		// lit flips on every run, so one full on-off cycle takes two delays.
		lit = !lit;
		activity.backgroundLayout.setBackgroundColor(lit ? activity.bgColor : Color.BLACK);
		activity.handler.postDelayed(this, ScrrenLightActivity.delayForProgress(activity,
				activity.speedSeekBar.getProgress()));
	}
}
