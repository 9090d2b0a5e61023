/*
 * Binds the bottomsheet_profile_threedots layout, exposing three TextViews and a Button beneath a
 * RelativeLayout root. inflate builds the tree and hands it to bind. bind resolves blocking,
 * cancelButton, report and restrict in that order, and either returns a binding holding all four
 * or throws naming the first id it could not find.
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

public final class BottomsheetProfileThreedotsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView blocking;

  /**
   * Unlike the TextView of the same id in other layouts, cancelButton here is typed Button. Each
   * binding casts the view to its own declared type.
   */
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView report;

  @NonNull
  public final TextView restrict;

  private BottomsheetProfileThreedotsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView blocking, @NonNull Button cancelButton, @NonNull TextView report,
      @NonNull TextView restrict) {
    this.rootView = rootView;
    this.blocking = blocking;
    this.cancelButton = cancelButton;
    this.report = report;
    this.restrict = restrict;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetProfileThreedotsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetProfileThreedotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while the root is still detached. The addView below
    // then runs only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.bottomsheet_profile_threedots, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetProfileThreedotsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.blocking;
      // blocking is the first lookup, so when it is missing no later view is searched for.
      TextView blocking = ViewBindings.findChildViewById(rootView, id);
      if (blocking == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.report;
      TextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.restrict;
      // Reaching this lookup means the first three views were found; a null here still aborts the
      // whole bind.
      TextView restrict = ViewBindings.findChildViewById(rootView, id);
      if (restrict == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a RelativeLayout.
      return new BottomsheetProfileThreedotsBinding((RelativeLayout) rootView, blocking,
          cancelButton, report, restrict);
    }
    // Converts the stored integer id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
