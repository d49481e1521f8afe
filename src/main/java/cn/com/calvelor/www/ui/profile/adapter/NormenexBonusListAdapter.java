/*
 * Shows share bonus rows with an expiry time, a title and a share button. The adapter owns the
 * list, which callers clear or grow at either end, and each change redraws every row. All share
 * buttons use the single listener given to the constructor, and each button carries its row's
 * bonus as its tag.
 */
package cn.com.calvelor.www.ui.profile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.data.model.ShareBonusBean;
import cn.com.calvelor.www.util.DateUtil;

import com.halo.uiview.ClickListener;

import java.util.ArrayList;
import java.util.List;

public class NormenexBonusListAdapter extends RecyclerView.Adapter<NormenexBonusListAdapter.BonusHolder> {
    private List<ShareBonusBean> bonuses = new ArrayList<>();
    private Context context;
    /**
     * Fixed at construction and attached to each holder's button when the holder is made.
     */
    private ClickListener clickListener;

    public NormenexBonusListAdapter(Context context, ClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    /**
     * This notifies, so the view redraws at once.
     */
    public void clear() {
        bonuses.clear();
        notifyDataSetChanged();
    }

    /**
     * Ignores null or empty input. Otherwise it puts the beans ahead of the current bonuses in
     * their given order.
     */
    public void addToFront(List<ShareBonusBean> beans) {
        if (beans != null && beans.size() != 0) {
            bonuses.addAll(0, beans);
            notifyDataSetChanged();
        }
    }

    public void addToEnd(List<ShareBonusBean> beans) {
        if (beans != null && beans.size() != 0) {
            bonuses.addAll(beans);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return bonuses.size();
    }

    @Override
    public void onBindViewHolder(BonusHolder holder, int position) {
        ShareBonusBean bean = bonuses.get(position);
        holder.bind(bean);
    }

    @Override
    public BonusHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bonus_list, parent, false);
        return new BonusHolder(view);
    }

    class BonusHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_bonus_time)
        TextView mTvBonusTime;
        @BindView(R.id.tv_bonus_title)
        TextView mTvBonusTitle;
        @BindView(R.id.btn_share_action)
        Button mBtnShareAction;

        BonusHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mBtnShareAction.setOnClickListener(clickListener);
        }

        private void bind(ShareBonusBean bonus) {
            // The expiry time goes to DateUtil with its own pattern, and the result fills the
            // format string resource.
            mTvBonusTime.setText(String.format(context.getString(R.string.item_bonus_time_tittle), DateUtil.getTimeString(bonus.getExpiredAt(), "MM月dd日 HH:mm")));
            mTvBonusTitle.setText(bonus.getTitle());
            // Set again on every bind, so a recycled button carries the bonus now shown rather
            // than an earlier one.
            mBtnShareAction.setTag(bonus);
        }
    }
}
