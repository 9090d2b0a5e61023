/*
 * Holds who liked an item and when: the user's id, display name, picture and time of the like.
 */
package app.quabelia.syn.models;

import java.util.Date;

public class Like {
    private String userID;
    private String user_name;
    private String profile_pic;
    /**
     * The getter returns the stored Date itself, not a copy, so a caller that changes it changes
     * this like's time.
     */
    private Date datecreated;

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

    public Date getDatecreated() {
        return datecreated;
    }

    public void setDatecreated(Date datecreated) {
        this.datecreated = datecreated;
    }
}
