/*
 * Shows coupons in a RecyclerView by wrapping each CouponBean in a CouponItem that carries a
 * selected flag, with rows inflated from item_coupon and filled by CouponHolder. The holder styles
 * available and unavailable coupons differently, renders the count or price as enlarged HTML, and,
 * outside TYPE_NORMAL mode, lets the user toggle a coupon on or off. Selection state is shared
 * across the adapter: the per-item flags, mSelectedItem, and a pending coupon id stored by
 * setPendingCouponId and applied as soon as a matching item is loaded. Every selection change is
 * reported to the listener passed to the constructor and followed by a full notifyDataSetChanged.
 */
package cn.com.calvelor.www.ui.profile.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.profile.CouponListContract;
import cn.com.calvelor.www.data.model.CouponBean;
import cn.com.calvelor.www.ui.profile.activity.NormenexCouponListActivity;
import cn.com.calvelor.www.util.DateUtil;

import com.halo.uiview.ClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券数据适配器
 */
public class NormenexCouponListAdapter extends RecyclerView.Adapter {
    /**
     * Backing list for the rows; addCoupons replaces it with a first page and appendCoupons adds
     * later pages to it.
     */
    private ArrayList<CouponItem> mItems = new ArrayList<>();
    /**
     * In TYPE_NORMAL mode the checkbox is never shown and clicks never toggle selection.
     */
    private CouponListContract.CouponType mode;
    private Context mContext;
    private NormenexCouponListActivity.CouponSelectListener mCouponSelectListener;
    /**
     * The item the user or the pending id last selected, or null after a deselect.
     */
    private CouponItem mSelectedItem;
    /**
     * Pending coupon id to select; applyPendingSelection clears it to null once it has matched an
     * item.
     */
    private String mCouponId;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createCouponHolder is the only factory and it returns a
        // CouponHolder.
        bindCoupon(((CouponHolder) holder), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // The second parameter is really the view type; it is ignored since every row uses the
        // same layout.
        return createCouponHolder(parent, position);
    }

