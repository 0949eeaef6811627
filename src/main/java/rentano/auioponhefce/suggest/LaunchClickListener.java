/*
 * Click handler for an item whose exact version is installed; it asks the fragment to open that
 * package's launch activity.
 */
package rentano.auioponhefce.suggest;

import android.view.View;

final class LaunchClickListener implements View.OnClickListener {
  final SuggestInfo item;
  final SuggestAdapter adapter;
  
  LaunchClickListener(SuggestAdapter adapter, SuggestInfo item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public final void onClick(View v) {
    adapter.fragment.launchApp(item.packageName);
  }
}
