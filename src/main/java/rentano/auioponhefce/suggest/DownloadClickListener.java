/*
 * Click handler bound to one list item; it starts a download through TestService with the item's
 * address, title and edition code, using the fragment's activity as the context.
 */
package rentano.auioponhefce.suggest;

import android.view.View;

import rentano.auioponhefce.ctrl.TestService;

final class DownloadClickListener implements View.OnClickListener {
  final SuggestInfo item;
  final SuggestAdapter adapter;

  DownloadClickListener(SuggestAdapter adapter, SuggestInfo item) {
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public final void onClick(View v) {
    TestService.startDownload(adapter.fragment.activity, item.address,
        item.topicName, item.editionCode);
  }
}
