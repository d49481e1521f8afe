package cn.com.calvelor.www.ui.event;

import cn.com.calvelor.www.data.model.CommentItem;

import java.util.List;

/**
 * Posted when a bus ticket was reviewed, which finishes its use. Carries the review so an open
 * detail page can show it without reloading.
 */
public class BusTicketUseStatusEvent {

    private String ticketId;
    private List<CommentItem> commentItems;
    private String comment;

    public BusTicketUseStatusEvent(String ticketId, List<CommentItem> commentItems, String comment) {
        this.ticketId = ticketId;
        this.commentItems = commentItems;
        this.comment = comment;
    }

    public String getTicketId() {
        return ticketId;
    }

    public List<CommentItem> getCommentItems() {
        return commentItems;
    }

    public String getComment() {
        return comment;
    }
}
