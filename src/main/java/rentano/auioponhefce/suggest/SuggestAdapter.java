/*
 * Builds list rows for SuggestInfo items and decides, per row, whether the action button launches
 * the app, shows a disabled downloading state, or starts a download. Rows are recycled through a
 * ViewHolder kept as the view's tag. Each action button is tagged with the item's address so the
 * fragment can later find it and show progress.
 */
package rentano.auioponhefce.suggest;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.conans.forces.R;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.LoadImageViewFutureBuilder;

import rentano.auioponhefce.ctrl.ObjectListAdapter;
import rentano.auioponhefce.ctrl.TestService;

final class SuggestAdapter extends ObjectListAdapter {
  final SuggestFragment fragment;

  public SuggestAdapter(SuggestFragment fragment, Context context) {
    super(context);
    this.fragment = fragment;
  }
  
  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // A new row is inflated and its subviews are looked up once; recycled rows reuse the cached
    // holder.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.suggest_list_item, parent, false);
      holder = new ViewHolder(this);
      holder.icon = (ImageView) convertView.findViewById(R.id.icon);
      holder.nameText = (TextView)convertView.findViewById(R.id.name);
      holder.versionText = (TextView)convertView.findViewById(R.id.version);
      holder.descText = (TextView)convertView.findViewById(R.id.size);
      holder.actionButton = (Button)convertView.findViewById(R.id.actionButton);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    SuggestInfo info = (SuggestInfo) getItem(position);
    // Installed means the installed version code equals the item's editionCode exactly, so a
    // different installed version still offers a download.
    boolean installed = fragment.isVersionInstalled(info.editionCode, info.packageName);
    boolean downloading = TestService.isDownloading(info.address);
    // Launch takes priority over downloading, so an installed item never shows the downloading
    // state.
    if (installed) {
      holder.actionButton.setBackgroundResource(R.drawable.btn_gray1);
      holder.actionButton.setEnabled(true);
      holder.actionButton.setText("启动");
      holder.actionButton.setTextColor(Color.WHITE);
      holder.actionButton.setOnClickListener(new LaunchClickListener(this, info));
    } else if (downloading) {
      holder.actionButton.setBackgroundResource(R.drawable.btn_gray2);
      // This branch sets no listener, so disabling the button is what stops clicks reaching a
      // listener left over from a recycled row.
      holder.actionButton.setEnabled(false);
      holder.actionButton.setText("下载中");
      holder.actionButton.setTextColor(0xFFB1B1B1);
    } else {
      holder.actionButton.setBackgroundResource(R.drawable.btn_blue);
      holder.actionButton.setEnabled(true);
      holder.actionButton.setText("下载");
      holder.actionButton.setTextColor(0xFF333333);
      holder.actionButton.setOnClickListener(new DownloadClickListener(this, info));
    }
    
    LoadImageViewFutureBuilder builder = Ion.with(holder.icon)
    .placeholder(R.drawable.placeholder).error(R.drawable.placeholder);
    builder.load(info.iconUrl);
    holder.nameText.setText(info.topicName);
    holder.versionText.setText("版本 " + info.editionName);
    holder.descText.setText(info.size);
    // updateProgress matches this tag with findViewWithTag to write the percentage into this
    // button.
    holder.actionButton.setTag(info.address);
    return convertView;
  }
}
