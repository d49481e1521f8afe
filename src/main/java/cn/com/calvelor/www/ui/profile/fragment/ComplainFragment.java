/*
 * Builds a complaint form. The user picks a line through a delayed search, a date from a wheel
 * dialog and any number of complaint categories, then types a description and a phone number. Each
 * input writes into the single ComplainForm instance as it changes, through three TextWatchers and
 * the item click listener. The title-bar submit item runs form.submit, which validates in a fixed
 * order and only then passes the values to the presenter. The presenter supplies the category list
 * and line search results and calls onSubmitSuccess, which closes the screen.
 */
package cn.com.calvelor.www.ui.profile.fragment;

import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.calvelor.www.R;
import cn.com.calvelor.www.presenter.profile.ComplainContract;
import cn.com.calvelor.www.presenter.profile.ComplainPresenter;
import cn.com.calvelor.www.base.BaseFragment;
import cn.com.calvelor.www.data.model.BriefLineInfoBean;
import cn.com.calvelor.www.data.model.ComplainItemBean;
import cn.com.calvelor.www.ui.common.dialogs.WheelDateChoiceDialog;
import cn.com.calvelor.www.ui.common.fragments.TitleBarFragment;
import cn.com.calvelor.www.ui.profile.widget.LineSearchAdapter;
import cn.com.calvelor.www.ui.profile.activity.ProfileUniversalActivity;
import cn.com.calvelor.www.util.DateUtil;
import cn.com.calvelor.www.util.ToastUtil;

import com.halo.uiview.ClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 新增投诉界面
 */
public class ComplainFragment extends BaseFragment<ComplainPresenter> implements ComplainContract.ComplainView, WheelDateChoiceDialog.DateChoiceListener {


    @BindView(R.id.layout_line)
    LinearLayout mLayoutLine;
    @BindView(R.id.et_line)
    EditText mEtLine;
    @BindView(R.id.select_time)
    TextView mSelectTime;
    @BindView(R.id.complain_choice_area)
    LinearLayout mComplainChoiceArea;
    @BindView(R.id.input_complain_desc)
    EditText mInputComplainDesc;
    @BindView(R.id.character_statistics)
    TextView mCharacterStatistics;
    @BindView(R.id.et_connect)
    EditText mEtConnect;
    @BindView(R.id.layout_search)
    LinearLayout mLayoutSearch;
    @BindView(R.id.content_scroll_view)
    ScrollView contentScrollView;

    /**
     * Each watcher is created once in initEventAndData, and creating one attaches it to its
     * EditText, so this must happen after the views are bound.
     */
    private ConnectWatcher connectWatcher;
    private DescriptionWatcher descriptionWatcher;
    private LineSearchWatcher lineSearchWatcher;

    /**
     * Stays null until the first line search that returns results creates it.
     */
    private LineSearchAdapter lineSearchAdapter;

