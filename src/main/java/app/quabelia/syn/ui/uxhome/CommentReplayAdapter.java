/*
 * Binds a list of comments or replies to RecyclerView rows, with one adapter per nesting level. At
 * level 0, each top-level Comment that has replies gets a nested adapter of the same class at
 * level 1, which uses the reply layout and a start margin. Reply and avatar clicks go straight to
 * the OnCommentActionListener. A long press on the current user's own item opens
 * CommentOptionsBottomSheet, and its edit and delete choices are forwarded to the same listener.
 * The hosting FragmentActivity supplies resources, the fragment manager for the sheet and the
 * context for toasts.
 */
package app.quabelia.syn.ui.uxhome;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quabelia.syn.R;
import app.quabelia.syn.SynApp;
import app.quabelia.syn.models.BaseComment;
import app.quabelia.syn.models.Comment;
import app.quabelia.syn.models.Reply;
import app.quabelia.syn.ui.CircularProfileView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import org.ocpsoft.prettytime.PrettyTime;

public class CommentReplayAdapter extends RecyclerView.Adapter<CommentReplayAdapter.CommentViewHolder> {
    private final List<? extends BaseComment> comments;
    private final OnCommentActionListener listener;
    private final FragmentActivity context;
    /**
     * 0 means top-level comments; any value above 0 selects the reply layout, the indentation and
     * isReply=true in reply clicks. Nested adapters are always created with 1.
     */
    private final int indentationLevel;

