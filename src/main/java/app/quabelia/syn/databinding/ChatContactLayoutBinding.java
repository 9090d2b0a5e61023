/*
 * Binds the chat_contact_layout layout, exposing a Button, a CircularProfileView and two TextViews
 * under a RelativeLayout root. inflate creates the tree and delegates to bind. bind resolves four
 * ids in order and throws at the first absent one. Once all are found, it casts the root and
 * stores the views in the private constructor.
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

public final class ChatContactLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSendSyn;

  /**
   * The field is named contactProfilePic, but bind reads it from the layout id contact_profilePic;
   * renaming either one must keep the lookup consistent.
   */
  @NonNull
  public final CircularProfileView contactProfilePic;

  @NonNull
  public final TextView tvContactFullName;

  @NonNull
  public final TextView tvContactUserName;

  private ChatContactLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSendSyn,
      @NonNull CircularProfileView contactProfilePic, @NonNull TextView tvContactFullName,
      @NonNull TextView tvContactUserName) {
    this.rootView = rootView;
    this.btnSendSyn = btnSendSyn;
    this.contactProfilePic = contactProfilePic;
    this.tvContactFullName = tvContactFullName;
    this.tvContactUserName = tvContactUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatContactLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatContactLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters at this point. When attachToParent is true, the
    // root is added afterwards, and parent must not be null.
    View root = inflater.inflate(R.layout.chat_contact_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatContactLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.btnSendSyn;
      // btnSendSyn is checked first; when it is missing, the other three ids are not looked up.
      Button btnSendSyn = ViewBindings.findChildViewById(rootView, id);
      if (btnSendSyn == null) {
        break missingId;
      }

      id = R.id.contact_profilePic;
      // The lookup uses the underscored id while the local variable and field use camel case.
      CircularProfileView contactProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (contactProfilePic == null) {
        break missingId;
      }

      id = R.id.tvContactFullName;
      TextView tvContactFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactFullName == null) {
        break missingId;
      }

      id = R.id.tvContactUserName;
      // The last required view; finding it completes the set needed for the non-null fields.
      TextView tvContactUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactUserName == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout, even with all four
      // children present.
      return new ChatContactLayoutBinding((RelativeLayout) rootView, btnSendSyn, contactProfilePic,
          tvContactFullName, tvContactUserName);
    }
    // id still holds the id of the failed lookup, so the message names exactly the view that was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
