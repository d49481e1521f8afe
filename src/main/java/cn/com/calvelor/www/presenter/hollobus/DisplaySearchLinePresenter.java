/*
 * Keeps its own copy of the searched lines and gives the view a fresh list on every load. A tapped
 * line starts ticket reservation by its line id. Both steps do nothing while no view or context is
 * attached.
 */
package cn.com.calvelor.www.presenter.hollobus;

import android.content.Context;

import cn.com.calvelor.www.data.manager.BusDataManager;
import cn.com.calvelor.www.data.model.LineBean;
import cn.com.calvelor.www.ui.hollobus.activity.ReserveTicketActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the lines a search found and opens the ticket reservation of a tapped line.
 */
public class DisplaySearchLinePresenter implements DisplaySearchLineContract.Presenter {

    private BusDataManager mBusDataManager;

    private Context mContext;

    private DisplaySearchLineContract.SearchLineView mView;

    /**
     * Owned by the presenter. Lists from callers are copied in and copies go out, so neither side
     * sees the other's later changes.
     */
    private List<LineBean> lines = new ArrayList<>();

    public DisplaySearchLinePresenter(BusDataManager busDataManager) {
        this.mBusDataManager = busDataManager;
    }

    @Override
    public void attachView(Context context, DisplaySearchLineContract.SearchLineView view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
        mContext = null;
    }

    /**
     * An empty result shows the empty view with the link to all lines.
     */
    @Override
    public void loadLines(List<LineBean> searchLines) {
        lines.clear();
        if (searchLines != null) {
            lines.addAll(searchLines);
        }
        if (mView != null) {
            // For example, a search with no hits, or a null list, sends null rather than an empty
            // list.
            mView.showLines(lines.size() == 0 ? null : new ArrayList<>(lines));
        }
    }

    /**
     * 选择线路，进入购票
     */
    @Override
    public void onLineClick(LineBean line) {
        // After detachView the context is null, so taps that arrive then are ignored.
        if (mContext != null && line != null) {
            ReserveTicketActivity.startByLineId(mContext, line.getLineId());
        }
    }
}
