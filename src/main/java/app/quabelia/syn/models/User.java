/*
 * Holds a user's identity, profile and contact fields, category list, tags string, nested privacy
 * Settings and otp secret, each read and replaced through its own accessor. Is2FA works out the
 * two-factor state from otp_secret alone. saveUser stores the whole object through SynApp, then
 * starts DataService with a sync Intent whose body is this object serialized by Gson, so every
 * non-null field is sent, Settings included. Results go to a DataResultReceiver bound to the main
 * looper.
 */
package app.quabelia.syn.models;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.List;

import app.quabelia.syn.SynApp;
import app.quabelia.syn.service.DataResultReceiver;
import app.quabelia.syn.service.DataService;

/**
 * A user as the user service sends it. The signed-in user is kept as JSON in the file "userJson"
 * (SynApp.getUser_2 / SynApp.saveUser).
 */
public class User {
    /**
     * _id and userID are separate fields; saveUser uses only _id.
     */
    private String _id;
    private String userID;
    private String firstName;
    private String lastName;
    private String username;
    private String email;
    private String password;
    private String gender;
    /**
     * dob is a String, so no date format is checked here.
     */
    private String dob;
    private String city;
    private String country;
    private String phoneNumber;
    private String profile_pic;
    /**
     * The list is shared, not copied, by its getter and setter; saveUser sends whatever the list
     * holds at call time.
     */
    private List<String> categories;
    /**
     * tags is a single String here, unlike the String[] tags of LivePost.
     */
    private String tags;
    /**
     * Null until set; Gson leaves a null value out of the saveUser body.
     */
    private Settings mySettings;
    /**
     * otp_secret is the only input to Is2FA.
     */
    private String otp_secret;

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public Settings getMySettings() {
        return mySettings;
    }

    public void setMySettings(Settings mySettings) {
        this.mySettings = mySettings;
    }

    public String getOtp_secret() {
        return otp_secret;
    }

    public void setOtp_secret(String otp_secret) {
        this.otp_secret = otp_secret;
    }

    /**
     * True once an OTP secret is set (see WalletOTPActivity).
     */
    public boolean Is2FA() {
        // A null or empty secret counts as off; any other string, even whitespace, counts as on.
        return otp_secret != null && !otp_secret.isEmpty();
    }

    /**
     * Stores this user as the signed-in user (file "userJson") and sends it to the user service
     * (POST {usec}update/{_id}), which keeps its profile fields, the categories among them. The
     * reply is not read.
     */
    public void saveUser() {
        // The local copy is written first, so it changes even if the request below later fails.
        SynApp.saveUser(this);
        Intent intent = new Intent(Intent.ACTION_SYNC, null, SynApp.getContext(), DataService.class);
        // _id, not userID, picks the record to update; if _id is null, the path ends in
        // "update/null".
        intent.putExtra("url", SynApp.getUserSvc2SecURL() + "update/" + _id);
        intent.putExtra("method", "POST");
        // Serialized with User.class and no field annotations, so fields are written under their
        // Java names, for example profile_pic and mySettings.
        intent.putExtra("body", new Gson().toJson(this, User.class));
        // The token comes from the SynFEPreferences store; when none is saved, the default given
        // here is passed instead.
        intent.putExtra("token", SynApp.getContext().getSharedPreferences("SynFEPreferences", Context.MODE_PRIVATE).getString("token", ""));
        // A Handler on the main looper is passed so the receiver's results are delivered on the
        // main thread.
        intent.putExtra("receiver", new DataResultReceiver(new Handler(Looper.getMainLooper())));
        // The service runs the request; this method returns at once without waiting for it.
        SynApp.getContext().startService(intent);
    }

    /**
     * Privacy and notification settings. *VisibleTo is "Everyone" or "Followers"; the request
     * actions are "Approve", "Request" or "Reject".
     */
    public static class Settings {
        /**
         * Each String setting is free text; none of the values listed above is checked here.
         */
        private String profileVisibleTo;
        private String contentVisibleTo;
        /**
         * The boolean settings are false, and the price 0, until they are set.
         */
        private boolean likeNotifications;
        private boolean commentNotifications;
        private boolean repostNotifications;
        private boolean subscription;
        /**
         * subscriptionPrice is a double kept whatever subscription says; nothing here ties the
         * two.
         */
        private double subscriptionPrice;
        private String followRequestAction;
        private String repostRequestAction;

        public String getProfileVisibleTo() {
            return profileVisibleTo;
        }

        public void setProfileVisibleTo(String profileVisibleTo) {
            this.profileVisibleTo = profileVisibleTo;
        }

        public String getContentVisibleTo() {
            return contentVisibleTo;
        }

        public void setContentVisibleTo(String contentVisibleTo) {
            this.contentVisibleTo = contentVisibleTo;
        }

        public boolean isLikeNotifications() {
            return likeNotifications;
        }

        public void setLikeNotifications(boolean likeNotifications) {
            this.likeNotifications = likeNotifications;
        }

        public boolean isCommentNotifications() {
            return commentNotifications;
        }

        public void setCommentNotifications(boolean commentNotifications) {
            this.commentNotifications = commentNotifications;
        }

        public boolean isRepostNotifications() {
            return repostNotifications;
        }

        public void setRepostNotifications(boolean repostNotifications) {
            this.repostNotifications = repostNotifications;
        }

        public boolean isSubscription() {
            return subscription;
        }

        public void setSubscription(boolean subscription) {
            this.subscription = subscription;
        }

        public double getSubscriptionPrice() {
            return subscriptionPrice;
        }

        public void setSubscriptionPrice(double subscriptionPrice) {
            this.subscriptionPrice = subscriptionPrice;
        }

        public String getFollowRequestAction() {
            return followRequestAction;
        }

        public void setFollowRequestAction(String followRequestAction) {
            this.followRequestAction = followRequestAction;
        }

        public String getRepostRequestAction() {
            return repostRequestAction;
        }

        public void setRepostRequestAction(String repostRequestAction) {
            this.repostRequestAction = repostRequestAction;
        }
    }
}
