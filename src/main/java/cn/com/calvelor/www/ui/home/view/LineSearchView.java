/*
 * Shows the home screen's route search box: a departure name, a destination name, a swap button
 * and a search button. Taps are matched by id and sent to the presenter, which picks places, swaps
 * them or runs the search. The presenter then pushes names and the search button's enabled state
 * back through the setters. The search button starts disabled. A one-shot layout listener reports
 * where the box sits once it has been laid out.
 */
package cn.com.calvelor.www.ui.home.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.home.LineSearchContract;
import cn.com.calvelor.www.presenter.home.LineSearchPresenter;
import cn.com.calvelor.www.base.BaseView;

public class LineSearchView extends BaseView<LineSearchPresenter> implements LineSearchContract.View2 {
    @BindView(R.id.search_container_view)
    View     containerView;
    @BindView(R.id.depart_local_name)
    TextView departLocalName;
    @BindView(R.id.dest_local_name)
    TextView destLocalName;
    @BindView(R.id.search_line_button)
    TextView searchLineButton;
    @BindView(R.id.exchange_button)
    ImageView exchangeBtn;

    private OnBusLineSearchInfoLayoutListener searchLayoutListener;

    public LineSearchView(Context context) {
        super(context);
        // Reports the first layout once to the listener, then unregisters itself
        mView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Until a listener is set, this callback stays registered and does nothing. The
                // first layout after setOnSearchLineLayoutListener is reported, and then the
                // callback removes itself.
                if(searchLayoutListener != null) {
                    searchLayoutListener.onSearchLineLayoutChanged(left, top, right, bottom);
                    mView.removeOnLayoutChangeListener(this);
                }
            }
        });
        // This bound field is used inside the constructor, so the views must already be bound when
        // super returns. Searching stays off until the presenter calls setSearchEnabled(true).
        searchLineButton.setEnabled(false);
        // Consumes clicks so they do not reach the views below
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onCreate() {

    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected int getLayout() {
        return R.layout.view_main_search_busline;
    }

    @Override
    protected void initInject() {
        getViewComponent().inject(this);
    }

    @OnClick({R.id.depart_local_name, R.id.dest_local_name, R.id.exchange_button, R.id.search_line_button})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.depart_local_name:
                // Both name fields call selectLocal and are told apart by the LocalType they pass.
                mPresenter.selectLocal(LineSearchPresenter.LocalType.LOCAL_TYPE_DEPART);
                break;
            case R.id.dest_local_name:
                mPresenter.selectLocal(LineSearchPresenter.LocalType.LOCAL_TYPE_DEST);
                break;
            case R.id.exchange_button:
                // Swapping is left entirely to the presenter, which reports the new names back
                // through setDepartName and setDestName.
                mPresenter.exchangeLocals();
                break;
            case R.id.search_line_button:
                mPresenter.searchLine();
                break;
            default:break;
        }
    }

    public void setOnSearchLineLayoutListener(OnBusLineSearchInfoLayoutListener listener) {
        this.searchLayoutListener = listener;
    }

    @Override
    public void setDepartName(String name) {
        // A null name keeps the previous text instead of clearing it.
        if(name != null) {
            departLocalName.setText(name);
        }
    }

    @Override
    public void setDestName(String name) {
        if(name != null) {
            destLocalName.setText(name);
        }
    }

    @Override
    public void setSearchEnabled(boolean enabled) {
        searchLineButton.setEnabled(enabled);
    }

    /**
     * Receives the search box's left, top, right and bottom edges from its first reported layout.
     */
    public interface OnBusLineSearchInfoLayoutListener {
        void onSearchLineLayoutChanged(int left, int top, int right, int bottom);
    }
}