    public CommentReplayAdapter(List<? extends BaseComment> comments, 
                           OnCommentActionListener listener,
                           FragmentActivity context,
                           int indentationLevel) {
        this.comments = comments;
        this.listener = listener;
        this.context = context;
        this.indentationLevel = indentationLevel;
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(indentationLevel == 0 ? R.layout.item_comment : R.layout.item_comment_reply, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        BaseComment comment = comments.get(position);
        
        // Handle username display based on reply status
        if (comment instanceof Reply) {
            Reply reply = (Reply) comment;
            // A reply aimed at another reply shows "author → target", e.g. "ann → bob". The target
            // name is looked up only among this adapter's own items, so it is found only when the
            // target is a sibling reply.
            if (reply.isReplytocomment() || reply.getReplyto().isEmpty()) {
                // Reply to main comment or no specific reply target
                holder.usernameTextView.setText(comment.getUser_name());
            } else {
                // Reply to another reply
                holder.usernameTextView.setText(comment.getUser_name() + " → " + findReplyToUsername(reply.getReplyto()));
            }
        } else {
            holder.usernameTextView.setText(comment.getUser_name());
        }
        
        String profile_pic = "";
        if (comment.getProfile_pic() != null) {
            // Keeps the segment after the first "vod/" and rebuilds the address on the fixed media
            // host; e.g. "x/vod/a.jpg" splits to ["x/", "a.jpg"] and uses "a.jpg". A null value,
            // or one without "vod/", leaves the address empty.
            String[] vod = comment.getProfile_pic().split("vod/");
            if (vod.length > 1) {
                profile_pic = "https://api.vendor.example:30972/vod/" + vod[1];
            }
        }
        holder.avatarImageView.setImageUrl(profile_pic);
        holder.avatarImageView.setUserID(comment.getUserID());
        
        // Decode the URL-encoded comment content
        try {
            // Content is stored URL-encoded, so "%20" and "+" both become spaces here. On failure
            // only a toast is shown and the text view keeps whatever it last held.
            String decodedComment = URLDecoder.decode(comment.getComment(), "UTF-8");
            holder.contentTextView.setText(decodedComment);
        } catch (UnsupportedEncodingException e) {
            Toast.makeText(context, "Error decoding comment", Toast.LENGTH_SHORT).show();
        }
        
        PrettyTime p = new PrettyTime();
        // PrettyTime renders the creation date relative to now, such as "5 minutes ago".
        holder.timestampTextView.setText(p.format(comment.getDatecreated()));

        // Only show replies for main comments
        if (indentationLevel == 0 && comment instanceof Comment) {
            Comment fullComment = (Comment) comment;
            if (fullComment.getReplies() != null && !fullComment.getReplies().isEmpty()) {
                holder.repliesRecyclerView.setVisibility(View.VISIBLE);
                CommentReplayAdapter repliesAdapter = new CommentReplayAdapter(
                    fullComment.getReplies(), 
                    listener,
                    context,
                    1
                );
                holder.repliesRecyclerView.setAdapter(repliesAdapter);
                holder.repliesRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                holder.repliesRecyclerView.setVisibility(View.GONE);
            }
        } else {
            holder.repliesRecyclerView.setVisibility(View.GONE);
        }

        // Set click listeners
        holder.replyTextView.setOnClickListener(v -> listener.onReplyClick(comment, indentationLevel > 0));
        
        // Make user avatar clickable
        holder.avatarImageView.setOnClickListener(v -> listener.onUserClick(comment.getUserID()));

        // Set long click listener for edit/delete if it's user's comment
        if (comment.getUserID().equals(SynApp.getUser_2().get_id())) {
            holder.itemView.setOnLongClickListener(v -> {
                showCommentOptions(comment);
                return true;
            });
        } else {
            holder.itemView.setOnLongClickListener(null);
        }

        // Adjust indentation for replies
        if (indentationLevel > 0) {
            // The margin is set only here. That is enough because one adapter instance has a
            // single level, so its holders never mix indented and non-indented rows.
            int indentation = context.getResources().getDimensionPixelSize(R.dimen.reply_indentation);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            params.setMarginStart(indentation);
            holder.itemView.setLayoutParams(params);
        }
    }

    /**
     * Linear search by id over this adapter's list. Returns the first match's user name, or ""
     * when none matches, which leaves the label as "name → ".
     */
    private String findReplyToUsername(String replyToId) {
        for (BaseComment comment : comments) {
            if (comment.get_id().equals(replyToId)) {
                return comment.getUser_name();
            }
        }
        return "";
    }

    private void showCommentOptions(BaseComment comment) {
        // A new sheet is made for each long press. Its callbacks only forward to this adapter's
        // listener, and it is shown through the activity's fragment manager under the tag
        // "CommentOptions".
        CommentOptionsBottomSheet optionsBottomSheet = new CommentOptionsBottomSheet();
        optionsBottomSheet.setComment(comment);
        optionsBottomSheet.setCommentOptionsListener(new CommentOptionsBottomSheet.CommentOptionsListener() {
            @Override
            public void onEditComment(BaseComment comment) {
                listener.onEditComment(comment);
            }

            @Override
            public void onDeleteComment(BaseComment comment) {
                listener.onDeleteComment(comment);
            }
        });
        optionsBottomSheet.show(context.getSupportFragmentManager(), "CommentOptions");
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Looks up the row's views once per holder. Both layouts need a replies view, because
     * onBindViewHolder always changes its visibility.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView usernameTextView;
        CircularProfileView avatarImageView;
        TextView contentTextView;
        TextView timestampTextView;
        TextView replyTextView;
        RecyclerView repliesRecyclerView;

        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            usernameTextView = itemView.findViewById(R.id.usernameTextView);
            avatarImageView = itemView.findViewById(R.id.userPic);
            contentTextView = itemView.findViewById(R.id.contentTextView);
            timestampTextView = itemView.findViewById(R.id.timestampTextView);
            replyTextView = itemView.findViewById(R.id.replyTV);
            repliesRecyclerView = itemView.findViewById(R.id.repliesView);
        }
    }

    public interface OnCommentActionListener {
        void onReplyClick(BaseComment comment, boolean isReply);
        void onUserClick(String userId);
        void onEditComment(BaseComment comment);
        void onDeleteComment(BaseComment comment);
    }
}
