/*
 * Extends User with two flags recording whether the user's ID is a key in SynApp.getFollowers()
 * and in SynApp.getFollowing(). These are checked once, when the object is built from a User.
 * getProfileURL builds a media-server address from the user's ID and the file name of profile_pic.
 */
package app.quabelia.syn.models;

import app.quabelia.syn.SynApp;

public class SearchUser extends User {
    private boolean follower;
    private boolean follow;

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isFollower() {
        return follower;
    }

    public void setFollower(boolean follower) {
        this.follower = follower;
    }

    /**
     * Keeps only the last '/'-separated piece of profile_pic, so "a/b/pic.jpg" gives "pic.jpg",
     * and places it under this user's profile_pics folder.
     */
    public String getProfileURL() {
        String pic = getProfile_pic();
        String[] pics = pic.split("/");
        String fileName = pics[pics.length - 1];
        return "https://api.media-server.example:30972/vod/" + get_id() + "/profile_pics/" + fileName;

    }

    public SearchUser(User user) {
        set_id(user.get_id());
        setMySettings(getMySettings());
        setCategories(user.getCategories());
        setFirstName(user.getFirstName());
        setLastName(user.getLastName());
        setEmail(user.getEmail());
        setCity(user.getCity());
        setUsername(user.getUsername());
        setCountry(user.getCountry());
        setProfile_pic(user.getProfile_pic());
        setPhoneNumber(user.getPhoneNumber());
        // The flags are only ever set true here and never cleared, so each one stays false unless
        // its map holds the user's ID.
        if ((SynApp.getFollowers().containsKey(user.get_id())))
            this.follower = true;
        if (SynApp.getFollowing().containsKey(user.get_id()))
            this.follow = true;
        setMySettings(user.getMySettings());

    }
}
