/*
 * Holds one comment: its text, created_at and comment_stamp as ints, and the CommentItem ratings
 * from the key items. Each of these has a getter and setter.
 */
package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommnetBean {
    private String comment;
    @SerializedName(value = "created_at")
    private int createdAt;
    @SerializedName(value = "comment_stamp")
    private int commentStamp;
    /**
     * Gson builds one CommentItem per element of items and leaves this null when the key is
     * absent. Each item carries its own score and default score.
     */
    @SerializedName(value = "items")
    private List<CommentItem> commentItems;
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(int createdAt) {
        this.createdAt = createdAt;
    }

    public int getLevel() {
        return android.R.attr.level;
    }

    public int getCommentStamp() {
        return commentStamp;
    }

    public void setCommentStamp(int commentStamp) {
        this.commentStamp = commentStamp;
    }

    public List<CommentItem> getCommentItems() {
        return commentItems;
    }

    public void setCommentItems(List<CommentItem> commentItems) {
        this.commentItems = commentItems;
    }
}
