/*
 * Plain holder for one contact's id, username, email, first and last name, picture and status,
 * with a getter and setter per field and no other logic.
 */
package app.quabelia.syn.models;

/**
 * A user shown in a contact list; built on the device from the follow lists.
 */
public class Contacts {
    /**
     * With only the default constructor, every field stays null until its setter runs.
     */
    private String _id;
    private String username;
    private String email;
    private String firstName;
    private String lastName;
    private String profile_pic;
    /**
     * status is a free string; no value is checked or defaulted here, so an unset status stays
     * null.
     */
    private String status;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
