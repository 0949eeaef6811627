/*
 * Restarts the strobe on every speed-bar change so that the new delay takes effect at once.
 */
package rentano.auioponhefce;

import android.widget.SeekBar;

/**
 * The speed bar: a new speed restarts the strobe at once.
 */
final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
	final ScrrenLightActivity activity;

	BrightnessSeekListener(ScrrenLightActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (activity.strobeActive) {
			// Removing before posting leaves only one pending strobe step, so the new pace starts
			// now instead of after the old delay.
			activity.handler.removeCallbacks(activity.modeTask);
			activity.handler.post(activity.modeTask);
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
