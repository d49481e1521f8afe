/*
 * One rating entry with a key, a title, a default score and a score. It implements Serializable
 * and is filled from JSON, where only default_score is renamed.
 */
package cn.com.calvelor.www.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommentItem implements Serializable {
    private String key;
    private String title;
    @SerializedName(value = "default_score")
    private int defaultScore;
    /**
     * score is read from the key score and kept apart from defaultScore; nothing here derives one
     * from the other.
     */
    private int score;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDefaultScore() {
        return defaultScore;
    }

    public void setDefaultScore(int defaultScore) {
        this.defaultScore = defaultScore;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Copies all four fields from the given item into this one, so both then hold equal values
     * while staying separate objects. A null argument throws NullPointerException at the first
     * getter call.
     */
    public void setCommentItem(CommentItem commentItem) {
        this.key = commentItem.getKey();
        this.title = commentItem.getTitle();
        this.defaultScore = commentItem.getDefaultScore();
        this.score = commentItem.getScore();
    }

}
