/*
 * Collects feedback text and sends it in the background. Pressing send first checks that a local
 * IP address is found and that the text is not empty, showing a toast for either failure. It then
 * hides the keyboard and runs FeedbackSendTask with the text on the thread pool. setLoading shows
 * or dismisses a single progress dialog. onResume focuses the text field and asks AppUtils to show
 * it.
 */
package rentano.auioponhefce;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.conans.forces.R;

import rentano.auioponhefce.ctrl.AppUtils;
import rentano.auioponhefce.ctrl.InfoDialogFragment;
import rentano.auioponhefce.ctrl.ResizeRelativeLayout;

public class SuggestActivity extends FragmentActivity implements View.OnClickListener {

	Activity activity;
	ImageView submitButton;
	EditText feedbackEdit;
	LinearLayout closeButton;
	ResizeRelativeLayout rootLayout;
	int shortDelay = 100;

	/**
	 * Holds the last dialog created by setLoading, so the next call can dismiss it before showing
	 * another.
	 */
	InfoDialogFragment progressDialog;

	int longDelay = 200;

	public static void launch(Activity activity) {
		Intent intent = new Intent();
		intent.setClass(activity, SuggestActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * With false, it only dismisses; any exception from dismissing is swallowed.
	 */
	final void setLoading(boolean show) {
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
		}

		if (show) {
			progressDialog = InfoDialogFragment.newInstance(getString(R.string.sending_problem));
			progressDialog.show(getSupportFragmentManager(), "dialog");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.send_button:
			// An empty address is treated as having no network and gets the not_found_web toast.
			String ip = AppUtils.getLocalIpAddress();
			if (TextUtils.isEmpty(ip)) {
				Toast.makeText(activity, getString(R.string.not_found_web),
						Toast.LENGTH_SHORT).show();
			} else {
				String feedback = feedbackEdit.getText().toString();
				if (TextUtils.isEmpty(feedback)) {
					Toast.makeText(activity,
							getString(R.string.not_found_suggest),
							Toast.LENGTH_SHORT).show();
				} else {

					AppUtils.hideKeyboard(activity, feedbackEdit);
					FeedbackSendTask task = new FeedbackSendTask(this);
					// From Honeycomb on, plain execute runs tasks one at a time on a single
					// thread. THREAD_POOL_EXECUTOR lets this send run without waiting for other
					// tasks.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								feedback);
					} else {
						task.execute(feedback);
					}
				}
			}
			break;

		case R.id.suggest_back_layout:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFormat(PixelFormat.RGBA_8888);
		this.setContentView(R.layout.suggest_layout);

		activity = this;

		// ADJUST_RESIZE shrinks the window when the soft keyboard opens, rather than panning it.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		submitButton = (ImageView) findViewById(R.id.send_button);
		feedbackEdit = (EditText) findViewById(R.id.Edit_suggestion);
		closeButton = (LinearLayout) findViewById(R.id.suggest_back_layout);

		rootLayout = (ResizeRelativeLayout) findViewById(R.id.suggest_root_layout);
		rootLayout.setOnResizeListener(new KeyboardResizeListener(this));

		submitButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning to the screen puts the cursor back in the text field.
		feedbackEdit.requestFocus();
		AppUtils.showViewDelayed(feedbackEdit);
	}

}
