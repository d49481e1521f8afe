package cn.com.calvelor.www.data.model;

import java.io.Serializable;

/**
 * The count of tickets already paid on a line (paid_ticket_count of the pre-order).
 * No code reads its fields yet, so it declares none.
 */
public class LinePaiedTicketCountBean implements Serializable {
}
