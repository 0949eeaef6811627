/*
 * Turns download status messages from TestService into user feedback on the handler's thread: what
 * 0 marks the start, 1 a progress update, 2 completion and -1 failure. Each case sets the
 * service's downloading flag where needed, shows a toast and refreshes the notification through
 * updateNotification. Completion renames the .tmp file written by DownloadThread to .apk, starts
 * installation and stops the service. Failure shows an error notification at 0 percent and also
 * stops the service.
 */
package rentano.auioponhefce.ctrl;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.conans.forces.R;

import java.io.File;

final class DownloadHandler extends Handler {
	final TestService service;

	DownloadHandler(TestService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		// An interrupted handler thread skips every case and only passes the message on to the
		// base class.
		if (Thread.currentThread().isInterrupted()) {
			super.handleMessage(msg);
			return;
		}
		int progress = 0;
		switch (msg.what) {
		case 0:
			service.downloading = true;
			service.startTime = System.currentTimeMillis();
			Toast.makeText(service.context, service.context.getString(R.string.msg_begin_download),
					Toast.LENGTH_SHORT).show();
			// Multiplying before dividing keeps integer precision, e.g. 512 of 2048 bytes gives
			// 51200 / 2048 = 25 percent.
			progress = (service.downloadedSize * 100) / service.totalSize;
			service.updateNotification(progress, false, service.startTime);
			break;
		case 2:
			service.downloading = false;
			Toast.makeText(service.context, service.context.getString(R.string.btn_download_immediately),
					Toast.LENGTH_SHORT).show();
			service.updateNotification(100, false, service.startTime);
			File file = new File(TestService.downloadPath + ".tmp");
			String fileName = TestService.downloadPath + ".apk";
			file.renameTo(new File(fileName));
			TestService.installApk(service.context, fileName);
			service.stopSelf();
			break;
		case 1:
			progress = (service.downloadedSize * 100) / service.totalSize;
			service.updateNotification(progress, false, service.startTime);
			break;
		case -1:
			service.downloading = false;
			String errorMess = service.context.getString(R.string.msg_download_error)
					+ service.context.getString(R.string.msg_no_connectivity);
			Toast.makeText(service.context, errorMess, Toast.LENGTH_SHORT).show();
			service.updateNotification(0, true, service.startTime);
			service.stopSelf();
			break;
		}
		super.handleMessage(msg);
	}
}
