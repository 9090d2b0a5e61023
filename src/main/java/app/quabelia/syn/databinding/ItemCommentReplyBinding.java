/*
 * Binds the item_comment_reply layout, which exposes the same six child views under the same names
 * as the comment item: picture, username, timestamp, text, reply label and a replies RecyclerView.
 * Creation goes from inflate to bind. bind checks each child in turn and throws if one is absent;
 * otherwise it passes them all, with the LinearLayout root, to the private constructor.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.CircularProfileView;

public final class ItemCommentReplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final RecyclerView repliesView;

  @NonNull
  public final TextView replyTV;

  @NonNull
  public final TextView timestampTextView;

  @NonNull
  public final CircularProfileView userPic;

  @NonNull
  public final TextView usernameTextView;

  /**
   * Called only from bind, so the fields are assigned from lookups that were already checked for
   * null.
   */
  private ItemCommentReplyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contentTextView, @NonNull RecyclerView repliesView,
      @NonNull TextView replyTV, @NonNull TextView timestampTextView,
      @NonNull CircularProfileView userPic, @NonNull TextView usernameTextView) {
    this.rootView = rootView;
    this.contentTextView = contentTextView;
    this.repliesView = repliesView;
    this.replyTV = replyTV;
    this.timestampTextView = timestampTextView;
    this.userPic = userPic;
    this.usernameTextView = usernameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): nothing is attached and no parent shapes the layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attach set to false lets the parent supply layout params,
    // while this method, not the inflater, decides whether to add the root.
    View root = inflater.inflate(R.layout.item_comment_reply, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentReplyBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // The labelled block is the single exit for every failed lookup. A full pass returns from
    // inside it, so the code after it runs only when a view was missing.
    missingId: {
      id = R.id.contentTextView;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.repliesView;
      RecyclerView repliesView = ViewBindings.findChildViewById(rootView, id);
      if (repliesView == null) {
        break missingId;
      }

      id = R.id.replyTV;
      TextView replyTV = ViewBindings.findChildViewById(rootView, id);
      if (replyTV == null) {
        break missingId;
      }

      id = R.id.timestampTextView;
      TextView timestampTextView = ViewBindings.findChildViewById(rootView, id);
      if (timestampTextView == null) {
        break missingId;
      }

      id = R.id.userPic;
      // A view with this id that is not a CircularProfileView makes the assignment fail with
      // ClassCastException.
      CircularProfileView userPic = ViewBindings.findChildViewById(rootView, id);
      if (userPic == null) {
        break missingId;
      }

      id = R.id.usernameTextView;
      TextView usernameTextView = ViewBindings.findChildViewById(rootView, id);
      if (usernameTextView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast.
      return new ItemCommentReplyBinding((LinearLayout) rootView, contentTextView, repliesView,
          replyTV, timestampTextView, userPic, usernameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
