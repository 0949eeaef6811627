/*
 * Plays the click sound on touch-down when sound is enabled.
 */
package rentano.auioponhefce;

import android.view.MotionEvent;
import android.view.View;

/**
 * Clicks on the toggle icon when sound is on, and lets the click go on.
 */
final class ScreenTouchListener implements View.OnTouchListener {
	final ScrrenLightActivity activity;

	ScreenTouchListener(ScrrenLightActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN plays, so one touch gives one click however far it moves.
		if (event.getAction() == MotionEvent.ACTION_DOWN && activity.soundEnabled) {
			activity.soundPlayer.playClick();
		}
		// Returning false leaves the event to the view, so its own click handling still runs.
		return false;
	}
}
