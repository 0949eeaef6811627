/*
 * Shows a cancelable, themed dialog whose content view displays one text string. newInstance
 * stores the text in the fragment arguments, and onCreateView reads it back into the
 * info_content_view TextView.
 */
package rentano.auioponhefce.ctrl;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.conans.forces.R;

public final class InfoDialogFragment extends DialogFragment {

	/**
	 * Arguments survive fragment recreation, so the text is restored after e.g. a rotation. A
	 * fragment created without newInstance has null arguments, and onCreateView then throws a
	 * NullPointerException.
	 */
	public static InfoDialogFragment newInstance(String info) {
		InfoDialogFragment infoDialogFragment = new InfoDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("info", info);
		infoDialogFragment.setArguments(bundle);
		return infoDialogFragment;
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.InfoDialogTheme);
		setCancelable(true);
		return dialog;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = View.inflate(getActivity(), R.layout.layout_info, null);
		TextView contentView = (TextView) layout.findViewById(R.id.info_content_view);
		contentView.setText(getArguments().getString("info"));
		return layout;
	}
}
