/*
 * Handles the response for page 1. On success it caches the raw JSON under the fragment's URL
 * template and replaces the list. On failure it keeps whatever is already shown.
 */
package rentano.auioponhefce.suggest;

import android.view.View;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;

import rentano.auioponhefce.ctrl.AppUtils;

final class FirstPageCallback implements FutureCallback {
  final SuggestFragment fragment;

  FirstPageCallback(SuggestFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onCompleted(Exception exception, Object result) {
    JsonObject data = ((JsonObject) result);
    // On failure the empty view appears only when no rows are loaded, so rows from the cache or an
    // earlier load stay visible.
    if (exception == null && data != null) {
      try {
        // A failed cache write is ignored so the fresh page still displays.
        AppUtils.setStringPref(fragment.activity, fragment.url,
            data.toString());
      } catch (Exception e) {
        
      }
      fragment.applyPageJson(data);
      fragment.listView.setVisibility(View.VISIBLE);
    } else {
      if (fragment.adapter.getCount() == 0) {
        fragment.listView.setVisibility(View.GONE);
        fragment.emptyLayout.setVisibility(View.VISIBLE);
      }
    }
    fragment.loadingBar.setVisibility(View.GONE);
    // Computed after applyPageJson has updated the counters; for example, totalpage 3 with current
    // 1 leaves load-more enabled.
    boolean finished = fragment.totalPages == fragment.currentPage;
    fragment.listView.stopRefresh();
    fragment.listView.stopLoadMore();
    String label = AppUtils.formatTimestamp(System.currentTimeMillis());
    fragment.listView.setRefreshTime(label);
    if (finished) {
      fragment.listView.setPullLoadEnable(false);
    }
  }
}
