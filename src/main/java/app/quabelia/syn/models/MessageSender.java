/*
 * Holds the other participant's user id, username, first name and picture, each read and replaced
 * through its own accessor.
 */
package app.quabelia.syn.models;

import java.io.Serializable;

/**
 * The other participant of a conversation. Serializable because ConversationResponse, which
 * holds it, is passed in an Intent.
 */
public class MessageSender implements Serializable {
    /**
     * Every field is a String, so default Java serialization writes each one with no custom code.
     * userid is lower-case here, unlike userID in BaseComment and User.
     */
    private String userid;
    private String username;
    private String firstName;
    private String profile_pic;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }
}
