package cn.com.calvelor.www.ui.hollobus;

/**
 * The two kinds of bus ticket the reserve screen sells: tickets for chosen days, or one monthly
 * ticket. The value is the one TicketTypeEvent carries (0 for days).
 */
public enum TicketType {

    TICKET_TYPE_DAY(0),
    TICKET_TYPE_MONTH(1);

    private int value;

    TicketType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
