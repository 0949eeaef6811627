/*
 * startDownload records the address and starts the service. Each start command names a target file
 * and runs a new thread. downloadFile streams the body to that file and sends messages 0, 1, 2 or
 * -1 to a handler. updateNotification refreshes one notification and broadcasts either progress or
 * a finished update to the suggestion list.
 */
package rentano.auioponhefce.ctrl;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.conans.forces.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import rentano.auioponhefce.suggest.ProgressInfo;
import rentano.auioponhefce.suggest.SuggestFragment;

/**
 * Downloads an app of the list to a file, shows the download in a notification and hands its
 * progress to the list, then opens the installer. DownloadThread does the work, DownloadHandler
 * reports it on the main thread.
 */
public class TestService extends Service {
	/**
	 * The file of the most recently started download. It is static and is overwritten by every
	 * start command.
	 */
	public static String downloadPath;
	/**
	 * Addresses in progress. It is synchronized because download threads and the main thread both
	 * touch it.
	 */
	private static final Set<String> downloads = Collections.synchronizedSet(new HashSet<String>());

	Context context;
	boolean downloading;
	long startTime;
	int downloadedSize;
	int totalSize;
	String downloadUrl;
	String name;
	DownloadHandler handler;

	public static void startDownload(Context context, String address, String name, int versionCode) {
		// The address is added before the service starts, so isDownloading is true at once.
		downloads.add(address);
		Intent intent = new Intent(context, TestService.class);
		intent.putExtra("download_url", address);
		intent.putExtra("name", name);
		intent.putExtra("version", versionCode);
		context.startService(intent);
	}

	public static boolean isDownloading(String address) {
		return downloads.contains(address);
	}

	public static void installApk(Context context, String fileName) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(fileName)),
				"application/vnd.android.package-archive");
		// Required when an activity is started from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Only started, never bound.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		handler = new DownloadHandler(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		name = intent.getStringExtra("name");
		// The file is named after the app and its version, for example name_3, in the app's
		// external files directory. A missing version gives 0.
		downloadPath = new File(getExternalFilesDir(null), name + "_"
				+ intent.getIntExtra("version", 0)).getPath();
		// Every start spawns its own thread, while name and downloadPath are shared fields that a
		// later start replaces.
		new DownloadThread(this, intent).start();
		// If the process is killed, the service is not restarted.
		return START_NOT_STICKY;
	}

	/** Streams url to path, telling the handler: 0 started, 1 progress, 2 done, -1 failed. */
	void downloadFile(String url, String path) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// A status other than 200 is thrown and ends in the catch, which sends -1.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			totalSize = conn.getContentLength();
			downloadedSize = 0;
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(path);
			handler.sendEmptyMessage(0);
			byte[] buffer = new byte[8192];
			int percent = 0;
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				downloadedSize += n;
				// The whole percentage received so far. With a total of 200000 bytes, 8192 bytes
				// gives 819200 / 200000 = 4. A total of 0 throws ArithmeticException, which
				// reaches the catch.
				int now = downloadedSize * 100 / totalSize;
				// A message goes out only when the whole percentage changes, so there are about
				// 100 progress messages at most.
				if (now != percent) {
					percent = now;
					handler.sendEmptyMessage(1);
				}
			}
			out.close();
			in.close();
			handler.sendEmptyMessage(2);
		} catch (Exception e) {
			handler.sendEmptyMessage(-1);
		}
	}

	void updateNotification(int progress, boolean error, long startTime) {
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(name)
				.setContentText(error ? getString(R.string.msg_download_error) : progress + "%")
				.setWhen(startTime)
				.setProgress(100, progress, false)
				.getNotification();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(1, notification);
		// At 100% or on error, the address stops counting as downloading and the list gets a
		// general update. Otherwise only the progress is broadcast.
		if (error || progress == 100) {
			downloads.remove(downloadUrl);
			SuggestFragment.sendUpdateBroadcast(this);
		} else {
			ProgressInfo info = new ProgressInfo();
			info.address = downloadUrl;
			info.progress = progress;
			SuggestFragment.sendProgressBroadcast(this, info);
		}
	}
}
