/*
 * Binds the search-user row: a RelativeLayout root holding a CircularProfileView, two text views
 * and a Button. Both inflate overloads create the view and call bind. bind resolves the four ids
 * in a fixed order and either builds the binding through the private constructor or throws, naming
 * the first missing id.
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

public final class SearchUserLayoutBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularProfileView contactProfilePic;

  @NonNull
  public final TextView tvContactFullName;

  @NonNull
  public final TextView tvContactUserName;

  @NonNull
  public final Button userAction;

  /**
   * Called only from bind, once all four children are known to be non-null.
   */
  private SearchUserLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularProfileView contactProfilePic, @NonNull TextView tvContactFullName,
      @NonNull TextView tvContactUserName, @NonNull Button userAction) {
    this.rootView = rootView;
    this.contactProfilePic = contactProfilePic;
    this.tvContactFullName = tvContactFullName;
    this.tvContactUserName = tvContactUserName;
    this.userAction = userAction;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchUserLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attaching is done by hand below, so the
    // value returned here is the layout root.
    View root = inflater.inflate(R.layout.search_user_layout, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchUserLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that after a break it names the failed one. If
    // tvContactFullName is missing, the message names it, and userAction is never looked up.
    missingId: {
      id = R.id.contact_profilePic;
      // findChildViewById is generic, so the view is cast to the local's type at this assignment.
      // A view with this id of another class throws ClassCastException instead of yielding null.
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
      TextView tvContactUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactUserName == null) {
        break missingId;
      }

      id = R.id.userAction;
      Button userAction = ViewBindings.findChildViewById(rootView, id);
      if (userAction == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a RelativeLayout.
      return new SearchUserLayoutBinding((RelativeLayout) rootView, contactProfilePic,
          tvContactFullName, tvContactUserName, userAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
