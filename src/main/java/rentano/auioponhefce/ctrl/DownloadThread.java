package rentano.auioponhefce.ctrl;

import android.content.Intent;
import android.text.TextUtils;

final class DownloadThread extends Thread {

	final Intent intent;
	final TestService service;

	DownloadThread(TestService serviceTemp, Intent intentTmp) {
		service = serviceTemp;
		intent = intentTmp;
	}

	@Override
	public final void run() {
		service.downloadUrl = intent.getStringExtra("download_url");
		if (TextUtils.isEmpty(service.downloadUrl)) {
			return;
		}
		service.downloadFile(service.downloadUrl, (new StringBuilder()).append(
				TestService.downloadPath).append(".tmp").toString());
	}
}
