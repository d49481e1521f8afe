package cn.com.calvelor.www.presenter.hollobus;

/**
 * The two pages of the line list: lines going to work and lines going home. The type value is sent
 * as "type" of the bus_lines_page request and keys the locally cached lines.
 */
public enum BusLineType {

    TO_WORK(1),
    TO_HOME(2);

    private int type;

    BusLineType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
