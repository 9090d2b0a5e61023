/*
 * RecyclerView adapter for a list of comments, each drawn with the live_comment_item layout. Rows
 * are appended one at a time or in batches with range notifications, or the whole list is replaced
 * or cleared with a full refresh. onBindViewHolder draws either a user comment (name and text
 * apart, normal style) or a system message (name joined to the text in italics), then loads a
 * round avatar with Glide from a rewritten URL or shows a fallback drawable. viewType is ignored,
 * so every row uses the same layout.
 */
package app.quabelia.syn.ui.uxadd;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    /**
     * Owned by the adapter; setComments copies the caller's list rather than keeping it.
     */
    private List<Comment> comments;
    private Context context;
    public static final int TYPE_USER_COMMENT = 0;
    public static final int TYPE_SYSTEM_MESSAGE = 1;

    public CommentAdapter(Context context) {
        this.context = context;
        this.comments = new ArrayList<>();
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.live_comment_item, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        Comment comment = comments.get(position);

        // Holders are recycled, so each branch must reset username visibility and typeface, or a
        // row could keep the style of the comment it showed before.
        if (comment.getType() == TYPE_SYSTEM_MESSAGE) {
            // System message
            holder.usernameTextView.setVisibility(View.GONE);
            String fullText = comment.getUsername() + " " + comment.getText();
            holder.commentTextView.setText(fullText);
            holder.commentTextView.setTypeface(null, android.graphics.Typeface.ITALIC);
        } else {
            // Regular user comment
            holder.usernameTextView.setVisibility(View.VISIBLE);
            holder.usernameTextView.setText(comment.getUsername());
            holder.commentTextView.setText(comment.getText());
            holder.commentTextView.setTypeface(null, android.graphics.Typeface.NORMAL);
        }

        try {
            if (comment.getAvatarUrl() != null && !comment.getAvatarUrl().isEmpty()) {
                // Keeps only the part after the first "vod/" and appends it to a fixed media path,
                // e.g. "x/vod/a/b.jpg" gives parts[1] = "a/b.jpg"; with no "vod/" in the URL,
                // Glide is given an empty string.
                String[] parts = comment.getAvatarUrl().split("vod/");
                String imageUrl = parts.length > 1 ? "https://api.media-host.example:30972/vod/" + parts[1] : "";

                // The application context keeps the load from being tied to one activity's
                // lifecycle.
                Glide.with(context.getApplicationContext())
                        .load(imageUrl)
                        .circleCrop()
                        .placeholder(R.drawable.fis_send_syn)
                        .error(R.drawable.fis_send_syn)
                        .into(holder.avatarImageView);
            } else {
                holder.avatarImageView.setImageResource(R.drawable.fis_send_syn);
            }
        } catch (Exception e) {
            Log.e("CommentAdapter", "Error loading avatar: " + e.getMessage());
            holder.avatarImageView.setImageResource(R.drawable.fis_send_syn);
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public void addComment(Comment comment) {
        comments.add(comment);
        // After the add, the new item's index is size - 1, e.g. a list of 3 grows to 4 and index 3
        // is reported.
        notifyItemInserted(comments.size() - 1);
    }

    public void addComments(List<Comment> newComments) {
        // Captured before addAll, so 5 existing comments plus 3 new ones report the range starting
        // at 5 with a count of 3.
        int startPosition = comments.size();
        comments.addAll(newComments);
        notifyItemRangeInserted(startPosition, newComments.size());
    }

    public void setComments(List<Comment> newComments) {
        this.comments = new ArrayList<>(newComments);
        notifyDataSetChanged();
    }

    public void clear() {
        comments.clear();
        notifyDataSetChanged();
    }

    static class CommentViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarImageView;
        TextView usernameTextView;
        TextView commentTextView;

        CommentViewHolder(View itemView) {
            super(itemView);
            avatarImageView = itemView.findViewById(R.id.comment_user_avatar);
            usernameTextView = itemView.findViewById(R.id.comment_username);
            commentTextView = itemView.findViewById(R.id.comment_text);
        }
    }

    /**
     * type starts as TYPE_USER_COMMENT; only setType(TYPE_SYSTEM_MESSAGE) switches a comment to
     * the italic system style, and any other value draws as a user comment.
     */
    public static class Comment {
        private String username;
        private String text;
        private String avatarUrl;
        private int type = TYPE_USER_COMMENT;

        public Comment(String username, String text, String avatarUrl) {
            this.username = username;
            this.text = text;
            this.avatarUrl = avatarUrl;
        }

        public String getUsername() {
            return username;
        }

        public String getText() {
            return text;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
