/*
 * Holds one comment's author id, display name, picture, text, creation time and the id it answers.
 * Comment adds a list of replies and Reply adds its target flag, and both inherit these fields and
 * accessors.
 */
package app.quabelia.syn.models;

import java.util.Date;

/**
 * Fields shared by comments and replies. The comment text is stored URL-encoded.
 */
public class BaseComment {
    private String _id;
    private String userID;
    private String user_name;
    private String profile_pic;
    /**
     * The getter returns the text exactly as stored, still encoded; this class does no decoding.
     */
    private String comment;
    /**
     * The getter returns the stored Date object itself, so a caller that changes it changes this
     * comment's time.
     */
    private Date datecreated;
    private String replyto;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Date getDatecreated() {
        return datecreated;
    }

    public void setDatecreated(Date datecreated) {
        this.datecreated = datecreated;
    }

    public String getReplyto() {
        return replyto;
    }

    public void setReplyto(String replyto) {
        this.replyto = replyto;
    }
}
