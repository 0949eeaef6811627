/*
 * Follows a catalogue download from the list button through the download service to the installer,
 * and also covers a failing download and an already installed app. The click only queues a service
 * start, so the test starts TestService itself with that intent. It then runs main-looper tasks
 * one at a time so that the button's percent text can be seen in mid-download.
 */
package rentano.auioponhefce.suggest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rentano.auioponhefce.SuggestActivityTest.waitFor;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.conans.forces.R;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rentano.auioponhefce.MainActivity;
import rentano.auioponhefce.ctrl.TestService;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	/**
	 * Each list button is tagged with its file's full address, which starts with this prefix.
	 */
	static final String FILES = "http://json.catalog.example/files/";
	Context app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startStub() throws Exception {
		// Reuses the catalogue test's server start; StubServer.start returns at once if it is
		// already running.
		SuggestPresenterTest.startStub();
	}

	/** Clicks the list button of the file and runs the service that the click starts. */
	Button download(SuggestFragment fragment, String file) {
		Button button = (Button) fragment.listView.findViewWithTag(FILES + file);
		button.performClick();
		// Robolectric does not run started services, so the intent is read back and the service is
		// created and started by hand with start id 1.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(TestService.class, intent).create().startCommand(0, 1);
		return button;
	}

	Notification notification() {
		// Reads the notification posted with id 1.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
	}

	@Test
	public void downloadShowsProgressSavesTheFileAndOpensTheInstaller() throws Exception {
		SuggestFragment fragment = SuggestPresenterTest.openFirstList();
		Button button = download(fragment, "torch.apk");
		assertTrue(TestService.isDownloading(FILES + "torch.apk"));
		boolean progressShown = false;
		Intent installer = null;
		// Loops until the installer has started and no main-looper work is left, for at most 500
		// rounds. runOneTask steps a single task so the button text can be sampled between
		// updates, and sleeping when idle lets the download make progress.
		for (int i = 0; i < 500 && (installer == null || !shadowOf(Looper.getMainLooper()).isIdle()); i++) {
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				shadowOf(Looper.getMainLooper()).runOneTask();
			} else {
				Thread.sleep(10);
			}
			// Any sample ending in % proves that progress was shown.
			progressShown |= button.getText().toString().endsWith("%");
			if (installer == null) {
				installer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
		}
		assertTrue(progressShown);
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// The installer opens the saved file, TestService's downloadPath plus .apk, which must
		// hold all 66128 bytes served.
		assertEquals(TestService.downloadPath + ".apk", installer.getData().getPath());
		assertEquals(66128, new File(TestService.downloadPath + ".apk").length());
		// The notification ends at 100 percent.
		assertEquals(100, notification().extras.getInt(Notification.EXTRA_PROGRESS));
		// Afterwards the button returns to its idle label.
		waitFor(() -> button.getText().toString().equals("下载"));
	}

	@Test
	public void failedDownloadSaysSo() throws Exception {
		SuggestFragment fragment = SuggestPresenterTest.openFirstList();
		download(fragment, "compass.apk");
		// compass.apk is expected to fail; the toast is the download error message followed by the
		// no-connectivity message.
		String error = app.getString(R.string.msg_download_error) + app.getString(R.string.msg_no_connectivity);
		waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(app.getString(R.string.msg_download_error), notification().extras.getString(Notification.EXTRA_TEXT));
		// After the failure, the address is no longer counted as downloading.
		assertTrue(!TestService.isDownloading(FILES + "compass.apk"));
	}

	@Test
	public void installedAppIsLaunchedInstead() throws Exception {
		SuggestFragment fragment = SuggestPresenterTest.openFirstList();
		Button button = (Button) fragment.listView.findViewWithTag(FILES + "forces.apk");
		// An installed package's button has its own label, and a click launches the app instead of
		// downloading; this entry leads to this app's MainActivity.
		assertEquals("启动", button.getText().toString());
		button.performClick();
		Intent launch = shadowOf(SuggestPresenterTest.presenter).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
	}
}
