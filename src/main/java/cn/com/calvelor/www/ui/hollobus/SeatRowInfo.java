package cn.com.calvelor.www.ui.hollobus;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of seats of the seat chooser, left to right, with its zero-based row number.
 */
public class SeatRowInfo {

    private int rowIndex;

    private List<SeatInfo> seats = new ArrayList<>();

    public SeatRowInfo(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public List<SeatInfo> getSeats() {
        return seats;
    }

    public SeatInfo getSeat(int column) {
        return seats.get(column);
    }

    public void addSeat(SeatInfo seat) {
        seats.add(seat);
    }
}
