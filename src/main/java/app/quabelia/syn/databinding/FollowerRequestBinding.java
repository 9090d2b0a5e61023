package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.CircularProfileView;

/**
 * Wraps the follower_request layout: one ImageView, a CircularProfileView and three text views
 * under a RelativeLayout root. Unlike FollowRequestBinding, it has no btnAccept lookup, so
 * btnReject is the only image required. inflate produces the tree and hands its root to bind,
 * which either returns a full binding or throws.
 */
public final class FollowerRequestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnReject;

  @NonNull
  public final CircularProfileView contactProfilePic;

  @NonNull
  public final TextView tvContactEmail;

  @NonNull
  public final TextView tvContactFullName;

  @NonNull
  public final TextView tvContactUserName;

  private FollowerRequestBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnReject,
      @NonNull CircularProfileView contactProfilePic, @NonNull TextView tvContactEmail,
      @NonNull TextView tvContactFullName, @NonNull TextView tvContactUserName) {
    this.rootView = rootView;
    this.btnReject = btnReject;
    this.contactProfilePic = contactProfilePic;
    this.tvContactEmail = tvContactEmail;
    this.tvContactFullName = tvContactFullName;
    this.tvContactUserName = tvContactUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowerRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root, and the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowerRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing over the parent with false keeps layout params matched to the parent while making
    // the inflater return the layout root, which bind expects.
    View root = inflater.inflate(R.layout.follower_request, parent, false);
    // This branch calls addView on the parent, so the parent must not be null when attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowerRequestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // btnReject is looked up first, so its absence is reported even when later views are missing
      // too.
      id = R.id.btnReject;
      ImageView btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.contact_profilePic;
      CircularProfileView contactProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (contactProfilePic == null) {
        break missingId;
      }

      id = R.id.tvContactEmail;
      TextView tvContactEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvContactEmail == null) {
        break missingId;
      }

      id = R.id.tvContactFullName;
      TextView tvContactFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactFullName == null) {
        break missingId;
      }

      id = R.id.tvContactUserName;
      TextView tvContactUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactUserName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException after all lookups
      // succeed.
      return new FollowerRequestBinding((RelativeLayout) rootView, btnReject, contactProfilePic,
          tvContactEmail, tvContactFullName, tvContactUserName);
    }
    // getResourceName yields the package-qualified id name; for tvContactEmail, for example, it is
    // a name ending in id/tvContactEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
