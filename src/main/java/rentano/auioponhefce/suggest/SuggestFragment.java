/*
 * Shows one paged catalog of suggested apps, fetched as JSON from a URL template whose %1$s is
 * replaced by the page number. On creation it registers a receiver for update and progress
 * broadcasts. Once the activity exists, it snapshots the installed packages, shows the page cached
 * from the last load, then fetches page 1. FirstPageCallback replaces the list through
 * applyPageJson and PageLoadCallback appends later pages; both set currentPage and totalPages,
 * which decide whether pull-to-load stays on.
 */
package rentano.auioponhefce.suggest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.conans.forces.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.ion.Ion;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import rentano.auioponhefce.ctrl.AppUtils;
import rentano.auioponhefce.ctrl.PullRefreshListener;
import rentano.auioponhefce.ctrl.TestService;
import rentano.auioponhefce.ctrl.XListView;

public final class SuggestFragment extends Fragment implements
    AdapterView.OnItemClickListener, PullRefreshListener {
  
  /**
   * The URL template travels in the arguments so it survives fragment recreation; onCreate reads
   * it back.
   */
  public static SuggestFragment newInstance(String url) {
    SuggestFragment f = new SuggestFragment();
    Bundle args = new Bundle();
    args.putString(EXTRA_URL, url);
    f.setArguments(args);
    return f;
  }
  
  private static final String ACTION_MSG_UPDATE = "ACTION_MSG_UPDATE";
  private static final String ACTION_MSG_PROGRESS = "ACTION_MSG_PROGRESS";
  private static final String EXTRA_URL = "EXTRA_URL";
  
  /**
   * Sends the update action that each fragment's receiver, registered in onCreate, listens for.
   */
  public static void sendUpdateBroadcast(Context context) {
    Intent i = new Intent(ACTION_MSG_UPDATE);
    context.sendBroadcast(i);
  }
  
  /**
   * Sends a ProgressInfo as a parcelable extra under the progress action.
   */
  public static void sendProgressBroadcast(Context context, ProgressInfo info) {
    Intent i = new Intent(ACTION_MSG_PROGRESS);
    i.putExtra("EXTRA_PROGRESS", info);
    context.sendBroadcast(i);
  }
  
  String url;
  Activity activity;
  SuggestAdapter adapter;
  
  XListView listView;
  LinearLayout emptyLayout;
  Button retryButton;
  ProgressBar loadingBar;
  
  HashMap<String, InstalledApp> installedApps;
  HashSet<String> pendingSet;
  
  /**
   * Last page number received; onLoadMore requests the page after it.
   */
  int currentPage = 1;
  int totalPages;
  ProgressReceiver progressReceiver;
  
  /**
   * True only when the package is in the snapshot with exactly this version code; for example,
   * installed 5 against item 6 gives false.
   */
  final boolean isVersionInstalled(int versionCode, String packageName) {
    if (installedApps != null) {
      InstalledApp app = installedApps.get(packageName);
      if (app != null) return app.versionCode == versionCode;
    }
    
    return false;
  }
  
  final void launchApp(String packageName) {
    // Any exception from resolving or starting the launch intent is swallowed, so the tap then
    // does nothing.
    try {
      Intent i = activity.getPackageManager()
          .getLaunchIntentForPackage(packageName);
      startActivity(i);
    } catch (Exception e) {
    }
  }
  
  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    
    // The snapshot is taken only here, so packages installed later are not seen by
    // isVersionInstalled.
    installedApps = new HashMap<String, InstalledApp>();
    PackageManager pm = activity.getPackageManager();
    List<PackageInfo> list = pm.getInstalledPackages(0);
    for (int i = 0; i < list.size(); i++) {
      PackageInfo p = list.get(i);
      InstalledApp app = new InstalledApp(this);
      app.versionCode = p.versionCode;
      app.versionName = p.versionName;
      app.packageName = p.packageName;
      
      installedApps.put(app.packageName, app);
    }
    
    loadingBar.setVisibility(View.GONE);
    emptyLayout.setVisibility(View.GONE);
    pendingSet = new HashSet<String>();
    currentPage = 1;
    
    // The adapter must exist before the cached page is applied and before reloadData, since both
    // use it.
    adapter = new SuggestAdapter(this, activity);
    listView.setPullLoadEnable(true);
    listView.enablePullRefresh();
    listView.setPullRefreshListener(this);
    listView.setAdapter(adapter);
    
    // show the cached page first, then reload
    String last = AppUtils.getStringPref(activity, url, "");
    // A missing or unparsable cache is ignored and the network load still proceeds.
    if (!TextUtils.isEmpty(last)) {
      try {
        JsonParser parser = new JsonParser();
        JsonObject root = parser.parse(new StringReader(last)).getAsJsonObject();
        applyPageJson(root);
      } catch (Exception e) {
        
      }
    }
    reloadData();
    
    retryButton.setOnClickListener(new RefreshClickListener(this));
  }
  
  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activity = getActivity();
    url = getArguments().getString(EXTRA_URL);
    // Registered on the activity here and unregistered in onDestroy.
    progressReceiver = new ProgressReceiver(this);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(ACTION_MSG_UPDATE);
    intentFilter.addAction(ACTION_MSG_PROGRESS);
    activity.registerReceiver(progressReceiver, intentFilter);
  }
  
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.suggest_fragment, container, false);
    listView = (XListView) view.findViewById(R.id.list);
    emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
    retryButton = (Button) view.findViewById(R.id.retryButton);
    loadingBar = (ProgressBar) view.findViewById(R.id.loadingBar);
    listView.setOnItemClickListener(this);
    return view;
  }
  
  @Override
  public final void onDestroy() {
    activity.unregisterReceiver(progressReceiver);
    super.onDestroy();
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    // Click positions run one ahead of adapter indices, so position 1 maps to item 0.
    int index = position - 1;
    SuggestInfo info = (SuggestInfo) adapter.getItem(index);
    boolean installed = isVersionInstalled(info.editionCode, info.packageName);
    boolean downloading = TestService.isDownloading(info.address);
    if (installed) {
      launchApp(info.packageName);
    } else if (!downloading) {
      TestService.startDownload(activity, info.address, info.topicName,
          info.editionCode);
    }
  }
  
  @Override
  public final void onListRefreshDone() {
    listView.completeRefresh();
  }
  @Override
  public final void onLoadMore() {
    // For example, with currentPage 2 this formats the template with 3.
    Ion.with(activity).load(String.format(url, currentPage + 1)).asJsonObject()
        .setCallback(new PageLoadCallback(this));
  }
  
  @Override
  public final void onPause() {
    super.onPause();
  }

  @Override
  public final void onRefreshRequested() {
    reloadData();
  }

  @Override
  public final void onResume() {
    super.onResume();
  }
  
  final void reloadData() {
    emptyLayout.setVisibility(View.GONE);
    // The loading bar replaces the list only when nothing is shown, so cached rows stay visible
    // during a refresh.
    if (adapter.getCount() == 0) {
      loadingBar.setVisibility(View.VISIBLE);
      listView.setVisibility(View.GONE);
    }
    Ion.with(activity).load(String.format(url, 1)).asJsonObject()
        .setCallback(new FirstPageCallback(this));
  }

  /**
   * Reads totalpage, current and the data array from one page response and replaces the adapter's
   * contents with the parsed items; a response lacking these keys throws.
   */
  final void applyPageJson(JsonObject root) {
    totalPages = root.get("totalpage").getAsInt();
    currentPage = root.get("current").getAsInt();
    JsonArray jsonArray = root.get("data").getAsJsonArray();
    int size = jsonArray.size();
    List<SuggestInfo> list = new ArrayList<SuggestInfo>();  
    for (int i = 0; i < size; i++) {
      SuggestInfo info = SuggestInfo.fromJson(jsonArray.get(i).getAsJsonObject());
      list.add(info);
    }
    adapter.replaceAll(list);
  }
  
  /**
   * Redraws the visible rows so each button state is recomputed from the snapshot and TestService.
   */
  public final void refreshList() {
    adapter.notifyDataSetChanged();
  }

  /**
   * Looks up the action button tagged with this address among the list's current views and writes
   * the percentage, so progress 42 shows "42%"; rows not on screen are skipped.
   */
  public final void updateProgress(ProgressInfo info) {
    View child = listView.findViewWithTag(info.address);
    if (child != null && child instanceof Button) {
      Button btn = (Button)child;
      btn.setText(info.progress + "%");
    }
  }
}
