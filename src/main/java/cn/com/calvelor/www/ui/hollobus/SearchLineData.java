package cn.com.calvelor.www.ui.hollobus;

import cn.com.calvelor.www.data.model.LineBean;

import java.io.Serializable;
import java.util.List;

/**
 * The lines found by a line search, handed to DisplaySearchLineActivity.
 */
public class SearchLineData implements Serializable {

    private List<LineBean> lines;

    public SearchLineData(List<LineBean> lines) {
        this.lines = lines;
    }

    public List<LineBean> getLines() {
        return lines;
    }

    public void setLines(List<LineBean> lines) {
        this.lines = lines;
    }
}
