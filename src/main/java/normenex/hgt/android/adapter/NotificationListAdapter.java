/*
 * Shows notifications in a RecyclerView, each row with an icon chosen from the notification type,
 * the content text and the creation time. The backing list can be replaced, cleared or extended,
 * and each change redraws the whole list. Each holder keeps the notification it last showed so
 * that a tap can act on its type; only type 11 opens the ticket list screen, and other types do
 * nothing.
 */
package normenex.hgt.android.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import normenex.hgt.android.R;
import normenex.hgt.android.models.NotificationInfo;
import normenex.hgt.android.view_route.ViewRoute;

import java.util.ArrayList;
import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.ViewHolder> {

  private Activity activity;
  private ArrayList<NotificationInfo> notificationInfos;

  public NotificationListAdapter(Activity activity) {
    this.activity = activity;
    notificationInfos = new ArrayList<>();
  }

  public void setData(ArrayList<NotificationInfo> notificationInfos) {
    // Keeps the caller's list itself, so later calls to clear and addMoreData also change that
    // list.
    this.notificationInfos = notificationInfos;
    notifyDataSetChanged();
  }

  public void clear() {
    notificationInfos.clear();
    notifyDataSetChanged();
  }

  public void addMoreData(List<NotificationInfo> notificationInfos) {
    // A null or empty batch is ignored and causes no redraw.
    if (notificationInfos != null && notificationInfos.size() != 0) {
      this.notificationInfos.addAll(notificationInfos);
      notifyDataSetChanged();
    }
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    int resId = R.layout.item_notification;

    View v = LayoutInflater.from(parent.getContext()).inflate(resId, parent, false);
    return new ViewHolder(v);
  }

  @Override public void onBindViewHolder(ViewHolder holder, int position) {
    NotificationInfo notificationInfo = notificationInfos.get(position);

    // Types are grouped by tens: 11 and 12 get icon 1, 21 to 23 icon 2, 31 to 33 icon 3, 41 the
    // bicycle icon, and any other type falls back to icon 3.
    switch (notificationInfo.getType()) {
      case 11:
      case 12:
        holder.imageView.setImageResource(R.mipmap.ic_notification_1);
        break;
      case 21:
      case 22:
      case 23:
        holder.imageView.setImageResource(R.mipmap.ic_notification_2);
        break;
      case 31:
      case 32:
      case 33:
        holder.imageView.setImageResource(R.mipmap.ic_notification_3);
        break;
      case 41:
        holder.imageView.setImageResource(R.mipmap.ic_notification_bicycle);
        break;
      default:
        holder.imageView.setImageResource(R.mipmap.ic_notification_3);
        break;
    }
    // Holders are reused for different rows, so the notification must be set again on every bind
    // for onClick to act on the row that is shown now.
    holder.setNotificationInfo(notificationInfo);
    holder.contentView.setText(notificationInfo.getContent());
    // createdAt is in seconds and is scaled to milliseconds for DateFormat, for example 90 becomes
    // 90000; the 1000L multiplier makes the product a long.
    CharSequence dataTime = DateFormat.format("yyyy-MM-dd HH:mm", notificationInfo.getCreatedAt() * 1000L);
    holder.timeView.setText(dataTime);
  }

  @Override public int getItemCount() {
    return notificationInfos.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @Bind(R.id.tv_content) TextView contentView;
    @Bind(R.id.tv_time) TextView timeView;
    @Bind(R.id.tv_image) ImageView imageView;
    private NotificationInfo notificationInfo;

    public ViewHolder(View itemView) {
      super(itemView);
      // Binds the three annotated fields through the generated binder, then makes the whole row
      // the click target.
      ButterKnife.bind(this, itemView);
      itemView.setOnClickListener(this);
    }

    private void setNotificationInfo(NotificationInfo notificationInfo) {
      this.notificationInfo = notificationInfo;
    }

    //进入我的票务
    @Override public void onClick(View v) {
      switch (notificationInfo.getType()) {
        case 11:
          ViewRoute.goDestView(activity, ViewRoute.RouteViewType.VIEW_TICKET_LIST, null);
          break;
        default:
          break;
      }
    }
  }
}
