/*
 * Wraps the item_comment layout, a LinearLayout that holds a comment's author picture, name,
 * timestamp, text, a reply label and a nested RecyclerView for replies. inflate builds the layout
 * and hands its root to bind. bind looks up all six children and only then builds the binding, so
 * callers can use every field without null checks.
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

public final class ItemCommentBinding implements ViewBinding {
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

  private ItemCommentBinding(@NonNull LinearLayout rootView,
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
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach the returned root itself, and no
    // container supplies its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never given to the inflater; the root is added by hand instead, so a true
    // flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the error.
    int id;
    // Lookups run in field order and stop at the first null, which leaves id on that view for the
    // error below.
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
      // The generic lookup result is cast to CircularProfileView on assignment. A view with this
      // id but of another type throws ClassCastException and does not reach the missing-view path.
      CircularProfileView userPic = ViewBindings.findChildViewById(rootView, id);
      if (userPic == null) {
        break missingId;
      }

      id = R.id.usernameTextView;
      TextView usernameTextView = ViewBindings.findChildViewById(rootView, id);
      if (usernameTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemCommentBinding((LinearLayout) rootView, contentTextView, repliesView,
          replyTV, timestampTextView, userPic, usernameTextView);
    }
    // The message carries the full resource name; for example, a missing repliesView gives a name
    // ending in id/repliesView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