    /**
     * All inputs on the screen write into this one form, and validate and submit read from it.
     */
    private ComplainForm form = new ComplainForm();

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_complain;
    }

    @Override
    protected void initEventAndData() {
        getActivity().setTitle(R.string.profile_normenex_report);

        ((ProfileUniversalActivity) getActivity()).setMenuText(R.string.submit);
        ((ProfileUniversalActivity) getActivity()).setOnMenuItemClickListener(new TitleBarFragment.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int itemId) {
                if (itemId == R.id.action_menu) {
                    form.submit();
                }
                if (itemId == R.id.action_home) {
                    getActivity().finish();
                }
            }
        });

        descriptionWatcher = new DescriptionWatcher();
        connectWatcher = new ConnectWatcher();
        lineSearchWatcher = new LineSearchWatcher();

        // The categories come directly from the presenter and are drawn before loadData is called.
        showComplainItems(mPresenter.getComplainItems());
        mPresenter.loadData();
    }

    // 显示复选项
    void showComplainItems(List<ComplainItemBean> items) {
        // Rows are laid out as a full divider, then each item followed by an indented divider
        // except the last, then a closing full divider. For items A, B and C that gives divider,
        // A, short, B, short, C, divider. A null list adds nothing, and an empty list adds only
        // the two full dividers.
        if (items != null) {
            View view_top = View.inflate(getActivity(), R.layout.view_dividing_line, null);
            mComplainChoiceArea.addView(view_top);
            int itemCount = items.size();
            for (int i = 0; i < itemCount; i++) {

                ComplainItemBean bean = items.get(i);

                View view_choice = View.inflate(getActivity(), R.layout.item_complain_view, null);
                view_choice.setOnClickListener(itemClickListener);
                // The row's tag holds its selected state as a Boolean and the text view's tag
                // holds its bean, and itemClickListener reads both.
                view_choice.setTag(false);
                TextView text = view_choice.findViewById(R.id.complain_choice_item_text);
                text.setText(bean.getContent());
                text.setTag(bean);
                mComplainChoiceArea.addView(view_choice);

                // There is no indented divider after the last item, so the bottom full-width
                // divider closes the list.
                if (i < itemCount - 1) {
                    View view_right = View.inflate(getActivity(), R.layout.view_dividing_line_left, null);
                    mComplainChoiceArea.addView(view_right);
                }
            }
            View view_bottom = View.inflate(getActivity(), R.layout.view_dividing_line, null);
            mComplainChoiceArea.addView(view_bottom);
        }
    }

    private ClickListener itemClickListener = new ClickListener() {
        @Override
        public void onViewClick(View view) {
            // Each click toggles the row. An unselected row adds its bean to form.selectedItems
            // and shows the selected icon; a selected row removes the bean and shows the off icon.
            // The Boolean tag keeps the icon and the list in step.
            boolean selected = (boolean) view.getTag();
            TextView text = view.findViewById(R.id.complain_choice_item_text);
            ComplainItemBean bean = (ComplainItemBean) text.getTag();
            if (!selected) {
                form.selectedItems.add(bean);
                text.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_complain_selected, 0, 0, 0);
                view.setTag(true);
            } else {
                form.selectedItems.remove(bean);
                text.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_complain_off, 0, 0, 0);
                view.setTag(false);
            }
        }
    };


    @Override
    public void onDateSelected(int year, int month, int day) {
        // The same formatted string is shown and stored, so form.date stays empty until a date is
        // picked, and validate checks for that.
        mSelectTime.setText(DateUtil.formatDate(year, month, day));
        form.date = DateUtil.formatDate(year, month, day);
    }

    @OnClick({R.id.select_time, R.id.character_statistics, R.id.et_connect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_time:
                // Opens the date wheel starting from today; the result comes back through
                // onDateSelected because this fragment is passed as the listener.
                Calendar calendar = Calendar.getInstance();

                WheelDateChoiceDialog.showDialog(getActivity(), calendar, this, true, false);
                break;
            // Clicks on the character counter and the phone field reach this switch and fall
            // through with no action.
            default:
        }
    }

    @Override
    public void onSubmitSuccess() {
        ToastUtil.show(R.string.complain_success);
        getActivity().finish();
    }

    private class DescriptionWatcher implements TextWatcher {
        /**
         * The maximum description length, read from the complain_character_limit integer resource.
         */
        private int limit;
        private static final String countFormat = "<html><body><font color='0xff8800'>%d</font>/%d</body></html>";

        private DescriptionWatcher() {
            // Attaching here requires mInputComplainDesc and mCharacterStatistics to be bound
            // already; the counter starts at 0 out of the limit.
            mInputComplainDesc.addTextChangedListener(this);
            limit = getResources().getInteger(R.integer.complain_character_limit);
            mCharacterStatistics.setText(buildCountText(0, limit));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int len = s.length();
            // Text past the limit is cut off. With a limit of 200 and a paste that brings the text
            // to 230 characters, the characters from index 200 to 229 are deleted. The deletion
            // fires afterTextChanged again, and that second call finds the length within the
            // limit, so it only refreshes the counter and the form.
            if (len > limit) {
                s.delete(limit, len); //超出部分删除
            }
            mCharacterStatistics.setText(buildCountText(s.length(), limit));
            form.description = s.toString().trim(); //保存输入框里面的内容
        }

        private Spanned buildCountText(int count, int limit) {
            // The count and limit are put into countFormat and parsed as HTML, so the count can
            // carry its own font color.
            return Html.fromHtml(String.format(countFormat, count, limit));
        }
    }

    private class ConnectWatcher implements TextWatcher {

        private ConnectWatcher() {
            mEtConnect.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The phone is stored trimmed, and validate later requires exactly 11 characters.
            form.phone = s.toString().trim();
        }
    }

    private class LineSearchWatcher implements TextWatcher, Runnable {
        private Handler handler = new Handler();

        /**
         * The search waits this long after the last edit, so fast typing triggers a single search.
         */
        private int delayMillis = 1000;
        /**
         * Set when a result is picked, so the text change that the pick causes does not start a
         * new query; the next run clears it.
         */
        private boolean skipSearch = false;
        private String keyword;
        private List<BriefLineInfoBean> lines;

        LineSearchWatcher() {
            mEtLine.addTextChangedListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit cancels the pending search and schedules a new one, restarting the
            // one-second wait. Every edit also clears form.selectedLine, so a line counts as
            // chosen only when it is picked from the list.
            handler.removeCallbacks(this);
            keyword = mEtLine.getText().toString().trim();
            form.selectedLine = null;

            handler.postDelayed(this, delayMillis);
        }

        @Override
        public void run() {
            handler.removeCallbacks(this);
            // keyword is trimmed, so whitespace-only input also counts as empty; it hides the
            // results panel and resets skipSearch.
            if ("".equals(keyword)) {
                if (lineSearchAdapter != null && lineSearchAdapter.isShowing()) {
                    mLayoutSearch.setVisibility(View.GONE);
                }

                skipSearch = false;
                return;
            } else if (!skipSearch) {
                //进入数据查询流程
                lines = mPresenter.searchLines(keyword);
                // When the search returns nothing, the panel and adapter are left as they are.
                if (lines.size() > 0) {
                    if (lineSearchAdapter != null && lineSearchAdapter.isShowing()) {
                        lineSearchAdapter.setLines(lines);
                    } else {
                        // A new adapter is built, tied to mLayoutSearch, whenever none is showing,
                        // and it replaces any earlier hidden one.
                        lineSearchAdapter = new LineSearchAdapter(getActivity(), new ClickListener() {
                            @Override
                            public void onViewClick(View view) {

                                BriefLineInfoBean lineInfoBean = (BriefLineInfoBean) view.getTag();

                                skipSearch = true;
                                // setText fires afterTextChanged right away, which clears
                                // form.selectedLine and schedules a run. Assigning selectedLine
                                // afterwards keeps the pick, and skipSearch makes that scheduled
                                // run skip the query.
                                mEtLine.setText(lineInfoBean.getLineCode().toUpperCase() + " " + lineInfoBean.getLineName());
                                form.selectedLine = lineInfoBean;
                                if (lineSearchAdapter.isShowing()) {
                                    mLayoutSearch.setVisibility(View.GONE);
                                }
                            }
                        }, mLayoutSearch);

                        lineSearchAdapter.setLines(lines);
                        mLayoutSearch.setVisibility(View.VISIBLE);
                        // Setting a listener makes the panel clickable, so taps on its background
                        // are consumed instead of reaching the views behind it.
                        mLayoutSearch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                }
            } else {
                // This is the run triggered by picking a result; the flag is reset so later edits
                // search again.
                skipSearch = false;
            }
        }
    }

    /**
     * Holds the current input values: the listeners and watchers write them, and validate and
     * submit read them.
     */
    private class ComplainForm {
        private BriefLineInfoBean selectedLine;
        private String date;

        private List<ComplainItemBean> selectedItems = new ArrayList<>();

        private String description;
        private String phone;

        private boolean validate() {
            // The checks run in this order: line picked, date set, phone present, phone exactly 11
            // characters, then at least a description or one category. Only the first failure is
            // reported, by toast, and for the line and phone focus also moves to that field. For
            // example, a picked line and date with a 12-character phone fails at the length check,
            // whatever the description holds.
            if (selectedLine == null) {
                mEtLine.requestFocus();
                ToastUtil.shortShow(getString(R.string.complain_error_1));
            } else if (TextUtils.isEmpty(date)) {
                ToastUtil.shortShow(getString(R.string.complain_error_2));
            } else if (TextUtils.isEmpty(phone)) {
                mEtConnect.requestFocus();
                ToastUtil.shortShow(getString(R.string.complain_error_3));
            } else if (phone.length() != 11) {
                mEtConnect.requestFocus();
                ToastUtil.shortShow(getString(R.string.complain_error_6));
            } else if (TextUtils.isEmpty(description) && selectedItems.size() == 0) {
                ToastUtil.shortShow(getString(R.string.complain_error_4));
            } else {
                return true;
            }
            return false;
        }

        void submit() {
            if (validate()) {
                mPresenter.submitComplain(selectedLine, date, collectItemIds(), description, phone);
            }
        }

        private List<String> collectItemIds() {
            // With no categories selected this returns null rather than an empty list, and the
            // loop does not run.
            List<String> ids = selectedItems.size() == 0 ? null : new ArrayList<String>();
            for (ComplainItemBean item : selectedItems) {
                ids.add(item.getId());
            }
            return ids;
        }
    }
}
