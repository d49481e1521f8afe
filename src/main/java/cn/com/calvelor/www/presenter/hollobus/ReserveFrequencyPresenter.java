/*
 * Works as a reserve order panel. A new order rebuilds the items from its frequencies and sizes
 * the row, and every accepted order event re-marks the item matching the order's frequency. A tap,
 * in the row or in the dialog, writes the frequency into the shared order and posts it again, so
 * every panel redraws, this one included.
 */
package cn.com.calvelor.www.presenter.hollobus;

import cn.com.calvelor.www.data.model.LineFrequencyBean;
import cn.com.calvelor.www.ui.common.dialogs.DisplayFrequencyDialog;
import cn.com.calvelor.www.ui.hollobus.FrequencyItem;
import cn.com.calvelor.www.util.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows up to four departure times of the line in a row (all of them in a dialog behind "more"),
 * marks the one of the order and makes a tapped one the order's departure time.
 */
public class ReserveFrequencyPresenter extends ReserveOrderPanelPresenter<ReserveFrequencyContract.View> implements ReserveFrequencyContract.Presenter {

    private static final int SHOWN_FREQUENCIES = 4;

    private List<FrequencyItem> items = new ArrayList<>();

    private int shownCount;

    public ReserveFrequencyPresenter() {
    }

    @Override
    protected void showOrder(boolean newOrder) {
        if (newOrder) {
            items.clear();
            for (LineFrequencyBean frequency : order.getFrequencies()) {
                FrequencyItem item = new FrequencyItem();
                item.setFrequency(frequency);
                items.add(item);
            }
            // For example, six frequencies give four slots and a visible more button, while three
            // give three slots and no button.
            shownCount = Math.min(items.size(), SHOWN_FREQUENCIES);
            mView.createFrequencyViews(shownCount);
            mView.setMoreVisible(items.size() > SHOWN_FREQUENCIES);
        }
        for (FrequencyItem item : items) {
            // Compared by reference, so the mark follows the exact LineFrequencyBean object the
            // order holds.
            item.setSelected(item.getFrequency() == order.getFrequency());
        }
        // Passes a copy, so the view never holds a live subList of items, which the next new order
        // clears.
        mView.showFrequencies(new ArrayList<>(items.subList(0, shownCount)));
    }

    @Override
    public void selectFrequency(FrequencyItem item) {
        if (order == null || item == null || item.getFrequency() == null) {
            return;
        }
        order.setFrequency(item.getFrequency());
        EventBusUtil.post(new ReserveTicketContract.OrderEvent(mContext, order));
    }

    /**
     * 更多班次：在对话框中选择
     */
    @Override
    public void showMore() {
        if (mContext == null || items.size() == 0) {
            return;
        }
        DisplayFrequencyDialog.show(mContext, new ArrayList<>(items), new DisplayFrequencyDialog.FrequencySelectListener() {
            @Override
            public void onSelect(FrequencyItem item, int position) {
                selectFrequency(item);
            }
        });
    }
}
