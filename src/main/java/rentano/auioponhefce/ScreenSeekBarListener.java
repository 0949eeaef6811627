/*
 * Passes every progress value of the bar straight to setBrightness. That includes changes made in
 * code, because fromUser is not checked.
 */
package rentano.auioponhefce;

import android.widget.SeekBar;

final class ScreenSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final ScrrenLightActivity activity;

	ScreenSeekBarListener(ScrrenLightActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		activity.setBrightness(progress);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
