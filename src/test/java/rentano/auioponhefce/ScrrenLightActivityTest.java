/*
 * Exercises ScrrenLightActivity under Robolectric. It covers window brightness from the seek bar
 * and from setBrightness, the tap that shows and hides the controls, the strobe and its speed, and
 * the touch light with its sound. It also covers the brightness ramp and how the system's
 * automatic brightness is switched off and restored, including a close where the restore is
 * refused. Timed behaviour is driven by advancing the paused main looper's clock, while the ramp
 * test sleeps in real time.
 */
package rentano.auioponhefce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.IContentProvider;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.conans.forces.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import rentano.auioponhefce.ctrl.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ScrrenLightActivityTest {

	/**
	 * Stores white as the chosen colour before every launch, including a second launch within one
	 * test, so colour assertions have a known value.
	 */
	static ScrrenLightActivity open() {
		AppUtils.setIntPref(RuntimeEnvironment.getApplication(), "scrren_color", Color.WHITE);
		return Robolectric.buildActivity(ScrrenLightActivity.class).setup().get();
	}

	/**
	 * The cast throws if the background layout holds anything but a ColorDrawable.
	 */
	static int background(ScrrenLightActivity activity) {
		return ((ColorDrawable) activity.backgroundLayout.getBackground()).getColor();
	}

	/**
	 * The window's brightness as a fraction, where 1.0 is full.
	 */
	static float brightness(ScrrenLightActivity activity) {
		return activity.getWindow().getAttributes().screenBrightness;
	}

	/**
	 * Sends one touch at a fixed point straight to the activity's onTouchEvent, bypassing the view
	 * tree, so only the activity's own touch handling runs.
	 */
	static void touch(ScrrenLightActivity activity, int action) {
		activity.onTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
	}

	/**
	 * Moves the looper clock on by the given time and runs the tasks that fall due; 0 runs only
	 * what is already due.
	 */
	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void brightnessBarSetsTheWindowBrightness() {
		ScrrenLightActivity activity = open();
		// A fresh launch starts at full brightness.
		assertEquals(1.0F, brightness(activity), 0);
		activity.brightnessSeekBar.setProgress(30);
		// Progress 30 gives 0.25, not 0.3, so the level is not simply progress over 100.
		assertEquals(0.25F, brightness(activity), 0);
	}

	@Test
	public void tapTogglesTheControls() {
		ScrrenLightActivity activity = open();
		// The controls start hidden. A down and then an up at the same point count as one tap.
		assertEquals(View.GONE, activity.topPanel.getVisibility());
		touch(activity, MotionEvent.ACTION_DOWN);
		touch(activity, MotionEvent.ACTION_UP);
		assertEquals(View.VISIBLE, activity.topPanel.getVisibility());
		touch(activity, MotionEvent.ACTION_DOWN);
		touch(activity, MotionEvent.ACTION_UP);
		assertEquals(View.GONE, activity.topPanel.getVisibility());
	}

	@Test
	public void strobeFlashesUntilBack() {
		ScrrenLightActivity activity = open();
		// Clicking topPanel starts the strobe, which shows the colour first and turns black after
		// one phase.
		activity.topPanel.performClick();
		idle(0);
		assertEquals(Color.WHITE, background(activity));
		// At the default speed, one phase lasts 500 ms.
		idle(500);
		assertEquals(Color.BLACK, background(activity));
		// Full speed shortens a phase to 125 ms, starting with a new colour phase.
		activity.speedSeekBar.setProgress(100);
		idle(0);
		assertEquals(Color.WHITE, background(activity));
		idle(125);
		assertEquals(Color.BLACK, background(activity));
		// Back is consumed while strobing: it shows the controls again and stops the flashing, so
		// two seconds later the screen is still on the colour.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertEquals(View.VISIBLE, activity.topPanel.getVisibility());
		idle(2000);
		assertEquals(Color.WHITE, background(activity));
	}

	@Test
	public void touchLightLightsAndSoundsOnlyWhileAFingerIsDown() {
		ScrrenLightActivity activity = open();
		// The SoundPool is read by reflection so that Robolectric's shadow can report which
		// resource was played.
		SoundPool pool = ReflectionHelpers.getField(activity.soundPlayer, "soundPool");
		activity.touchLightPanel.performClick();
		// The first time, the tips overlay shows and the screen goes black; nothing has played
		// yet.
		assertEquals(View.VISIBLE, activity.overlayLayout.getVisibility());
		assertEquals(Color.BLACK, background(activity));
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.alarm));
		touch(activity, MotionEvent.ACTION_DOWN);
		assertEquals(Color.WHITE, background(activity));
		// A finger down lights the screen and plays the alarm sound; lifting it darkens the screen
		// again.
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.alarm));
		touch(activity, MotionEvent.ACTION_UP);
		assertEquals(Color.BLACK, background(activity));
		// Back is consumed here too; it leaves touch mode and restores the colour.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertEquals(Color.WHITE, background(activity));

		// The tips show the first time only.
		activity = open();
		activity.touchLightPanel.performClick();
		assertEquals(View.GONE, activity.overlayLayout.getVisibility());
	}

	@Test
	public void rampChangesTheBrightnessUntilTouched() throws Exception {
		ScrrenLightActivity activity = open();
		activity.brightnessRampPanel.performClick();
		// The ramp follows real time, so the test sleeps instead of advancing the looper clock,
		// then idles to run the work that is due before reading the brightness.
		Thread.sleep(100);
		idle(0);
		float first = brightness(activity);
		Thread.sleep(700);
		idle(0);
		// After 700 ms more, the brightness must have moved.
		assertNotEquals(first, brightness(activity), 0);
		// Any touch down stops the ramp.
		touch(activity, MotionEvent.ACTION_DOWN);
		assertFalse(activity.brightnessRampActive);
	}

	@Test
	public void autoBrightnessIsSwitchedOffAndRestored() throws Exception {
		String mode = Settings.System.SCREEN_BRIGHTNESS_MODE;
		// Mode 1 is automatic brightness. While open, the activity must set the mode to 0, which
		// is manual, and it must restore 1 when destroyed.
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), mode, 1);
		ActivityController<ScrrenLightActivity> controller = Robolectric.buildActivity(ScrrenLightActivity.class).setup();
		assertEquals(0, Settings.System.getInt(controller.get().getContentResolver(), mode));
		controller.pause().stop().destroy();
		assertEquals(1, Settings.System.getInt(controller.get().getContentResolver(), mode));
	}

	/** Settings that the app may no longer write: the restore on close fails and is skipped. */
	static class RefusedSettings extends ContentResolver {
		RefusedSettings(Context context) { super(context); }
		/**
		 * Any change notification through this resolver throws SecurityException.
		 */
		@Override public void notifyChange(Uri uri, ContentObserver observer) { throw new SecurityException("WRITE_SETTINGS"); }
		/**
		 * These are the provider hooks that ContentResolver requires subclasses to supply; none of
		 * them hands out a provider.
		 */
		@Override protected IContentProvider acquireProvider(Context c, String name) { return null; }
		@Override public boolean releaseProvider(IContentProvider provider) { return false; }
		@Override protected IContentProvider acquireUnstableProvider(Context c, String name) { return null; }
		@Override public boolean releaseUnstableProvider(IContentProvider provider) { return false; }
		@Override public void unstableProviderDied(IContentProvider provider) {}
	}

	@Test
	public void refusedRestoreStillCloses() {
		Context app = RuntimeEnvironment.getApplication();
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
		ActivityController<ScrrenLightActivity> controller = Robolectric.buildActivity(ScrrenLightActivity.class).setup();
		ContentResolver refused = new RefusedSettings(app);
		// The base context is swapped by reflection for one whose getContentResolver returns the
		// refusing resolver. Startup has already run with the real resolver, so only the restore
		// done while closing meets the refusal.
		ReflectionHelpers.setField(ContextWrapper.class, controller.get(), "mBase", new ContextWrapper(controller.get().getBaseContext()) {
			@Override public ContentResolver getContentResolver() { return refused; }
		});
		controller.pause().stop().destroy();
		// A failed restore must not stop the destroy from completing.
		assertTrue(controller.get().isDestroyed());
	}

	@Test
	public void closeIconLeaves() {
		ScrrenLightActivity activity = open();
		// idle(100) lets any posted step of the close run before isFinishing is checked.
		activity.toggleIcon.performClick();
		idle(100);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void speedAndBrightnessLevels() {
		ScrrenLightActivity activity = open();
		// Any progress below 20, even a negative one, gives 500 ms; 20 gives 250 ms and 100 gives
		// 125 ms.
		assertEquals(500, ScrrenLightActivity.delayForProgress(activity, -5));
		assertEquals(500, ScrrenLightActivity.delayForProgress(activity, 19));
		assertEquals(250, ScrrenLightActivity.delayForProgress(activity, 20));
		assertEquals(125, ScrrenLightActivity.delayForProgress(activity, 100));
		// Negative input is raised to the 0.1 floor, 55 gives 0.5, and 100 gives full brightness.
		activity.setBrightness(-10);
		assertEquals(0.1F, brightness(activity), 0);
		activity.setBrightness(55);
		assertEquals(0.5F, brightness(activity), 0);
		activity.setBrightness(100);
		assertEquals(1.0F, brightness(activity), 0);
	}
}
