/*
 * Holds typed references to the six child views of contact_layout under a RelativeLayout root: a
 * Button, a CircularProfileView and four TextViews. The one-argument inflate passes no parent, and
 * the three-argument one inflates and optionally attaches. Both hand the root to bind, which finds
 * every child by id in a fixed order and throws on the first one that is absent.
 */
package app.quabelia.syn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quabelia.syn.R;
import app.quabelia.syn.ui.CircularProfileView;

public final class ContactLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final CircularProfileView contactProfilePic;

  @NonNull
  public final TextView tvContactEmail;

  @NonNull
  public final TextView tvContactFullName;

  @NonNull
  public final TextView tvContactStatus;

  @NonNull
  public final TextView tvContactUserName;

  private ContactLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSend,
      @NonNull CircularProfileView contactProfilePic, @NonNull TextView tvContactEmail,
      @NonNull TextView tvContactFullName, @NonNull TextView tvContactStatus,
      @NonNull TextView tvContactUserName) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.contactProfilePic = contactProfilePic;
    this.tvContactEmail = tvContactEmail;
    this.tvContactFullName = tvContactFullName;
    this.tvContactStatus = tvContactStatus;
    this.tvContactUserName = tvContactUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. When parent is given it only shapes the layout
    // params, and attaching happens in the next step, so the same root reaches bind either way. A
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.contact_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that, on a break, it names the missing view. For example, if
    // btnSend and contact_profilePic are present but tvContactEmail is absent, the third check
    // breaks and the message ends with the resource name of tvContactEmail.
    missingId: {
      id = R.id.btnSend;
      // The view type comes from the assignment target. A view with this id that is not a Button
      // fails with ClassCastException rather than the missing-view error.
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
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

      id = R.id.tvContactStatus;
      TextView tvContactStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvContactStatus == null) {
        break missingId;
      }

      id = R.id.tvContactUserName;
      TextView tvContactUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactUserName == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout root, and any other root type throws
      // ClassCastException.
      return new ContactLayoutBinding((RelativeLayout) rootView, btnSend, contactProfilePic,
          tvContactEmail, tvContactFullName, tvContactStatus, tvContactUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
