package cn.com.calvelor.www.ui.hollobus;

import cn.com.calvelor.www.data.model.SeatBean;

/**
 * One seat cell of the seat chooser: the seat's state from the server (null for a cell without a
 * seat), its index on the bus (row * 4 + column, the index the reserve form shows as row and
 * letter) and whether the user has picked it.
 */
public class SeatInfo {

    private SeatBean seat;

    private int index;

    private boolean selected;

    public SeatInfo(SeatBean seat, int index) {
        this.seat = seat;
        this.index = index;
    }

    public SeatBean getSeat() {
        return seat;
    }

    public int getIndex() {
        return index;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
