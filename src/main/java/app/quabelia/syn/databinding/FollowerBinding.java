package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.CircularProfileView;

/**
 * Binds the follower layout, keeping a CircularProfileView, a nested LinearLayout, a Button and
 * two text views from a RelativeLayout root. Callers get an instance from inflate, which inflates
 * and then binds, or from bind over an existing tree. Both paths require all five children to be
 * present.
 */
public final class FollowerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularProfileView followProfilePic;

  /**
   * A container child is bound too, so callers can reach the group itself as well as the other
   * views.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Button removeButton;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final TextView tvUserName;

  private FollowerBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularProfileView followProfilePic, @NonNull LinearLayout linearLayout,
      @NonNull Button removeButton, @NonNull TextView tvFullName, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.followProfilePic = followProfilePic;
    this.linearLayout = linearLayout;
    this.removeButton = removeButton;
    this.tvFullName = tvFullName;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_width and layout_height are not turned into layout
    // params, and a container gives it defaults when it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only. addView below attaches the root when requested.
    View root = inflater.inflate(R.layout.follower, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.follow_profilePic;
      CircularProfileView followProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (followProfilePic == null) {
        break missingId;
      }

      // linearLayout is required like the rest, so a tree without it fails binding even if every
      // other child is present.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.removeButton;
      Button removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.tvFullName;
      TextView tvFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvFullName == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      return new FollowerBinding((RelativeLayout) rootView, followProfilePic, linearLayout,
          removeButton, tvFullName, tvUserName);
    }
    // For a tree lacking removeButton, the lookups for follow_profilePic and linearLayout pass, id
    // ends as R.id.removeButton, and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
