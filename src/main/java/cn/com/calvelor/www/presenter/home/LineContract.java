package cn.com.calvelor.www.presenter.home;

import cn.com.calvelor.www.data.model.LineBean;

import java.util.List;

/**
 * The recommended bus lines on the bus tab.
 */
public interface LineContract {

    interface LineView {

        void showLines(List<LineBean> lineBeanList);
    }
}
