/*
 * Wraps the live_comment_item layout, a LinearLayout row with a commenter's avatar, username and
 * comment text. inflate inflates the layout and passes the root to bind. bind finds the three
 * children and throws a NullPointerException naming the first absent one; otherwise it returns a
 * binding whose fields are all non-null.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;

public final class LiveCommentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commentText;

  @NonNull
  public final ImageView commentUserAvatar;

  @NonNull
  public final TextView commentUsername;

  private LiveCommentItemBinding(@NonNull LinearLayout rootView, @NonNull TextView commentText,
      @NonNull ImageView commentUserAvatar, @NonNull TextView commentUsername) {
    this.rootView = rootView;
    this.commentText = commentText;
    this.commentUserAvatar = commentUserAvatar;
    this.commentUsername = commentUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached row with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it supplies the layout params, but only the addView call below
    // attaches the root; a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.live_comment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveCommentItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups go comment_text, comment_user_avatar, comment_username. Each step sets id before
    // searching, so a break leaves the failing id behind.
    missingId: {
      id = R.id.comment_text;
      TextView commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      id = R.id.comment_user_avatar;
      ImageView commentUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (commentUserAvatar == null) {
        break missingId;
      }

      id = R.id.comment_username;
      TextView commentUsername = ViewBindings.findChildViewById(rootView, id);
      if (commentUsername == null) {
        break missingId;
      }

      // Fails with ClassCastException if the bound root is not a LinearLayout.
      return new LiveCommentItemBinding((LinearLayout) rootView, commentText, commentUserAvatar,
          commentUsername);
    }
    // getResourceName gives the id's full name; for example, a missing comment_username view gives
    // a name ending in id/comment_username.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
