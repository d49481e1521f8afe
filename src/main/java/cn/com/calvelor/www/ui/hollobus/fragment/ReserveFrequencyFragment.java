/*
 * Shows a horizontal row of departure slots and a "more" link, while the presenter decides how
 * many slots there are, what they hold and whether "more" is visible. The presenter must call
 * createFrequencyViews before showFrequencies, because showFrequencies indexes the frequencyViews
 * array. A tapped slot's tag is cast to FrequencyItem and passed to the presenter. The "more" link
 * calls the presenter's showMore.
 */
package cn.com.calvelor.www.ui.hollobus.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.hollobus.ReserveFrequencyContract;
import cn.com.calvelor.www.presenter.hollobus.ReserveFrequencyPresenter;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.ui.hollobus.FrequencyItem;
import cn.com.calvelor.www.ui.hollobus.views.FrequencyView;

import com.halo.uiview.ClickListener;

import java.util.List;

public class ReserveFrequencyFragment extends BaseFragment<ReserveFrequencyPresenter>
        implements ReserveFrequencyContract.View {

    @BindView(R.id.reserve_ticket_shift_horizon_list)
    LinearLayout frequencyContainer;
    @BindView(R.id.reserve_ticket_shift_more)
    TextView shiftMore;

    /**
     * This array is created by createFrequencyViews, and its length sets how many slots
     * showFrequencies can fill.
     */
    private FrequencyView[] frequencyViews;


    private ClickListener itemClickListener = new ClickListener() {
        @Override
        public void onViewClick(View view) {
            FrequencyItem item = (FrequencyItem) view.getTag();
            mPresenter.selectFrequency(item);
        }
    };

    private ClickListener moreClickListener = new ClickListener() {
        @Override
        public void onViewClick(View view) {
            mPresenter.showMore();
        }
    };

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bus_reserve_ticket_frequency;
    }

    @Override
    protected void initEventAndData() {
        shiftMore.setOnClickListener(moreClickListener);
    }

    /**
     * Each call builds a new array and adds its views to the container.
     */
    @Override
    public void createFrequencyViews(int frequencySize) {
        frequencyViews = new FrequencyView[frequencySize];
        // Width 0 with weight 1 shares the row's width equally among the slots.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
        for (int i  = 0;i<frequencySize;i++){
            frequencyViews[i] = new FrequencyView(mContext);
            frequencyContainer.addView(frequencyViews[i].getView(),params);
        }
    }

    @Override
    public void showFrequencies(List<FrequencyItem> frequencies) {
        // A null or empty list is ignored and the slots keep their old content. For example, with
        // 4 slots and 2 items, slots 0 and 1 are bound with a divider only after slot 0, and slots
        // 2 and 3 stay hidden. Items beyond the slot count are not shown.
        if (frequencies != null && frequencies.size() != 0) {
            for (int i = 0; i < frequencyViews.length; i++) {
                frequencyViews[i].hide();
                if (frequencies.size() != 0 && i < frequencies.size()) {
                    frequencyViews[i].bind(frequencies.get(i));
                    frequencyViews[i].setOnClickListener(itemClickListener);
                    if(i != (frequencies.size()-1)){
                        frequencyViews[i].setDividerVisible(true);
                    }
                }
            }
        }
    }

    @Override
    public void setMoreVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the link's space, so the row layout does not shift.
        shiftMore.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
