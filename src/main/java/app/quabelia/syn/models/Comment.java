/*
 * A BaseComment record plus the list of replies posted under it.
 */
package app.quabelia.syn.models;

import java.util.List;

/**
 * A top-level comment with its replies.
 */
public class Comment extends BaseComment {
    private List<Reply> replies;

    public List<Reply> getReplies() {
        return replies;
    }

    public void setReplies(List<Reply> replies) {
        this.replies = replies;
    }
}
