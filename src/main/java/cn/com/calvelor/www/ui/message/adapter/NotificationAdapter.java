/*
 * RecyclerView adapter for notification rows, holding its own LinkedList of NotificationBean.
 * replaceItems, prependItems and appendItems copy incoming lists into it and redraw. Each
 * NotificationHolder is bound per position and tags its content container with the row's bean. One
 * shared click listener reads that tag back and hands the bean's action URL to UrlSchemeHandler.
 */
package cn.com.calvelor.www.ui.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.data.model.NotificationBean;
import cn.com.calvelor.www.ui.common.scheme.UrlSchemeHandler;
import cn.com.calvelor.www.util.DateUtil;

import com.halo.uiview.ClickListener;

import java.util.LinkedList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter {


    /**
     * The adapter's own list; incoming lists are copied in with addAll and never kept.
     */
    private List<NotificationBean> items = new LinkedList<>();
    private Context context;

    /**
     * One listener serves every row; it reads the bean from the clicked view's tag, set in bind,
     * so a recycled row reports its current item. Rows without extra info or with an empty action
     * URL do nothing.
     */
    private ClickListener itemClickListener = new ClickListener() {
        @Override
        public void doClick(View v) {
            NotificationBean notification = (NotificationBean) v.getTag();
            if(notification.getExtraInfo() != null && !TextUtils.isEmpty(notification.getExtraInfo().getActUrl()))
                UrlSchemeHandler.handle(context,notification.getExtraInfo().getActUrl());
        }
    };

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((NotificationHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent,viewType);
    }

    public NotificationAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list keeps the current items, while an empty list clears them all.
     */
    public void replaceItems(List<NotificationBean> items){
        if(items==null)
            return;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without calling notifyDataSetChanged; the shown rows update at the next
     * replace, prepend or append, which all notify.
     */
    public void clear(){
        items.clear();
    }

    /**
     * New items go in front, keeping their own order: existing [C, D] plus [A, B] becomes [A, B,
     * C, D]. Null or empty input returns without a redraw.
     */
    public void prependItems(List<NotificationBean> items){
        if(items==null||items.size()==0)
            return;

        this.items.addAll(0,items);
        notifyDataSetChanged();
    }

    /**
     * Only null is skipped; an empty list still triggers a redraw.
     */
    public void appendItems(List<NotificationBean> items) {
        if(items==null)
            return;
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public NotificationHolder inflateHolder(ViewGroup parent,int viewType) {
        View itemv = View.inflate(context, R.layout.item_notification,null);
        return new NotificationHolder(itemv);
    }

    public void bindHolder(NotificationHolder holder,
                           int position) {
        holder.bind(items.get(position),position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class NotificationHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_icon)
        ImageView imgIcon;
        @BindView(R.id.tv_text)
        TextView textView;
        @BindView(R.id.tv_time)
        TextView timeView;
        @BindView(R.id.view_top_line)
        View topLine;
        @BindView(R.id.content_container)
        View contentContainer;

        private NotificationBean notification;

        NotificationHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        void bind(NotificationBean item,int position)
        {

            notification = item;
            contentContainer.setTag(notification);
            contentContainer.setOnClickListener(itemClickListener);
            // Only the first row shows the top separator; the else branch resets recycled rows
            // that were once at position 0.
            if(position == 0)
            {
                topLine.setVisibility(View.VISIBLE);
            }else
            {
                topLine.setVisibility(View.GONE);
            }

            textView.setText(item.getContent());
            // The timestamp is multiplied by 1000 before formatting, so a value of 1 becomes 1000;
            // the 1000L literal keeps the product in long arithmetic.
            timeView.setText(DateUtil.formatDateYYYYMMDDHHmm(item.getTimestamp()*1000L));
            // Icon choice: 1 gives success, 2 warning, 3 and 4 share the notify icon, and any
            // other value, including 0, gets the activity icon.
            switch (notification.getIconType())
            {
                case 1:
                    imgIcon.setImageResource(R.mipmap.skin_ic_success);
                    break;
                case 2:
                    imgIcon.setImageResource(R.mipmap.skin_ic_warning);
                    break;
                case 3:
                case 4:
                    imgIcon.setImageResource(R.mipmap.skin_ic_notify);
                    break;
                default:
                    imgIcon.setImageResource(R.mipmap.skin_ic_activity);
                    break;
            }
        }
    }

}
