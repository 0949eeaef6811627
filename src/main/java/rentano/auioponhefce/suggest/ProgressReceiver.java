/*
 * Forwards broadcasts to the SuggestFragment it was built with. An intent whose action is
 * ACTION_MSG_PROGRESS passes its ProgressInfo extra to updateProgress. Any other action, or none,
 * makes the fragment refresh its whole list.
 */
package rentano.auioponhefce.suggest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ProgressReceiver extends BroadcastReceiver {
  final SuggestFragment fragment;

  ProgressReceiver(SuggestFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    if ("ACTION_MSG_PROGRESS".equals(intent.getAction())) {
      fragment.updateProgress((ProgressInfo) intent.getParcelableExtra("EXTRA_PROGRESS"));
    } else {
      fragment.refreshList();
    }
  }
}
