/*
 * An AsyncTask that shows the waiting state in onPreExecute and posts the text off the main
 * thread. It then clears the waiting state and shows a toast in onPostExecute. SuggestActivity
 * finishes only when the post succeeded.
 */
package rentano.auioponhefce;

import android.os.AsyncTask;
import android.widget.Toast;

import com.conans.forces.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts the feedback text with the waiting dialog shown, then says whether it was sent and closes
 * the screen when it was.
 */
final class FeedbackSendTask extends AsyncTask<String, Void, Boolean> {
	static final String FEEDBACK_URL = "http://feedback.example/suggest";
	final SuggestActivity activity;

	FeedbackSendTask(SuggestActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		activity.setLoading(true);
	}

	@Override
	protected final Boolean doInBackground(String... params) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(FEEDBACK_URL).openConnection();
			conn.setDoOutput(true);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			// params[0] is the feedback text. It is sent URL-encoded as the single form field
			// content, so it must not be null.
			out.write(("content=" + URLEncoder.encode(params[0], "UTF-8")).getBytes("UTF-8"));
			out.close();
			// Only HTTP 200 counts as sent. Any exception, including a connect or read timeout
			// after 10 s, makes the result false.
			boolean sent = conn.getResponseCode() == HttpURLConnection.HTTP_OK;
			conn.disconnect();
			return sent;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	protected final void onPostExecute(Boolean sent) {
		activity.setLoading(false);
		Toast.makeText(activity, sent ? R.string.send_ok : R.string.send_failed,
				Toast.LENGTH_SHORT).show();
		if (sent) {
			activity.finish();
		}
	}
}
