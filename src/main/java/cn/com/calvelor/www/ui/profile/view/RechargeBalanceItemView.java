/*
 * Draws one recharge option card from a RechargeItemBean, showing its face value and price, plus
 * the grant amount when there is one. A tap marks the card as selected and then passes the card to
 * an OnSelectListener. The item stays in the card for getItem. setSelectedState switches the
 * background, check mark and text colours. The card never clears other cards; the caller can do
 * that through setSelectedState(false).
 */
package cn.com.calvelor.www.ui.profile.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.BaseView;
import cn.com.calvelor.www.data.model.RechargeItemBean;
import cn.com.calvelor.www.util.PriceFormatUtils;

public class RechargeBalanceItemView extends BaseView {

    @BindView(R.id.tv_face_value)
    TextView mTvFaceValue;

    @BindView(R.id.tv_price)
    TextView mTvPrice;

    @BindView(R.id.layout_recharge)
    LinearLayout mLayoutRecharge;

    @BindView(R.id.img_charge_selected)
    ImageView mImageSelected;

    @BindView(R.id.tv_grants)
    TextView mTvGrants;

    /**
     * The constructor reads the bean at once, and the listener is used on every tap, so a null for
     * either fails at those points.
     */
    private RechargeItemBean item;
    private OnSelectListener listener;

    public RechargeBalanceItemView(Context context,RechargeItemBean item,OnSelectListener listener) {
        // The bound fields and mContext are used right after super(context), so they must be in
        // place once this call returns.
        super(context);
        this.item = item;
        this.listener = listener;
        // Amounts go through PriceFormatUtils.formatPrice before they are inserted into the
        // skin_text_8 and rmb_format patterns.
        mTvFaceValue.setText(String.format(mContext.getString(R.string.skin_text_8), PriceFormatUtils.formatPrice(item.getFaceValue())));
        mTvPrice.setText(String.format(mContext.getString(R.string.rmb_format), PriceFormatUtils.formatPrice(item.getPrice())));
        // The grants line appears only for a positive amount; at zero or below the view keeps its
        // inflated visibility.
        if(item.getGrants() > 0 ){
            mTvGrants.setVisibility(View.VISIBLE);
            mTvGrants.setText(String.format(mContext.getString(R.string.skin_text_9),PriceFormatUtils.formatPrice(item.getGrants())));
        }

    }

    @Override
    protected int getLayout() {
        return R.layout.view_recharge_item;
    }

    @Override
    protected void initInject() {

    }

    @Override
    public View getView() {
        return mView;
    }

    @OnClick(R.id.layout_recharge)
    public void OnClick(View v){
        // The card styles itself as selected before the listener is told, so the listener sees the
        // new state.
        if(v.getId() == R.id.layout_recharge){
            setSelectedState(true);
            listener.onSelected(this);
        }
    }

    public void setSelectedState(boolean selectedState) {
        // Selected cards use the selected background, show the check mark and switch both texts to
        // color2; unselected cards use the plain background, hide the check mark, and use color1
        // for the face value and text4 for the price.
        if(selectedState){
            mLayoutRecharge.setBackgroundResource(R.drawable.bg_recharge_item_selected);
            mImageSelected.setVisibility(View.VISIBLE);
            mTvFaceValue.setTextColor(ContextCompat.getColor(mContext,R.color.color2));
            mTvPrice.setTextColor(ContextCompat.getColor(mContext,R.color.color2));
        }else{
            mLayoutRecharge.setBackgroundResource(R.drawable.bg_recharge_item);
            mImageSelected.setVisibility(View.GONE);
            mTvFaceValue.setTextColor(ContextCompat.getColor(mContext,R.color.color1));
            mTvPrice.setTextColor(ContextCompat.getColor(mContext,R.color.text4));
        }
    }

    public RechargeItemBean getItem() {
        return item;
    }

    /**
     * Receives the tapped card itself, so the caller can read getItem and update other cards.
     */
    public interface OnSelectListener{
        void onSelected(RechargeBalanceItemView itemView);
    }
}
