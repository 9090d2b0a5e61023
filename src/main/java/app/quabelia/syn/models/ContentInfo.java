/*
 * Plain holder for one post's counters, viewer flags, likes, comments, reposter and picture, each
 * read and replaced through its own getter and setter.
 */
package app.quabelia.syn.models;

/**
 * Counters and lists of one post as seen by the current user. reposter is the reposter's
 * display name, or "" for an original.
 */
public class ContentInfo {
    /**
     * The counts are kept apart from the likes and comments arrays, so likesCount need not equal
     * likes.length; nothing here keeps them in step.
     */
    private int likesCount;
    private int commentsCount;
    private int views;
    /**
     * liked and saved are false, and the counters 0, until they are set.
     */
    private boolean liked;
    private boolean saved;
    /**
     * The array getters and setters hand over the same array, so a change made through one
     * reference shows in the other.
     */
    private Like[] likes;
    private Comment[] comments;
    private String reposter;
    private String profilePic;
    private String contentID;

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public Like[] getLikes() {
        return likes;
    }

    public void setLikes(Like[] likes) {
        this.likes = likes;
    }

    public Comment[] getComments() {
        return comments;
    }

    public void setComments(Comment[] comments) {
        this.comments = comments;
    }

    public String getReposter() {
        return reposter;
    }

    public void setReposter(String reposter) {
        this.reposter = reposter;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getContentID() {
        return contentID;
    }

    public void setContentID(String contentID) {
        this.contentID = contentID;
    }
}
