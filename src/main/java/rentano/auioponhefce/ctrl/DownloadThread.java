/*
 * Runs a download off the calling thread. It reads the download_url extra into the service and
 * returns silently when that value is null or empty. Otherwise it downloads into downloadPath plus
 * .tmp, the name DownloadHandler later renames to .apk.
 */
package rentano.auioponhefce.ctrl;

import android.content.Intent;
import android.text.TextUtils;

final class DownloadThread extends Thread {

	final Intent intent;
	final TestService service;

	DownloadThread(TestService service, Intent intent) {
		this.service = service;
		this.intent = intent;
	}

	@Override
	public final void run() {
		service.downloadUrl = intent.getStringExtra("download_url");
		if (TextUtils.isEmpty(service.downloadUrl)) {
			return;
		}
		service.downloadFile(service.downloadUrl, TestService.downloadPath + ".tmp");
	}
}
