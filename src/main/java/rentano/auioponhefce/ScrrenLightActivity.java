/*
 * Runs a full-screen light with three modes chosen from panels: a strobe, a touch light and a
 * brightness ramp. onCreate reads the saved background color and tips flag, switches the system
 * brightness mode to manual if it was automatic, and wires the click, seek-bar and touch
 * listeners; onDestroy switches automatic mode back on. setMode sets one of three flags together
 * with activeMode. cancelPending, the back key and touch events clear those flags and restore the
 * idle controls. Mode 0 posts modeTask on the main-thread handler, mode 2 starts a new thread, and
 * mode 1 lights up only while the finger is down. onPause finishes the activity.
 */
package rentano.auioponhefce;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.conans.forces.R;

import rentano.auioponhefce.ctrl.AppUtils;
import rentano.auioponhefce.ctrl.SoundPlayer;
import rentano.auioponhefce.ctrl.VerticalSeekBar;

/**
 * Full-screen light. The strobe (mode 0), the touch light (mode 1) and the brightness ramp (mode
 * 2) each have a flag, and activeMode holds the number of the selected mode (-1 for none). Back
 * and touch events leave whichever mode is active.
 */
public class ScrrenLightActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Set in onCreate and read in onDestroy, so automatic brightness is switched back on only if
	 * it was on at start.
	 */
	boolean autoBrightnessWasOn = false;
	float touchStartY;
	/**
	 * Loaded from the "scrrentips" preference with a default of true; the first selection of mode
	 * 1 shows the overlay and stores false under the same key, so later starts skip it.
	 */
	boolean tipsShown;

	/**
	 * Indexed by setBrightness with a 0-100 value divided by 20 and clamped to 0-4; for example,
	 * 55 gives index 2, which is 0.5.
	 */
	final float[] brightnessLevels = { 0.1F, 0.25F, 0.5F, 0.75F,
			1.0F };
	/**
	 * Indexed by delayForProgress; for example, progress 30 gives index 1 and 250 ms, and progress
	 * 100 gives index 5, clamped to 3, which is 125 ms.
	 */
	final int[] delays = { 500, 250, 167, 125 };
	/**
	 * Mirrors the last setControlsHidden call; ACTION_UP flips it when no mode is active.
	 */
	boolean controlsHidden = true;

	final String TAG = "ScrrenLightActivity";
	int currentMode = 0;
	final int maxMode = 10;

	final String tipsKey = "scrren_scrren_light";
	final String tipsPrefKey = "scrrentips";
	boolean running = false;
	final String brightnessModeKey = Settings.System.SCREEN_BRIGHTNESS_MODE;
	/**
	 * 1 and 0 match the system's automatic and manual values for SCREEN_BRIGHTNESS_MODE.
	 */
	final int brightnessModeAuto = 1;
	final int brightnessModeManual = 0;

	/**
	 * setMode compares against this to ignore a repeat selection of modes 0 and 2, and to turn
	 * mode 1 off when it is selected again.
	 */
	int activeMode = -1;

	/**
	 * Read from the "scrren_color" preference, with black as the default. It is shown while idle
	 * and while a touch-light press is held.
	 */
	int bgColor;

	boolean touchLightActive = false;
	boolean strobeActive = false;
	boolean brightnessRampActive = false;
	float savedBrightness;

	LightObserver lightObserver;
	Context context;
	LinearLayout topPanel;
	LinearLayout touchLightPanel;
	LinearLayout brightnessRampPanel;
	RelativeLayout backgroundLayout;
	ImageView modeIconOne;
	ImageView modeIconTwo;
	ImageView modeIconThree;

	ImageView toggleIcon;
	VerticalSeekBar speedSeekBar;

	VerticalSeekBar brightnessSeekBar;

	FrameLayout overlayLayout;

	Handler handler;
	ModeSwitchTask modeTask;

	// Maps a 0-100 progress value to one of the blink delays.
	static int delayForProgress(ScrrenLightActivity activity, int progress) {
		// The clamp keeps the index inside the four-entry table even for progress below 0 or above
		// 79.
		int index = Math.min(Math.max(progress / 20, 0), 3);
		return activity.delays[index];
	}

	private void setMode(int mode) {
		// This reset runs first, so only the branch that turns mode 1 on leaves the pulse
		// background in place.
		modeIconThree.setBackgroundResource(R.drawable.scrren_brightness_bg);
		switch (mode) {
		case 0:
			touchLightActive = false;
			if (this.activeMode != 0) {
				strobeActive = true;
				// Removing modeTask before posting it again keeps an earlier post that is still
				// queued from running as well.
				handler.removeCallbacks(modeTask);
				toggleIcon.setVisibility(View.GONE);
				setControlsHidden(true);
				speedSeekBar.setVisibility(View.VISIBLE);
				// A delay of 0 runs modeTask on the next pass of the main-thread loop, not inside
				// this click.
				handler.postDelayed(modeTask, 0);
				this.activeMode = 0;
			}

			break;
		case 1:
			if (this.activeMode != 1) {
				// The tips overlay shows only once, because false is saved under the same key that
				// onCreate reads.
				if (tipsShown) {
					tipsShown = false;
					overlayLayout.setVisibility(View.VISIBLE);
					AppUtils.setBooleanPrefObject(context, "scrrentips",
							tipsShown);
				}
				brightnessSeekBar.setVisibility(View.GONE);
				// The screen stays black while waiting; onTouchEvent switches to bgColor only
				// while a finger is down.
				backgroundLayout.setBackgroundColor(Color.BLACK);
				modeIconThree
						.setBackgroundResource(R.drawable.scrren_pulse_bg);
				touchLightActive = true;
				this.activeMode = 1;
			} else {
				// Selecting the active mode again switches it off
				this.activeMode = -1;
				touchLightActive = false;
				setControlsHidden(false);
				applyBackgroundColor();
			}
			break;
		case 2:
			touchLightActive = false;
			if (this.activeMode != 2) {
				brightnessRampActive = true;
				setControlsHidden(true);
				toggleIcon.setVisibility(View.GONE);
				this.activeMode = 2;
				// Each entry into mode 2 starts a new thread; a repeat selection while mode 2 is
				// active does nothing.
				startBrightnessWorker();
			}
			break;
		}
	}

	public static void start(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, ScrrenLightActivity.class);
		// If an instance of this activity is already in the task, CLEAR_TOP removes the activities
		// above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.overridePendingTransition(0, R.anim.screen_scale_of);
	}

	/**
	 * An empty or null tag does nothing. Every caller passes tipsKey, so the reset always runs.
	 * touchLightActive is left as it is.
	 */
	private void cancelPending(String tag) {
		if (!TextUtils.isEmpty(tag)) {
			strobeActive = false;
			brightnessRampActive = false;
			speedSeekBar.setVisibility(View.GONE);
			toggleIcon.setVisibility(View.VISIBLE);
			activeMode = -1;
			applyBackgroundColor();
			handler.removeCallbacks(modeTask);
		}
	}

	/**
	 * true hides the panels and the brightness bar; false shows them with the toggle icon and hides
	 * the speed bar.
	 */
	private void setControlsHidden(boolean hide) {
		controlsHidden = hide;
		if (hide) {
			topPanel.setVisibility(View.GONE);
			touchLightPanel.setVisibility(View.GONE);
			brightnessRampPanel.setVisibility(View.GONE);
			brightnessSeekBar.setVisibility(View.GONE);
		} else {
			topPanel.setVisibility(View.VISIBLE);
			touchLightPanel.setVisibility(View.VISIBLE);
			brightnessRampPanel.setVisibility(View.VISIBLE);
			brightnessSeekBar.setVisibility(View.VISIBLE);
			toggleIcon.setVisibility(View.VISIBLE);
			// The speed bar is shown only by mode 0, so it is hidden whenever the idle controls
			// come back.
			speedSeekBar.setVisibility(View.GONE);
		}
	}

	public final void setBrightness(float value) {
		// The value is a 0-100 progress split into 20-wide buckets; for example, 100 gives index
		// 5, clamped to 4, which is 1.0, and 19 gives index 0, which is 0.1.
		int level = Math.min(Math.max(0, (int) (value / 20.0F)), 4);
		value = this.brightnessLevels[level];
		// The window attributes are rewritten only when the bucket changes, not on every seek
		// step. The brightness set here applies to this window only.
		if (value != this.getWindow().getAttributes().screenBrightness) {
			WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
			attributes.screenBrightness = value;
			this.getWindow().setAttributes(attributes);
		}

	}

	/**
	 * synchronized locks on the activity, but each call still starts a separate thread.
	 */
	private synchronized void startBrightnessWorker() {
		(new Thread(new BrightnessRampTask(this))).start();
	}

	final void applyBackgroundColor() {
		backgroundLayout.setBackgroundColor(bgColor);
	}

	private boolean isAutoBrightnessMode() {
		// Gives true only when the setting reads 1. A missing setting counts as manual, so
		// onCreate leaves it alone and onDestroy does not restore it.
		boolean isAuto = true;
		ContentResolver resolver = this.getContentResolver();

		try {
			if (Settings.System.getInt(resolver,
					Settings.System.SCREEN_BRIGHTNESS_MODE) != brightnessModeAuto) {
				isAuto = false;
			}
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
			isAuto = false;
		}

		return isAuto;
	}

	final void exitScreen() {
		this.finish();
		// finish comes first, then the transition plays screen_scale_of as the enter animation and
		// none for this screen.
		this.overridePendingTransition(R.anim.screen_scale_of, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.screen_top_layout:
			this.setMode(0);
			break;
		case R.id.screen_bottom_orig_layout:
			this.setMode(1);
			break;
		case R.id.screen_bottom_trans_layout:
			this.setMode(2);
			break;
		// Tapping the tips overlay only hides it and leaves the current mode unchanged.
		case R.id.screen_cover_layout:
			v.setVisibility(View.GONE);
			break;
		case R.id.toggle_icon:
			// SettleTask runs 100 ms later on the main thread.
			handler.postDelayed(new SettleTask(this), 100L);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the display on for as long as this window is in front.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		context = this;

		setContentView(R.layout.scrren_screen_light);

		overlayLayout = (FrameLayout) findViewById(R.id.screen_cover_layout);
		modeIconOne = (ImageView) findViewById(R.id.action_mode_one);
		modeIconTwo = (ImageView) findViewById(R.id.action_mode_two);
		backgroundLayout = (RelativeLayout) findViewById(R.id.root_layout);
		modeIconThree = (ImageView) findViewById(R.id.action_mode_three);
		speedSeekBar = (VerticalSeekBar) findViewById(R.id.action_spead_bar);
		brightnessSeekBar = (VerticalSeekBar) findViewById(R.id.action_brightness_bar);
		toggleIcon = (ImageView) findViewById(R.id.toggle_icon);

		topPanel = (LinearLayout) this.findViewById(R.id.screen_top_layout);
		touchLightPanel = (LinearLayout) this
				.findViewById(R.id.screen_bottom_orig_layout);
		brightnessRampPanel = (LinearLayout) this
				.findViewById(R.id.screen_bottom_trans_layout);
		bgColor = AppUtils.getIntPref(this.context, "scrren_color",
				Color.BLACK);
		applyBackgroundColor();

		topPanel.setOnClickListener(this);
		touchLightPanel.setOnClickListener(this);
		brightnessRampPanel.setOnClickListener(this);
		toggleIcon.setOnClickListener(this);
		overlayLayout.setOnClickListener(this);

		// The default of true makes the first run show the tips overlay.
		this.tipsShown = AppUtils.getBooleanPref(context, "scrrentips", true);
		lightObserver = new LightObserver(this);
		handler = new Handler();
		applyBackgroundColor();

		modeTask = new ModeSwitchTask(this);
		setControlsHidden(true);
		this.speedSeekBar
				.setOnSeekBarChangeListener(new BrightnessSeekListener(this));

		savedBrightness = Settings.System.getInt(getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 255);

		autoBrightnessWasOn = isAutoBrightnessMode();

		// Writing the system setting can throw; the error is swallowed so the screen still opens,
		// and autoBrightnessWasOn stays true, so onDestroy still tries to restore it.
		if (autoBrightnessWasOn) {
			try {
				Settings.System.putInt(getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS_MODE, brightnessModeManual);
			} catch (Exception e) {
			}
		}

		// Progress runs from 0 to 100 to match the 20-wide buckets of setBrightness.
		brightnessSeekBar.setMax(100);
		brightnessSeekBar
				.setOnSeekBarChangeListener(new ScreenSeekBarListener(this));
		brightnessSeekBar.setProgress(100);

		// Puts the screen into the idle state: the speed bar is hidden, the toggle icon is visible
		// and activeMode is -1.
		cancelPending(tipsKey);

		toggleIcon.setOnTouchListener(new ScreenTouchListener(this));
		// Released in onDestroy.
		soundPlayer = new SoundPlayer(context);
	}

	SoundPlayer soundPlayer;

	@Override
	protected void onDestroy() {
		Log.e("star", "onDestroy!!!!!!!!!!!!!!!!!!!!!!");

		// Restore automatic brightness if it was switched off on start. A failed write is
		// swallowed so the screen still closes.
		if (autoBrightnessWasOn) {
			try {
				Settings.System.putInt(this.getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS_MODE, brightnessModeAuto);
			} catch (Exception e) {
			}
		}

		cancelPending(tipsKey);
		// cancelPending does not clear touchLightActive, so it is cleared here.
		touchLightActive = false;
		brightnessRampActive = false;

		soundPlayer.release();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves an active mode and shows the controls instead of closing.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}

		if (strobeActive) {
			cancelPending(tipsKey);
			setControlsHidden(false);
			return true;
		} else if (brightnessRampActive) {
			strobeActive = false;
			this.brightnessRampActive = false;
			this.speedSeekBar.setVisibility(View.GONE);
			this.toggleIcon.setVisibility(View.VISIBLE);
			this.activeMode = -1;
			this.applyBackgroundColor();

			setControlsHidden(false);
			return true;
		} else if (touchLightActive) {
			// The click reaches setMode(1) with activeMode already at 1, because setMode sets it
			// together with touchLightActive. That turns the touch light off and shows the
			// controls.
			touchLightPanel.performClick();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen closes it, so onDestroy restores the brightness mode and releases the
		// sound player.
		finish();
	}

	boolean soundEnabled = false;

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on each resume, so a change made in the settings screen applies on return;
		// the default is true.
		soundEnabled = AppUtils.getBooleanPref(context, "sound", true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartY = event.getY();

			// While the touch light is active, a press fills the screen with bgColor, hides the
			// controls and starts the sound if it is enabled. Release undoes this.
			if (touchLightActive) {
				applyBackgroundColor();
				toggleIcon.setVisibility(View.GONE);
				setControlsHidden(true);
				if (soundEnabled)
					soundPlayer.toggleAlarm(true);
			} else if (strobeActive) {
				// A tap during the strobe stops it on press. With all flags now false, the release
				// then flips controlsHidden from true to false and shows the controls.
				cancelPending(tipsKey);
			} else if (brightnessRampActive) {
				strobeActive = false;
				this.brightnessRampActive = false;
				this.speedSeekBar.setVisibility(View.GONE);
				this.toggleIcon.setVisibility(View.VISIBLE);
				this.activeMode = -1;
				this.applyBackgroundColor();

			}
			break;
		case MotionEvent.ACTION_UP:

			if (touchLightActive) {

				if (soundEnabled)
					soundPlayer.toggleAlarm(false);
				backgroundLayout.setBackgroundColor(Color.BLACK);
				topPanel.setVisibility(View.VISIBLE);
				touchLightPanel.setVisibility(View.VISIBLE);

				brightnessRampPanel.setVisibility(View.VISIBLE);
				// The panels come back but the brightness bar does not, because setControlsHidden
				// is not called while mode 1 stays active.
				toggleIcon.setVisibility(View.VISIBLE);
			}

			// Only with no mode active does a tap toggle the controls; a held touch light keeps
			// its own panel handling.
			if (!(strobeActive || touchLightActive || brightnessRampActive)) {
				setControlsHidden(!controlsHidden);
			}

			break;
		}

		return super.onTouchEvent(event);
	}
}
