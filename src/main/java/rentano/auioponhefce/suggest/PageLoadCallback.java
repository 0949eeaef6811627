/*
 * Handles a load-more response. On success it updates the page counters and appends the parsed
 * items to the adapter, unlike the first-page path, which replaces them.
 */
package rentano.auioponhefce.suggest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;

import java.util.ArrayList;
import java.util.List;

import rentano.auioponhefce.ctrl.AppUtils;

final class PageLoadCallback implements FutureCallback {
  final SuggestFragment fragment;

  PageLoadCallback(SuggestFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public final void onCompleted(Exception exception, Object result) {
    JsonObject data = ((JsonObject) result);
    // On failure nothing is appended and the counters keep their previous values, so the next pull
    // asks for the same page again.
    if (exception == null) {
      fragment.totalPages = data.get("totalpage").getAsInt();
      fragment.currentPage = data.get("current").getAsInt();
      JsonArray jsonArray = data.get("data").getAsJsonArray();
      int size = jsonArray.size();
      List<SuggestInfo> list = new ArrayList<SuggestInfo>();  
      for (int i = 0; i < size; i++) {
        SuggestInfo info = SuggestInfo.fromJson(jsonArray.get(i).getAsJsonObject());
        list.add(info);
      }
      
      fragment.adapter.addAll(list);
    }
    // Pull-to-load is turned off once the last page is reached; for example, totalpage 2 with
    // current 2 disables it, while a failed load reuses the old counters.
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
