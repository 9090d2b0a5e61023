package app.quabelia.syn.models;

/**
 * A reply. replyto (in BaseComment) holds the id of the comment or reply it answers;
 * replytocomment is true when it answers the comment itself.
 */
public class Reply extends BaseComment {
    private boolean replytocomment;

    public boolean isReplytocomment() {
        return replytocomment;
    }

    public void setReplytocomment(boolean replytocomment) {
        this.replytocomment = replytocomment;
    }
}
