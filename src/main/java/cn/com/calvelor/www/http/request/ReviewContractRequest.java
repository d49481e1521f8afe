package cn.com.calvelor.www.http.request;

import cn.com.calvelor.www.data.model.CommentItem;
import cn.com.calvelor.www.http.ApiRequest;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's review of a used ticket: a score for each comment item and a free text.
 */
public class ReviewContractRequest implements ApiRequest {

    @SerializedName("ticket_id")
    private String ticketId;

    @SerializedName("comment_items")
    private List<CommentItem> commentItems;

    private String comment;

    public ReviewContractRequest(String ticketId, List<CommentItem> commentItems, String comment) {
        this.ticketId = ticketId;
        this.commentItems = commentItems;
        this.comment = comment;
    }
}
