/*
 * Holds typed references to the four children of the follow_layout layout: a CircularProfileView
 * and three text views under a RelativeLayout root. Inflation and the bind-only path both finish
 * in bind, which resolves every child before the private constructor runs, so a returned binding
 * is complete.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.CircularProfileView;

public final class FollowLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The lookup result is cast to CircularProfileView, so a different view class at
   * follow_profilePic fails in bind with a ClassCastException.
   */
  @NonNull
  public final CircularProfileView followProfilePic;

  @NonNull
  public final TextView tvEmailAddress;

  @NonNull
  public final TextView tvFullName;

  @NonNull
  public final TextView tvUserName;

  private FollowLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularProfileView followProfilePic, @NonNull TextView tvEmailAddress,
      @NonNull TextView tvFullName, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.followProfilePic = followProfilePic;
    this.tvEmailAddress = tvEmailAddress;
    this.tvFullName = tvFullName;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, so the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root layout params for that parent without adding
    // it, so the value handed to bind is the layout root itself.
    View root = inflater.inflate(R.layout.follow_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.follow_profilePic;
      CircularProfileView followProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (followProfilePic == null) {
        break missingId;
      }

      // Reached only once follow_profilePic is found. Each later lookup likewise runs only if all
      // the ones before it succeeded.
      id = R.id.tvEmailAddress;
      TextView tvEmailAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailAddress == null) {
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

      // Succeeds only when the bound tree's root is a RelativeLayout, the type getRoot returns.
      return new FollowLayoutBinding((RelativeLayout) rootView, followProfilePic, tvEmailAddress,
          tvFullName, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
