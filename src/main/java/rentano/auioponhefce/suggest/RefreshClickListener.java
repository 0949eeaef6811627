/*
 * Retry button handler that calls reloadData to fetch page 1 again after a failed load.
 */
package rentano.auioponhefce.suggest;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
  final SuggestFragment fragment;

  RefreshClickListener(SuggestFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    fragment.reloadData();
  }
}
