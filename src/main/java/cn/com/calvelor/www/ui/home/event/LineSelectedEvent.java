package cn.com.calvelor.www.ui.home.event;

import cn.com.calvelor.www.data.model.LineBean;

/**
 * Posted when a recommended line's buy button was tapped.
 */
public class LineSelectedEvent {

    private LineBean line;

    public LineSelectedEvent(LineBean line) {
        this.line = line;
    }

    public LineBean getLine() {
        return line;
    }
}
