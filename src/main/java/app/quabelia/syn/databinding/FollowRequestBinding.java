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
 * Wraps the follow_request layout: two ImageViews, a CircularProfileView and three text views
 * under a RelativeLayout root, each held as a final field. inflate creates the tree, optionally
 * adds it to a parent, and passes the root to bind. bind resolves the six children in order and
 * throws on the first missing one, so no partly filled binding is returned.
 */
public final class FollowRequestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnAccept;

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

  private FollowRequestBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnAccept,
      @NonNull ImageView btnReject, @NonNull CircularProfileView contactProfilePic,
      @NonNull TextView tvContactEmail, @NonNull TextView tvContactFullName,
      @NonNull TextView tvContactUserName) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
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
  public static FollowRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would return the parent instead of the layout root. Adding it
    // by hand keeps bind working on the root while still honoring attachToParent.
    View root = inflater.inflate(R.layout.follow_request, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowRequestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The accept and reject images are checked before the profile picture and text views, so a
      // layout missing both btnAccept and tvContactEmail reports btnAccept.
      id = R.id.btnAccept;
      ImageView btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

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

      // Every local is non-null by this point, since each lookup above either succeeded or left
      // the block.
      return new FollowRequestBinding((RelativeLayout) rootView, btnAccept, btnReject,
          contactProfilePic, tvContactEmail, tvContactFullName, tvContactUserName);
    }
    // Runs only after a break. id is the last value assigned, which is the child that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
