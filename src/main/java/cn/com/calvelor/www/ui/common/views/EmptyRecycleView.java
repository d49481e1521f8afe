/*
 * Placeholder for an empty list, made of an image, a message and a container. It starts with the
 * message and container hidden. Each setter fills the message or image and makes that child
 * visible, while the container is shown and hidden separately.
 */
package cn.com.calvelor.www.ui.common.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.base.BaseView;

public class EmptyRecycleView extends BaseView {

    @BindView(R.id.empty_img_view)
    ImageView mEmptyImgView;

    @BindView(R.id.empty_msg_text)
    TextView mEmptyMsgText;

    @BindView(R.id.empty_container)
    LinearLayout mEmptyContainer;



    public EmptyRecycleView(Context context) {
        super(context);
        // Filling a message later does not show the container; showEmptyContainer has to be called
        // as well.
        mEmptyMsgText.setVisibility(View.GONE);
        mEmptyContainer.setVisibility(View.GONE);
    }

    @Override
    protected void initInject() {

    }

    @Override
    protected int getLayout() {
        return R.layout.view_empty_recycle_view;
    }

    @Override
    public View getView() {
        return mView;
    }

    public void setEmptyMessage( String msg ){
        // Setting text also makes the message visible, and nothing in this class hides it again.
        mEmptyMsgText.setText(msg);
        mEmptyMsgText.setVisibility(View.VISIBLE);
    }

    public void setEmptyMessageRes( int msgRes ){
        mEmptyMsgText.setText(msgRes);
        mEmptyMsgText.setVisibility(View.VISIBLE);
    }

    public void setEmptyImageRes( int imgRes ){
        // Unlike the message, the image's initial visibility is not set in the constructor, so it
        // starts as the layout defines it.
        mEmptyImgView.setImageResource(imgRes);
        mEmptyImgView.setVisibility(View.VISIBLE);
    }

    public void showEmptyContainer(){
        mEmptyContainer.setVisibility(View.VISIBLE);
    }

    public void hideEmptyContainer(){
        mEmptyContainer.setVisibility(View.GONE);
    }

}
