/*
 * Binds the bottomsheet_profile_posts_settings layout, where four TextView children are exposed as
 * fields under a RelativeLayout root. inflate creates the tree detached, optionally adds it to
 * parent, and calls bind. bind looks up cancelButton, deletePost, editPost and payPerView in that
 * order, returns a binding only when all four exist, and otherwise throws naming the first absent
 * id.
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

public final class BottomsheetProfilePostsSettingsBinding implements ViewBinding {
  /**
   * The root stays private; callers reach it through getRoot, for instance to pass to
   * setContentView or to a dialog.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView deletePost;

  @NonNull
  public final TextView editPost;

  @NonNull
  public final TextView payPerView;

  private BottomsheetProfilePostsSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView deletePost, @NonNull TextView editPost,
      @NonNull TextView payPerView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.deletePost = deletePost;
    this.editPost = editPost;
    this.payPerView = payPerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetProfilePostsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent, so layout parameters declared on it are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetProfilePostsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent reaches addView on null and throws
    // NullPointerException. A false value with a non-null parent only borrows its layout
    // parameters.
    View root = inflater.inflate(R.layout.bottomsheet_profile_posts_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetProfilePostsSettingsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.cancelButton;
      // The same cancelButton id is looked up only beneath this root, so another layout using that
      // id does not interfere.
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.deletePost;
      TextView deletePost = ViewBindings.findChildViewById(rootView, id);
      if (deletePost == null) {
        break missingId;
      }

      id = R.id.editPost;
      TextView editPost = ViewBindings.findChildViewById(rootView, id);
      if (editPost == null) {
        break missingId;
      }

      id = R.id.payPerView;
      // payPerView is the last check; when it is the only absent view, all three earlier lookups
      // have already succeeded before the throw.
      TextView payPerView = ViewBindings.findChildViewById(rootView, id);
      if (payPerView == null) {
        break missingId;
      }

      // The field order in the constructor matches the lookup order, which is also the order in
      // which absence is reported.
      return new BottomsheetProfilePostsSettingsBinding((RelativeLayout) rootView, cancelButton,
          deletePost, editPost, payPerView);
    }
    // The message shows the full resource name, not the numeric id, so a missing entry can be
    // located in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