    class CouponHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_container_view)
        View itemContainerView;
        @BindView(R.id.coupon_title_text)
        TextView couponTitleText;
        @BindView(R.id.number_text)
        TextView numberText;
        @BindView(R.id.dash_line_view)
        ImageView dashLineView;
        @BindView(R.id.restrictive_condition_text)
        TextView restrictiveConditionText;
        @BindView(R.id.explain_dest_text)
        TextView explainDestText;
        @BindView(R.id.expiration_date_text)
        TextView expirationDateText;
        @BindView(R.id.item_choose_button)
        TextView itemChooseButton;

        /**
         * Replaced on every bind, so the single click listener always acts on whichever coupon
         * this recycled holder currently shows.
         */
        private CouponItem item;
        private ClickListener clickListener = new ClickListener() {
            @Override
            public void onViewClick(View view) {
                // Only available coupons (isAvailable == 1) in a selecting mode react to taps;
                // every other click is ignored.
                if (item.couponBean.getIsAvailable() == 1 && mode != CouponListContract.CouponType.TYPE_NORMAL) {
                    setChecked(!item.selected);
                }
            }
        };

        CouponHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Both the whole row and the checkbox share one listener, so a tap anywhere on the row
            // toggles.
            itemContainerView.setOnClickListener(clickListener);
            itemChooseButton.setOnClickListener(clickListener);
        }

        void bind(CouponItem cpi) {
            this.item = cpi;

            // Styling runs first because setValidStyle resets the checkbox to unchecked; the
            // checkbox block at the end then restores the real state.
            if (this.item.couponBean.getIsAvailable() == 1) {
                setValidStyle();
            } else {
                setInvalidStyle();
            }

            // 优惠券名
            couponTitleText.setText(item.couponBean.getTypeDesc());

            // 使用条件
            restrictiveConditionText.setText(item.couponBean.getTitle());

            // 说明文字
            explainDestText.setText(item.couponBean.getDescription());

            // 有效期
            String time = DateUtil.getTimeString(item.couponBean.getExpiredTime(), "yyyy年MM月dd日");
            // The resource string supplies the surrounding text and takes the formatted date as
            // its single argument.
            expirationDateText.setText(String.format(mContext.getString(R.string.coupon_term_of_validity), time));

            // 金额&次数
            if (item.couponBean.getType() == 0) {
                String num = removeDecimalSuffix(String.valueOf(item.couponBean.getValue()));
                numberText.setText(Html.fromHtml(buildNumberHtml(num, "次")));
            } else {
                String value = removeDecimalSuffix(String.valueOf(item.couponBean.getValue()));
                // Splits at the dot so only the integer part is enlarged: 12.5 gives start "12"
                // and end ".5", while 20.0 is trimmed to "20" and has no dot.
                int i = value.indexOf('.');
                String text;
                if (i != -1) {
                    String start = value.substring(0, i);
                    String end = value.substring(i);
                    text = buildPriceHtml(mContext.getString(R.string.rmb), start, end);
                } else {
                    text = buildPriceHtml(mContext.getString(R.string.rmb), value, "");
                }
                numberText.setText(Html.fromHtml(text));
            }

            // 复选框
            if (item.couponBean.getIsAvailable() == 1 && mode != CouponListContract.CouponType.TYPE_NORMAL) {
                if (item.selected) {
                    itemChooseButton.setBackgroundResource(R.mipmap.ic_checkbox_coupon_checked);
                } else {
                    itemChooseButton.setBackgroundResource(R.mipmap.ic_checkbox_coupon_normal);
                }
            }
        }

        private void setValidStyle() {
            // 整体背景
            itemContainerView.setBackgroundResource(R.mipmap.bg_coupon_valid);
            // 金额&次数颜色
            numberText.setTextColor(ContextCompat.getColor(mContext, R.color.color_orange));
            // 虚线
            dashLineView.setImageResource(R.mipmap.ic_v_dash_line_1);
            // 复选框
            if (mode != CouponListContract.CouponType.TYPE_NORMAL) {
                // Must be made visible again because setInvalidStyle may have hidden the button on
                // this recycled holder.
                itemChooseButton.setVisibility(View.VISIBLE);
                itemChooseButton.setBackgroundResource(R.mipmap.ic_checkbox_coupon_normal);
            }
        }

        private void setInvalidStyle() {
            // 整体背景
            itemContainerView.setBackgroundResource(R.mipmap.bg_coupon_invalid);
            // 金额&次数颜色
            numberText.setTextColor(ContextCompat.getColor(mContext, R.color.color14));
            // 虚线
            dashLineView.setImageResource(R.mipmap.ic_v_dash_line_2);
            // 复选框
            itemChooseButton.setVisibility(View.GONE);
        }

        private void setChecked(boolean checked) {
            // The flag is written first so the later full refresh rebinds this row with its new
            // state.
            item.selected = checked;
            if (checked) {
                mSelectedItem = item;
                // Unflags another selected coupon so only this one stays checked.
                clearOtherSelection(item);
                itemChooseButton.setBackgroundResource(R.mipmap.ic_checkbox_coupon_checked);
                // Hands the chosen coupon to the listener; a deselect below reports null and
                // false.
                mCouponSelectListener.onCouponSelected(mSelectedItem.couponBean, true);
            } else {
                mSelectedItem = null;
                itemChooseButton.setBackgroundResource(R.mipmap.ic_checkbox_coupon_normal);
                mCouponSelectListener.onCouponSelected(null, false);
            }
            // Rebinds every row so the row whose flag was just cleared redraws its checkbox as
            // unchecked.
            notifyDataSetChanged();
        }

        private void clearOtherSelection(CouponItem item) {
            // Compares by coupon id, not identity, and stops after clearing the first other
            // selected item, which is enough while at most one item is ever flagged.
            for (CouponItem mItem : mItems) {
                if (!item.couponBean.getCouponId().equals(mItem.couponBean.getCouponId())) {
                    if (mItem.selected) {
                        mItem.selected = false;
                        break;
                    }
                }
            }
        }
    }

    public NormenexCouponListAdapter(Context context, CouponListContract.CouponType type, NormenexCouponListActivity.CouponSelectListener listener) {
        mContext = context;
        mode = type;
        mCouponSelectListener = listener;
    }

    /**
     * The position argument is the view type and is not used.
     */
    public CouponHolder createCouponHolder(ViewGroup parent, int position) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false);
        return new CouponHolder(view);
    }

    // 添加优惠券并选中待选的优惠券
    public void addCoupons(List<CouponBean> coupons) {
        // Clearing first means a null or empty list leaves the adapter empty, and the notify below
        // still shows that.
        mItems.clear();
        if (coupons != null && coupons.size() != 0) {
            for (CouponBean cb : coupons) {
                mItems.add(new CouponItem(cb));
            }
            // Runs after the list is rebuilt so an id stored before data arrived gets selected
            // now.
            applyPendingSelection();
        }
        notifyDataSetChanged();
    }

    // 追加优惠券
    public void appendCoupons(List<CouponBean> coupons) {
        // Appended pages do not apply a pending selection, and a null or empty page does not
        // trigger a refresh.
        if (coupons != null && coupons.size() != 0) {
            for (CouponBean cb : coupons) {
                mItems.add(new CouponItem(cb));
            }
            notifyDataSetChanged();
        }
    }

    // 选中优惠券
    private void applyPendingSelection() {
        // With no items yet, the id is kept so a later addCoupons can apply it.
        if (TextUtils.isEmpty(mCouponId) || mItems.size() == 0) {
            return;
        }
        for (CouponItem ci : mItems) {
            // The matching coupon is selected and reported, and every other item is unflagged;
            // nulling the id stops later loads from reselecting it.
            if (ci.couponBean.getCouponId().equals(mCouponId)) {
                ci.selected = true;
                mSelectedItem = ci;
                mCouponSelectListener.onCouponSelected(mSelectedItem.couponBean, true);
                mCouponId = null;
            } else {
                ci.selected = false;
            }
        }
        notifyDataSetChanged();
    }

    public void setPendingCouponId(String couponId) {
        this.mCouponId = couponId;
        // Applies immediately if the list is already loaded, otherwise waits for addCoupons.
        applyPendingSelection();
    }

    public void bindCoupon(CouponHolder holder, int position) {
        holder.bind(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    private static String removeDecimalSuffix(String value) {
        // Trims a zero fraction such as "5.0" to "5" while leaving "5.5" unchanged.
        if (value.endsWith(".0") || value.endsWith(".00")) {
            return value.substring(0, value.indexOf('.'));
        }
        return value;
    }

    private String buildNumberHtml(String number, String unit) {
        // Five nested big tags scale the number up relative to the unit that follows it.
        String numberFormat = "<big><big><big><big><big>" + number + "</big></big></big></big></big>";
        return "<html><body>" + numberFormat + unit + "</body></html>";
    }

    private String buildPriceHtml(String unit, String intPrice, String decPrice) {
        String priceFormat = "<big><big><big><big><big>" + intPrice + "</big></big></big></big></big>";
        // The currency symbol comes before the enlarged integer part and the decimal part stays at
        // normal size.
        return "<html><body>" + unit + priceFormat + decPrice + "</body></html>";
    }

    /**
     * Pairs a coupon with its selection flag; items start unselected.
     */
    private class CouponItem {
        private boolean selected;
        private CouponBean couponBean;

        private CouponItem(CouponBean CouponBean) {
            this.couponBean = CouponBean;
            this.selected = false;
        }
    }
}
