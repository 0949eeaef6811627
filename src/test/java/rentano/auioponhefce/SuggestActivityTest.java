/*
 * Sends feedback from SuggestActivity to StubServer, started once per class. It checks the
 * progress dialog, the toast, that the activity finishes on success, and that empty or blank text
 * is refused. waitFor is also used by the download and catalogue tests to poll for work that
 * finishes on other threads.
 */
package rentano.auioponhefce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.conans.forces.R;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import catalog.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SuggestActivityTest {

	@BeforeClass
	public static void startStub() throws Exception {
		StubServer.start(new File("stubs"));
	}

	/** Runs the main looper until the condition holds, for ten seconds at most. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 500 rounds of a 20 ms sleep give the ten seconds, plus whatever time the idle calls
		// take. Sleeping lets other threads make progress, and each idle runs what they posted. On
		// timeout, the final assert fails without a message.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	static SuggestActivity send(String text) throws InterruptedException {
		SuggestActivity activity = Robolectric.buildActivity(SuggestActivity.class).setup().get();
		activity.feedbackEdit.setText(text);
		activity.submitButton.performClick();
		return activity;
	}

	@Test
	public void feedbackReachesTheServer() throws Exception {
		SuggestActivity activity = send("亮度很好");
		activity.getSupportFragmentManager().executePendingTransactions();
		// A fragment tagged "dialog" shows while sending and is gone once the send completes.
		assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
		waitFor(activity::isFinishing);
		assertTrue(StubServer.feedback.contains("亮度很好"));
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
		assertEquals(activity.getString(R.string.send_ok), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyTextIsRefusedAndServerErrorIsShown() throws Exception {
		int received = StubServer.feedback.size();
		// Empty text is refused at once with the not_found_suggest toast.
		SuggestActivity activity = send("");
		assertEquals(activity.getString(R.string.not_found_suggest), ShadowToast.getTextOfLatestToast());
		// Two spaces get past the app's check and reach the server, which answers 400 for blank
		// text. The send_failed toast appears and the activity stays open.
		activity = send("  ");
		String failed = activity.getString(R.string.send_failed);
		waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		// The server kept nothing new.
		assertEquals(received, StubServer.feedback.size());
	}
}
